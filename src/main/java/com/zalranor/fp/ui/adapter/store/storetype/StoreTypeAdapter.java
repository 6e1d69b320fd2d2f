/*
 * Lists second-level directory entries in a RecyclerView, grouped under sticky headers that come
 * from each entry's first-level directory, and checks at most one row's checkbox. setStoreType
 * finds the entry with a given id and passes its index to setSelected, which stores it and redraws
 * every row; fillData then checks only the box on that row. Header ids and header text both come
 * from the entry's firstDirectorys, so rows that share a first-level id sit under one header.
 */
package com.zalranor.fp.ui.adapter.store.storetype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.util.DebugUtil;

public class StoreTypeAdapter extends BGARecyclerViewAdapter<SecondDirectorys>
        implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * A value of -1 means no row is selected, and fillData then leaves every checkbox unchecked.
     */
    private int selected = -1;

    public StoreTypeAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelected(int selected) {
        // Indexes outside 0..size-1 are ignored, which keeps the previous selection and skips the
        // redraw; with 3 items, both 3 and -1 change nothing.
        if (selected > -1 && selected < mData.size()) {
            this.selected = selected;
            notifyDataSetChanged();
        }
    }

    public void setStoreType(long id) {
        for (SecondDirectorys secondDirectorys : mData) {
            // Only the first entry with a matching id is selected; if nothing matches, the
            // selection stays as it was.
            if (secondDirectorys.id == id) {
                DebugUtil.i("出发");
                setSelected(mData.indexOf(secondDirectorys));
                break;
            }
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, SecondDirectorys secondDirectorys) {
        bgaViewHolderHelper.setText(R.id.tv_seconddirectorys_name, secondDirectorys.secondDirectoryName == null ? "" : secondDirectorys.secondDirectoryName.trim());
        CheckBox cb = bgaViewHolderHelper.getView(R.id.cb);
        if (selected != -1 && selected == position) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Entries with the same first-level directory id return the same header id, which is what
        // groups them under one sticky header.
        return mData.get(i).firstDirectorys.id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.pinned_store_type_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        HeaderHolder holder = (HeaderHolder) viewholder;
        holder.tvHeadName.setText(mData.get(i).firstDirectorys.firstDirectoryName.trim());
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_head_name)
        TextView tvHeadName;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
