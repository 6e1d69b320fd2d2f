/*
 * Runs the model's save request, adds the subscription to mRxManager and turns the reply into view
 * calls. BaseSubscriber's loading hooks switch the activity's progress indicator on and off.
 */
package com.zalranor.fp.ui.activity.specifications.save;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpacificationsSavePresenter extends SpacificationsSaveContract.Presenter {

    @Override
    public void saveSpecificationDetail(
            String sid,
            String sfi_content,
            String sfd_content
    ) {
        if (mModel == null)
            DebugUtil.i("mModel == null");

        // subscribeOn io and observeOn main thread mean the callbacks below run on the main
        // thread, where they touch the view.
        mRxManager.add(mModel.saveSpecificationDetail(
                sid,
                sfi_content,
                sfd_content
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Sfi>>(FeiPuApp.mContext) {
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
                        // Shows the error message as an error toast; a null message shows nothing,
                        // because onToast skips empty text.
                        mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Sfi> sfiBaseResponse) {
                        super.onNext(sfiBaseResponse);
                        // Only error code "1001" counts as success: its message is shown as a
                        // success toast and the data goes to the activity, which returns it and
                        // finishes. Any other code, including null, shows the message as an error.
                        if ("1001".equals(sfiBaseResponse.getErrorCode())) {
                            mView.onToast(sfiBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                            mView.onSaveSpecificationDetailSuccess(sfiBaseResponse.getData());
                        } else
                            mView.onToast(sfiBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
                    }
                }));

    }
}
