/*
 * Shows the home screen's order lists: three OrderListFragment pages for not accepted, accepted
 * and cancelled orders in a ViewPager under a sliding tab strip, plus a sell/buy segment switch
 * shown only to store accounts. onActivityCreated builds the pages, hooks the segment switch to
 * setCurrentSegmentTabLayout, registers three RxBus listeners and calls refreshUI, which sets
 * visibility by login and store status and asks the presenter for store or user orders. The loaded
 * callbacks rebroadcast the kind and the orders on RxBus. cur_typ holds the chosen side and
 * decides what a later refresh event reloads.
 */
package com.zalranor.fp.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.presenter.HomeOrderFragmentPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.fragment.OrderListFragment;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.ui.view.IHomeOrderFragment;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @description: 主页-订单页
 */
public class HomeOrderFragment extends BaseFragment<HomeOrderFragmentPresenter> implements IBaseView, IHomeOrderFragment {

    /**
     * Sell/buy segment switch; refreshUI makes it visible only for store accounts.
     */
    @Bind(R.id.tl_1)
    SegmentTabLayout tl1;
    @Bind(R.id.tl_2)
    SlidingTabLayout tl2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.stateView)
    MultiStateView stateView;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Overlay that refreshUI shows whenever no one is logged in.
     */
    @Bind(R.id.ly_offline)
    LinearLayout lyOffline;

    @Bind(R.id.mrefreshlayout)
    BGARefreshLayout mrefreshlayout;
    @Bind(R.id.btn_signIn)
    Button btnSignIn;

    /**
     * Index 0 selects store orders and index 1 user orders in setCurrentSegmentTabLayout, so the
     * order of these titles must match those cases.
     */
    private String[] mSegmentTabLayoutTitles = {"卖单", "买单"};
    /**
     * One title per page added in onActivityCreated; tl2 pairs them by position, and the length
     * also sets the pager's off-screen limit.
     */
    private String[] mTitles = {"未接单", "已接单", "取消单"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 means store (sell) orders and 1 user (buy) orders; the HomeOrderFragment event listener
     * reads it to choose which list to reload. Starts at 1.
     */
    private int cur_typ = 1;
    /**
     * The three subscriptions are set together in setEventBusListener and released together in
     * onDestroyView.
     */
    private Subscription mUserSubscription;
    private Subscription mOrderSubscription;
    private Subscription mRefreshSubscription;

    //类型
    public enum Type {
        TYPE_USER {
            @Override
            public int getState() {
                return 0x01;
            }
        },
        TYPE_STORE {
            @Override
            public int getState() {
                return 0x02;
            }
        };

        /**
         * Each constant overrides this with its own code: TYPE_USER returns 1 and TYPE_STORE
         * returns 2.
         */
        public abstract int getState();
    }


    @OnClick(R.id.btn_signIn)
    public void onClick() {
        startActivity(AccountLoginActivity.getIntent(getActivity()));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated view runs this again on the same fragment, so the pages start over.
        fragments.clear();
        // The page order must match mTitles: not accepted, accepted, cancelled; each page receives
        // its order state code.
        fragments.add(OrderListFragment.newInstance(Order.Type.ORDER_NOT_ACCEPT.getState()));
        fragments.add(OrderListFragment.newInstance(Order.Type.ORDER_ACCEPT.getState()));
        fragments.add(OrderListFragment.newInstance(Order.Type.ORDER_CANCEL.getState()));
        // Serves pages straight from the fragments list, so its count follows that list's size; it
        // uses the child fragment manager because the pages live inside this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // A limit of 3 with three pages keeps every page alive when off screen, so switching tabs
        // does not rebuild a list.
        viewpager.setOffscreenPageLimit(mTitles.length);
        viewpager.setAdapter(pagerAdapter);
        //滑块
        tl2.setViewPager(viewpager, mTitles);
        //Segment
        tl1.setTabData(mSegmentTabLayoutTitles);
        // Selecting a segment reloads that side's orders; reselecting the current one does
        // nothing.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentSegmentTabLayout(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //接收通知
        setEventBusListener();
        //刷新界面
        refreshUI();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStoreOrdersLoaded(OrdersData orderData) {
        // The kind goes out on one tag and the order list on another; orderData.data is posted as
        // is.
        RxBus.get().post("HomeOrderFragmentSelected", "store");
        RxBus.get().post("HomeOrderFragmentOrders", orderData.data);
    }

    @Override
    public void onUserOrdersLoaded(OrdersData orderData) {
        RxBus.get().post("HomeOrderFragmentSelected", "user");
        RxBus.get().post("HomeOrderFragmentOrders", orderData.data);
    }

    @Override
    protected void initPresenter() {
        // The presenter receives the host activity and this fragment as its view.
        mPresenter = new HomeOrderFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_order;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here makes the fields ready before onActivityCreated uses them; it fails if any
        // of the eight ids is missing from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The three subscriptions are created together, so a non-null user subscription stands for
        // all three; unsubscribing stops events from reaching a fragment whose views are gone, and
        // unbind then clears the view fields.
        if (mUserSubscription != null) {
            mUserSubscription.unsubscribe();
            mOrderSubscription.unsubscribe();
            mRefreshSubscription.unsubscribe();
        }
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
        // Throws when called before initKProgressHUD has created the dialog.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    /**
     * Does nothing when logged out. Position 0 marks the tab, sets cur_typ to 0 and loads store
     * orders for the account id as a string (id 42 becomes "42"); position 1 does the same for
     * user orders; any other position is ignored. Returns this so calls can be chained.
     */
    public HomeOrderFragment setCurrentSegmentTabLayout(int position) {
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            switch (position) {
                case 0:
                    tl1.setCurrentTab(0);
                    cur_typ = 0;
                    mPresenter.loadStoreOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                    break;
                case 1:
                    tl1.setCurrentTab(1);
                    cur_typ = 1;
                    mPresenter.loadUserOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                    break;
            }
        }
        return this;
    }

    /**
     * True only for a logged-in account whose storeStatus is 4 or higher: storeStatus 3 gives
     * false, 4 or 5 gives true, and logged out gives false.
     */
    private boolean isStoreType() {
        boolean result = false;
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            if (PreferenceManagerUtil.getInstance().getAccount().storeStatus >= 4) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean isLogin() {
        return PreferenceManagerUtil.getInstance().isLogin();
    }

    private void setEventBusListener() {
        //用户切换事件
        Observable<String> addOb0 = RxBus.get().register("evenUser", String.class);
        // Each listener's delivery moves to the main thread, since it touches views or calls the
        // presenter.
        mUserSubscription = addOb0.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String message) {
                refreshUI();
            }
        });
        //订单刷新
        Observable<String> addOb2 = RxBus.get().register("evenOrder", String.class);
        mOrderSubscription = addOb2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String message) {
                // Funnels order events into the same reload path as direct 'HomeOrderFragment'
                // posts; the message text is passed on but not used there.
                RxBus.get().post("HomeOrderFragment", message);
            }
        });
        //HomeOrderFragment通知-刷新数据
        Observable<String> addOb = RxBus.get().register("HomeOrderFragment", String.class);
        mRefreshSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String message) {
                // Reloads the side last chosen: cur_typ 0 reloads store orders and 1 user orders,
                // using the saved account id.
                if (cur_typ == 0) {
                    mPresenter.loadStoreOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                } else if (cur_typ == 1) {
                    mPresenter.loadUserOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
                }
            }
        });

    }

    private void refreshUI() {

        tvTitle.setText("订单");
        // The title is hidden only for a logged-in store account, where the segment switch takes
        // its place. With storeStatus 4 and logged in, the title is GONE and tl1 VISIBLE; a
        // logged-in ordinary user or anyone logged out sees the title and no switch.
        tvTitle.setVisibility(isStoreType() ? (isLogin() ? View.GONE : View.VISIBLE) : View.VISIBLE);
        tl1.setVisibility(isStoreType() ? View.VISIBLE : View.GONE);
        //未登录状态覆盖
        lyOffline.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        //加载数据
        if (isLogin()) {
            // Store accounts start on the sell segment. Other logged-in users load buy orders,
            // and cur_typ goes back to 1 so that later refresh events reload them too.
            if (PreferenceManagerUtil.getInstance().isLogin() && isStoreType()) {
                //加载店铺所有订单
                tl1.setCurrentTab(0);
                // This sets cur_typ to 0 and loads store orders, so later refresh events reload
                // the store side.
                setCurrentSegmentTabLayout(0);
            } else if (PreferenceManagerUtil.getInstance().isLogin() && !isStoreType()) {
                //加载普遍用户订单
                cur_typ = 1;
                mPresenter.loadUserOrders(PreferenceManagerUtil.getInstance().getAccount().id + "");
            }
        }

    }


}
