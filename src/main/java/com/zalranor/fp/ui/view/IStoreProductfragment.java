/*
 * IBaseView plus a progress toggle and a callback handing results in a Bundle.
 */
package com.zalranor.fp.ui.view;

import android.os.Bundle;

public interface IStoreProductfragment extends IBaseView {
    void onLoaded(Bundle args);

    void onLoadingProgress(boolean isShow);
}
