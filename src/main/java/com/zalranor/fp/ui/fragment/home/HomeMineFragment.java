/*
 * Shows an account page: a header with avatar and name, plus rows that open account, instructions,
 * shop, favorites, money and about screens. init fills the header from the saved login in
 * PreferenceManagerUtil and runs again whenever an "evenUser" event arrives on RxBus, so the
 * header follows login changes while the view exists. The money, favorites, shop and scan actions
 * first check isLogin and otherwise show a dialog that leads to the login screen. The shop row
 * asks the presenter for the user's store, and hasStore then picks sign-up, a review notice or the
 * store manager from that store's status.
 */
package com.zalranor.fp.ui.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.allen.library.SuperTextView;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.HomeMineFragmentPresenter;
import com.zalranor.fp.ui.activity.account.AccountAddressActivity;
import com.zalranor.fp.ui.activity.account.AccountEntryActivity;
import com.zalranor.fp.ui.activity.account.AccountFavorStoreActivity;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.money.MoneyApplyActivity;
import com.zalranor.fp.ui.activity.other.AboutUsActivity;
import com.zalranor.fp.ui.activity.other.InstructionsActivity;
import com.zalranor.fp.ui.activity.scan.ScanActivity;
import com.zalranor.fp.ui.activity.setting.SettingActivity;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;
import com.zalranor.fp.ui.activity.store.StoreSignUpActivity;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.view.IHomeMineFragment;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeMineFragment extends BaseFragment<HomeMineFragmentPresenter> implements IHomeMineFragment {
    @Bind(R.id.iv_account_avatar)
    CircleImageView ivAccountAvatar;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.ly_user_bar)
    LinearLayout lyUserBar;
    @Bind(R.id.ly_user)
    LinearLayout lyUser;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.stv_account)
    SuperTextView stvAccount;
    @Bind(R.id.stv_instructions)
    SuperTextView stvInstructions;
    @Bind(R.id.stv_shop)
    SuperTextView stvShop;
    @Bind(R.id.stv_collect)
    SuperTextView stvCollect;
    @Bind(R.id.stv_money)
    SuperTextView stvMoney;
    @Bind(R.id.stv_about)
    SuperTextView stvAbout;
    /**
     * Preferences helper captured at construction; init reads the login state and the saved
     * account through it.
     */
    private PreferenceManagerUtil _manger = PreferenceManagerUtil.getInstance();
    private Subscription _subscription;
    /**
     * Holds the saved account from the last init that found a login; doStore reads its id, so it
     * stays null until init has run with a logged-in user.
     */
    private User _user = null;
    /**
     * Set by hasStore from the first store the presenter returns; refreshUI uses it only as a
     * has-store flag.
     */
    private Store _store = null;
    /**
     * Built lazily by getKProgressHUD and reused for every show and hide.
     */
    private KProgressHUD mKProgressHUD;


    @Override
    protected void initKProgressHUD() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs once here on the freshly bound views; the subscription below runs it again on
        // every event, and the event's string payload is ignored.
        init();
        // Registers for events posted under the "evenUser" tag; the subscription is kept so
        // onDestroyView can end it.
        Observable<String> addOb = RxBus.get().register("evenUser", String.class);
        // observeOn the main thread is required because init changes views, which Android allows
        // only on the UI thread. With the empty onError, an error ends the stream silently, and
        // after that the header no longer refreshes.
        _subscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String accountComplete) {
                init();
            }
        });
        setUpTitlebar();
    }

    private void init() {
        // Resets the header to the signed-out state first, so an event after a logout leaves no
        // stale name, bar or avatar.
        tvAccount.setText(getString(R.string.signin_or_signup));
        lyUserBar.setVisibility(View.GONE);
        ivAccountAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_default_icon));
        if (_manger.isLogin()) {
            _user = _manger.getAccount();
            // String concatenation turns a null name into the text "null" instead of throwing.
            tvAccount.setText(_user.name + "");
            lyUserBar.setVisibility(View.VISIBLE);
            // The avatar URL is the FeiPuApp.qiniu prefix joined with the stored picture path; the
            // default icon shows while the image loads, and the image is scaled to fit within 200
            // by 200 pixels.
            Picasso.with(FeiPuApp.mContext)
                    .load(FeiPuApp.qiniu + _user.picture)
                    .placeholder(R.drawable.user_default_icon)
                    .resize(200, 200)
                    .centerInside()
                    .into(ivAccountAvatar);
            // The status is compared as text: 1, 2 and 3 set the open-a-shop label, 4 sets the
            // my-shop label, and any other value leaves the label as it was.
            switch (_user.storeStatus + "") {
                case "1":
                    stvShop.setLeftString("我要开店");
                    break;
                case "2":
                    stvShop.setLeftString("我要开店");
                    break;
                case "3":
                    stvShop.setLeftString("我要开店");
                    break;
                case "4":
                    stvShop.setLeftString("我的店铺");
                    break;
            }
        }
    }

    public void refreshUI() {
        // Switches the label to the my-shop text only after hasStore has stored a store; nothing
        // here switches it back.
        if (_store != null) {
            stvShop.setLeftString("我的店铺");
        }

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
    public void showLoading(boolean show) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound here so that they exist by onViewCreated, where init and
        // setUpTitlebar use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes before unbind because unbind nulls the view fields, and an event
        // arriving after that would run init on null views.
        if (_subscription != null && !_subscription.isUnsubscribed()) {
            _subscription.unsubscribe();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onNoStore() {
        noStore();
    }

    @Override
    public void onLoadStoreFailed() {
        CustomerToast.makeText(getActivity(), "服务端暂时无法加载店铺信息！", Toast.LENGTH_LONG, CustomerToast.STYLE_WARNING);
        CustomerToast.show();
    }

    @Override
    public void onLoadStoresSuccess(List<Store> stores) {
        // An empty list leads to sign-up; otherwise only the first store is used and any others
        // are ignored.
        if (stores.size() < 1) {
            noStore();
        } else {
            hasStore(stores.get(0));
        }
    }

    @Override
    public void onLoadingProgress(boolean show) {
        // Shows or hides the one lazily created HUD, so a hide always acts on the instance an
        // earlier show displayed.
        if (show) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    @Override
    public void onOffLine(String message) {

    }

    @OnClick({R.id.stv_account, R.id.stv_instructions, R.id.stv_shop, R.id.stv_collect, R.id.stv_money, R.id.stv_about,R.id.ly_user})
    public void onClick(View view) {
        // Branches on the clicked view's id; the account row and the user header both go to
        // doAccount.
        switch (view.getId()) {
            case R.id.stv_account:
                doAccount();
                break;
            case R.id.stv_instructions:
                doUse();
                break;
            case R.id.stv_shop:
                doStore();
                break;
            case R.id.stv_collect:
                doFavor();
                break;
            case R.id.stv_money:
                // The money screen needs a login; without one, only the login dialog appears.
                if (!PreferenceManagerUtil.getInstance().isLogin()) {
                    showDialog();
                } else {
                    startActivity(MoneyApplyActivity.getIntent(getActivity()));
                }
                break;
            case R.id.stv_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ly_user:
                doAccount();
                break;
        }
    }

    private void doUse() {
        startActivity(new Intent(getActivity(), InstructionsActivity.class));
    }

    public void doAccount() {
        // When logged in, opens the account screen with the saved account attached as a Parcelable
        // under the key "user"; otherwise opens login directly, with no dialog.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            User user = PreferenceManagerUtil.getInstance().getAccount();
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", user);
            Intent intent = new Intent();
            intent.setClass(FeiPuApp.mContext, AccountEntryActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), AccountLoginActivity.class));
        }
    }

    public void doStore() {
        // There are three outcomes: without a login the login dialog shows; with a login but no
        // avatar picture a notice shows and nothing else happens; otherwise the presenter is asked
        // for the store of the user's id.
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            showDialog();
        } else {
            // TextUtils.isEmpty treats null and an empty string alike, so either form of missing
            // avatar blocks the store request.
            if (TextUtils.isEmpty(PreferenceManagerUtil.getInstance().getAccount().picture)) {
                alertDialog("温馨提示", "您还未上传用户头像，请完善个人信息后注册店铺");
            } else {
                // The id comes from _user, which init set, and not from the account read on the
                // line above.
                mPresenter.getStore(_user.id + "");
            }
        }
    }

    public void doAddress() {
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            showDialog();
        } else {
            startActivity(new Intent(FeiPuApp.mContext, AccountAddressActivity.class));
        }
    }

    public void doFavor() {
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            showDialog();
        } else {
            startActivity(new Intent(FeiPuApp.mContext, AccountFavorStoreActivity.class));
        }
    }

    public void doAbout() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    public void showDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("请登录账号");
        builer.setMessage("请先登录账号再执行该操作");
        // Confirm dismisses the dialog and opens the login screen; cancel only dismisses it.
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), AccountLoginActivity.class));

            }
        });

        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Shows a one-button notice with the given title and message; the button only dismisses it.
     */
    public void alertDialog(String title, String message) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle(title);
        builer.setMessage(message);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    private void setUpTitlebar() {
        // The left button opens scanning and needs a login; the right button opens settings with
        // no login check; tapping the title does nothing.
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                if (!PreferenceManagerUtil.getInstance().isLogin()) {
                    showDialog();
                } else {
                    startActivity(ScanActivity.getIntent(getActivity()));
                }
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                startActivity(SettingActivity.getIntent(getActivity()));
            }
        });
    }

    public void noStore() {
        startActivity(new Intent(getActivity(), StoreSignUpActivity.class));
    }

    public void hasStore(Store store) {
        _store = store;
        // The decision uses the status inside the store's users object, not the saved account: 3
        // only shows the under-review notice, 4 opens the store manager, and any other value opens
        // sign-up. For example, status 4 copies 4 into the saved account, so the next init also
        // shows the my-shop label.
        final String state = String.valueOf(_store.users.storeStatus);
        switch (state) {
            case "3":
                alertDialog("店铺审核中", "您的店铺正在审核中，我们的工作人员将在提交审核后的两个工作日内给与审核！");
                break;
            case "4":
                if (_store != null) {
                    User user = PreferenceManagerUtil.getInstance().getAccount();
                    // Saving the status back lets init's switch choose the my-shop label later
                    // without another store request.
                    user.storeStatus = _store.users.storeStatus;
                    PreferenceManagerUtil.getInstance().setAccount(user);
                    refreshUI();
                    startActivity(StoreMangerActivity.getIntent(getActivity(), _store));
                }

                break;
            default:
                startActivity(new Intent(getActivity(), StoreSignUpActivity.class));
                break;
        }
    }

    public KProgressHUD getKProgressHUD() {
        if (mKProgressHUD == null) {
            // setCancellable(true) lets the user close the HUD with back, and a dim amount of 0.5
            // darkens the screen behind it by half.
            mKProgressHUD = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }
}
