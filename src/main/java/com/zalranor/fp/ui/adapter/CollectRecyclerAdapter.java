/*
 * Lists favorited stores through the project's base recycler adapter. createViewHOldeHolder
 * inflates the item_store layout into a ViewHolder whose fields ButterKnife fills. showViewHolder
 * then takes the entry from mDatas at that position and sets the store's face picture, name and
 * address. When an item listener is set, clicks and long clicks hand it the row view, the position
 * and the entry.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectRecyclerAdapter extends BaseRecyclerAdapter<Collect> {
    public CollectRecyclerAdapter(Context context, List<Collect> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Collect collect = mDatas.get(position);
        Store store = collect.store;
        // Uses a fixed host prefix plus the picture path, and shows the default photo while the
        // image loads.
        Picasso.with(FeiPuApp.mContext).load("http://images.example/" + store.storeFacePicture).placeholder(R.drawable.ic_gf_default_photo).into(viewHolder.ivStoreFace);
        // Appending "" turns a null name into the text "null", so setText never gets null.
        viewHolder.tvStoreName.setText(store.storeName+"");
        viewHolder.tvStoreAddress.setText(store.storeAddress+"");

        //设置对应的点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position and entry captured at bind time.
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, collect);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(viewHolder.itemView, position, collect);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }

    }

    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_store, parent, false);
        BaseRecyclerViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }


    static class ViewHolder extends BaseRecyclerViewHolder {
        @Bind(R.id.iv_store_face)
        CircleImageView ivStoreFace;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_store_address)
        TextView tvStoreAddress;

        ViewHolder(View view) {
            super(view);
            // Fills the three @Bind fields by id; a missing view makes the lookup throw.
            ButterKnife.bind(this, view);
        }
    }
}
