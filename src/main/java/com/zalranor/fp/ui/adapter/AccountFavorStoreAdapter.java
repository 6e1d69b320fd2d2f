/*
 * Binds each favorited store entry into a list row: its name, its address, a status label and a
 * face picture loaded with Picasso. The cancel button and the content view both register click and
 * long-click handling on the same helper, so the host screen tells the two apart by view id.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.squareup.picasso.Picasso;

/**
 * 我的收藏 - 收藏门店
 */
public class AccountFavorStoreAdapter extends BGARecyclerViewAdapter<Collect> {
    /**
     * 创建一个 Adapter
     *
     * @param recyclerView 框架内的 RecyclerView 控件
     * @param itemLayoutId 条目布局 id
     */
    public AccountFavorStoreAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Collect model) {
        Store store = model.store;
        bgaViewHolderHelper.setText(R.id.tv_store_name, store.storeName)
                .setText(R.id.tv_store_address, store.storeAddress);
        ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_store_face);
        // The image path is appended to the FeiPuApp.qiniu prefix, and the picture is resized to
        // 200x200 and scaled to fit inside without cropping.
        Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + store.storeFacePicture).resize(200, 200).centerInside().into(iv);
        bgaViewHolderHelper.setItemChildClickListener(R.id.btCancelFavor);
        // The helper itself is the long-click listener here, so long presses go through the same
        // helper as the child clicks registered on the line above.
        bgaViewHolderHelper.getView(R.id.btCancelFavor).setOnLongClickListener(bgaViewHolderHelper);
        bgaViewHolderHelper.setItemChildClickListener(R.id.smContentView);
        bgaViewHolderHelper.getView(R.id.smContentView).setOnLongClickListener(bgaViewHolderHelper);
        // Status 3 shows the "审核中" label. Other values clear the label.
        if (store.users.storeStatus == 3) {
            bgaViewHolderHelper.setText(R.id.tv_store_state

                    , "审核中");
        } else {
            bgaViewHolderHelper.setText(R.id.tv_store_state, "");
        }
    }
}
