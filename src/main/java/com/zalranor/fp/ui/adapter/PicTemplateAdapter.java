/*
 * Shows image links in a BGA recycler list. Each link is loaded into the row's iv_pic and
 * center-cropped to 200 by 200 pixels, so the image fills that box and any overflow is cut off.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

public class PicTemplateAdapter extends BGARecyclerViewAdapter<String> {


    public PicTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, String link) {
        ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_pic);
        Picasso.with(FeiPuApp.mContext).load(link).resize(200,200).centerCrop().into(iv);
    }
}
