/*
 * Same contract as IAccountModifyActivity: IBaseView plus a QiNiuTokenData callback.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;

public interface IAddProductActivity extends IBaseView {
    void onTokenLoaded(QiNiuTokenData data);
}
