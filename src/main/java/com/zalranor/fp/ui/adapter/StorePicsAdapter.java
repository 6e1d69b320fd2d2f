/*
 * Lists images named by string keys in a RecyclerView, one viewholder_store_pic row per key. Row
 * taps are reported, with their position, to the single listener set by setListener. Each key is
 * appended to a fixed image host prefix and loaded with Picasso, which shows a default photo until
 * the image arrives.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StorePicsAdapter extends RecyclerView.Adapter<StorePicsAdapter.ItemHolder> {

    // 这是一般都要写的，LayoutInflater,还有一个数据集合
    private LayoutInflater mInflater;
    private ArrayList<String> _keys = new ArrayList<String>();

    public StorePicsAdapter(Context context, ArrayList<String> keys) {
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference and replaces the empty list from the field
        // initializer; if null is passed here, the adapter reports no rows.
        _keys = keys;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.viewholder_store_pic, parent, false);
        ItemHolder viewHolder = new ItemHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder viewholder, final int position) {
        final String key = _keys.get(position);
        Picasso.with(FeiPuApp.mContext).load("http://images.example/" + key).placeholder(R.drawable.ic_gf_default_photo).into(viewholder.ivPic);
        // The listener field is read when the tap happens, so setListener may be called after
        // binding; the reported position is the one captured at bind time.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // This null check makes a null key list yield zero rows.
        return _keys == null ? 0 : _keys.size();
    }

    public void setListener(OnItemClickListener l) {
        this.listener = l;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView ivPic;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
