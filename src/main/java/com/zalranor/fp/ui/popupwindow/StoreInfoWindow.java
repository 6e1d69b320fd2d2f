/*
 * Full-screen overlay showing a store's name, its opening time and a numbered list of its notices.
 * The constructor inflates include_store_notice and sets up the window. It fills the two text
 * views straight from the store argument and binds a vertical list whose adapter numbers each
 * notice from 1. Tapping the close button dismisses the overlay.
 */
package com.zalranor.fp.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.divider.DividerItemDecoration;

import java.util.List;

public class StoreInfoWindow extends PopupWindow implements View.OnClickListener{

    private Store mStore;
    private List<StoreNotice> storeNoticeList;
    private Context mContext;

    private View mMenuView;
    private TextView tvNoticeStoreName, tvNoticeStoreOpentime;
    private Button btnClose;
    private RecyclerView rvNotice;
    private StoreNoticeAdapter mStoreNoticeAdapter;

    /**
     * store must be non-null, since its name and opening time are read directly. storeNotices may
     * be null or empty, in which case the list gets no data.
     */
    public StoreInfoWindow(Activity context, Store store, List<StoreNotice> storeNotices) {
        super(context);
        this.mContext = context;
        this.mStore = store;
        this.storeNoticeList = storeNotices;

        // 加载视图
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the window's width and height set below determine its
        // size.
        mMenuView = inflater.inflate(R.layout.include_store_notice, null);
        // 设置视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimFade2);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置软件盘优先显示
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 初始化视图
        tvNoticeStoreName = (TextView) mMenuView.findViewById(R.id.tv_notice_store_name);
        tvNoticeStoreOpentime = (TextView) mMenuView.findViewById(R.id.tv_notice_store_opentime);
        btnClose = (Button) mMenuView.findViewById(R.id.btn_close);
        rvNotice = (RecyclerView) mMenuView.findViewById(R.id.rv_notice);

        // 初始化视图数据
        tvNoticeStoreName.setText(store.storeName);
        // With %s, a null storeOpenTime prints as the text null after the label.
        tvNoticeStoreOpentime.setText(String.format("营业时间: %s", store.storeOpenTime));

        // 监听事件
        btnClose.setOnClickListener(this);

        // 设置布局属性
        rvNotice.addItemDecoration(new DividerItemDecoration(context, 1));
        //设置layoutManager
        rvNotice.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //实例化适配器，代码都封装到适配器里
        mStoreNoticeAdapter = new StoreNoticeAdapter(rvNotice, R.layout.t_store_notice2);
        //设置适配器
        rvNotice.setAdapter(mStoreNoticeAdapter);

        // A null or empty list skips setData, leaving the adapter without items and the list
        // blank.
        if (storeNotices != null && storeNotices.size() > 0) {
            mStoreNoticeAdapter.setData(storeNotices);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_close registers this listener, so other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * 店铺公告适配器
     */
    private class StoreNoticeAdapter extends BGARecyclerViewAdapter<StoreNotice> {

        public StoreNoticeAdapter(RecyclerView recyclerView, int layoutId) {
            super(recyclerView, layoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, StoreNotice storeNotice) {
            // Numbering is 1-based from the adapter position, so the first notice reads 1、
            // followed by its content.
            viewHolderHelper.setText(R.id.tv_num, String.format("%s、", position + 1))
                    .setText(R.id.tv_notice_content, storeNotice.noticeContent);
        }

    }

}
