/*
 * Loads a store's sections and products together and hands both lists to an IMangerProductActivity
 * view in one Bundle. Observable.zip pairs the first reply of each request, so the view receives
 * nothing until both have arrived, and a failure of either request ends the stream in onError.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.zalranor.fp.data.ProductData;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IMangerProductActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class MangerProductPresenter extends BasePresenter<IMangerProductActivity> {

    public MangerProductPresenter(Activity context, IMangerProductActivity view) {
        super(context, view);
    }

    public void load(Store store) {

        Observable.zip(mFP.getAllSectionBySid(store.id+""),mFP.getProductBySid2(store.id+""), new Func2<SectionsData, ProductData, Bundle>() {
            @Override
            public Bundle call(SectionsData sectionsData, ProductData productData) {
                Bundle _Bundle = new Bundle();
                // The data lists are cast to raw ArrayList for putParcelableArrayList, so at run
                // time they must be ArrayList instances holding Parcelable elements; "sections"
                // and "products" are the keys the view must read back.
                _Bundle.putParcelableArrayList("sections", (ArrayList) sectionsData.data);
                _Bundle.putParcelableArrayList("products", (ArrayList) productData.data);
                return _Bundle;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Subscriber<Bundle>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(true);
            }

            @Override
            public void onCompleted() {
                mView.showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.showLoading(false);
            }

            @Override
            public void onNext(Bundle bundle) {
                mView.onLoaded(bundle);
            }
        });
}
}
