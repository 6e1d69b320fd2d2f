/*
 * Shows nearby places as rows, each with the place name, its store count and a nested list of all
 * its stores from StoreRecyclerAdapter. The ViewHolder's fields are filled by the NearlyAdapter
 * ViewHolder binder when the holder is constructed. Tapping a store opens StoreActivity with it,
 * unless its status is 3.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerViewHolder;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.util.ToastUtils;

import java.util.List;

public class NearlyAdapter extends RecyclerView.Adapter<NearlyAdapter.ViewHolder> {

    Context context;
    LayoutInflater mInflater;
    List<NearlyData> mNearlyDatas;

    public NearlyAdapter(Context context, List<NearlyData> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mNearlyDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.viewholder_nearly, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final NearlyData model = mNearlyDatas.get(position);
        holder.tvVillageName.setText(model.poiInfo.name);
        // An empty store list shows fixed placeholder text instead of the number 0.
        if (model.stores.size() > 0) {
            holder.tvStoreCount.setText("" + model.stores.size() );
        } else {
            holder.tvStoreCount.setText("暂无店铺");
        }

        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous place's stores. Unlike NearbyTemplateAdapter, no three-store cap applies.
        FullyLinearLayoutManager manger = new FullyLinearLayoutManager(FeiPuApp.mContext);
        StoreRecyclerAdapter adapter = new StoreRecyclerAdapter(FeiPuApp.mContext, model.stores);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Store>() {
            @Override
            public void onItemClick(View v, int position, final Store model) {
                // Status 3 shows a long toast and does not open the store.
                if(model.users.storeStatus == 3) {
                    ToastUtils.showLong("该店铺正在审核中，敬请期待!");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("store", model);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, StoreActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int position, Store model) {

            }
        });
        holder.mRecyclerView.setLayoutManager(manger);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list given to the constructor; that list is kept by reference,
        // not copied.
        return mNearlyDatas.size();
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @Bind(R.id.tv_village_name)
        TextView tvVillageName;
        @Bind(R.id.tv_store_count)
        TextView tvStoreCount;
        @Bind(R.id.mRecyclerView)
        RecyclerView mRecyclerView;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
