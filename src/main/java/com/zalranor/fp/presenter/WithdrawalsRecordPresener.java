/*
 * Binds an IWithdrawalsRecord view to BasePresenter through its constructor and adds no requests
 * or state.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.ui.view.IWithdrawalsRecord;

public class WithdrawalsRecordPresener extends BasePresenter<IWithdrawalsRecord> {
    public WithdrawalsRecordPresener(Activity context , IWithdrawalsRecord view) {
        super(context, view);
    }
}
