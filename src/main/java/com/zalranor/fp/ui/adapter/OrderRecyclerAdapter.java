/*
 * Shows Order rows in the item_order_user layout on top of BaseRecyclerAdapter, which supplies
 * mDatas, mInflater and mOnItemClickListener. createViewHOldeHolder inflates a row and wraps it in
 * a ViewHolder whose fields ButterKnife fills. showViewHolder then writes the id, pay count, store
 * name, date, store picture and state label for the order at a position, and attaches click
 * handlers.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderRecyclerAdapter extends BaseRecyclerAdapter<Order> {

    public OrderRecyclerAdapter(Context context, List<Order> data) {
        super(context, data);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Order model = mDatas.get(position);
        viewHolder.tvOrderId.setText("" + model.id);
        viewHolder.tvOrderPay.setText("" + model.paycount);
        viewHolder.tvStoreName.setText("" + model.store.storeName);
        viewHolder.tvDate.setText(""+model.datetime);
        // The store picture path is appended to a fixed image host, and the placeholder stays
        // visible until the load finishes.
        Picasso.with(FeiPuApp.mContext)
                .load("http://images.example/"+model.store.storeFacePicture)
                .placeholder(R.drawable.ic_gf_default_photo)
                .into(viewHolder.ivStoreAvatar);
        // Only status 1 and status 3 get a label. Any other status leaves tips empty, and setting
        // that empty text still clears whatever a recycled row showed before.
        String tips = "";
        switch (model.status){
            case 1:
                tips = "未接单";
                break;
            case 3:
                tips = "已接单";
                break;
            default:
                break;
        }
        viewHolder.tvOrderState.setText(""+tips);
        // Handlers are attached only if a listener was set before this bind, and they capture the
        // position and model of this bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, model);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(viewHolder.itemView, position, model);
                    // Returning true consumes the long press, so no click event follows it.
                    return true;
                }
            });
        }
    }


    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_order_user, parent, false);
        // The ViewHolder constructor binds its views, so the holder is complete before
        // showViewHolder casts it.
        BaseRecyclerViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @Bind(R.id.iv_store_avatar)
        ImageView ivStoreAvatar;
        @Bind(R.id.tv_order_id)
        TextView tvOrderId;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_order_pay)
        TextView tvOrderPay;
        @Bind(R.id.tv_order_state)
        TextView tvOrderState;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
