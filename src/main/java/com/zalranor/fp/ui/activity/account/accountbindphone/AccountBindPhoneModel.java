/*
 * Forwards both requests to the FP instance from MainFactory and applies RxSchedulers.io_main to
 * each resulting observable.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.RxSchedulers;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.data.entity.Valid;

import rx.Observable;

public class AccountBindPhoneModel implements AccountBindPhoneContract.Model {


    @Override
    public Observable sendValid(String cellphone) {

        // The instance is fetched on each call rather than kept in a field.
        FP mFP = MainFactory.getFPInstance();

        return mFP.sendValid(cellphone).compose(RxSchedulers.<BaseResponse<Valid>>io_main());
    }

    @Override
    public Observable updateCellphone(String uid, String cellphone, String valids) {

        FP mFP = MainFactory.getFPInstance();

        return mFP.updateCellphone(uid, cellphone, valids).compose(RxSchedulers.<BaseResponse<User>>io_main());
    }
}
