/*
 * Binds products into list rows with name, discounted price and a picture; a null entry is skipped
 * and its row keeps whatever it showed before.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * 商品列表页面的Adapter
 */
public class TemplateProductsAdapter extends BGARecyclerViewAdapter<Product> {


    public TemplateProductsAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final Product product) {
        // The price shown is productPrice times discount, formatted with "0.00". For example, 12.5
        // × 0.8 shows "10.00", and 0.5 shows "0.50" because one integer digit is required.
        if (product != null) {
            //设置商品名称  价格 设置图片
            bgaViewHolderHelper.setText(R.id.tv_product_name, product.productName).setText(R.id.tv_product_price, new DecimalFormat("0.00").format(product.productPrice*product.discount));
            ImageView ivProductAvatar = bgaViewHolderHelper.getImageView(R.id.iv_product_avatar);
            // The picture URL is FeiPuApp.qiniu plus productPicture, shown with the def_bg
            // placeholder while loading and scaled to fit within 200 by 200 pixels.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + product.productPicture).resize(200, 200).placeholder(R.drawable.def_bg).centerInside().into(ivProductAvatar);
        }
    }


}
