/*
 * Subscribes to the model's update call, registers the subscription with mRxManager and turns its
 * events into view calls. The loading indicator is shown and closed around the request, a failure
 * shows an error toast, and a response either shows a success toast and finishes the screen or
 * shows an error toast.
 */
package com.zalranor.fp.ui.activity.specifications.update;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpacificationsUpdatePresenter extends SpacificationsUpdateContract.Presenter {

    @Override
    public void updateSpecificationDetail(String sid, String sfd_id, String sfd_content, String sfi_id, String sfi_content) {
        if (mModel == null) {
            DebugUtil.i("mModel == null");
        }
        mRxManager.add(mModel.updateSpecificationDetail(sid, sfd_id, sfd_content, sfi_id, sfi_content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<Sfi>>(FeiPuApp.mContext) {

            @Override
            protected void showLoadingProgress() {
                mView.onLoadingProgress(true);
            }

            @Override
            protected void closeLoadingProgress() {
                mView.onLoadingProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the throwable's message as an error toast. A null or empty message shows
                // nothing because onToast drops it.
                mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                DebugUtil.i(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<Sfi> sfiBaseResponse) {
                // The base handling runs first, before the error code is checked.
                super.onNext(sfiBaseResponse);
                // "1001" 表示请求成功
                if ("1001".equals(sfiBaseResponse.getErrorCode())) {
                    // The server's message is shown before the success callback finishes the
                    // activity. Any other code shows the message as an error and leaves the screen
                    // open for another try.
                    mView.onToast(sfiBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                    mView.onUpdateSpecificationDetailSuccess(sfiBaseResponse.getData());
                } else {
                    mView.onToast(sfiBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
                }
            }
        }));
    }

}
