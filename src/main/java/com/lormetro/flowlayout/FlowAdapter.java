/*
 * Stand-in for lormetro's FlowAdapter (com.lormetro.flowlayout), which can't be had here: no
 * repository serves it (only its R, Constants and OnStateChangedListener are in this tree).
 * Written from StoreActivity's TextFlowAdapter: super(list), the list read as mDatas, and
 * getView(position, parent) making one item view for FlowLayout.
 */
package com.lormetro.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FlowAdapter<T> {

    protected List<T> mDatas;

    public FlowAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public abstract View getView(int position, ViewGroup parent);
}
