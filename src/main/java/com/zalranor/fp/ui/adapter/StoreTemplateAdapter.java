/*
 * Binds store records into list rows showing name, address, a resized face picture, a status label
 * and an optional map button that opens the store's map screen. The isVisibilityMap flag, set from
 * outside, decides together with the store's coordinates whether that button appears. It is read
 * only while binding, so rows already on screen keep their button state until they are bound
 * again.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreMapActivity;
import com.zalranor.fp.util.DebugUtil;
import com.squareup.picasso.Picasso;

/**
 * 店铺Template的Adapter
 */
public class StoreTemplateAdapter extends BGARecyclerViewAdapter<Store> {



    private boolean isVisibilityMap = false;

    public boolean isVisibilityMap() {
        return isVisibilityMap;
    }

    public void setVisibilityMap(boolean visibilityMap) {
        isVisibilityMap = visibilityMap;
    }

    public StoreTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }


    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, final int position, final Store store) {
        //设置商店名 商店地址
        if (store != null) {
            bgaViewHolderHelper.setText(R.id.tv_store_name, store.storeName).setText(R.id.tv_store_address, store.storeAddress);
            //设置店铺头像
            ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_store_face);
            // The picture URL is FeiPuApp.qiniu followed by the stored path; def_bg shows while
            // loading, and the image is scaled to fit within 200 by 200 pixels.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + store.storeFacePicture).placeholder(R.drawable.def_bg).resize(200, 200).centerInside().into(iv);

            //设置Btn
            Button btnStoreMap = bgaViewHolderHelper.getView(R.id.btn_store_map);
            btnStoreMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(StoreMapActivity.getIntent(mContext, store));
                }
            });
            //设置状态 可以根据storeStatus判断
            if (store.storeStatus == 3) {
                bgaViewHolderHelper.setText(R.id.tv_store_status, "审核中");
            } else {
                // Cleared rather than left alone because a recycled row could still show the label
                // from an earlier store.
                bgaViewHolderHelper.setText(R.id.tv_store_status, "");
            }

            //有坐标且允许显示地图时才显示地图按钮
            if ((store.storeLatitude == 0f || store.storeLongitude == 0f) || !isVisibilityMap) {
                // For example, latitude 31.2 with longitude 0 hides the button even when
                // isVisibilityMap is true.
                btnStoreMap.setVisibility(View.GONE);
            } else {
                btnStoreMap.setText("查看地图");
                btnStoreMap.setVisibility(View.VISIBLE);
            }

            // Runs after the store's own status check, so a users status of 3 shows the label even
            // when storeStatus is not 3.
            if (store.users != null && store.users.storeStatus == 3) {
                DebugUtil.i("store.users.storeStatus" + store.users.storeStatus);
                try {
                    bgaViewHolderHelper.setText(R.id.tv_store_status, "审核中");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }


}
