/*
 * Binds each Section to a row that shows its name. It registers child click listeners on the
 * cancel button and on the swipe menu's content view, so taps on either reach the adapter's item
 * child click listener.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Section;

/**
 * 分组首页-模板列表
 */
public class SectionMangerTemplateAdapter extends BGARecyclerViewAdapter<Section> {
    public SectionMangerTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Section section) {
        // Concatenating with an empty string shows the text "null" when sectionName is null.
        bgaViewHolderHelper.setText(R.id.tv_section_name, "" + section.sectionName);
        bgaViewHolderHelper.setItemChildClickListener(R.id.btCancelFavor);
        //SwipeMenu
        bgaViewHolderHelper.setItemChildClickListener(R.id.smContentView);
    }
}
