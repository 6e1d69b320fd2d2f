/*
 * A single-choice picker over Section items. Each row shows the section name and shows the check
 * icon only on the row whose position equals mSelectedItem; setSelect changes that value and then
 * refreshes all rows.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Section;

import java.util.HashMap;

public class SectionPickerAdapter extends BGARecyclerViewAdapter<Section> {

    /**
     * -1 selects no row. setSelect does no range check, so an out-of-range position simply marks
     * no row.
     */
    public int mSelectedItem = -1;

    public void setSelect(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }


    /**
     * The map is static, so every instance shares it; init puts false for each position present in
     * the data when an adapter is built.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();


    public SectionPickerAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
        init();
    }

    private void init() {
        for (int i = 0; i < getData().size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Section model) {
        bgaViewHolderHelper.setText(R.id.tv_section_name, "" + model.sectionName);

        ImageView ivDeviceChoosed = bgaViewHolderHelper.getView(R.id.iv_device_choosed);
        // Both visibilities are set because a recycled row may still show the icon from an earlier
        // position.
        if (position == mSelectedItem) {
            ivDeviceChoosed.setVisibility(View.VISIBLE);
        } else {
            ivDeviceChoosed.setVisibility(View.GONE);
        }


    }

}
