/*
 * Shows a list of Product entities through BaseRecyclerAdapter. createViewHOldeHolder inflates
 * item_product into a ViewHolder whose views ButterKnife fills. showViewHolder then fills that
 * holder for one position from mDatas and reports taps to mOnItemClickListener. Both methods use
 * mDatas, mInflater and mOnItemClickListener held by the base class.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductRecyclerAdapter extends BaseRecyclerAdapter<Product> {

    public ProductRecyclerAdapter(Context mContext, List<Product> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Product _product = mDatas.get(position);
        // The picture path is appended to a fixed URL prefix and scaled to 100 by 100 pixels, with
        // a default photo shown while it loads.
        Picasso.with(FeiPuApp.mContext).load("http://images.example/" + _product.productPicture).resize(100, 100).placeholder(R.drawable.ic_gf_default_photo).into(holder.ivProductAvatar);
        holder.tvProductName.setText(_product.productName);
        // The price is shown by plain string concatenation, with no fixed decimal format.
        holder.tvProductPrice.setText(_product.productPrice + "");
        // The position and product captured here are those of this bind, so a tap reports the row
        // as it was when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.itemView, position, _product);
            }
        });
    }

    /**
     * 创建Holder
     */
    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_product, parent, false);
        BaseRecyclerViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    static class ViewHolder extends BaseRecyclerViewHolder {

        @Bind(R.id.iv_product_avatar)
        ImageView ivProductAvatar;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
