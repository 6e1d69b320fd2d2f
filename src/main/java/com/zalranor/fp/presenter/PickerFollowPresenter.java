/*
 * Loads the collect entries for a user id from mFP on the io scheduler. On the main thread it
 * gives the list to the view or reports that loading failed, and a result counts as a success only
 * when it is present and carries code "1001".
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.CollectData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.ui.view.IPickerFollow;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickerFollowPresenter extends BasePresenter<IPickerFollow> {

    public PickerFollowPresenter(Activity context, IPickerFollow view) {
        super(context, view);
    }

    /**
     * 加载粉丝
     *
     * @param uid
     */
    public void findCollectByuid(String uid) {
        // A request error reports failure to the view, as does a failed response.
        mFP.findCollectByuid(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CollectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadFollowFailed();
                    }

                    @Override
                    public void onNext(CollectData collectData) {
                        // A null response or any code but "1001" fails and returns before data is
                        // read; for example, errorCode "1002" calls onLoadFollowFailed.
                        if (collectData == null || !collectData.errorCode.equals("1001")) {
                            mView.onLoadFollowFailed();
                            return;
                        }
                        // On success the list goes to the view unchecked, so an empty list still
                        // counts as a success.
                        List<Collect> fans = collectData.data;
                        mView.onLoadFollowSuccess(fans);
                    }
                });
    }
}
