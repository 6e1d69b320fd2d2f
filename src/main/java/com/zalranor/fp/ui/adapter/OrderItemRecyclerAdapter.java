/*
 * Renders a list of OrderItem rows for a RecyclerView. createViewHOldeHolder inflates
 * item_order_item into a ViewHolder whose views ButterKnife binds. showViewHolder fills those
 * views from the item at the given position and loads the product picture with Picasso, showing a
 * placeholder until it arrives. Clicks and long clicks are forwarded to the base adapter's
 * listener with the row view, position and item.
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
import com.zalranor.fp.data.entity.OrderItem;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderItemRecyclerAdapter extends BaseRecyclerAdapter<OrderItem> {


    public OrderItemRecyclerAdapter(Context context, List<OrderItem> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final OrderItem _OrderItem = mDatas.get(position);

        viewHolder.tvProductName.setText("" + _OrderItem.proid.productName);
        // The shown price is the product price multiplied by its discount, e.g. 20 × 0.5 gives 10.
        // The empty-string prefix turns the number into text with no currency sign or rounding.
        viewHolder.tvProductPrice.setText("" + _OrderItem.proid.productPrice * _OrderItem.proid.discount);
        viewHolder.tvCount.setText("" + _OrderItem.amount);

        Picasso.with(FeiPuApp.mContext).load("http://cdn.example/" + _OrderItem.proid.productPicture)
                .placeholder(R.drawable.ic_gf_default_photo).into(viewHolder.ivProductAvatar);

        // Listeners are attached only if a listener was set before the row is bound, and each one
        // captures the position as it was at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, _OrderItem);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(viewHolder.itemView, position, _OrderItem);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_order_item, parent, false);
        BaseRecyclerViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }
    static class ViewHolder extends BaseRecyclerViewHolder {

        @Bind(R.id.iv_product_avatar)
        ImageView ivProductAvatar;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_count)
        TextView tvCount;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
