/*
 * Stores a type string from the constructor in the public field type. fillData writes nothing to
 * the row views, so each row shows only what its item layout defines.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.data.entity.Order;

public class OrdersTemplateAdapter extends BGARecyclerViewAdapter<Order>{
    public String type;

    public OrdersTemplateAdapter(RecyclerView recyclerView, int itemLayoutId, String type) {
        super(recyclerView, itemLayoutId);
        this.type = type;

    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Order order) {


    }


}
