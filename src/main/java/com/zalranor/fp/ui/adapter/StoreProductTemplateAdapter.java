/*
 * Declares a BGARecyclerViewAdapter over CarItem rows that holds the list of Section objects
 * passed in at construction.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Section;

import java.util.ArrayList;
import java.util.List;

public class StoreProductTemplateAdapter extends BGARecyclerViewAdapter<CarItem> {
    private List<Section> sections = new ArrayList<>();
    public StoreProductTemplateAdapter(RecyclerView recyclerView, int itemLayoutId,List<Section> mSections) {
        super(recyclerView, itemLayoutId);
        // The caller's section list replaces the empty list from the field initializer, and the
        // same object is kept by reference.
        this.sections = mSections;

    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, CarItem carItem) {

    }


}
