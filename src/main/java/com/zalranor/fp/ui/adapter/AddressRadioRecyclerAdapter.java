/*
 * Shows delivery addresses as a single-choice list, optionally followed by one footer row.
 * getItemCount adds one slot when the footer is enabled, getItemViewType marks the last slot as
 * the footer, and onCreateViewHolder inflates the layout for that type. Tapping a row or its radio
 * button stores the row's adapter position in mSelectedItem and rebinds all address rows, so only
 * the matching radio stays checked. The footer passes its clicks to a listener that each footer
 * holder copies when it is created.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Delivery;

import java.util.List;

/**
 * 地址 单选 Recycler Adapter
 */
public class AddressRadioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; onCreateViewHolder throws for any other value.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private boolean mWithFooter;
    private Context mContext;
    /**
     * Read on every bind and count, so callers that change this list must notify the adapter.
     */
    public List<Delivery> mItems;
    /**
     * -1 means no address is chosen; otherwise it is an index into mItems that callers can read to
     * get the chosen Delivery.
     */
    public int mSelectedItem = -1;

    public AddressRadioRecyclerAdapter(Context context, List<Delivery> items, boolean withFooter) {
        this.mContext = context;
        this.mItems = items;
        this.mWithFooter = withFooter;
    }

    /**
     * An inner (non-static) class, so its click listener can write the adapter's mSelectedItem and
     * call its notify method.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName;
        public TextView tvDelivery;
        public TextView tvPhone;
        public RadioButton mRadio;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
            tvDelivery = (TextView) itemView.findViewById(R.id.tv_delivery);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mRadio = (RadioButton) itemView.findViewById(R.id.radio);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a change is
                    // pending, and in that case no row stays checked.
                    mSelectedItem = getAdapterPosition();
                    // Rebinds positions 0 to size-1 and leaves out the footer slot, which has no
                    // radio. With 4 addresses, tapping row 2 rebinds rows 0–3, and only row 2
                    // comes out checked.
                    AddressRadioRecyclerAdapter.this.notifyItemRangeChanged(0, mItems.size());
                }
            };
            itemView.setOnClickListener(clickListener);
            mRadio.setOnClickListener(clickListener);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no data to bind, so only item holders are filled.
        if (ItemViewHolder.class.isInstance(holder)) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.mRadio.setChecked(position == mSelectedItem);
            Delivery delivery = mItems.get(position);
            viewHolder.tvUserName.setText(delivery.username);
            viewHolder.tvDelivery.setText(delivery.address);
            viewHolder.tvPhone.setText(delivery.phone);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 addresses with the footer enabled give 4 slots, and the footer sits at
        // position 3.
        return mWithFooter ? mItems.size() + 1 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mWithFooter && isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // Only means the footer when mWithFooter is set; getItemViewType checks that flag first.
        return position == getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = getItemView(inflater, parent);
                break;
            case TYPE_FOOTER:
                viewHolder = getFooterView(inflater, parent);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    /**
     * Stays null until setOnFootViewHolderClickListener is called.
     */
    private FootViewHolderClickListener _FootViewHolderClickListener;

    public interface FootViewHolderClickListener {
        void onFootViewClick(View footView);
    }

    public RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.viewholder_radio_delivery_foot, parent, false);
        // Passes in the listener held at this moment, so footer holders built earlier keep the
        // earlier one.
        return new FooterViewHolder(v, _FootViewHolderClickListener);
    }

    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.viewholder_radio_delivery, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Call this before the footer is first created, or that footer ignores clicks.
     */
    public void setOnFootViewHolderClickListener(FootViewHolderClickListener _FootViewHolderClickListener) {
        this._FootViewHolderClickListener = _FootViewHolderClickListener;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FootViewHolderClickListener mListener;

        public FooterViewHolder(View itemView, FootViewHolderClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onFootViewClick(v);
            }
        }
    }
}
