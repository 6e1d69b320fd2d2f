/*
 * Fills each nearby-place row of a BGARecyclerViewAdapter with the place's name, address and store
 * count, plus a nested list of its stores built with StoreMiniAdapter. The nested list is capped
 * at three stores. A click on a store starts StoreActivity, and a click on the nested footer
 * starts StoresFromVillageActivity, both through the context given to the constructor. A new
 * layout manager and adapter are set on the nested RecyclerView on every bind, so a recycled row
 * always shows the current place's stores.
 */
package com.zalranor.fp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.activity.store.StoresFromVillageActivity;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.widget.toast.CustomerToast;

import java.util.Arrays;
import java.util.List;

public class NearbyTemplateAdapter extends BGARecyclerViewAdapter<NearlyData> {
    private Context mContext;
    private boolean isVisibilityMap = false;

    public NearbyTemplateAdapter(RecyclerView recyclerView,Context context) {
        super(recyclerView, R.layout.template_nearby);
        this.mContext = context;
    }

    public boolean isVisibilityMap() {
        return isVisibilityMap;
    }

    public void setVisibilityMap(boolean visibilityMap) {
        isVisibilityMap = visibilityMap;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final NearlyData nearlyData) {
        // The store count is the size of nearlyData.stores with a fixed suffix appended.
        bgaViewHolderHelper.setText(R.id.tv_village_name,nearlyData.poiInfo.name)
                .setText(R.id.tv_village_address,nearlyData.poiInfo.address)
                .setText(R.id.tv_store_number,nearlyData.stores.size()+"家");
        RecyclerView mRecyclerView = bgaViewHolderHelper.getView(R.id.mrecyclerview);

        DividerDecoration decoration = new DividerDecoration.Builder(mContext)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();

        // The decoration is stored as a tag under the view's own id. A recycled row therefore
        // keeps one divider set instead of gaining another on each bind, and the decoration built
        // above is dropped when the tag already exists.
        if (mRecyclerView.getTag(R.id.mrecyclerview) == null) {
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setTag(R.id.mrecyclerview, decoration);
        }
        FullyLinearLayoutManager manger = new FullyLinearLayoutManager(FeiPuApp.mContext);
        mRecyclerView.setLayoutManager(manger);
        StoreMiniAdapter mAdapter ;

        // Show at most three stores; the footer leads to the full list
        if(nearlyData.stores.size()<3){
            mAdapter = new StoreMiniAdapter(mContext, nearlyData.stores,false, false);
        }else {
            // Copies the first three entries into a Store array; with five stores this keeps
            // indexes 0–2. Arrays.asList gives a fixed-size view of that copy, not of the original
            // list. Exactly three stores also takes this branch, so the last constructor argument
            // is true from three stores upward.
            List<Store> subStores = Arrays.asList(Arrays.copyOf(nearlyData.stores.toArray(),3,Store[].class));
            mAdapter = new StoreMiniAdapter(mContext, subStores,false, true);
        }

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemViewHolerClickListener(new StoreMiniAdapter.ItemViewHolderClickListener() {
            @Override
            public void onItemViewClick(View view, int position, Store store) {
                // Status 3 blocks opening the store and shows a warning toast instead.
                if(store.users.storeStatus == 3) {
                    CustomerToast.makeText(mContext, "该店铺正在审核中，敬请期待！", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
                    CustomerToast.show();
                } else {
                    Bundle bundle = new Bundle();
                    // StoreActivity receives the store as a Parcelable under the key "store".
                    bundle.putParcelable("store", store);
                    Intent intent = new Intent();
                    intent.setClass(mContext, StoreActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        mAdapter.setOnFootViewHolderClickListener(new StoreMiniAdapter.FootViewHolderClickListener() {
            @Override
            public void onFootViewClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The place's poiInfo uid and name are passed as villageId and villageName for the
                // full store list.
                bundle.putString("villageId",nearlyData.poiInfo.uid);
                bundle.putString("villageName",nearlyData.poiInfo.name);
                intent.putExtras(bundle);
                intent.setClass(mContext, StoresFromVillageActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
