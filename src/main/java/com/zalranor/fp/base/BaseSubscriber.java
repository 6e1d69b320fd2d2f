/*
 * RxJava subscriber base that checks connectivity before a request starts. If there is no network,
 * onStart shows a warning toast, then calls onOffLine and onCompleted. Otherwise it shows the
 * loading indicator. Both onError and onCompleted close the indicator, and subclasses decide how
 * to show and hide it.
 */
package com.zalranor.fp.base;

import android.content.Context;
import android.widget.Toast;

import com.zalranor.fp.base.utils.NetUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private Context context;
    private boolean isOnLine = false;

    public BaseSubscriber(Context context) {
        this.context = context;
    }
    @Override
    public void onStart() {
        super.onStart();
        if (!NetUtil.isNetworkAvailable(context)) {
            CustomerToast.makeText(context, "当前网络不可用，请检查网络情况", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
            // onCompleted calls closeLoadingProgress here, so subclasses get a close with no
            // earlier show.
            onOffLine();
            onCompleted();
        } else {
                showLoadingProgress();
        }
    }

    /**
     * 获取在线状态
     *
     * @return 返回在线状态
     */
    public boolean isNeedOnLineStatus(){
        // Returns false unless a subclass overrides it.
        return false;
    }

    public void onOffLine() {
    }

    @Override
    public void onError(Throwable e) {
            closeLoadingProgress();
    }

    @Override
    public void onCompleted() {
            closeLoadingProgress();
    }

    @Override
    public void onNext(T t) {

    }

    public void onCheckLogin(int loginState) {
    }
    protected abstract void showLoadingProgress();
    protected abstract void closeLoadingProgress();
    /**
     * Values meant for the loginState argument of onCheckLogin.
     */
    public static class LoginState {
        public static final int ONLINE = 0;
        public static final int OFFLINE = 1;
    }
}
