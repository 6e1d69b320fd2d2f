/*
 * Customer-side order list that keeps its own ArrayList of Order and binds each order to an
 * item_order_user row held by OrderViewHolder. onBindViewHolder writes the id, pay count, store
 * name, date, state label and store picture, and wires the click listener if one is set. add,
 * addAll, remove and clear change the list and then call notifyDataSetChanged, which rebinds every
 * visible row.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Order;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * 顾客端 我的 订单
 */
public class OrdersRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<Order> orders = new ArrayList<Order>();
    private LayoutInflater mInflater = null;
    /**
     * The listener is read at bind time, so one set after rows are bound reaches those rows only
     * when they are bound again.
     */
    public OnItemClickListener mOnItemClickListener;

    public OrdersRecyclerviewAdapter(Context context) {
        // Ids are not stable, so RecyclerView matches rows by position alone.
        setHasStableIds(false);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_order_user, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderViewHolder viewHolder = (OrderViewHolder) holder;
        final Order order = orders.get(position);
        viewHolder.tvOrderId.setText("" + order.id);
        viewHolder.tvOrderPay.setText("" + order.paycount);
        viewHolder.tvStoreName.setText("" + order.store.storeName);
        viewHolder.tvDate.setText(""+order.datetime);
        // Only statuses 1, 2 and 3 set a label, and for any other code this switch writes nothing.
        switch (order.status){
            case 1:
                viewHolder.tvOrderState.setText("未接单");
                break;
            case 2:
                viewHolder.tvOrderState.setText("取消单");
                break;
            case 3:
                viewHolder.tvOrderState.setText("已接单");
                break;
            default:
                break;
        }
        // The store picture path is appended to a fixed image host, with the default photo shown
        // until it loads.
        Picasso.with(FeiPuApp.mContext)
                .load("http://images.example/"+order.store.storeFacePicture)
                .placeholder(R.drawable.ic_gf_default_photo)
                .into(viewHolder.ivStoreAvatar);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, order);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Order model);
    }

    public void addAll(Collection<? extends Order> collection) {
        // A null collection is ignored and triggers no refresh.
        if (collection != null) {
            orders.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * The varargs array is wrapped as a list and passed to the collection version.
     */
    public void addAll(Order... items) {
        addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    public void clear() {
        orders.clear();
        notifyDataSetChanged();
    }


    /**
     * Removes the first element equal to object, and the list view is refreshed even when nothing
     * matched.
     */
    public void remove(Order object) {
        orders.remove(object);
        notifyDataSetChanged();
    }

    public void add(Order object) {
        orders.add(object);
        notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the current size, or ArrayList throws
     * IndexOutOfBoundsException. For example, with three orders, index 3 appends and index 4
     * fails.
     */
    public void add(int index, Order object) {
        orders.add(index, object);
        notifyDataSetChanged();
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder {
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
        public OrderViewHolder(View itemView) {
            super(itemView);
            // Fills the six annotated fields from itemView, so they can be used as soon as the
            // holder exists.
            ButterKnife.bind(this, itemView);

        }
    }
}
