/*
 * Lists the delivery addresses of the signed-in account. onCreate builds the views and adapter,
 * then loadDeliveries subscribes to the database query for that account's id. Every list the query
 * emits replaces the adapter's rows and toggles the empty hint. Tapping a row opens the edit
 * screen for that address by id, the button opens the add screen, and onDestroy unsubscribes from
 * the query.
 */
package com.zalranor.fp.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.MineAddressPresenter;
import com.zalranor.fp.ui.activity.address.AddressAddActivity;
import com.zalranor.fp.ui.activity.address.AddressModifyPresenterActivity;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的地址：列出当前账号保存在本地数据库里的收货地址。点“添加地址”新增，点一条地址进入编辑（可删除）。
 * The list is a live query on the delivery table, so every insert, update or delete made through
 * the app's ATDbManager (AddressAddActivity, AddressModifyPresenterActivity) redraws it.
 */
public class AccountAddressActivity extends BasePresenterActivity<MineAddressPresenter> implements IBaseView, BGAOnRVItemClickListener {

    private TextView toolbarTitle;
    private TextView tvEmpty;
    private RecyclerView myrecyclerView;
    private AddressAdapter mAdapter;
    private Subscription mDeliverySubscription;

    /**
     * Left empty: nothing is set up here for a progress HUD.
     */
    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MineAddressPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        myrecyclerView = (RecyclerView) findViewById(R.id.myrecyclerView);
        Button btnAddAddress = (Button) findViewById(R.id.btn_add_address);

        setTitle("", true);
        // The custom toolbar TextView carries the title.
        toolbarTitle.setText("我的地址");

        myrecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AddressAdapter(myrecyclerView);
        mAdapter.setOnRVItemClickListener(this);
        myrecyclerView.setAdapter(mAdapter);

        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddressAddActivity.getIntent(AccountAddressActivity.this));
            }
        });

        // Called last, because the subscriber fills mAdapter and tvEmpty, which must exist by
        // then.
        loadDeliveries();
    }

    private void loadDeliveries() {
        User user = PreferenceManagerUtil.getInstance().getAccount();
        if (user == null) {
            // Only a signed-in account has addresses; HomeMineFragment asks for a login first.
            finish();
            return;
        }
        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
        // The id is turned into text for the query, e.g. id 42 becomes "42".
        mDeliverySubscription = dbManager.queryDeliveryByCreatorId(user.id + "")
                .subscribe(new Subscriber<List<Delivery>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError the subscription ends, so the list keeps its last rows and
                        // no longer updates.
                        ToastUtils.showShort("读取地址失败");
                    }

                    @Override
                    public void onNext(List<Delivery> deliveries) {
                        mAdapter.setData(deliveries);
                        // The hint shows for both a null and an empty list, e.g. after the last
                        // address is deleted.
                        tvEmpty.setVisibility(deliveries == null || deliveries.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The row's position indexes the adapter's current data.
        Delivery delivery = mAdapter.getItem(position);
        // Only the address's id is passed on.
        startActivity(AddressModifyPresenterActivity.getIntent(this, delivery.id));
    }

    /**
     * Left empty: this screen shows no loading state for the presenter.
     */
    @Override
    public void showLoading(boolean isShow) {

    }

    /**
     * Left empty, so results the presenter reports change nothing here.
     */
    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void onDestroy() {
        // Null when loadDeliveries finished the screen before subscribing because no account was
        // stored.
        if (mDeliverySubscription != null) {
            mDeliverySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** One row per address: name, phone and address. */
    static class AddressAdapter extends BGARecyclerViewAdapter<Delivery> {

        /**
         * Rows are inflated from template_address for the given RecyclerView.
         */
        AddressAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.template_address);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, Delivery model) {
            // Each field of the Delivery fills one TextView of template_address.
            helper.setText(R.id.tv_username, model.username)
                    .setText(R.id.tv_phone, model.phone)
                    .setText(R.id.tv_delivery, model.address);
        }
    }
}
