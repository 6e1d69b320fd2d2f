/*
 * Shows the signed-in account's orders on three tabbed pages and switches between user orders and
 * store orders with a segmented control. A load is requested on resume or on a segment click; the
 * presenter answers with onUserOrdersLoaded or onStoreOrdersLoaded, which checks the matching
 * segment and rebuilds the pager through update. On each rebuild the adapter removes the old page
 * fragments and reports every position as changed, so the ViewPager recreates all pages. Login
 * state and the account id come from PreferenceManagerUtil.
 */
package com.zalranor.fp.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.presenter.HomeOrderFragmentPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.ui.view.IHomeOrderFragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kennyc.view.MultiStateView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderFragment extends BaseFragment<HomeOrderFragmentPresenter> implements IBaseView, IHomeOrderFragment {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.segmented4)
    SegmentedGroup segmented4;
    @Bind(R.id.in_user_order)
    RadioButton inUserOrder;
    @Bind(R.id.in_store_order)
    RadioButton inStoreOrder;
    @Bind(R.id.tv_toolbar)
    TextView tvToolbar;
    @Bind(R.id.stateView)
    MultiStateView stateView;

    /**
     * The last list the presenter delivered; each load replaces it.
     */
    private List<Order> mOrders = new ArrayList<>();
    private FragmentManager fm = null;
    private MyViewPagerAdapter adapter = null;

    public HomeOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onViewCreated on every show and reloads the list of the checked
        // segment.
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            tvToolbar.setVisibility(View.VISIBLE);
            segmented4.setVisibility(View.GONE);
            stateView.setViewState(2);
        } else {
            stateView.setViewState(0);
            // The checked segment decides which list loads; onViewCreated checks the user segment
            // for a signed-in account, so the first resume loads user orders.
            if (inStoreOrder.isChecked()) {
                mPresenter.loadStoreOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
            } else {
                mPresenter.loadUserOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setVisibility(View.GONE);
        segmented4.setTintColor(Color.WHITE, 0xffe51c23);
        tvToolbar.setVisibility(View.VISIBLE);
        // The segmented control shows only for a signed-in account whose storeStatus is 4; for
        // example, storeStatus 3 keeps the title text and hides the control.
        if (PreferenceManagerUtil.getInstance().isLogin() && PreferenceManagerUtil.getInstance().getAccount().storeStatus == 4) {
            tvToolbar.setVisibility(View.GONE);
            segmented4.setVisibility(View.VISIBLE);
        }
        // The child fragment manager is used because the pages are fragments nested in this one.
        adapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);
        tabs.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC), Typeface.ITALIC);

        if (PreferenceManagerUtil.getInstance().isLogin()) {
            segmented4.check(R.id.in_user_order);
        }
    }

    @OnClick({R.id.in_user_order, R.id.in_store_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.in_store_order:
                if (PreferenceManagerUtil.getInstance().isLogin())
                    mPresenter.loadStoreOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                break;
            case R.id.in_user_order:
                if (PreferenceManagerUtil.getInstance().isLogin())
                    mPresenter.loadUserOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                break;
        }
    }

    public void update(List<Order> order, String type) {
        DebugUtil.i("HomeOrderFragment-order.size:" + order.size() + "-type:" + type);
        ArrayList<PagerItem> temp_pagerItems = new ArrayList<>();
        // All three pages get the same list and type and differ only in the int argument, passed
        // in the order 1, 3, 2.
        Fragment _orderNotAccepted = new OrderListFragment(getActivity(), 1, order, type);
        Fragment _orderAccepted = new OrderListFragment(getActivity(), 3, order, type);
        Fragment _orderCancelAccepted = new OrderListFragment(getActivity(), 2, order, type);
        PagerItem pagerItem_not_accepted = new PagerItem("未接单", _orderNotAccepted);
        PagerItem pagerItem_accepted = new PagerItem("已接单", _orderAccepted);
        PagerItem pagerItem_cancel = new PagerItem("取消单", _orderCancelAccepted);
        temp_pagerItems.add(pagerItem_not_accepted);
        temp_pagerItems.add(pagerItem_accepted);
        temp_pagerItems.add(pagerItem_cancel);

        // The new list replaces all three pages together.
        adapter.setPagerItems(temp_pagerItems);
    }

    @Override
    public void onStoreOrdersLoaded(OrdersData orderData) {
        // Checking the segment keeps the control in step with the list shown, even when the load
        // was started from onResume.
        segmented4.check(R.id.in_store_order);
        mOrders = orderData.data;
        update(orderData.data, "store");
    }

    @Override
    public void onUserOrdersLoaded(OrdersData orderData) {
        segmented4.check(R.id.in_user_order);
        mOrders = orderData.data;
        update(orderData.data, "user");
    }

    /**
     * Pairs a tab title with the fragment shown on that page.
     */
    public class PagerItem {
        private String mTitle;
        private Fragment mFragment;

        public PagerItem(String title, Fragment fragment) {
            mTitle = title;
            mFragment = fragment;
        }

        public String getTitle() {
            return mTitle;
        }

        public Fragment getFragment() {
            return mFragment;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setFragment(Fragment mFragment) {
            this.mFragment = mFragment;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeOrderFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // showLoading throws if initKProgressHUD has not run first.
        if (mKProgressHUD != null) {
            if (isShow) {
                mKProgressHUD.show();
            } else {
                mKProgressHUD.dismiss();
            }
        } else {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager mFragmentManager;
        private ArrayList<PagerItem> mPagerItems = new ArrayList<>();
        private String _type = "";

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount, otherwise get throws.
            return mPagerItems == null ? null : mPagerItems.get(position).getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPagerItems.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page after
            // notifyDataSetChanged, so new lists show up.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The list starts empty, so the pager has no pages until the first update.
            return mPagerItems == null ? 0 : mPagerItems.size();
        }

        public void setPagerItems(ArrayList<PagerItem> pagerItems) {
            if (mPagerItems != null) {
                for (int i = 0; i < mPagerItems.size(); i++) {
                    // Each old page is removed in its own transaction; commitAllowingStateLoss
                    // avoids an exception if the state has already been saved.
                    mFragmentManager.beginTransaction().remove(mPagerItems.get(i).getFragment()).commitAllowingStateLoss();
                }
            }
            // The given list is stored as it is, not copied, before the pager is told to refresh.
            mPagerItems = pagerItems;
            notifyDataSetChanged();
        }

    }
}
