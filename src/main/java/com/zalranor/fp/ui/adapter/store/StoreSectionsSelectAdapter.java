/*
 * Binds sections into a selectable list where the row at index isSelected gets a visible line, the
 * selected background colour and red text, and every other row gets the plain look. setIsSelected
 * moves the highlight by storing the index and rebinding all rows.
 */
package com.zalranor.fp.ui.adapter.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.util.DebugUtil;

public class StoreSectionsSelectAdapter extends BGARecyclerViewAdapter<Section> {
    /**
     * 当前选中项的下标
     */
    public int isSelected = 0;

    public StoreSectionsSelectAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Section section) {

        bgaViewHolderHelper.setText(R.id.tv_section_name, "" + section.sectionName);

        // Both branches set all three views because rows are recycled; with isSelected 2, row 2 is
        // highlighted and a row that was highlighted before is reset.
        if (isSelected == (i)) {

            bgaViewHolderHelper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            bgaViewHolderHelper.getView(R.id.bg).setBackgroundResource(R.color.section_selected);
            ((TextView)bgaViewHolderHelper.getView(R.id.tv_section_name)).setTextColor(mContext.getResources().getColor(R.color.md_red_700));
        } else {
            bgaViewHolderHelper.getView(R.id.view_line).setVisibility(View.GONE);
            bgaViewHolderHelper.getView(R.id.bg).setBackgroundResource(R.color.section_not_selected);
            ((TextView)bgaViewHolderHelper.getView(R.id.tv_section_name)).setTextColor(mContext.getResources().getColor(R.color.md_black));
        }
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        DebugUtil.i(String.format("IsSelected:%d",isSelected));
        this.isSelected = isSelected;
        // Rebinds every row so the old selection is cleared and the new one drawn; an index
        // outside the list leaves no row highlighted.
        this.notifyDataSetChanged();
    }
}
