/*
 * Shows the logged-in user's orders across three status tabs on a pager. On creation it wires an
 * empty adapter to the pager and tab strip, and only for a logged-in account asks the presenter to
 * load that account's orders. The presenter's callback passes the list to update, which builds one
 * list fragment per status and swaps them into the adapter. The adapter reports every page as
 * changed, so each swap rebuilds all pages instead of reusing the old fragments.
 */
package com.zalranor.fp.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.presenter.MangerOrdersPresenter;
import com.zalranor.fp.ui.fragment.OrderListFragment;
import com.zalranor.fp.ui.view.IOrders;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理界面
 * <p/>
 * 查看不同状态的订单
 */
public class MangerOrdersActivity extends BaseActivity<MangerOrdersPresenter> implements IOrders {
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    private List<Order> mOrders = new ArrayList<Order>();
    private FragmentManager fm = null;
    private MyViewPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate and dereferences the bound views and mPresenter, so these must be set by
     * the time super.onCreate returns. Until update runs the adapter holds no items, so the pager
     * shows zero pages.
     */
    public void init() {
        setTitle("", true);
        toolbarTitle.setText("订单管理");
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);
        tabs.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC), Typeface.ITALIC);

        // Without a login nothing is loaded and the tabs stay empty. The account id is turned into
        // a string by concatenation before it is passed on.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            mPresenter.loadUserOrders(
                    PreferenceManagerUtil.getInstance().getAccount().id + "");
        }
    }

    @Override
    public void onUserOrdersLoaded(OrdersData orderData) {
        // Tags the list as user orders. orderData.data must be non-null because update logs its
        // size.
        update(orderData.data, "user");
    }

    /**
     * All three fragments get the same full list and differ only in the status code. The codes go
     * to the tabs in the order 1, 3, 2, so the second tab (accepted) gets 3 and the third
     * (cancelled) gets 2.
     */
    public void update(List<Order> orders, String type) {
        DebugUtil.i("HomeOrderFragment-order.size:" + orders.size() + "-type:" + type);
        ArrayList<PagerItem> temp_pagerItems
                = new ArrayList<PagerItem>();
        Fragment _orderNotAccepted = new OrderListFragment(this, 1, orders, type);
        Fragment _orderAccepted = new OrderListFragment(this, 3, orders, type);
        Fragment _orderCancelAccepted = new OrderListFragment(this, 2, orders, type);
        PagerItem pagerItem_not_accepted
                = new PagerItem("未接单", _orderNotAccepted);
        PagerItem pagerItem_accepted
                = new PagerItem("已接单", _orderAccepted);
        PagerItem pagerItem_cancel
                = new PagerItem("取消单", _orderCancelAccepted);
        temp_pagerItems.add(pagerItem_not_accepted);
        temp_pagerItems.add(pagerItem_accepted);
        temp_pagerItems.add(pagerItem_cancel);
        adapter.setPagerItems(temp_pagerItems);
        // The tab strip rebuilds its tabs from the adapter only when told, so this call follows
        // the adapter swap.
        tabs.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manger_orders;
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MangerOrdersPresenter(this, this);
    }

    @Override
    public void showLoading(boolean isShow) {
        // Fails fast with a RuntimeException when initKProgressHUD has not yet set mKProgressHUD.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;
        private ArrayList<PagerItem> mPagerItems
                = new ArrayList<PagerItem>();
        private String _type = "";   //类型

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mPagerItems == null ? null : mPagerItems.get(position).getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPagerItems.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object item) {
            // Returning POSITION_NONE for every item makes the ViewPager drop and recreate all
            // pages on notifyDataSetChanged. This is what lets setPagerItems put new fragments at
            // the same positions.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mPagerItems == null ? 0 : mPagerItems.size();
        }

        /**
         * Removes each old fragment from the fragment manager, with one commit per fragment,
         * before swapping in the new list. It then notifies the pager so that getCount and getItem
         * are queried again.
         */
        public void setPagerItems(ArrayList<PagerItem> pagerItems) {
            if (mPagerItems != null) {
                for (int i = 0; i < mPagerItems.size(); i++) {
                    mFragmentManager.beginTransaction().remove(mPagerItems.get(i).getFragment()).commit();
                }
            }
            mPagerItems = pagerItems;
            notifyDataSetChanged();
        }
    }

    /**
     * Pairs a tab title with the fragment shown under it. The adapter reads both by position.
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

        public void setTitle(String title) {
            this.mTitle = title;
        }

        public void setFragment(Fragment fragment) {
            this.mFragment = fragment;
        }
    }
}
