/*
 * Lists SecondDirectorys entries with a checkbox and checks only the row at cur_selected;
 * setSelected moves that mark and refreshes every row.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.SecondDirectorys;

public class SecondDirectoryAdapter extends BGARecyclerViewAdapter<SecondDirectorys> {

    private int cur_selected = -1;  //当前选中的二级目录位置


    public SecondDirectoryAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, SecondDirectorys secondDirectorys) {
        // The name is trimmed of surrounding whitespace before it is shown.
        bgaViewHolderHelper.setText(R.id.tv_seconddirectorys_name, secondDirectorys.secondDirectoryName.trim());

        //checkbox
        CheckBox cb = bgaViewHolderHelper.getView(R.id.cb);
        // Both branches set the box because rows are recycled and may still carry an earlier
        // check.
        if (cur_selected == position) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    public void setSelected(int position) {
        // An out-of-range position, e.g. 5 in a 5-item list, leaves the selection unchanged but
        // still refreshes the list.
        if (position > -1 && position < mData.size()) {
            cur_selected = position;
        }
        notifyDataSetChanged();
    }
}
