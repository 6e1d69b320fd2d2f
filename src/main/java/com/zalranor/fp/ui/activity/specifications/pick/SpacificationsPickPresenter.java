/*
 * Runs the three specification requests and turns their responses into view callbacks. Each method
 * subscribes to the model's Observable, with IO work and main-thread delivery, and registers the
 * subscription with mRxManager. A BaseSubscriber's show and close hooks switch the view's loading
 * indicator. Any error becomes an error toast carrying the exception message. Update and delete
 * treat error code "1001" as success, while find passes the data on without checking the code.
 */
package com.zalranor.fp.ui.activity.specifications.pick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpacificationsPickPresenter extends SpacificationsPickContract.Presenter {

    @Override
    public void updateAllSpecifications(String jsonStr) {
        mRxManager.add(mModel.updateAllSpecifications(jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<String>>(FeiPuApp.mContext) {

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
                        // BaseSubscriber's own error handling runs before the toast and the log
                        // line.
                        super.onError(e);
                        mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // The base onNext runs before the error code is inspected.
                        super.onNext(stringBaseResponse);
                        // The literal comes first, so a null error code falls to the else branch
                        // instead of throwing. For example, code "1002" reports false and then
                        // shows the server message as an error.
                        if ("1001".equals(stringBaseResponse.getErrorCode())) {
                            mView.onToast(stringBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                            // On success the toast comes before the callback; on failure the
                            // callback comes first.
                            mView.onupdateAllSpecifications(true);
                        } else {
                            mView.onupdateAllSpecifications(false);
                            mView.onToast(stringBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
                        }
                    }
                }));
    }

    @Override
    public void findAllSpecificationsByPid(String pid) {
        mRxManager.add(mModel.findAllSpecificationsByPid(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SpecificationByPidData>>(FeiPuApp.mContext) {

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
                        mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<SpecificationByPidData> specificationByPidDataBaseResponse) {
                        super.onNext(specificationByPidDataBaseResponse);
                        // Passed to the view as returned, whatever the response's error code is.
                        SpecificationByPidData data = specificationByPidDataBaseResponse.getData();
                        mView.onFindAllSpecificationsByPidSuccess(data);
                    }
                }));
    }

    @Override
    public void deleteAllSpecifications(String asf_id, final int position) {
        mRxManager.add(mModel.deleteAllSpecifications(asf_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<String>>(FeiPuApp.mContext) {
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
                        mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        super.onNext(stringBaseResponse);

                        if ("1001".equals(stringBaseResponse.getErrorCode())) {
                            mView.onToast(stringBaseResponse.getMsg(), CustomerToast.STYLE_SUCCESS);
                            // Success hands back the captured position.
                            mView.onDeleteAllSpecifications(true, position);
                        } else {
                            // Failure sends -1 instead of the position, so the view must check
                            // success before using the index.
                            mView.onDeleteAllSpecifications(false, -1);
                            mView.onToast(stringBaseResponse.getMsg(), CustomerToast.STYLE_ERROR);
                        }
                    }
                }));
    }
}
