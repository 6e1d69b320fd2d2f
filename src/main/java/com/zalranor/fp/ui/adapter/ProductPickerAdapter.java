/*
 * Binds GuiGeProductData items into a single-choice picker list. Each row loads the product
 * picture with Picasso, shows the name, the discounted price and the unit, and shows a check mark
 * only on the row whose position equals mSelectedItem. Callers change the choice through
 * setSelect, which redraws every row.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.GuiGeProductData;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ProductPickerAdapter extends BGARecyclerViewAdapter<GuiGeProductData> {


    public ProductPickerAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);

    }


    /**
     * Position of the chosen row. -1 matches no row, so no check mark shows until setSelect is
     * called; a position past the end also marks nothing.
     */
    public int mSelectedItem = -1;

    public void setSelect(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }


    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, GuiGeProductData model) {
        ImageView ivProductAvatar = viewHolderHelper.getView(R.id.iv_product_avatar);
        // The picture URL is FeiPuApp.qiniu followed by productPicture, scaled to fit 200 by 200
        // pixels, with the default photo shown while it loads.
        Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + model.productPicture).resize(200, 200).placeholder(R.drawable.ic_gf_default_photo).centerInside().into(ivProductAvatar);
        ImageView ivDeviceChoosed = viewHolderHelper.getView(R.id.iv_device_choosed);
        if (position == mSelectedItem) {
            ivDeviceChoosed.setVisibility(View.VISIBLE);
        } else {
            ivDeviceChoosed.setVisibility(View.GONE);
        }


        // The price is productPrice times discount with exactly two decimals, e.g. 12.5 × 0.8
        // gives "10.00". A null or empty unit shows nothing, while "kg" shows "/ kg".
        viewHolderHelper
                .setText(R.id.tv_product_name, "" + model.productName)
                .setText(R.id.tv_product_price, new DecimalFormat("0.00").format(model.productPrice * model.discount))
                .setText(R.id.tv_product_unit, TextUtils.isEmpty(model.productUnit) ? "" : "/ " + model.productUnit);


    }

}
