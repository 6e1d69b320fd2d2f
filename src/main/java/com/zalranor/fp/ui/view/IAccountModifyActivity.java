/*
 * Extends IBaseView with one callback that receives a loaded QiNiuTokenData.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;

public interface IAccountModifyActivity extends IBaseView {
    void onTokenLoaded(QiNiuTokenData data);
}
