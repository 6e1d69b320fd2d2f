/*
 * IBaseView plus save outcome callbacks, where success receives an Apply and failure nothing, and
 * a QiNiuTokenData callback.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Apply;

public interface IMoneyReceivables extends IBaseView {
    void onsaveReceivablesSuccess(Apply apply);

    void onsaveReceivablesFailed();

    void onTokenLoaded(QiNiuTokenData data);
}
