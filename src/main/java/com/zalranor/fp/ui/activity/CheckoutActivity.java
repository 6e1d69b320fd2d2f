/*
 * Shows a checkout screen for the cart items passed in the launching intent, lets the user pick a
 * delivery address from locally stored records, and submits the order as JSON through the
 * presenter. onCreate reads the cart items and the store from the intent extras, loads the
 * signed-in account, builds both lists with refreshUI, and subscribes to "evenDelivery" bus events
 * so that a newly added address triggers another refreshUI. onClick turns the selected address,
 * the remark and the cart into an Orderjson and passes it to mPresenter.ordersSave. The result
 * comes back through doSomthing, where code 1001 notifies the store owner with a chat command
 * message and closes the screen.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.CheckoutActivityPresenter;
import com.zalranor.fp.ui.adapter.AddressRadioRecyclerAdapter;
import com.zalranor.fp.ui.adapter.CarItemAdapter;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CheckoutActivity extends BaseActivity<CheckoutActivityPresenter> implements IBaseView, AddressRadioRecyclerAdapter.FootViewHolderClickListener {
    @Bind(R.id.rv_products)
    RecyclerView rvProducts;
    @Bind(R.id.rv_address)
    RecyclerView rvAddress;
    @Bind(R.id.btn_buy)
    Button btnBuy;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Gson serializes this in onClick, so the field names become the JSON keys. Every value is
     * held as a string, and onClick sets status to "1".
     */
    public class Orderjson {
        public String address;
        public String paycount;
        public String picture;
        public String remark;
        public String sid;
        public String status;
        public String uid;
        public List<CarItem2> goods = new ArrayList<>();
    }
    /**
     * One cart line inside Orderjson.goods, holding the product id, the quantity and the unit
     * price as strings.
     */
    public class CarItem2 {
       public String amount;
       public String price;
       public String proid;
    }
    /**
     * Both are replaced on every refreshUI call. onClick indexes deliveries with the adapter's
     * selected position, so the two must come from the same refresh.
     */
    List<Delivery> deliveries = null;
    AddressRadioRecyclerAdapter radioRecyclerAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("结算");
        // getExtras() must be non-null and carry "caritems" and "store". _store is dereferenced
        // later in onClick and doSomthing.
        carItemList = getIntent().getExtras().getParcelableArrayList("caritems");
        _store = getIntent().getExtras().getParcelable("store");
        _user = PreferenceManagerUtil.getInstance().getAccount();
        refreshUI();
        // Each Delivery posted on "evenDelivery" rebuilds both lists on the main thread, which
        // refreshUI needs because it touches views. The subscription is released in onDestroy.
        Observable<Delivery> addOb = RxBus.get().register("evenDelivery", Delivery.class);
        deliverySubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Delivery>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(Delivery delivery) {
                DebugUtil.i("添加地址: " + delivery.username);
                refreshUI();

            }
        });

    }

    private List<CarItem> carItemList = new ArrayList<CarItem>();
    private Store _store = null;
    private User _user = null;
    private Subscription deliverySubscription = null;
    /**
     * Rebuilds the address list from a fresh database query for rows whose objectid equals the
     * current account id. It creates a new adapter, so any selection held by the previous adapter
     * is dropped. It then rebuilds the product list and the total.
     */
    public void  refreshUI(){
        FullyLinearLayoutManager addressLayoutManager = new FullyLinearLayoutManager(this);
        deliveries = new Select().from(Delivery.class).where("objectid = ?", PreferenceManagerUtil.getInstance().getAccount().id+"").execute();
        radioRecyclerAdapter = new AddressRadioRecyclerAdapter(this, deliveries,true);
        radioRecyclerAdapter.setOnFootViewHolderClickListener(this);
        rvAddress.setAdapter(radioRecyclerAdapter);
        rvAddress.setLayoutManager(addressLayoutManager);

        FullyLinearLayoutManager productLayoutManager = new FullyLinearLayoutManager(this);
        CarItemAdapter adapter = new CarItemAdapter(this, carItemList);
        rvProducts.setLayoutManager(productLayoutManager);
        rvProducts.setAdapter(adapter);
        // Summed as a BigDecimal and shown as plain text, e.g. 2 × 3.5 + 1 × 4.0 shows "11.0".
        BigDecimal pay = BigDecimal.ZERO;
        // String.valueOf builds each BigDecimal from the value's decimal text. An empty cart
        // leaves the total at zero, which shows as "0".
        for (CarItem carItem:carItemList) {
            pay = pay.add(new BigDecimal(String.valueOf(carItem.num))
                    .multiply(new BigDecimal(String.valueOf(carItem.product.productPrice))));
        }
        tvPay.setText(pay.toPlainString());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from calling refreshUI on a destroyed activity. Nulling
        // the field makes a second call do nothing.
        if (deliverySubscription != null) {
            deliverySubscription.unsubscribe();
            deliverySubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CheckoutActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_checkout;
    }

    @OnClick(R.id.btn_buy)
    public void onClick() {
        // Only a logged-in user can order. Otherwise the sign-in screen opens and nothing is sent.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            // -1 means no address has been chosen. Any other value is used directly as an index
            // into deliveries.
            if (radioRecyclerAdapter.mSelectedItem == -1) {
                ToastUtils.showLong("请先选择收货地址!");
            } else {
                Delivery delivery = deliveries.get(radioRecyclerAdapter.mSelectedItem);
                Orderjson order = new Orderjson();
                order.sid = _store.id+"";
                order.status = "1";
                order.uid = _user.id+"";
                StringBuffer stringBuffer = new StringBuffer();
                // The address is sent as three labeled lines for contact, phone and address, each
                // ending in a newline.
                if (deliveries.size() > 0 && deliveries != null) {
                    stringBuffer.append("联系人：" + delivery.username + "\n");
                    stringBuffer.append("联系方式：" + delivery.phone +  "\n");
                    stringBuffer.append("送货地址：" + delivery.address + "\n");
                }
                order.address = stringBuffer.toString();
                order.remark = etRemark.getText().toString();
                // Builds one CarItem2 per cart entry, in cart order, with numbers turned into text
                // by concatenating "".
                ArrayList<CarItem2> temp = new ArrayList<>();
                for (CarItem carItem:carItemList) {
                    CarItem2 carItem2 = new CarItem2();
                    carItem2.proid = carItem.product.id +"";
                    carItem2.amount = carItem.num + "";
                    carItem2.price= carItem.product.productPrice +"";
                    temp.add(carItem2);
                }
                order.goods = temp;

                Gson gson = new Gson();
                String json = gson.toJson(order);
                DebugUtil.i(json);
                // The outcome arrives later through doSomthing.
                mPresenter.ordersSave(json);
            }
        }else{
            startActivity(new Intent(CheckoutActivity.this, SignInActivity.class));
        }


    }

    @Override
    public void onFootViewClick(View view) {
        Intent intent =new Intent();
        intent.setClass(this,AddAddressActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待").setDetailsLabel("正在加载数据...");
    }

    /**
     * Requires initKProgressHUD to have set mKProgressHUD first, otherwise it throws
     * RuntimeException.
     */
    @Override
    public void showLoading(boolean isShow) {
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
        // -1 and 1002 only show the message, and any other code is ignored.
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            case 1001:
                ToastUtils.showLong(msg);
                // On 1001, after the toast, sends a CMD message with action EM_NOTI_NEW_ORDER to
                // the store owner's cellphone as recipient, then closes the checkout screen.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                String action = "EM_NOTI_NEW_ORDER";//action可以自定义
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                String toUsername = _store.users.cellphone + "";//发送给店主
                cmdMsg.setReceipt(toUsername);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
        }
    }
}
