/*
 * Loads a store's sections and products together and reshapes them for the IStoreProductfragment
 * view. Observable.zip pairs the two responses. Its function publishes the store's newest
 * discussion and store times on the RxBus as a StoreUnread. It then builds a Bundle holding only
 * the sections that have at least one product with status 1, plus those products. The bundle is
 * delivered on the Android main thread through a BaseSubscriber whose loading hooks are forwarded
 * to the view.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.StoreUnread;
import com.zalranor.fp.data.ProductData;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IStoreProductfragment;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class StoreProductFragmentPresenter extends BasePresenter<IStoreProductfragment> {

    public StoreProductFragmentPresenter(Activity activity, IStoreProductfragment view) {
        super(activity, view);
    }

    /**
     * store must be non-null, because its id, as a string, keys both requests.
     */
    public void load(final Store store){

        // zip calls the function only once both requests have emitted, so the section list and
        // product list come from one pair of responses.
        Observable.zip(mFP.getAllSectionBySid(""+store.id),
                mFP.getProductBySid2(""+store.id),
                new Func2<SectionsData, ProductData, Bundle>() {
                    @Override
                    public Bundle call(SectionsData sectionsData, ProductData productData) {

                        StoreUnread storeUnread = new StoreUnread();
                        storeUnread.setSid(""+store.id);
                        storeUnread.setNewDiscussTime(productData.newDiscussTime);
                        storeUnread.setNewStoreTime(productData.newStoreTime);
                        RxBus.get().post("evenStoreUnRead", storeUnread);

                        // Result products are grouped in section order. For example, sections [1,
                        // 2, 3] with products a (section 2, status 1), b (section 1, status 1) and
                        // c (section 2, status 0) give sections [1, 2] and products [b, a].
                        // Section 3 and product c are dropped.
                        ArrayList<Section> sections = new ArrayList<>();
                        ArrayList<Product> products = new ArrayList<>();
                        ArrayList<Product> temp_products = new ArrayList<Product>();
                        for (Section section : sectionsData.data){
                            // temp_products is reused for each section, so it is cleared first.
                            // addAll below copies its elements into products, so clearing it later
                            // does not affect them.
                            temp_products.clear();

                            for(Product product : productData.data){
                                if(product.status == 1 && product.section_id == section.id){

                                    temp_products.add(product);
                                }
                            }

                            if(temp_products.size() > 0){
                                sections.add(section);
                                products.addAll(temp_products);
                            }
                        }

                        Bundle _Bundle = new Bundle();
                        _Bundle.putParcelableArrayList("sections", sections);
                        _Bundle.putParcelableArrayList("products", products);

                        return _Bundle;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Bundle>(FeiPuApp.mContext) {

                    @Override
                    protected void showLoadingProgress(){
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress(){
                        mView.onLoadingProgress(false);
                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        super.onNext(bundle);

                        mView.onLoaded(bundle);
                    }
                });
    }
}
