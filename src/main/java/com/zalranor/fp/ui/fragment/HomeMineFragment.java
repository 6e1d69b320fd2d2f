/*
 * Drives the account page. init shows the signed-out state, then, if the stored session is logged
 * in, fills in the account name, invite code, avatar and a store-row label chosen by storeStatus.
 * It also asks the presenter for the user's store, which arrives later through onStoreLoad. init
 * runs when the view is created and again on every "evenUser" event posted on RxBus, so a login
 * made elsewhere refreshes the page. Every row except settings checks for a signed-in account and
 * acts differently without one. onDestroyView releases both the view bindings and the RxBus
 * subscription.
 */
package com.zalranor.fp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.HomeMineFragmentPresenter;
import com.zalranor.fp.ui.activity.AccountModifyActivity;
import com.zalranor.fp.ui.activity.FavorStoreActivity;
import com.zalranor.fp.ui.activity.MangerStoreActivity;
import com.zalranor.fp.ui.activity.MineAddressActivity;
import com.zalranor.fp.ui.activity.SettingActivity;
import com.zalranor.fp.ui.activity.SignInActivity;
import com.zalranor.fp.ui.activity.SignUpActivity;
import com.zalranor.fp.ui.activity.StoreSignUpActivity;
import com.zalranor.fp.ui.view.IHomeMineFragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeMineFragment extends BaseFragment<HomeMineFragmentPresenter> implements IHomeMineFragment {

    @Bind(R.id.ly_address)
    LinearLayout lyAddress;
    @Bind(R.id.ly_favor)
    LinearLayout lyFavor;
    @Bind(R.id.ly_setting)
    LinearLayout lySetting;
    @Bind(R.id.ly_user)
    LinearLayout lyUser;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.iv_account_avatar)
    CircleImageView ivAccountAvatar;
    @Bind(R.id.tv_store)
    TextView tvStore;
    @Bind(R.id.ly_store)
    LinearLayout lyStore;
    @Bind(R.id.tv_account_inviteCode)
    TextView tvAccountInviteCode;
    @Bind(R.id.ly_user_bar)
    LinearLayout lyUserBar;
    private PreferenceManagerUtil _manger = PreferenceManagerUtil.getInstance();
    /**
     * _user and _store are set only by init and onStoreLoad; both stay null until a logged-in init
     * runs and the store request answers.
     */
    private User _user = null;
    private Store _store = null;
    private Subscription _subscription;

    @OnClick(R.id.ly_store)
    public void onClick() {
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), SignUpActivity.class));
        } else {
            // storeStatus is turned into a string so the switch can use string cases; a status of
            // 3 becomes "3" and only the review toast shows. Any value other than 1, 3 or 4
            // matches no case, and the tap does nothing.
            String store_state = _user.storeStatus + "";
            switch (store_state) {
                case "1":
                    //未开店
                    startActivity(new Intent(getActivity(), StoreSignUpActivity.class));
                    break;

                case "3":
                    //审核中
                    ToastUtils.showLong("申请已提交，工作人员将在2天内为您审核，请耐性等候！");
                    break;

                case "4":
                    //已认证
                    if (_store != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("store", _store);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), MangerStoreActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.ly_address)
    public void toAddress() {
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            ToastUtils.showLong("请先登陆帐号在执行该操作");
        } else {
            startActivity(new Intent(FeiPuApp.mContext, MineAddressActivity.class));
        }
    }

    @OnClick(R.id.ly_favor)
    public void toFavor() {
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            ToastUtils.showLong("请先登陆帐号在执行该操作");
        } else {
            startActivity(new Intent(FeiPuApp.mContext, FavorStoreActivity.class));
        }
    }

    @OnClick(R.id.ly_setting)
    public void toSetting() {
        startActivity(new Intent(FeiPuApp.mContext, SettingActivity.class));
    }

    @OnClick(R.id.ly_user)
    public void lyUser() {
        // This row checks whether a stored account exists rather than calling isLogin. A null
        // account opens sign-in; otherwise the account is parcelled to the edit screen.
        User user = PreferenceManagerUtil.getInstance().getAccount();
        if (user == null) {
            startActivity(new Intent(FeiPuApp.mContext, SignInActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", user);
            Intent intent = new Intent();
            intent.setClass(FeiPuApp.mContext, AccountModifyActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle("");
        mToolbar.setVisibility(View.GONE);

        init();
        //程序运行时监听login事件返回进行数据初始化
        Observable<String> addOb = RxBus.get().register("evenUser", String.class);
        // observeOn moves each event onto the main thread before init touches the views. The
        // event's string is ignored; only its arrival matters.
        _subscription = addOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String str) {
                        init();
                    }
                });
    }

    private void init() {
        // The signed-out values are written on every call, so a later init after logout resets the
        // name, avatar and bar left by an earlier logged-in call.
        tvAccount.setText(getString(R.string.signin_or_signup));
        lyUserBar.setVisibility(View.GONE);
        ivAccountAvatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_gf_default_photo));
        if (_manger.isLogin()) {
            _user = _manger.getAccount();
            tvAccount.setText("飞铺号 : " + _user.name);
            lyUserBar.setVisibility(View.VISIBLE);
            tvAccountInviteCode.setText("" + _user.inviteCode);

            Picasso.with(FeiPuApp.mContext).load("http://cdn.example/" + _user.picture)
                    .placeholder(R.drawable.ic_gf_default_photo).into(ivAccountAvatar);
            //加载商店信息
            mPresenter.getStore(_user.id + "");

            String store_state = _user.storeStatus + "";
            // Only statuses 1, 3 and 4 change the label; any other value leaves tvStore with
            // whatever text it last had.
            switch (store_state) {
                case "1":
                    tvStore.setText("注册店铺");
                    break;

                case "3":
                    tvStore.setText("申请已提交");
                    break;

                case "4":
                    tvStore.setText("我的店铺");
                    break;
            }
        }

    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeMineFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    //绑定视图，并在onDestroyView中解除绑定
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class inflates the view makes the fields usable in
        // onViewCreated, which calls init.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The null check covers a view destroyed before onViewCreated subscribed.
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }

    @Override
    public void onStoreLoad(Store store) {
        DebugUtil.i("店铺加载完毕");
        // Kept for the store-row handler, which opens the manager screen only once this is
        // non-null.
        _store = store;
    }
}
