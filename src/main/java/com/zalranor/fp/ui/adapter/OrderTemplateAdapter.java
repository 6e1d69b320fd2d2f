/*
 * Shows Order rows in template_order through a BGA recycler adapter. The type given to the
 * constructor picks one state label that every row shares. isStoreType, changed through
 * setStoreType, decides whether each row's name and picture come from the ordering user or from
 * the store.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Order;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class OrderTemplateAdapter extends BGARecyclerViewAdapter<Order>{
    private int type = -1;
    private String[] mTitles = new String[]{
            "未接订单",
            "已取消订单",
            "已接订单",
    };
    /**
     * Starts as false, so rows show store data until setStoreType(true) is called. Rows already
     * bound only change when they are bound again.
     */
    private boolean isStoreType = false;

    public OrderTemplateAdapter(RecyclerView recyclerView, int type) {
        super(recyclerView, R.layout.template_order);
        this.type = type;
    }

    public boolean isStoreType() {
        return isStoreType;
    }

    public void setStoreType(boolean storeType) {
        isStoreType = storeType;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, Order order) {
        // Each setText returns the helper, so all three fields of the row are set in one chain.
        bgaViewHolderHelper.setText(R.id.tv_order_id, "订单号："+order.id)
                .setText(R.id.tv_createdat, ""+order.datetime)
                .setText(R.id.tv_order_state, getOrderStateTitle(type));
        // "0.00" keeps one integer digit, so 12.5 gives "12.50" and 0.5 gives "0.50". A formatting
        // failure is printed and tv_order_pay is not set by this call.
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            String pay = df.format(order.paycount);
            bgaViewHolderHelper.setText(R.id.tv_order_pay, pay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches check that their source object is not null. Each loads its picture path,
        // appended to FeiPuApp.qiniu, into iv_store_avatar with def_bg as the placeholder, scaled
        // to fit within 200 by 200.
        if (isStoreType){
            if (order != null && order.users!=null){
                bgaViewHolderHelper.setText(R.id.tv_order_name, order.users.name);
                ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_store_avatar);
                Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + order.users.picture)
                        .placeholder(R.drawable.def_bg).resize(200,200).centerInside().into(iv);
            }
        } else {
            if (order != null && order.store!=null){
                bgaViewHolderHelper.setText(R.id.tv_order_name, order.store.storeName);
                ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_store_avatar);
                Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + order.store.storeFacePicture)
                        .placeholder(R.drawable.def_bg).resize(200,200).centerInside().into(iv);
            }
        }
    }

    /**
     * Maps a state code to a label by comparing it with three Order.Type states in turn. For
     * example, the ORDER_CANCEL state gives mStates[1]. A code that matches none of them gives an
     * empty string.
     */
    private String getOrderStateTitle(int type){
        String result = "";
        String[] mStates = new String[]{
                "未接单",
                "已取消",
                "已接单",
        };
        if (Order.Type.ORDER_NOT_ACCEPT.getState() == type){//未接单
            result = mStates[0];
        } else if (Order.Type.ORDER_CANCEL.getState() == type){//取消单
            result = mStates[1];
        } else if (Order.Type.ORDER_ACCEPT.getState() == type){//已接单
            result = mStates[2];
        }
        return result;
    }


}
