/*
 * IBaseView plus success and failure callbacks, neither carrying any data.
 */
package com.zalranor.fp.ui.view;

public interface IWithdrawalsRecord extends IBaseView {
    void onWithdrawalsRecordSuccess();

    void onWithdrawalsRecordFailed();
}
