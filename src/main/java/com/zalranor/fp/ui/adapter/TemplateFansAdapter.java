/*
 * Binds Collect entries into rows showing the collecting user's name and avatar; an entry without
 * a user gets an empty name and nothing else is set.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.squareup.picasso.Picasso;

public class TemplateFansAdapter extends BGARecyclerViewAdapter<Collect> {

    private boolean isTest = false;

    public TemplateFansAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }



    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Collect collect) {
        if (collect.users == null) {
            bgaViewHolderHelper.setText(R.id.tv_username, "");
            return;
        }
        // Overwritten by the picture path when isTest is true.
        bgaViewHolderHelper.setText(R.id.tv_username, "" + collect.users.name);
        if (isTest) {
            bgaViewHolderHelper.setText(R.id.tv_username, "头像图片：" + collect.users.picture);
        }
        // A null picture path loads the bundled default head image; otherwise the path is appended
        // to FeiPuApp.qiniu. Both are scaled to fit within 200 by 200 pixels.
        if (collect.users.picture == null) {
            ImageView iv_avatar = bgaViewHolderHelper.getView(R.id.iv_avatar);
            Picasso.with(FeiPuApp.mContext).load(R.mipmap.me_defaulthead_male).resize(200, 200).centerInside().into(iv_avatar);
        } else {
            ImageView iv_avatar = bgaViewHolderHelper.getView(R.id.iv_avatar);
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + collect.users.picture).resize(200, 200).centerInside().into(iv_avatar);
        }
    }

}
