/*
 * Shows a list of orders in one status category, with an empty-state message when the list is
 * empty. Orders arrive as "HomeOrderFragmentOrders" lists on RxBus, which are filtered to this
 * fragment's status, or through the presenter callbacks. Each arrival replaces mOrders and calls
 * refreshUI, which clears the adapter and fills it again. A "HomeOrderFragmentSelected" event
 * switches between user and store mode, and the mode decides the detail screen's type, the
 * adapter's display mode and which load request a pull-to-refresh posts. A long press on an
 * accepted or cancelled order asks for confirmation, deletes the order and then posts an update
 * event.
 */
package com.zalranor.fp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.OrderSingleData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.presenter.OrderListFragmentPresenter;
import com.zalranor.fp.ui.activity.order.OrderDetailActivity;
import com.zalranor.fp.ui.adapter.OrderTemplateAdapter;
import com.zalranor.fp.ui.view.IOrderListFragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragment extends BaseFragment<OrderListFragmentPresenter> implements IOrderListFragment,
        BGAOnRVItemClickListener, BGAOnRVItemLongClickListener {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;

    private String[] titles = new String[]{"未接订单", "已取消订单", "已接订单"};
    private OrderTemplateAdapter mAdapter = null;
    private List<Order> mOrders = new ArrayList<>();
    /**
     * The status code this fragment shows, read from the "type" argument; it stays -1 until
     * onActivityCreated runs, and a value of -1 makes getFilter return null.
     */
    private int mOrderType = -1; //选择的订单类型
    /**
     * False means user mode and true means store mode; the selection event sets it, and it is read
     * when refreshing, opening details and pulling to refresh.
     */
    private boolean isStoreType = false;
    /**
     * Both subscriptions are kept so that onDestroyView can stop RxBus deliveries before the views
     * are unbound.
     */
    private Subscription mSelectedSubscription;
    private Subscription mOrdersSubscription;

    /**
     * Stores the status code under "type" in the arguments, where onActivityCreated reads it back.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The status has to be read before the adapter is built below, because the adapter is
        // created with it; initSv needs sv to be bound already.
        mOrderType = getArguments().getInt("type");
        initSv();
        setEventBusListener();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        rv.addItemDecoration(divider);
        mAdapter = new OrderTemplateAdapter(rv, mOrderType);
        rv.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        // This call must come after mAdapter is assigned, because refreshUI clears and fills it;
        // with the initial empty list it shows the empty view.
        refreshUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, inflater.inflate(getLayout(), container, false));
        return inflater.inflate(getLayout(), container, false/* 是否加载到当前的容器中 */);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderListFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_orders;
    }

    /**
     * Keeps the orders whose status equals type, in their original order, and an empty input gives
     * an empty list; a type of -1 returns null instead of a list. For statuses [1,3,1] with type
     * 1, the first and third orders are kept.
     */
    private List<Order> getFilter(List<Order> orders, int type) {
        List<Order> temps = null;
        if (type == -1) {
            temps = null;
        } else {
            temps = new ArrayList<Order>();
            for (Order order : orders) {
                if (order.status == type) {
                    temps.add(order);
                }
            }
        }
        return temps;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind means no bus event can call refreshUI once the view fields
        // are cleared.
        if (mSelectedSubscription != null) {
            mSelectedSubscription.unsubscribe();
        }
        if (mOrdersSubscription != null) {
            mOrdersSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
        // The detail screen is told whether the order is being viewed from the store side or the
        // user side.
        Order order = mAdapter.getItem(i);
        Bundle _Bundle = new Bundle();
        _Bundle.putParcelable("order", order);
        _Bundle.putString("type", isStoreType ? "store" : "user");
        Intent _Intent = new Intent();
        _Intent.setClass(getActivity(), OrderDetailActivity.class);
        _Intent.putExtras(_Bundle);
        startActivity(_Intent);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup viewGroup, View view, int i) {
        Order order = mAdapter.getItem(i);
        // Only accepted or cancelled orders can be deleted; for any other order, returning false
        // leaves the long press unhandled.
        if (order != null && (order.status == Order.Type.ORDER_ACCEPT.getState() || order.status == Order.Type.ORDER_CANCEL.getState())) {
            delOrder(order);
            return true;
        }
        return false;
    }


    private void delOrder(final Order order) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("删除订单 ?");
        builer.setMessage("确定删除订单号为:" + order.id + "删除订单后不可恢复吗 ?");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FP mFP = MainFactory.getFPInstance();
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so the toast and the bus post happen on the UI thread.
                mFP.delOrder(order.id + "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<OrderSingleData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                DebugUtil.i("删除失败" + e.getMessage());
                            }

                            @Override
                            public void onNext(OrderSingleData orderSingleData) {
                                // Only error code "1001" counts as success. Other codes show
                                // nothing, and failures are only logged. On success an "evenOrder"
                                // update event is posted so that listeners can reload.
                                if ("1001".equals(orderSingleData.errorCode)) {
                                    ToastUtils.showShort("删除成功");
                                    RxBus.get().post("evenOrder", "update");
                                }
                            }
                        });
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    private void setEventBusListener() {
        // These subscriptions are created in onActivityCreated and released in onDestroyView, so
        // they last as long as the view does.
        Observable<String> addOb2 = RxBus.get().register("HomeOrderFragmentSelected", String.class);
        mSelectedSubscription = addOb2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final String str) {
                // Strings other than "user" and "store" keep the current mode but still cause a
                // refresh.
                if ("user".equals(str)) {
                    isStoreType = false;
                } else if ("store".equals(str)) {
                    isStoreType = true;
                }
                refreshUI();
            }
        });

        Observable<List> addOb = RxBus.get().register("HomeOrderFragmentOrders", List.class);
        mOrdersSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final List orders) {
                // The raw list is filtered down to this fragment's status before it replaces
                // mOrders.
                List<Order> temps = getFilter(orders, mOrderType);
                mOrders = temps;
                refreshUI();
            }
        });
    }

    private void initSv() {
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is closed at once, and the reload itself is requested from
                // listeners on "HomeOrderFragment", with a request that matches the current mode.
                sv.onFinishFreshAndLoad();
                if (isStoreType) {
                    RxBus.get().post("HomeOrderFragment", "loadStoreOrders");
                } else {
                    RxBus.get().post("HomeOrderFragment", "loadUserOrders");
                }
            }

            @Override
            public void onLoadmore() {
                // Load-more does no paging and only closes the footer after one second; the null
                // check covers sv being cleared by unbind before the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sv != null) {
                            sv.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(getActivity()));
    }

    @Override
    public void onLoadStoreOrder(List<Order> orderList) {
        // Both presenter callbacks replace the list as given, without the status filter that the
        // bus path applies.
        mOrders = orderList;
        refreshUI();
    }

    @Override
    public void onLoadUserOrder(List<Order> orderList) {
        mOrders = orderList;
        refreshUI();
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    private void refreshUI() {
        // The empty message names this fragment's status category; an unknown status gets the
        // fallback title.
        tvEmpty.setText("当前没有" + getOrderTypeTitle(mOrderType));
        empty.setVisibility(mOrders.size() < 1 ? View.VISIBLE : View.GONE);
        // The adapter is cleared every time, so an empty list leaves no old rows behind; the store
        // flag is set before setData so that rows are drawn in the right mode.
        mAdapter.clear();
        if (mOrders.size() > 0) {
            mAdapter.setStoreType(isStoreType);
            mAdapter.setData(mOrders);
        }
    }


    /**
     * Maps the three order states to their list titles; any other code keeps the not-found text.
     */
    private String getOrderTypeTitle(int type) {
        String result = "未找到类型";
        String[] mStates = new String[]{"未接订单", "已取消订单", "已接订单"};
        if (Order.Type.ORDER_NOT_ACCEPT.getState() == type) {
            result = mStates[0];
        } else if (Order.Type.ORDER_CANCEL.getState() == type) {
            result = mStates[1];
        } else if (Order.Type.ORDER_ACCEPT.getState() == type) {
            result = mStates[2];
        }
        return result;
    }
}
