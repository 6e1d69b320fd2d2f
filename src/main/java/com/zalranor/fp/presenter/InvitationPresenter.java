/*
 * Looks up the invitations linked to a user id and reports them to an IInvitation view. The
 * request is subscribed on the io scheduler and delivered on the main thread; no loading indicator
 * is driven, and both a failed request and an empty result end in onLoadInvitationFailed.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.entity.Invitation;
import com.zalranor.fp.ui.view.IInvitation;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationPresenter extends BasePresenter<IInvitation>{
    public InvitationPresenter(Activity context, IInvitation view) {
        super(context, view);
    }

    /**
     * Lifecycle events are logged through DebugUtil. onError logs and reports the failure to the view
     * callback.
     */
    public void findInvitationByUid(String uid){
        mFP.findInvitationByUid(uid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<ResponseData<Invitation>>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i("InvitationPresenter-onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("InvitationPresenter-onError"+e.getMessage());
                        mView.onLoadInvitationFailed();
                    }

                    @Override
                    public void onNext(ResponseData<Invitation> invitationResponseData) {
                        // Success needs a non-null reply, a non-null data list and at least one
                        // element; a reply with an empty list is treated the same as a missing
                        // one.
                        if(invitationResponseData != null && invitationResponseData.data != null && invitationResponseData.data.size() > 0){
                            DebugUtil.i("InvitationPresenter-onNext");
                            mView.onLoadInvitationSuccess(invitationResponseData.data);

                        }else {
                            mView.onLoadInvitationFailed();
                        }
                    }
                });
    }
}
