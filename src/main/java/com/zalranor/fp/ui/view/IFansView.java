/*
 * IBaseView plus a callback receiving Collect lists and a separate empty-state flag.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Collect;

import java.util.List;

public interface IFansView extends IBaseView {
    void onLoadedFans(List<Collect> collects);

    void onEmpty(boolean isEmpty);
}
