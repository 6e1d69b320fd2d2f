/*
 * IBaseView plus a progress toggle, an offline notice with a reason, and Collect-list success and
 * failure callbacks.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Collect;

import java.util.List;

public interface IFavorStore extends IBaseView {
    void onLoadingProgress(boolean isShow);

    void onOffLine(String reason);

    void onLoadCollectsSuccess(List<Collect> collects);

    void onLoadCollectsFailed();
}
