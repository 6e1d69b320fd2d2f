/*
 * IBaseView plus one SectionsData callback, like IGetSectionActivity under another method name.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.SectionsData;

public interface IMangerSessionActivity extends IBaseView {
    void onDataLoad(SectionsData data);
}
