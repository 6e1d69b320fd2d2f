/*
 * Fetches one product by id through mFP on the io scheduler. When the response code is "1001", it
 * gives the product to the view on the main thread. The BaseSubscriber has empty progress hooks,
 * so no loading indicator appears, and any other code brings no view callback at all.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.ui.view.IProductDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailPresenter extends BasePresenter<IProductDetail> {

    public ProductDetailPresenter(Activity context, IProductDetail view) {
        super(context, view);
    }


    public void findById(String pid){
        mFP.findById(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse<Product>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {

                    }

                    @Override
                    protected void closeLoadingProgress() {

                    }

                    @Override
                    public void onNext(BaseResponse<Product> productBaseResponse) {
                        // The base subscriber's onNext runs first, before the code check below.
                        super.onNext(productBaseResponse);
                        // Only "1001" reaches onProductLoaded; other codes end here with nothing
                        // sent to the view.
                        if (productBaseResponse.getErrorCode().equals("1001")){
                            mView.onProductLoaded(productBaseResponse.getData());
                        }
                    }
                });
    }


}
