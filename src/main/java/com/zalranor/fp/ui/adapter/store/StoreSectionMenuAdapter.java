/*
 * Binds each Section into a menu row by writing its sectionName into tv_name; the row's position
 * plays no part, and no other view in the row is touched.
 */
package com.zalranor.fp.ui.adapter.store;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Section;

public class StoreSectionMenuAdapter extends BGARecyclerViewAdapter<Section> {
    public StoreSectionMenuAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Section section) {
        bgaViewHolderHelper.setText(R.id.tv_name, "" + section.sectionName);

    }

}
