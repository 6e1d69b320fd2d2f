/*
 * Holds an inner adapter that fills an order row with the order's id, time, state label and
 * formatted payment, plus a name and avatar picked by role. When orole_type equals
 * orole_type_store, the row shows the ordering user's name and picture. Any other value, including
 * the starting -1, shows the store's name and face picture instead. The fragment also builds its
 * arguments with a "type" code and carries public role and order-type codes.
 */
package com.zalranor.fp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Order;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class OrdersFragment extends Fragment {

    /**
     * Puts the given type into the arguments under the key "type".
     */
    public static OrdersFragment newInstance(int type) {
        OrdersFragment ordersFragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ordersFragment.setArguments(bundle);
        return ordersFragment;
    }

    /**
     * orole_type starts at -1 and is compared with orole_type_store in the adapter; it is public
     * and never assigned in this class, so it must be set from outside to switch rows to store
     * mode.
     */
    public int orole_type = -1;
    public int orole_type_user = 1;
    public int orole_type_store = 2;
    public int order_type = -1;
    public int order_type_notaccept = 1;
    public int order_type_cancel = 2;
    public int order_type_accept = 3;

    /**
     * Maps a status code to its short label; codes that match none of the three states give an
     * empty string, which leaves the state view blank.
     */
    private String getOrderStateTitle(int type) {
        String result = "";
        String[] mStates = new String[]{"未接单", "已取消", "已接单"};
        if (Order.Type.ORDER_NOT_ACCEPT.getState() == type) {
            result = mStates[0];
        } else if (Order.Type.ORDER_CANCEL.getState() == type) {
            result = mStates[1];
        } else if (Order.Type.ORDER_ACCEPT.getState() == type) {
            result = mStates[2];
        }
        return result;
    }

    public class OrderAdapter extends BGARecyclerViewAdapter<Order> {

        public OrderAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Order order) {
            // The datetime value is concatenated with an empty string, so it is shown in its
            // default string form.
            viewHolderHelper
                    .setText(R.id.tv_order_id, "订单号：" + order.id)
                    .setText(R.id.tv_createdat, order.datetime + "")
                    .setText(R.id.tv_order_state, getOrderStateTitle(order.status));
            try {
                // The pattern "0.00" always prints two decimals and one integer digit: 5 gives
                // "5.00" and 0.5 gives "0.50". If formatting fails, the error is only logged and
                // the pay view keeps its previous text.
                String pay = new DecimalFormat("0.00").format(order.paycount);
                viewHolderHelper.setText(R.id.tv_order_pay, pay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orole_type == orole_type_store) {
                if (order != null && order.users != null) {
                    viewHolderHelper.setText(R.id.tv_order_name, order.users.name);
                    ImageView iv = viewHolderHelper.getImageView(R.id.iv_store_avatar);
                    // The picture path is appended to FeiPuApp.qiniu to build the URL; the
                    // placeholder shows while the image loads, and the image is scaled to fit
                    // within 200 by 200 pixels.
                    Picasso.with(FeiPuApp.mContext)
                            .load(FeiPuApp.qiniu + order.users.picture)
                            .placeholder(R.drawable.def_bg)
                            .resize(200, 200)
                            .centerInside()
                            .into(iv);
                }
            } else {
                if (order != null && order.store != null) {
                    viewHolderHelper.setText(R.id.tv_order_name, order.store.storeName);
                    ImageView iv = viewHolderHelper.getImageView(R.id.iv_store_avatar);
                    Picasso.with(FeiPuApp.mContext)
                            .load(FeiPuApp.qiniu + order.store.storeFacePicture)
                            .placeholder(R.drawable.def_bg)
                            .resize(200, 200)
                            .centerInside()
                            .into(iv);
                }
            }
        }
    }
}
