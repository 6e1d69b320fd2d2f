/*
 * Fills a shopping-cart row with the product name, quantity, picture and price. A discount below 1
 * is treated as a fraction of the price: the row shows a discount label in tenths, the original
 * price struck through and the discounted price. Otherwise the label and the original price are
 * hidden. After that branch the price text is written again, every time, as the plain product of
 * price and discount.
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
import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * 购物车条目 Adapter
 */
public class CarItemAdapter extends BGARecyclerViewAdapter<CarItem> {
    /**
     * 创建一个 Adapter
     *
     * @param recyclerView 框架内的 RecyclerView 控件
     * @param itemLayoutId 条目布局 id
     */
    public CarItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, CarItem model) {
        Product product = model.product;
        if (product != null) {
            // For example, a discount of 0.85 counts as a sale and a discount of 1 does not.
            if (product.discount < 1) {
                bgaViewHolderHelper.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
                bgaViewHolderHelper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                // The fraction is scaled to tenths: 0.85 × 10 gives "8.5", which is shown as
                // "8.5折".
                String discount = new DecimalFormat(".0").format(product.discount * 10);
                bgaViewHolderHelper.setText(R.id.tv_discount, discount + "折");
                //原价加删除线
                String product_market_price = new DecimalFormat("0.00")
                        .format(product.productPrice);
                bgaViewHolderHelper.setText(R.id.tv_original_price, "原价 ￥ " + product_market_price);
                TextView tvPrice = (TextView) bgaViewHolderHelper.getView(R.id.tv_original_price);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //打折后的价格
                String product_price = new DecimalFormat("0.00")
                        .format(product.productPrice * product.discount);
                bgaViewHolderHelper.setText(R.id.tv_product_price, "￥" + product_price);
            } else {
                // Rows are recycled, so full-price rows must hide the views that an earlier
                // discounted product made visible.
                bgaViewHolderHelper.getView(R.id.tv_original_price).setVisibility(View.GONE);
                bgaViewHolderHelper.getView(R.id.tv_discount).setVisibility(View.GONE);
            }
        }
        // The price set here replaces the formatted text from the discount branch. A double joined
        // to a string gives, for example, 20 × 0.5 → "10.0".
        bgaViewHolderHelper.setText(R.id.tv_product_name, "" + model.product.productName)
                .setText(R.id.tv_product_price, "" + model.product.productPrice * model.product.discount)
                .setText(R.id.tv_orderitem_amount, "" + model.num);
        ImageView iv = bgaViewHolderHelper.getImageView(R.id.iv_product_picture);
        // Loaded the same way as the picture in the other adapters: qiniu prefix plus path,
        // 200x200, scaled inside.
        Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + model.product.productPicture).resize(200, 200).centerInside().into(iv);
    }
}
