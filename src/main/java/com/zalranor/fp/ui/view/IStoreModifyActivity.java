/*
 * IBaseView plus callbacks for a loaded Store and for a QiNiuTokenData.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Store;

public interface IStoreModifyActivity extends IBaseView {
    void onStoreLoaded(Store store);

    void onTokenLoaded(QiNiuTokenData data);
}
