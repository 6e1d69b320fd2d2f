/*
 * Lists the logged-in account's saved delivery addresses from the local ActiveAndroid table and
 * opens an edit screen for a tapped row or an add screen from the button. onCreate builds the list
 * once, then subscribes to the RxBus channel "evenDelivery". Each event on that channel re-runs
 * the same query and swaps in a new adapter, so edits made on other screens show up here. The
 * subscription lives from onCreate to onDestroy; the presenter callbacks and loading indicator do
 * nothing on this screen.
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

import com.activeandroid.query.Select;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Delivery;
import com.zalranor.fp.presenter.MineAddressPresenter;
import com.zalranor.fp.ui.adapter.AddressRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyLinearLayoutManager;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MineAddressActivity extends BaseActivity<MineAddressPresenter>
        implements IBaseView {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.btn_add_address)
    Button btnAddAddress;

    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;

    /**
     * Held so onDestroy can unsubscribe; without it the bus would keep calling onNext on a
     * destroyed activity and its views.
     */
    private Subscription deliverySubscription;

    @OnClick(R.id.btn_add_address)
    public void onClick() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivity(intent);
    }

    /**
     * No HUD is created here, so mKProgressHUD stays unset for this screen, and showLoading below
     * ignores every request.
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
        setTitle("", true);
        toolbarTitle.setText("我的地址");

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myrecyclerView.setLayoutManager(fullyLinearLayoutManager);

        // Selects Delivery rows whose objectid column equals the account id as text, e.g. account
        // id 42 gives objectid = "42". getAccount() must return a logged-in account or this line
        // fails.
        List<Delivery> deliveryList = new Select().from(Delivery.class).where("objectid = ?", "" + PreferenceManagerUtil.getInstance().getAccount().id).execute();
        AddressRecyclerAdapter addressAdapter = new AddressRecyclerAdapter(this, deliveryList);
        myrecyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Delivery>() {
            @Override
            public void onItemClick(View view, int position, Delivery model) {
                Intent intent = new Intent(MineAddressActivity.this, AddressModifyActivity.class);
                // The row's database id is passed as the "id" extra, for AddressModifyActivity to
                // load that row.
                intent.putExtra("id", model.getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Delivery model) {

            }
        });
        // The Observable emits each Delivery posted on "evenDelivery"; observeOn moves delivery to
        // the main thread because onNext replaces the adapter on a view.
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

                List<Delivery> deliveryList = new Select().from(Delivery.class).where("objectid = ?", "" + PreferenceManagerUtil.getInstance().getAccount().id).execute();
                AddressRecyclerAdapter addressAdapter = new AddressRecyclerAdapter(MineAddressActivity.this, deliveryList);
                myrecyclerView.setAdapter(addressAdapter);
                addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Delivery>() {
                    @Override
                    public void onItemClick(View view, int position, Delivery model) {
                        Intent intent = new Intent(MineAddressActivity.this, AddressModifyActivity.class);
                        intent.putExtra("id", model.getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, Delivery model) {

                    }
                });

                DebugUtil.i("删除地址: " + delivery.username);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The check covers onDestroy running without onCreate having reached the subscribe call.
        if (deliverySubscription != null) {
            deliverySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }
}
