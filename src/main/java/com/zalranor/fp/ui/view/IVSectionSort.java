/*
 * Same shape as IVSection under the method name onSectionsLoaded.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Section;

import java.util.List;

public interface IVSectionSort extends IBaseView {
    void onSectionsLoaded(List<Section> sections);
}
