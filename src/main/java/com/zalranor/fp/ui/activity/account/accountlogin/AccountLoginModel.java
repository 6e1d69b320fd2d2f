/*
 * Signs in through the shared FP instance from MainFactory, applying RxSchedulers.io_main() to the
 * stream before returning it to the presenter.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;

import rx.Observable;

/**
 * 登录模型类
 */
public class AccountLoginModel implements AccountLoginContract.Model {

    @Override
    public Observable login(String account, String password) {
        FP mFP = MainFactory.getFPInstance();
        return mFP.signIn(account,password).compose(RxSchedulers.io_main());
    }
}
