/*
 * IBaseView plus one callback handing over results packed in an Android Bundle.
 */
package com.zalranor.fp.ui.view;

import android.os.Bundle;

public interface IMangerProductActivity extends IBaseView {
    void onLoaded(Bundle bundle);
}
