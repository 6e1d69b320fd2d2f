/*
 * Runs the store search through the model and sends every outcome to the view. The loading hooks
 * of BaseSubscriber switch the view's progress indicator on and off. A response is passed on with
 * its data and a flag, and an error is passed on as a null list. The subscription is registered
 * with mRxManager.
 */
package com.zalranor.fp.ui.fragment.searchvillagefragment;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.Store;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchVillageFragmentPresenter extends SearchVillageFragmentContract.Presenter{

    @Override
    public void findStoreInfoByVillageNameAndstoreCity(String storeCity, String villageName, String sdId, String page) {
        // The request runs on the io scheduler and is observed on the Android main thread, so the
        // view callbacks below run on the UI thread.
        mRxManager.add(this.mModel.findStoreInfoByVillageNameAndstoreCity(storeCity,villageName,sdId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<Store>>>(FeiPuApp.mContext) {
                          @Override
                          public void onError(Throwable e) {
                              super.onError(e);
                              // After the base error handling, the view gets a null store list
                              // with the flag false, so the view must accept null here.
                              mView.onFindStoreInfoByVillageNameAndstoreCity(null,false);
                              }

                          @Override
                          protected void showLoadingProgress() {
                              mView.onLoadingProgress(true);
                          }

                          @Override
                          protected void closeLoadingProgress() {
                              mView.onLoadingProgress(false);
                          }

                          @Override
                          public void onNext(BaseResponse<List<Store>> listBaseResponse) {
                              super.onNext(listBaseResponse);
                              // Only the error code "1001" sets the flag to true. Any other code
                              // still passes the response data, but with false.
                              if(listBaseResponse.getErrorCode().equals("1001")){
                                  mView.onFindStoreInfoByVillageNameAndstoreCity(listBaseResponse.getData(),true);
                              }else{
                                  mView.onFindStoreInfoByVillageNameAndstoreCity(listBaseResponse.getData(),false);
                              }

                          }
                      }
                )
        );
    }
}
