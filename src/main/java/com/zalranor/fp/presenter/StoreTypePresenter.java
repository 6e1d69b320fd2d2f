/*
 * Fetches the first-level and second-level directories together and hands them to the IStoreType
 * view in one Bundle. Observable.zip waits for one response from each request, then groups the
 * second-level entries under their parents before the result is observed on the main thread.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.entity.FirstDirectorys;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.ui.view.IStoreType;
import com.zalranor.fp.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class StoreTypePresenter  extends BasePresenter<IStoreType> {
    public StoreTypePresenter(Activity context , IStoreType view) {
        super(context, view);
    }


    /**
     * The zip function runs before the observeOn hop, so the nested loop runs off the main thread.
     * An error from either request ends in the empty onError, and the view gets no callback.
     */
    public void doLoadData() {
        Observable.zip(
                mFP.findAllFirstDirectorys(),
                mFP.findAllSecondDirectorys(),
                new Func2<ResponseData<FirstDirectorys>, ResponseData<SecondDirectorys>, Bundle>() {
                    @Override
                    public Bundle call(ResponseData<FirstDirectorys> firstDirectorysResponseData, ResponseData<SecondDirectorys> secondDirectorysResponseData) {
                        List<SecondDirectorys> SecondList = new ArrayList<SecondDirectorys>();
                        //录入商品类型,从大到小
                        for (FirstDirectorys f:firstDirectorysResponseData.data){
                            for (SecondDirectorys s:secondDirectorysResponseData.data){
                                if (s.firstDirectorys.id == f.id){
                                    SecondList.add(s);
                                }
                            }
                        }
                        Bundle _Bundle = new Bundle();
                        // The raw casts need the first-level data to be an ArrayList at runtime;
                        // any other List type makes the cast throw ClassCastException.
                        _Bundle.putParcelableArrayList("FirstDirectorys", (ArrayList) firstDirectorysResponseData.data);
                        _Bundle.putParcelableArrayList("SecondDirectorys", (ArrayList) SecondList);
                        return _Bundle ;
                    }
                }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bundle>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bundle bundle) {
                        DebugUtil.i("onNext");
                        mView.onLoaded(bundle);
                    }
                });
    }


}
