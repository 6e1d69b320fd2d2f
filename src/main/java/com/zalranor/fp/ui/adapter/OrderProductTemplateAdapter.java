/*
 * Fills one order-line row of a BGA recycler list from an OrderItem. The price views depend on the
 * attached Product's discount, the amount is always set, and the name and picture are set only
 * when a Product is present. The row layout comes from the constructor, so every id used in
 * fillData must exist in that layout.
 */
package com.zalranor.fp.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.OrderItem;
import com.zalranor.fp.data.entity.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * 订单中商品列表
 */
public class OrderProductTemplateAdapter extends BGARecyclerViewAdapter<OrderItem>{


    public OrderProductTemplateAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, OrderItem orderItem) {
        Product product = orderItem.proid;
        if (product!=null){
            // A discount below 1 is a fraction of the list price. For example, 0.85 on a price of
            // 100 shows "8.5折", the struck-through "原价 ￥ 100.00" and "￥85.00". Both extra views
            // are made visible again here because a recycled row may have had them hidden.
            if (product.discount < 1){
                bgaViewHolderHelper.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
                bgaViewHolderHelper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                // The ".0" pattern keeps no integer digit, so a discount of 0.05 becomes ".5"
                // rather than "0.5".
                DecimalFormat df = new DecimalFormat(".0");
                String discount = df.format(product.discount * 10);
                bgaViewHolderHelper.setText(R.id.tv_discount, discount + "折");
                DecimalFormat df2 = new DecimalFormat("0.00");
                String product_market_price = df2.format(product.productPrice);
                bgaViewHolderHelper.setText(R.id.tv_original_price, "原价" + " ￥" + " " + product_market_price);
                TextView tvPrice = bgaViewHolderHelper.getView(R.id.tv_original_price);
                // setFlags replaces the paint's whole flag set with the strike-through flag.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                DecimalFormat df3 = new DecimalFormat("0.00");
                String product_price = df3.format(product.productPrice * product.discount);
                bgaViewHolderHelper.setText(R.id.tv_product_price, "￥" + product_price);
            } else {
                // At 1 or more, the original-price and discount views are hidden. The price is
                // then the plain string form of price times discount, with no currency sign and no
                // fixed decimals.
                bgaViewHolderHelper.getView(R.id.tv_original_price).setVisibility(View.GONE);
                bgaViewHolderHelper.getView(R.id.tv_discount).setVisibility(View.GONE);
                bgaViewHolderHelper.setText(R.id.tv_product_price, "" + product.productPrice*product.discount);
            }
        }
        // The amount is shown for every row; the name and picture need the product.
        bgaViewHolderHelper.setText(R.id.tv_orderitem_amount, "" + orderItem.amount);
        if (product != null) {
            bgaViewHolderHelper.setText(R.id.tv_product_name, "" + orderItem.proid.productName);
            ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_product_picture);
            // The picture path is appended to FeiPuApp.qiniu, and the image is scaled to fit
            // within 200 by 200 pixels.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + orderItem.proid.productPicture)
                    .resize(200, 200).centerInside().into(iv);
        }
    }
}
