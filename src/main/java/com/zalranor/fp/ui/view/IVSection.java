/*
 * IBaseView plus one callback receiving a list of Section entries.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Section;

import java.util.List;

public interface IVSection extends IBaseView {
    void onLoadedSections(List<Section> sections);
}
