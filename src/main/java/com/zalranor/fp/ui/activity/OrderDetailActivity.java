/*
 * Shows one order passed in as the Parcelable "order" extra, fills the header text views from it,
 * and asks the presenter for the order's items. The presenter returns them through
 * onOrderDetailLoad, which fills the list; tapping an item opens ProductDetailActivity for that
 * product. The "type" extra and the order's status decide which action buttons appear, and those
 * buttons send the order id to the presenter. A presenter callback with code 1001 shows its
 * message and closes the screen. A spinning HUD created in initKProgressHUD backs showLoading.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.data.entity.OrderItem;
import com.zalranor.fp.presenter.OrderDetailActivityPresenter;
import com.zalranor.fp.ui.adapter.OrderItemRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.ui.view.IOrderDetailActivity;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailActivityPresenter> implements IBaseView
        , IOrderDetailActivity {
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;

    @Bind(R.id.tv_buyers)
    TextView tvBuyers;

    @Bind(R.id.tv_seller)
    TextView tvSeller;

    @Bind(R.id.tv_date)
    TextView tvDate;

    @Bind(R.id.tv_pay)
    TextView tvPay;

    @Bind(R.id.tv_store_desc)
    TextView tvStoreDesc;

    @Bind(R.id.btn_order_cancel)
    Button btnOrderCancel;

    @Bind(R.id.btn_order_accept)
    Button btnOrderAccept;

    @Bind(R.id.myrecyclerview)
    RecyclerView myrecyclerview;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * _order is read without a check; onCreate only reveals the buttons after _order was loaded.
     */
    @OnClick(R.id.btn_order_cancel)
    public void cancelOrder() {
        mPresenter.cancelOrder("" + _order.id);
    }

    @OnClick(R.id.btn_order_accept)
    public void acceptOrder() {
        mPresenter.acceptOrder("" + _order.id);
    }


    /**
     * Set once in onCreate from the "order" extra; it stays null when the intent carries no
     * extras.
     */
    private Order _order;

    private String _type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("订单详情");
        // Without extras nothing is filled: the list gets no layout manager and the presenter is
        // never asked for items.
        if (getIntent().getExtras() != null) {
            _order = getIntent().getExtras().getParcelable("order");
            _type = getIntent().getStringExtra("type");

            FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
            fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myrecyclerview.setLayoutManager(fullyLinearLayoutManager);
            if (_order != null) {
                tvOrderId.setText("" + _order.id);
                // The nested users and store.users objects are read directly, so the parcel must
                // carry both.
                tvBuyers.setText("" + _order.users.name);
                tvSeller.setText("" + _order.store.users.name);
                tvDate.setText("" + _order.datetime);
                tvPay.setText("" + _order.paycount);
                tvStoreDesc.setText("" + _order.address);

                // The presenter answers through onOrderDetailLoad, which is where the list gets
                // its adapter.
                mPresenter.findAllOrdersdetail("" + _order.id);

                // The "type" extra must be present whenever an order is. For status 1, "user"
                // shows only cancel and "store" shows cancel and accept; any other status leaves
                // both buttons as the layout set them.
                if (_type.equals("user") && _order.status == 1) {
                    btnOrderCancel.setVisibility(View.VISIBLE);
                }
                if (_type.equals("store") && _order.status == 1) {
                    btnOrderCancel.setVisibility(View.VISIBLE);
                    btnOrderAccept.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderDetailActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }


    /**
     * Code 1001 shows the message and finishes; every other code is ignored.
     */
    @Override
    public void doSomthing(String msg, int code) {
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                break;
        }
    }

    private OrderItemRecyclerAdapter adapter;

    /**
     * Each call builds a new adapter, replacing the field. A tap puts the item's proid under
     * "product", the key ProductDetailActivity reads.
     */
    @Override
    public void onOrderDetailLoad(List<OrderItem> data) {
        adapter = new OrderItemRecyclerAdapter(this, data);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OrderItem>() {
            @Override
            public void onItemClick(View view, int position, OrderItem model) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", model.proid);
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, ProductDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, OrderItem model) {

            }
        });
        myrecyclerview.setAdapter(adapter);

    }

    @Override
    protected void initKProgressHUD() {
        // The HUD is only configured here; showLoading shows and hides it.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");

    }

    @Override
    public void showLoading(boolean isShow) {
        // Throws if called before initKProgressHUD has run.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) mKProgressHUD.show();
        else mKProgressHUD.dismiss();
    }
}
