/*
 * Checkout screen that loads the cart from the local database, shows each item and the total, and
 * submits the order. onCreate takes the store from the launching intent and the user from stored
 * preferences, then calls refreshUI. refreshUI queries the cart off the main thread, fills
 * mShoppingCar, the total and the list. A delivery option is chosen with three radio buttons, and
 * the first option needs an address returned by the picker activity. buy turns the cart, the
 * chosen option and the remark into JSON for the presenter. The presenter's result comes back
 * through doSomthing, and on success the store is notified over the chat client.
 */
package com.zalranor.fp.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.ShoppingCar;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.CheckoutActivityPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.address.AddressAddActivity;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.pick.PickerDeliveryActivity;
import com.zalranor.fp.ui.adapter.AddressRadioRecyclerAdapter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 结算功能界面
 */
public class CheckoutActivity extends BasePresenterActivity<CheckoutActivityPresenter>
        implements IBaseView, AddressRadioRecyclerAdapter.FootViewHolderClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener, ExpandableLayoutListener {
    @Bind(R.id.rv_products)
    RecyclerView rvProducts;
    @Bind(R.id.rv_address)
    RecyclerView rvAddress;
    OderProductsAdapter oderProductsAdapter;
    AddressRadioRecyclerAdapter radioRecyclerAdapter = null;
    @Bind(R.id.btn_buy)
    Button btnBuy;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.rb_0)
    RadioButton rb0;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.expandableLayout)
    ExpandableRelativeLayout expandableLayout;
    @Bind(R.id.ry_seladdress)
    RelativeLayout rySeladdress;
    @Bind(R.id.rg_1)
    RadioGroup rg1;
    /**
     * Read once in onCreate from the intent extra "store"; supplies the order's sid and the
     * receiver of the new-order message.
     */
    private Store _store = null;
    private User _user = null;


    @Bind(R.id.tv_address_name)
    TextView tvAddressName;
    @Bind(R.id.scrollView6)
    ScrollView scrollView6;
    @Bind(R.id.divider_tv)
    TextView dividerTv;
    @Bind(R.id.h_line_layout)
    LinearLayout hLineLayout;
    @Bind(R.id.ly_bar)
    LinearLayout lyBar;
    @Bind(R.id.tv_address_address)
    TextView tvAddressAddress;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Set only by onActivityResult from the picked delivery id; orders using the first delivery
     * option are refused while it is null.
     */
    private Delivery cur_delivery = null;
    /**
     * Stays -1 until an address is picked; it is sent to the picker under "position" and replaced
     * by whatever the picker returns.
     */
    private int cur_position = -1;

    private static final int GET_ADDRESS = 1000;

    /**
     * Kept so onDestroy can stop the bus stream registered in onCreate.
     */
    private Subscription deliverySubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);

        toolbarTitle.setText("提交订单");

        Bundle b = this.getIntent().getExtras();
        _store = b.getParcelable("store");
        _user = PreferenceManagerUtil.getInstance().getAccount();


        // The result reaches onNext through the main-thread scheduler, which queues it after
        // onCreate returns, so the adapter created below exists by then.
        refreshUI();

        // Each Delivery posted under "evenDelivery" reloads the cart; the posted Delivery value
        // itself is not read.
        Observable<Delivery> addOb = RxBus.get().register("evenDelivery", Delivery.class);
        deliverySubscription = addOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Delivery>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Delivery delivery) {
                        refreshUI();
                    }
                });


        oderProductsAdapter = new OderProductsAdapter(rvProducts,
                R.layout.template_order_product);
        // 分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        rvProducts.addItemDecoration(divider);
        rvProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvProducts.setAdapter(oderProductsAdapter);

        // A second query is issued; each onNext replaces mShoppingCar and the adapter data, so the
        // last result delivered is what the screen and buy use.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        // Stops bus events from calling refreshUI after the activity is gone; the check skips an
        // already ended subscription.
        if (deliverySubscription != null && !deliverySubscription.isUnsubscribed()) {
            deliverySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void refreshUI() {
        expandableLayout.setListener(this);
        rg1.setOnCheckedChangeListener(this);

        //加载商品清单信息
        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        Observable<List<ShoppingCar>> listObservable1 = dbManager.queryShoppingCars();
        // subscribeOn(io) runs the database query on a background thread, and observeOn hands the
        // rows back to the main thread for the view updates.
        listObservable1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ShoppingCar>>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomerToast.makeText(FeiPuApp.mContext, e.getMessage(), Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
                    }

                    @Override
                    public void onNext(List<ShoppingCar> shoppingCars) {
                        // buy builds its order lines from this list, so it must be filled before
                        // an order is placed.
                        mShoppingCar = shoppingCars;
                        tvPay.setText("onNext");
                        //系统计算本次支付金额
                        float pay = 0;
                        for (ShoppingCar shoppingCar : shoppingCars) {
                            pay += shoppingCar.productprice * shoppingCar.discount * shoppingCar.procuctnum;
                        }
                        // The "0.00" pattern keeps one integer digit: 30 → "30.00", 0.5 →
                        // "0.50", an empty cart → "0.00".
                        tvPay.setText(String.format("%s", new DecimalFormat("0.00").format(pay)));
                        oderProductsAdapter.setData(shoppingCars);
                    }
                });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CheckoutActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtil.i("onActivityResult");
        // Other request codes and cancelled picks leave the current address unchanged.
        if (requestCode == GET_ADDRESS && resultCode == RESULT_OK) {
            DebugUtil.i("GET_ADDRESS");
            try {
                Bundle bundle = data.getExtras();

                // Bundle.getInt returns 0 if the key is absent.
                cur_position = bundle.getInt("position");
                DebugUtil.i("cur_position:" + cur_position);

                // getLong returns 0 if the key is absent; the id is turned into a string for the
                // lookup.
                Long delivery_id = bundle.getLong("delivery_id");
                ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
                cur_delivery = dbManager.queryDeliveryById(delivery_id + "");

                tvAddressName.setText(cur_delivery.username + "");
                tvAddressAddress.setText(cur_delivery.address + "");
                tvAddressAddress.setVisibility(View.VISIBLE);

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }


    @OnClick({R.id.ry_seladdress, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ry_seladdress:
                Bundle bundle = new Bundle();
                // The current position goes to the picker under the same "position" key that
                // onActivityResult reads back.
                bundle.putInt("position", cur_position);
                Intent intent = new Intent();
                intent.setClass(this, PickerDeliveryActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, GET_ADDRESS);

                break;
            case R.id.btn_buy:
                buy();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the first option expands the address section; the other two collapse it, matching
        // buy, which needs an address only for the first.
        switch (i) {
            case R.id.rb_0:
                expandableLayout.expand();
                break;
            case R.id.rb_1:
                expandableLayout.collapse();
                break;
            case R.id.rb_2:
                expandableLayout.collapse();
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void onAnimationStart() {

        // While the section animates, the options cannot be tapped, so the selection cannot change
        // mid-animation; onAnimationEnd turns them back on.
        rb0.setClickable(false);
        rb1.setClickable(false);
        rb2.setClickable(false);

    }

    @Override
    public void onAnimationEnd() {
        rb0.setClickable(true);
        rb1.setClickable(true);
        rb2.setClickable(true);


    }

    @Override
    public void onPreOpen() {

    }

    @Override
    public void onPreClose() {

    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    /**
     * The address list's footer opens the add-address screen without asking for a result.
     */
    @Override
    public void onFootViewClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, AddressAddActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initKProgressHUD() {

        // showLoading throws if this has not built the progress HUD first.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        if (null == mKProgressHUD)
            throw new RuntimeException("请先初始化mKProgressHUD;");

        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();
    }

    @Override
    public void doSomthing(String msg, int code) {
        // -1 and 1002 only show the presenter's message; 1001 also notifies the store and closes
        // the screen.
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            case 1001:
                //通知店家有新的订单产生
                DebugUtil.i("" + _store.users.cellphone);
                ToastUtils.showLong(msg);
                // A command message carries only the action string; the receiver is the store
                // owner's cellphone used as the chat username.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                //支持自定义扩展
                String action = "EM_NOTI_NEW_ORDER";//action可以自定义
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);

                String toUsername = _store.users.cellphone + "";//发送给某个人
                cmdMsg.setReceipt(toUsername);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                // Only the 1001 case closes the checkout screen.
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
        }
    }

    /**
     * Empty until the first cart query arrives; an order placed before then has no goods.
     */
    List<ShoppingCar> mShoppingCar = new ArrayList();

    /**
     * Gson writes the public fields by name; picture and paycount are never set by buy, and Gson
     * leaves null fields out by default.
     */
    public class Orderjson {

        public String sid;
        public String uid;
        public String picture;
        public String status;
        public List<CarItem2> goods = new ArrayList<CarItem2>();
        public String paycount;
        public String remark;
        public String address;

    }

    /**
     * One order line, with every value sent as a string.
     */
    public class CarItem2 {
        public String proid;
        public String amount;
        public String price;

        public String asf_id;
    }

    public void buy() {
        //未登录情况下则提示并跳转到登录界面
        if (!PreferenceManagerUtil.getInstance().isLogin()) {

            Intent intent = new Intent(this, AccountLoginActivity.class);
            startActivity(intent);
        } else {
            // With no delivery option checked, a dialog asks for one and no order is built.
            if (!rb0.isChecked() && !rb1.isChecked() && !rb2.isChecked()) {
                showDlg("选择一种配送方式", "请为您购买的商品指定一种配送方式");
            } else {

                Orderjson order = new Orderjson();
                order.sid = _store.id + "";
                // Every order is sent with status "1".
                order.status = "1";
                order.uid = _user.id + "";
                order.remark = etRemark.getText().toString();
                ArrayList<CarItem2> good = new ArrayList<CarItem2>();
                for (ShoppingCar shoppingCar : mShoppingCar) {
                    CarItem2 carItem2 = new CarItem2();
                    carItem2.asf_id = shoppingCar.asf_id + "";
                    carItem2.proid = shoppingCar.productid + "";
                    carItem2.amount = shoppingCar.procuctnum + "";
                    // The line price is the list price without the discount that the total
                    // applies.
                    carItem2.price = shoppingCar.productprice + "";
                    good.add(carItem2);
                }
                order.goods = good;

                if (rb0.isChecked() == true) {
                    // The first option needs a picked address; the dialog reuses the
                    // delivery-option text.
                    if (cur_delivery == null) {
                        showDlg("选择一种配送方式", "请为您购买的商品指定一种配送方式");
                        return;
                    }

                    // The address field holds contact name, phone and address on three lines, each
                    // ending with a newline.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (cur_delivery != null) {

                        stringBuffer.append("联系人：" + cur_delivery.username + "\n");
                        stringBuffer.append("联系方式：" + cur_delivery.phone + "\n");
                        stringBuffer.append("送货地址：" + cur_delivery.address + "\n");

                    }

                    order.address = stringBuffer.toString();
                } else if (rb1.isChecked() == true) {
                    // The second and third options send a fixed label instead of an address.
                    order.address = "上门取货";
                } else if (rb2.isChecked() == true) {
                    order.address = "预约服务";
                }


                Gson gson = new Gson();
                String json = gson.toJson(order);
                DebugUtil.i(json);
                // The presenter sends the JSON; its outcome arrives later through doSomthing.
                mPresenter.ordersSave(json);
            }

        }
    }

    /**
     * Shows a titled message with a single button that only dismisses it.
     */
    public void showDlg(String title, String content) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(title);
        builer.setMessage(content);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builer.show();
    }

    /**
     * Cart rows for the product list: name, discounted unit price, quantity, the asf_content text
     * and a picture.
     */
    public class OderProductsAdapter extends BGARecyclerViewAdapter<ShoppingCar> {

        public OderProductsAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position,
                                ShoppingCar model) {
            // The unit price is round(price × discount) formatted with a currency sign, e.g. 19.9
            // × 0.8 → "￥15.92".
            viewHolderHelper
                    .setText(R.id.tv_product_name, model.procuctname)
                    .setText(R.id.tv_product_price,
                            new DecimalFormat("￥0.00").format(round(model.productprice * model.discount)))
                    .setText(R.id.tv_orderitem_amount, model.procuctnum + "")
                    .setText(R.id.tv_asf_content, model.asf_content);

            ImageView iv = viewHolderHelper.getImageView(R.id.iv_product_picture);
            // The image URL is FeiPuApp.qiniu followed by the row's picture path, scaled to fit
            // within 200×200.
            Picasso.with(FeiPuApp.mContext)
                    .load(FeiPuApp.qiniu + model.procuctpricture)
                    .resize(200, 200)
                    .centerInside()
                    .into(iv);
        }
    }


    /**
     * Rounds to two decimals with HALF_DOWN on the float's exact binary value, e.g. 1.236 → 1.24;
     * only an exact tie at the third decimal would round down.
     */
    public float round(float v) {
        BigDecimal bd = new BigDecimal(v);
        return bd.setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }
}
