/*
 * Lists Baidu map search results, with each PoiInfo shown in a template_poiinfo row as its name
 * and address. The layout is fixed inside the constructor, so callers pass only the RecyclerView
 * and a Context.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.R;

public class PoiInfoTemplateAdapter extends BGARecyclerViewAdapter<PoiInfo>{

    public PoiInfoTemplateAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.template_poiinfo);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, PoiInfo poiInfo) {
        // setText returns the helper, so both the name and the address are set in one chain on the
        // same row.
        bgaViewHolderHelper.setText(R.id.tv_poiinfo_name, poiInfo.name)
                .setText(R.id.tv_poiinfo_address, poiInfo.address);
    }
}
