/*
 * Shows a grid of photos in a RecyclerView through HFRecyclerView, with an optional header and
 * footer that both inflate the item_photo_add layout. Each photo row loads its image with Picasso
 * from the FeiPuApp.qiniu prefix plus the row's key, and reports clicks together with that key.
 * Header and footer holders take their click listener when they are created, so the setters must
 * run before those rows are first laid out. The item listener, by contrast, is read from the field
 * at click time. The header flag is kept here as well as passed up so that binding can shift
 * positions into mDatas.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridviewPhtotoRecyclerAdapter extends HFRecyclerView<String> {

    /**
     * Keys that onBindViewHolder reads. With the second constructor this can be a different list
     * from the one handed to the superclass.
     */
    public List<String> mDatas = new ArrayList<>();

    /**
     * Copy of hasHeader, used only to map adapter positions to mDatas indexes.
     */
    private boolean mHasHeader;

    private ItemViewHolderClickListener _ItemViewHolderClickListener;
    private HeadeViewHolderClickListener _OnHeadViewClickListener;
    private FootViewHolderClickListener _FootViewHolderClickListener;



    public interface FootViewHolderClickListener{
        void onFootViewClick(View view);
    }

    public interface HeadeViewHolderClickListener{
        void onHeadViewClick(View view);
    }

    public interface ItemViewHolderClickListener{
        void onItemViewClick(View view,int position,String data);
    }

    public void setOnHeadViewClickListener(HeadeViewHolderClickListener _OnHeadViewClickListener){
        this._OnHeadViewClickListener = _OnHeadViewClickListener;
    }


    public void setOnFootViewHolderClickListener(FootViewHolderClickListener _FootViewHolderClickListener){
        this._FootViewHolderClickListener = _FootViewHolderClickListener;
    }

    public void setOnItemViewHolerClickListener(ItemViewHolderClickListener _ItemViewHolderClickListener){
        this._ItemViewHolderClickListener = _ItemViewHolderClickListener;
    }

    public GridviewPhtotoRecyclerAdapter(List<String> data, boolean hasHeader, boolean hasFooter) {
        super(data, hasHeader, hasFooter);
        this.mDatas = data;
        this.mHasHeader = hasHeader;
    }

    /**
     * Binding reads the separate mDatas list, while data goes to the superclass; rows are looked
     * up in mDatas by index.
     */
    public GridviewPhtotoRecyclerAdapter(List<String> data, boolean hasHeader, boolean hasFooter, List<String> mDatas) {
        super(data, hasHeader, hasFooter);
        this.mDatas = mDatas;
        this.mHasHeader = hasHeader;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_gridview_photo, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_photo_add, parent, false);
        // The listener is captured now, so a later setOnHeadViewClickListener call does not reach
        // a holder that already exists.
        HeaderViewHolder _HeaderViewHolder = new HeaderViewHolder(view,_OnHeadViewClickListener);

        return _HeaderViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Uses the same layout as the header; only the listener differs.
        View view = inflater.inflate(R.layout.item_photo_add, parent, false);
        FooterViewHolder _FooterViewHolder = new FooterViewHolder(view,_FootViewHolderClickListener);

        return _FooterViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer holders are skipped here because they set up their click handling when
        // created.
        if (ItemViewHolder.class.isInstance(holder)) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // position counts the header row, so it is shifted by one when a header is present.
            final String key = mDatas.get(mHasHeader ? position - 1 : position);

            Picasso.with(FeiPuApp.mContext)
                    .load(FeiPuApp.qiniu+key)
                    .placeholder(R.drawable.ic_gf_default_photo)
                    .into(viewHolder.ivUrl);
            // ImageView.setAlpha(int) uses a 0–255 scale, so 90 draws the photo at about 35%
            // opacity.
            viewHolder.ivUrl.setAlpha(90);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the raw adapter position, header included. With a header, the first
                    // photo arrives as position 1 while key comes from mDatas.get(0).
                    _ItemViewHolderClickListener.onItemViewClick(v,position,key);
                }
            });

        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_url) ImageView ivUrl;

        private ItemViewHolderClickListener mListener;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills ivUrl through the matching binder class; the inflated layout must contain
            // iv_url.
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private HeadeViewHolderClickListener mListener;

        public HeaderViewHolder(View itemView,HeadeViewHolderClickListener listener) {

            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // A null listener, as when no setter ran before the holder was created, makes the
            // click do nothing.
            if(mListener != null){
                mListener.onHeadViewClick(v);
            }

        }
    }
    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private FootViewHolderClickListener mListener;

        public FooterViewHolder(View itemView,FootViewHolderClickListener listener) {

            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if(mListener != null){
                mListener.onFootViewClick(v);
            }

        }
    }



}
