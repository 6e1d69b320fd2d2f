/*
 * Shows a list of picture URLs through BGARecyclerViewAdapter in a row layout the caller chooses,
 * loading each string into the row's iv_pic image with Picasso.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

public class StorePicTemplateAdapter extends BGARecyclerViewAdapter<String> {
    public StorePicTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, String model) {
        ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_pic);
        // centerCrop fills the 400 by 400 target and trims whatever overflows it.
        Picasso.with(FeiPuApp.mContext).load(model).resize(400,400).centerCrop().into(iv);
    }
}
