package com.zalranor.fp.ui.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.MineAddressPresenter;
import com.zalranor.fp.ui.activity.address.AddressAddActivity;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.AddressRadioRecyclerAdapter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 选择收货地址（CheckoutActivity 的送货上门）。The caller passes the previously picked row under
 * "position" (-1 for none); 确定 returns RESULT_OK with "position" (int) and "delivery_id" (long,
 * the row's _id in the local delivery table). The footer row opens AddressAddActivity, and the
 * list follows the table, so a new address shows up on return.
 */
public class PickerDeliveryActivity extends BasePresenterActivity<MineAddressPresenter>
        implements IBaseView, AddressRadioRecyclerAdapter.FootViewHolderClickListener {

    public static final String POSITION = "position";
    public static final String DELIVERY_ID = "delivery_id";

    private RecyclerView rvAddress;
    private AddressRadioRecyclerAdapter mAdapter;
    private Subscription mDeliverySubscription;

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MineAddressPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picker_delivery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择收货地址");

        rvAddress = (RecyclerView) findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AddressRadioRecyclerAdapter(this, new ArrayList<Delivery>(), true);
        // Set before the footer is first laid out, as the adapter asks.
        mAdapter.setOnFootViewHolderClickListener(this);
        mAdapter.mSelectedItem = getIntent().getIntExtra(POSITION, -1);
        rvAddress.setAdapter(mAdapter);

        User user = PreferenceManagerUtil.getInstance().getAccount();
        if (user == null) {
            // CheckoutActivity asks for a login before anything else; nothing to pick from here.
            return;
        }
        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        mDeliverySubscription = dbManager.queryDeliveryByCreatorId(user.id + "")
                .subscribe(new Subscriber<List<Delivery>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("读取地址失败");
                    }

                    @Override
                    public void onNext(List<Delivery> deliveries) {
                        mAdapter.mItems = deliveries == null ? new ArrayList<Delivery>() : deliveries;
                        if (mAdapter.mSelectedItem >= mAdapter.mItems.size()) {
                            mAdapter.mSelectedItem = -1;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sure) {
            callback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Returns the checked address; without one the screen stays and says so. */
    public void callback() {
        int position = mAdapter.mSelectedItem;
        if (position < 0 || position >= mAdapter.mItems.size()) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        Delivery delivery = mAdapter.mItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        bundle.putLong(DELIVERY_ID, Long.parseLong(delivery.id));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFootViewClick(View footView) {
        startActivity(AddressAddActivity.getIntent(this));
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void onDestroy() {
        if (mDeliverySubscription != null) {
            mDeliverySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
