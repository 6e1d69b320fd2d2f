/*
 * IBaseView plus a Bundle result callback and a state change reported as an int.
 */
package com.zalranor.fp.ui.view;

import android.os.Bundle;

public interface IStoreType extends IBaseView {
    void onLoaded(Bundle bundle);

    void onStateChange(int what);
}
