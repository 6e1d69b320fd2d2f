/*
 * Shows one order passed in the launching Intent and lets the buyer or the store act on it.
 * onCreate reads the "order" parcelable and the "type" string, fills the header views, asks the
 * presenter for the order's lines, and shows the cancel or accept buttons by type and status. The
 * presenter answers through the view callbacks: onOrderDetailLoad fills the list through the inner
 * adapter, and doSomthing reacts to result codes. For a cancel or accept, doSomthing sends a chat
 * command message to the other party, posts a refresh on RxBus and closes the screen. _order and
 * _type are set only in onCreate, and every handler after that reads them.
 */
package com.zalranor.fp.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.OrderDetailData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.data.entity.OrderItem;
import com.zalranor.fp.presenter.OrderDetailActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.ui.view.IOrderDetailActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class OrderDetailActivity extends BasePresenterActivity<OrderDetailActivityPresenter> implements IBaseView, IOrderDetailActivity, BGAOnRVItemClickListener {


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
    @Bind(R.id.divider_tv)
    TextView dividerTv;
    @Bind(R.id.h_line_layout)
    LinearLayout hLineLayout;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ly_remark)
    LinearLayout lyRemark;


    /**
     * This is null when the Intent had no extras. The button handlers, item taps and doSomthing
     * all dereference it, so they rely on an order having been passed.
     */
    private Order _order;
    /**
     * This is compared with equals in onCreate whenever an order is present, so the "type" extra
     * must be supplied along with "order".
     */
    private String _type; //user or store


    @OnClick(R.id.btn_order_cancel)
    public void cancelOrder() {
        // Appending "" turns the numeric id into the string the presenter expects. doSomthing case
        // 1 is the branch that reacts to a cancellation.
        mPresenter.cancelOrder(_order.id + "");
    }

    @OnClick(R.id.btn_order_accept)
    public void acceptOrder() {
        mPresenter.acceptOrder(_order.id + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbarTitle is used right after this call, so the views must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("订单详情");

        // Without extras nothing below runs, and the screen keeps the layout's default texts and
        // visibilities.
        if (getIntent().getExtras() != null) {
            _order = getIntent().getExtras().getParcelable("order");
            _type = getIntent().getStringExtra("type");


            // This manager only lasts until the lines arrive, because onOrderDetailLoad replaces
            // it with a plain LinearLayoutManager. The divider decoration stays.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myrecyclerview.setLayoutManager(layoutManager);
            DividerDecoration divider = new DividerDecoration.Builder(this)
                    .setHeight(R.dimen.default_divider_height)
                    .setPadding(R.dimen.default_divider_padding)
                    .setColorResource(R.color.md_grey_200)
                    .build();
            myrecyclerview.addItemDecoration(divider);


            if (_order != null) {
                tvOrderId.setText(_order.id + "");
                // Only the buyer is null-checked. _order.store is read directly below, so the
                // order must carry a store.
                if (_order.users != null)
                    tvBuyers.setText(_order.users.name + "");
                tvDate.setText(_order.datetime + "");
                try {
                    // The pattern keeps one integer digit, so 12.5 prints as "12.50" and 0.5 prints
                    // as "0.50". If formatting fails, tvPay is left unchanged and the rest of the
                    // page still loads.
                    String pay = new DecimalFormat("0.00").format(_order.paycount);
                    tvPay.setText("￥" + pay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvStoreDesc.setText(_order.address + "");
                tvSeller.setText(_order.store.storeName + "");
                // TextUtils.isEmpty treats null and "" alike, so the remark row shows only for
                // real text.
                if (!TextUtils.isEmpty(_order.remark)) {
                    tvRemark.setText(_order.remark);
                    lyRemark.setVisibility(View.VISIBLE);
                } else {
                    lyRemark.setVisibility(View.GONE);
                }

                // This requests the order's lines from the presenter. onOrderDetailLoad is the
                // view callback that puts them in the list.
                mPresenter.findOrdersByOid(_order.id + "");


                // Buttons appear only for status 1. A "user" sees cancel, a "store" sees cancel
                // and accept, and any other status leaves both as the layout defines them.
                if (_type.equals("user")) {
                    if (_order.status == 1) {
                        btnOrderCancel.setVisibility(View.VISIBLE);
                    }
                }
                if (_type.equals("store")) {
                    if (_order.status == 1) {
                        btnOrderCancel.setVisibility(View.VISIBLE);
                        btnOrderAccept.setVisibility(View.VISIBLE);
                    }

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


    @Override
    public void doSomthing(String msg, int code) {
        // Code 1 handles a finished cancellation and code 2 a finished acceptance. Code 1001 shows
        // msg and closes. Any other code is ignored.
        switch (code) {
            case 1: {
                //刷新用户的待审核列表
                //给店铺一条消息提示，用户已取消订单 (a shop that cancels tells the buyer instead)
                boolean byStore = "store".equals(_type);

                // byStore picks both the action and the receiver. For example, a store cancelling
                // sends EM_NOTI_STORE_CANCEL_ORDER to the buyer's cellphone, while a buyer
                // cancelling sends EM_NOTI_USER_CANCEL_ORDER to the store owner's cellphone.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                String action = byStore ? "EM_NOTI_STORE_CANCEL_ORDER" : "EM_NOTI_USER_CANCEL_ORDER";//action可以自定义，在广播接收时可以收到
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                // A store cancelling an order with no buyer sends no message, but the refresh and
                // finish below still run. On the buyer path, _order.store.users must be non-null.
                if (!byStore || _order.users != null) {
                    // The cellphone number serves as the chat username of the receiver.
                    String toUsername = (byStore ? _order.users.cellphone : _order.store.users.cellphone) + "";//发送给某个人
                    cmdMsg.setReceipt(toUsername);
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                }

                // HomeOrderFragment subscribers are told to refresh before this screen closes, so
                // the list they show reflects the change.
                RxBus.get().post("HomeOrderFragment", "refresh");
                finish();
                break;
            }
            // The buyer is notified only when the order has one. The refresh post and finish
            // happen either way.
            case 2:
                //刷新店铺的待审核列表
                //给用户提示，订单已接受

                if (_order.users != null) {
                    DebugUtil.i("店铺确认:" + _order.users.cellphone + "的订单");
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    String action = "EM_NOTI_STORE_ARGEE_ORDER";//action可以自定义，在广播接收时可以收到
                    EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                    String toUsername = _order.users.cellphone + "";//发送给某个人
                    cmdMsg.setReceipt(toUsername);
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                }

                RxBus.get().post("HomeOrderFragment", "refresh");
                finish();
                break;
            // An error or notice from the presenter is shown long enough to read, and the page
            // closes without posting a refresh.
            case 1001:
                ToastUtils.showLong(msg);
                finish();

                break;
        }
    }


    @Override
    protected void initKProgressHUD() {
        // showLoading throws if this HUD was never built, so it must exist before any loading
        // starts.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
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
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The list position is passed together with the order id. This screen does not keep its
        // own copy of the loaded lines.
        mPresenter.findAllOrdersdetail(_order.id + "", position);
    }

    @Override
    public void doOrderItemClick(OrderItem model) {
        Bundle bundle = new Bundle();
        // The tapped line's product goes under the key "product" for ProductDetailActivity to
        // read.
        bundle.putParcelable("product", model.proid);
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onOrderDetailLoad(final OrderDetailData.DataBean model) {
        // Each load builds a fresh adapter and layout manager and registers this activity for item
        // taps before the data is set.
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(myrecyclerview, R.layout.template_order_product);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myrecyclerview.setAdapter(orderDetailAdapter);
        orderDetailAdapter.setOnRVItemClickListener(this);

        orderDetailAdapter.setData(model.getOrdersDetail());
    }

    /**
     * new BigDecimal(float) uses the float's exact binary value, so only exact ties round down.
     * For example, 1.125f is exact and becomes 1.12. The result is turned back into a float, so
     * the two decimals come from the "0.00" format at display time.
     */
    public float round(float f) {
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }


    public class OrderDetailAdapter extends BGARecyclerViewAdapter<OrderDetailData.DataBean.OrdersDetailBean> {


        public OrderDetailAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, OrderDetailData.DataBean.OrdersDetailBean model) {
            String sfd_content = "";
            // The SFI contents are joined with commas and no trailing comma. For example, "red"
            // and "L" give "red,L", and an empty list leaves "".
            for (OrderDetailData.DataBean.OrdersDetailBean.ProductBean.SFIBean s : model.getProduct().getSFI()) {
                sfd_content += s.getSfd_content();
                if (model.getProduct().getSFI().indexOf(s) < model.getProduct().getSFI().size() - 1)
                    sfd_content += ",";
            }

            // The price is scaled by the discount and then rounded. For example, 100 × 0.85 rounds
            // to 85.0 and displays as "￥85.00".
            float pay = round(model.getProduct().getProductPrice() * model.getProduct().getDiscount());
            DecimalFormat decimalFormat = new DecimalFormat("￥0.00");

            helper.setText(R.id.tv_asf_content, sfd_content)
                    .setText(R.id.tv_product_name, model.getProduct().getProductName())
                    .setText(R.id.tv_product_price, decimalFormat.format(pay))
                    .setText(R.id.tv_orderitem_amount, model.getAmount() + "");

            ImageView iv = helper.getImageView(R.id.iv_product_picture);
            // The image URL is FeiPuApp.qiniu followed by the product's picture path. The image is
            // resized to 200×200 and fitted inside the view without cropping.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + model.getProduct().getProductPicture()).resize(200, 200).centerInside().into(iv);


        }
    }
}
