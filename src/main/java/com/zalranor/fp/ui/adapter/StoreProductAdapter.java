/*
 * Shows products in a RecyclerView, one viewholder_store_product_item row each, with name, price,
 * picture and a ViewAddSub quantity control. Counts chosen in the controls are kept in a map keyed
 * by product id. Because of this, a row recycled for another product shows that product's count
 * rather than the last value entered. Row taps go to the listener set by setOnItemClickListener,
 * together with the position and product. The sections list is stored, but row count and binding
 * use products only.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.ui.widget.ViewAddSub;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreProductAdapter extends RecyclerView.Adapter<StoreProductAdapter.ItemHolder> {
    public OnItemClickListener mOnItemClickListener;
    //来收集数量
    private List<HashMap<Integer, Integer>> numList = new ArrayList<HashMap<Integer, Integer>>();
    //每个商品选的数量，按商品 id
    private HashMap<Long, Integer> nums = new HashMap<Long, Integer>();

    //这是一般都要写的，LayoutInflater,还有一个数据集合

    LayoutInflater mInflater;
    //Section粘性头部的数据集合
    List<Section> sections;
    //Product集合
    List<Product> products;


    /**
     * Both lists are kept by reference, so later changes to products change what getItemCount and
     * onBindViewHolder see.
     */
    public StoreProductAdapter(Context context, List<Section> sections, List<Product> products) {
        mInflater = LayoutInflater.from(context);
        this.sections = sections;
        this.products = products;
    }

    //自定义的Item的点击接口
    public interface OnItemClickListener {
        public void onItemClick(View v, int position, Product product);
    }

    //设置Item点击监听的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * 创建Item的viewHolder
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = mInflater.inflate(R.layout.viewholder_store_product_item, parent, false);
            ItemHolder mViewHolder = new ItemHolder(mView);
            return mViewHolder;

    }


    /**
     * 这里对item的控件和监听事件进行设置
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

            final ItemHolder viewHolder = (ItemHolder) holder;
            final Product product = products.get(position);
            // String concatenation turns a null name into "null" and renders the price in its
            // string form.
            viewHolder.tvProductName.setText(""+product.productName);
            viewHolder.tvProductPrice.setText(""+product.productPrice);
            // The chosen quantity is kept per product and also stored as a string tag on the
            // ViewAddSub, so reading a row's count means reading that tag. Each bind shows this
            // product's count and replaces the listener.
            Integer num = nums.get(product.id);
            // A product with no entry yet, such as one shown for the first time, displays
            // ViewAddSub.defNum.
            viewHolder.viewAddSub.setNum(num == null ? ViewAddSub.defNum : num);
            viewHolder.viewAddSub.setTag("" + viewHolder.viewAddSub.getNum());
            viewHolder.viewAddSub.setOnNumChangeListener(new ViewAddSub.OnNumChangeListener() {
                @Override
                public void onNumChange(View view, int num, int cur_model) {
                    // Storing the count under product.id lets it survive scrolling; the map holds
                    // only products whose count has been changed.
                    nums.put(product.id, num);
                    viewHolder.viewAddSub.setTag(""+num);
                }
            });
            Picasso.with(FeiPuApp.mContext).load("http://images.example/" + product.productPicture).placeholder(R.drawable.ic_gf_default_photo).into(viewHolder.ivProductAvatar);
            //添加普通条目的点击效果
            if (mOnItemClickListener != null) {
                // A tap handler is attached only if a listener was already set at bind time; rows
                // bound before setOnItemClickListener have none until they are bound again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(viewHolder.itemView, position, product);
                    }
                });
            }


    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_product_avatar)
        SelectableRoundedImageView ivProductAvatar;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.viewAddSub)
        ViewAddSub viewAddSub;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    static class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 这里也是设置总条目数
     */
    @Override
    public int getItemCount() {
            // The row count follows products alone; sections add no rows.
            return products.size();
    }


}
