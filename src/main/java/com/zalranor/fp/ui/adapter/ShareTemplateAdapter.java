/*
 * Binds rows from maps of loose values. Each map must hold an Integer drawable resource under
 * "icon" and a String under "key", which fill the icon image and the label.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ShareTemplateAdapter extends BGARecyclerViewAdapter<HashMap<String, Object>> {
    public ShareTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, HashMap<String, Object> item) {
        // A missing "icon" entry makes the unboxing throw, and a value of another type makes
        // either cast throw.
        int icon = (Integer) item.get("icon");
        String key = (String) item.get("key");

        ImageView iv = bgaViewHolderHelper.getView(R.id.iv_icon);
        // The icon is loaded as a resource id through Picasso and scaled to fit within 200 by 200
        // pixels.
        Picasso.with(FeiPuApp.mContext).load(icon).resize(200, 200).centerInside().into(iv);


        bgaViewHolderHelper.setText(R.id.tv_key, key);


    }
}
