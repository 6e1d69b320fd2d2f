/*
 * Binds a list of Store records to item_store rows through BaseRecyclerAdapter, which provides
 * mDatas, mInflater and mOnItemClickListener. Each row shows the store's face picture, name,
 * address and a review-status text. Taps go to the shared item listener together with the position
 * and store.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StoreRecyclerAdapter extends BaseRecyclerAdapter<Store> {

    public StoreRecyclerAdapter(Context context, List<Store> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // This cast holds because createViewHOldeHolder always returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        //绑定数据
        final Store store = mDatas.get(position);
        // 3 = store under review
        if(store.users.storeStatus==3){
            // Only status 3 shows this text; other statuses clear it.
            viewHolder.tvStoreState.setText("审核中");
        } else {
            viewHolder.tvStoreState.setText("");
        }
        // The face image is requested at 100 by 100 and shows a default photo while it loads; the
        // picture key is appended to a fixed image host prefix.
        Picasso.with(FeiPuApp.mContext).load("http://images.example/" + store.storeFacePicture).resize(100, 100).placeholder(R.drawable.ic_gf_default_photo).into(viewHolder.ivStoreFace);
        // Name and address are passed to setText directly, without the empty-string concatenation
        // StoreMiniAdapter uses.
        viewHolder.tvStoreName.setText(store.storeName);
        viewHolder.tvStoreAddress.setText(store.storeAddress);

        //添加item点击效果
        if (mOnItemClickListener != null) {
            // A listener is attached only if mOnItemClickListener was set before this bind, and it
            // reports the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, store);
                }
            });
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_store, parent, false);
        BaseRecyclerViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    static class ViewHolder extends BaseRecyclerViewHolder {

        @Bind(R.id.iv_store_face)
        CircleImageView ivStoreFace;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_store_address)
        TextView tvStoreAddress;
        @Bind(R.id.tv_store_state)
        TextView tvStoreState;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
