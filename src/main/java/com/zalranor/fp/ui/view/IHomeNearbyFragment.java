/*
 * IBaseView plus a progress toggle and one callback receiving VillageData.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.VillageData;

public interface IHomeNearbyFragment extends IBaseView {
    void onLoadingProgress(boolean isShow);

    void onMapVillagesLoaded(VillageData data);
}
