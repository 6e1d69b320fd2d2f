/*
 * Fills each store row of a BGARecyclerViewAdapter list with the store's name, address, face
 * picture and a review-state label.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.squareup.picasso.Picasso;

public class StoreMinTemplateAdapter extends BGARecyclerViewAdapter<Store> {


    /**
     * itemLayoutId is the row layout; it must contain the four ids fillData looks up.
     */
    public StoreMinTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Store store) {
        bgaViewHolderHelper.setText(R.id.tv_store_name,store.storeName)
                        .setText(R.id.tv_store_address,store.storeAddress);
        ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_store_face);
        // The face picture URL is the app-wide FeiPuApp.qiniu prefix plus the store's path;
        // Picasso scales it to fit inside 200×200 without cropping.
        Picasso.with(FeiPuApp.mContext)
                        .load(FeiPuApp.qiniu+store.storeFacePicture)
                        .resize(200,200)
                        .centerInside()
                        .into(iv);
        // Only status 3 writes this label. For other statuses, the label is cleared.
        if(store.users.storeStatus == 3){
            bgaViewHolderHelper.setText(R.id.tv_store_state, "审核中");
        } else {
            bgaViewHolderHelper.setText(R.id.tv_store_state, "");
        }
    }
}
