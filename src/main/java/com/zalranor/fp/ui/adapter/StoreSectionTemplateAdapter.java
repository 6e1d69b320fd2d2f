/*
 * Shows Section rows through BGARecyclerViewAdapter in the caller's layout, writing each section's
 * name into tv_section_name.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Section;

public class StoreSectionTemplateAdapter extends BGARecyclerViewAdapter<Section>{
    public StoreSectionTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Section section) {
        // Every bind resets the row background to the pressed-state drawable, so recycled rows all
        // look the same.
        bgaViewHolderHelper.getConvertView().setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
        bgaViewHolderHelper.setText(R.id.tv_section_name,section.sectionName);
    }
}
