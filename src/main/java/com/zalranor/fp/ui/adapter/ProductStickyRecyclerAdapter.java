/*
 * Shows a flat list of products grouped under sticky section headers. Each row binds one Product
 * from products, and getHeaderId returns the row's section_id so the sticky header decoration
 * knows which header the row belongs to. A header finds the matching Section in sections for its
 * name and counts the products that share that id. Taps go to the optional OnItemClickListener,
 * which must be set before rows are bound to take effect.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductStickyRecyclerAdapter extends RecyclerView.Adapter<ProductStickyRecyclerAdapter.ViewHolder> implements StickyHeaderAdapter<ProductStickyRecyclerAdapter.HeaderHolder> {

    /**
     * The constructor stores both lists by reference, not as copies, so changes made elsewhere
     * need a notify call before the list shows them.
     */
    LayoutInflater mInflater;
    List<Product> products;
    List<Section> sections;

    public ProductStickyRecyclerAdapter(Context context, List<Section> sections, List<Product> products) {
        mInflater = LayoutInflater.from(context);
        this.products = products;
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product product = products.get(position);

        //商品名称
        final String product_name = product.productName;
        //商品图片
        final String product_avatar = product.productPicture;

        holder.tvProductName.setText(product_name);
        // Any exception while formatting is only printed, and the price view keeps whatever text
        // the recycled holder had.
        try {
            // Two decimals and one integer digit, so 0.5 shows as "￥0.50".
            String price = new DecimalFormat("0.00").format(product.productPrice);
            holder.tvProductPrice.setText("￥" + price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + product_avatar).resize(200, 200)
                .placeholder(R.drawable.ic_gf_default_photo).centerInside().into(holder.ivProductAvatar);

        // A click handler is attached only if a listener is set at bind time; rows bound earlier
        // get no handler until they are bound again.
        if (mOnItemClickListener != null) {
            // The bind-time position is copied into a final local so the anonymous listener can
            // use it.
            final int Position = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, Position, product);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose products share a section_id return the same header id, so they fall under the
        // same section header.
        return products.get(position).section_id;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.viewholder_item_product_header, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * 创建Holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.viewholder_item_product, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Every section is scanned. If none matches, the header's texts stay as before; with
        // duplicate ids, the last match wins.
        for (Section section : sections) {
            if (products.get(position).section_id == section.id) {
                viewholder.tvSectionName.setText(section.sectionName);
                // For example, products with section ids 3, 3 and 5 give "数量:2" for section 3.
                viewholder.tvCount.setText("数量:" + getProductCountBySid(section.id));
            }
        }
    }


    /**
     * Counts the products whose section_id equals sid by collecting them into a temporary list and
     * returning its size. It scans the whole list on each call and gives 0 for an unknown id.
     */
    public int getProductCountBySid(long sid) {
        List<Product> temp = new ArrayList<>();
        for (Product product : products) {
            if (product.section_id == sid) {
                temp.add(product);
            }
        }
        return temp.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_section_name)
        TextView tvSectionName;
        @Bind(R.id.tv_count)
        TextView tvCount;

        HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Product product);
    }

    /**
     * Stays null until setOnItemClickListener is called; onBindViewHolder checks it before
     * attaching a click handler.
     */
    public OnItemClickListener mOnItemClickListener;


    /**
     * 设置item点击监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
