/*
 * Loads the products of a store by its id and passes on to the view only those with status 1. The
 * request runs on the io scheduler with results on the main thread. The view's progress indicator
 * follows the base subscriber's progress hooks.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.GuiGeProductData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IVProduct;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductPresenter extends BasePresenter<IVProduct> {

    public ProductPresenter(Activity context, IVProduct view) {
        super(context, view);
    }

    public void getProducts(Store store){
        // The store id is sent as a string, so id 15 becomes "15".
        mFP.getProductBySid(store.id+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<List<GuiGeProductData>>>(FeiPuApp.mContext) {

                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }

                    @Override
                    public void onNext(BaseResponse<List<GuiGeProductData>> listBaseResponse) {
                        super.onNext(listBaseResponse);
                        // For any code other than "1001", nothing reaches the view beyond what the
                        // base subscriber does.
                        if (listBaseResponse.getErrorCode().equals("1001")){
                            // A new list is built, so the response's own list is left unchanged.
                            // Statuses 1, 0, 1 give two entries, and if none match, an empty list
                            // is still sent to the view.
                            List<GuiGeProductData> datas = new ArrayList<>();
                            for (GuiGeProductData guiGeProductData:listBaseResponse.getData()){
                                if (guiGeProductData.status == 1){
                                    datas.add(guiGeProductData);
                                }
                            }
                            // The second argument is always true from this method.
                            mView.onGetProductBySid(datas,true);
                        }
                    }
                });
    }
}
