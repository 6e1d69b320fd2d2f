/*
 * Adapts a list of Store records to a RecyclerView through HFRecyclerView, which can place a
 * header row before the data rows and a footer row after them. The header and footer holders
 * forward taps to listeners set through the setters. Data rows report taps to the item listener
 * along with their position and store. Header and footer holders receive their listener when they
 * are created, so those setters need to run before the rows are built. Each data row shows a name,
 * an address, a review-status text, a map button when coordinates exist, and a face picture loaded
 * through Picasso.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreMapActivity;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreMiniAdapter extends HFRecyclerView<Store> {

    private HeadeViewHolderClickListener _OnHeadViewClickListener;
    private FootViewHolderClickListener _FootViewHolderClickListener;
    private ItemViewHolderClickListener _ItemViewHolderClickListener;
    /**
     * The same list object passed to super, kept here so onBindViewHolder can index stores
     * directly.
     */
    List<Store> data;
    /**
     * Needed because the adapter position counts the header row; when this is true, the data index
     * is the position minus one.
     */
    private boolean mIncludeHeader;

    private Context mContext;

    public void setOnHeadViewClickListener(HeadeViewHolderClickListener listener) {
        this._OnHeadViewClickListener = listener;
    }

    public void setOnFootViewHolderClickListener(FootViewHolderClickListener listener) {
        this._FootViewHolderClickListener = listener;
    }

    public void setOnItemViewHolerClickListener(ItemViewHolderClickListener listener) {
        this._ItemViewHolderClickListener = listener;
    }

    /**
     * Header click listener
     */
    public interface HeadeViewHolderClickListener {
        void onHeadViewClick(View itemView);
    }

    /**
     * Footer click listener
     */
    public interface FootViewHolderClickListener {
        void onFootViewClick(View itemView);
    }


    public interface ItemViewHolderClickListener {
        void onItemViewClick(View view, int position, Store itemID);
    }




    public StoreMiniAdapter(Context ctx, List<Store> data, boolean includeHeader, boolean includeFooter) {
        super(data, includeHeader, includeFooter);
        this.data = data;
        this.mIncludeHeader = includeHeader;
        this.mContext = ctx;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup parent) {
        View row = layoutInflater.inflate(R.layout.template_store, parent, false);
        return new ItemViewHolder(row);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView=layoutInflater.inflate(R.layout.item_photo_add, parent, false);
        // The header holder captures the listener set at this moment; setting a new one later does
        // not reach header holders that already exist.
        HeaderViewHolder _HeaderViewHolder =new HeaderViewHolder(itemView,_OnHeadViewClickListener);
        return _HeaderViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView=layoutInflater.inflate(R.layout.template_more, parent, false);
        // Like the header, the footer holder keeps whatever footer listener was set when it was
        // created.
        FooterViewHolder _FooterViewHolder =new FooterViewHolder(itemView,_FootViewHolderClickListener);
        return _FooterViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer holders fall through this check untouched, so only data rows get
        // bound.
        if(ItemViewHolder.class.isInstance(holder)){
            ItemViewHolder viewHolder=(ItemViewHolder)holder;

            // With a header, adapter position 1 maps to data index 0; without a header, positions
            // map one to one.
            final Store store=data.get(mIncludeHeader ? position - 1 : position);
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null.
            viewHolder.tv_store_name.setText(""+store.storeName);
            viewHolder.tv_store_address.setText(""+store.storeAddress);
            // The map button shows only when both latitude and longitude are non-zero; for
            // example, latitude 31.2 with longitude 0.0 hides it.
            if(!(store.storeLatitude==0.0f||store.storeLongitude==0.0f)){
                viewHolder.btn_store_map.setText("查看地图");
                viewHolder.btn_store_map.setVisibility(View.VISIBLE);
            }else{
                viewHolder.btn_store_map.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the map for the
            // store it currently shows.
            viewHolder.btn_store_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(StoreMapActivity.getIntent(mContext, store));
                }
            });

            // 3 = store under review
            if(store.users.storeStatus==3){
                viewHolder.tv_store_status.setText("审核中");
            }else{
                // Any other status value clears the text, so a recycled row does not keep a
                // previous store's status.
                viewHolder.tv_store_status.setText("");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // position is the adapter position captured at bind time, header included, so
                    // with a header the first store reports position 1.
                    _ItemViewHolderClickListener.onItemViewClick(view,position,store);
                }
            });
            // The URL is FeiPuApp.qiniu followed by the store's picture key; centerInside scales
            // the image to fit within 200 by 200 without cropping.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + store.storeFacePicture).resize(200, 200).centerInside().into(viewHolder.ivStoreFace);
        }

    }

    /**
     * ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 初始化cell子控件
         */
        @Bind(R.id.iv_store_face)
        ImageView ivStoreFace;
        @Bind(R.id.tv_store_name)
        TextView tv_store_name;
        @Bind(R.id.tv_store_address)
        TextView tv_store_address;
        @Bind(R.id.tv_store_status)
        TextView tv_store_status;
        @Bind(R.id.btn_store_map)
        Button btn_store_map;
        private ItemViewHolderClickListener mListener;
        /**
         * The fields are filled by ButterKnife.bind, which hands off to
         * StoreMiniAdapter$ItemViewHolder$$ViewBinder; it can only assign them because they are
         * not private.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.mListener=mListener;
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Header ViewHolder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HeadeViewHolderClickListener mListener;
        public HeaderViewHolder(View itemView,HeadeViewHolderClickListener mListener) {
            super(itemView);
            this.mListener=mListener;
            // The holder registers itself as the click listener for the whole header view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener makes header taps do nothing.
            if(mListener!=null)
                mListener.onHeadViewClick(view);
        }
    }

    /**
     * Footer ViewHolder
     */
    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FootViewHolderClickListener mListener;
        public FooterViewHolder(View itemView,FootViewHolderClickListener mListener) {
            super(itemView);
            this.mListener=mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A null listener makes footer taps do nothing.
            if(mListener!=null)
                mListener.onFootViewClick(view);
        }
    }
}
