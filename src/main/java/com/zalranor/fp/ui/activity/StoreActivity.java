/*
 * Shows one store's page. onCreate reads a Store from the launching intent, fills the header
 * views, and builds a two-page ViewPager from a product fragment and a seller-info fragment.
 * Follow state lives in the collect field, which the presenter fills through onGetFollowed after
 * getFollow is called with the store and the signed-in user. The chat and follow buttons both
 * branch on that state. The bound header fields are used right after super.onCreate, so they must
 * already be bound by then.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.MyEaseUser;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StoreActivityPresenter;
import com.zalranor.fp.ui.fragment.StoreProductFragment;
import com.zalranor.fp.ui.fragment.StoreSellerInfoFragment;
import com.zalranor.fp.ui.view.IStoreActivity;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity<StoreActivityPresenter> implements IStoreActivity {

    /**
     * A null value means not followed, or not yet looked up; only onGetFollowed assigns it, and
     * both the chat and follow handlers read it.
     */
    private Collect collect = null;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.iv_store_face)
    CircleImageView ivStoreFace;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.ib_chat)
    ImageButton ibChat;
    @Bind(R.id.ib_follow)
    ImageButton ibFollow;
    @Bind(R.id.ib_share)
    ImageButton ibShare;
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    /**
     * Tab titles; getCount uses this array's length, so it must stay the same size as _fragments
     * (two and two here).
     */
    private String[] _tags = {"商品", "商家"};
    private List<Fragment> _fragments = new ArrayList<>();
    private Store _store = null;
    private User _user = null;


    @Override
    protected void initPresenter() {
        mPresenter = new StoreActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the intent to carry a Store under "store"; the header lines below dereference
        // it right away.
        _store = getIntent().getExtras().getParcelable("store");
        _user = PreferenceManagerUtil.getInstance().getAccount();
        setTitle("", true);
        toolbarTitle.setText(_store.storeName);
        mToolbar.setVisibility(View.GONE);
        // Concatenating with "" makes a null name or address show as the text "null" instead of
        // throwing.
        tvStoreName.setText("" + _store.storeName);
        tvStoreAddress.setText("" + _store.storeAddress);
        // The picture path is appended to a fixed base URL, and the placeholder drawable shows
        // until the image loads.
        Picasso.with(FeiPuApp.mContext)
                .load("http://cdn.example/" + _store.storeFacePicture)
                .placeholder(R.drawable.ic_gf_default_photo).into(ivStoreFace);
        /**
         * 底下商品和商家列表部分的fragment
         */
        Fragment _StoreProductFragment = new StoreProductFragment();
        Fragment _StoreSellerInfoFragment = new StoreSellerInfoFragment();
        // One Bundle instance holding the store is handed to both fragments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", _store);
        _StoreProductFragment.setArguments(bundle);
        _StoreSellerInfoFragment.setArguments(bundle);
        _fragments.add(_StoreProductFragment);
        _fragments.add(_StoreSellerInfoFragment);
        // The adapter keeps the _fragments list itself, so page order is the order of the adds
        // above: products at 0, seller info at 1.
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), _tags, _fragments));
        tabs.setViewPager(viewpager);
        // The second argument is the style constant 2, the value of Typeface.ITALIC.
        tabs.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC), 2);
        // The follow lookup runs only when an account is stored; its result comes back through
        // onGetFollowed.
        if (_store != null && _user != null) mPresenter.getFollow(_store, _user);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A user who signed in from this screen gets the follow lookup on return.
        if (_user == null) {
            _user = PreferenceManagerUtil.getInstance().getAccount();
            // This only runs while _user is still null, so an already signed-in user's follow
            // state is not reloaded on every restart.
            if (_store != null && _user != null) mPresenter.getFollow(_store, _user);
        }
    }

    @OnClick({R.id.btn_back, R.id.ib_chat, R.id.ib_follow, R.id.ib_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ib_chat:
                if (!PreferenceManagerUtil.getInstance().isLogin()) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    // Chat is allowed only after the store is followed, i.e. once onGetFollowed
                    // has stored a non-null Collect.
                    if (collect == null) {
                        ToastUtils.showShort("只有收藏店铺后,才可以联系店家!");
                    } else {
                        // The store owner's cellphone is compared with the current account's to
                        // block chatting with oneself.
                        if (_store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                            ToastUtils.showShort("不可以跟自己聊天!");
                        } else {
                            // The owner is saved as a contact, with the avatar built from
                            // FeiPuApp.qiniu plus the picture path, before ChatActivity opens with
                            // userId set to the owner's cellphone.
                            MyEaseUser myEaseUser = new MyEaseUser();
                            myEaseUser.avatar = FeiPuApp.qiniu + _store.storeFacePicture;
                            myEaseUser.cellphone = _store.users.cellphone;
                            myEaseUser.username = _store.storeName;
                            myEaseUser.save();
                            Bundle args = new Bundle();
                            args.putString("userId", _store.users.cellphone + "");
                            Intent intent = new Intent();
                            intent.putExtras(args);
                            intent.setClass(this, ChatActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ib_follow:
                if (!PreferenceManagerUtil.getInstance().isLogin()) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    if (_store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                        ToastUtils.showShort("不可以收藏自己的店铺!");
                    } else {
                        // The button toggles: with no Collect it asks the presenter to save a
                        // follow, otherwise it deletes the existing one by its id.
                        if (collect == null) {
                            mPresenter.saveFollow(_store, PreferenceManagerUtil.getInstance().getAccount());
                        } else {
                            mPresenter.delFollow(collect.id + "");
                        }
                    }
                }
                break;
            case R.id.ib_share:
                showShare();
                break;
            default:
                break;
        }
    }

    private void showShare() {
        // The SDK is initialised before each share dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Title, text and URLs are fixed strings, the same for every store.
        oks.setTitle("分享");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(this);
    }


    /**
     * Maps each ViewPager position to the fragment and title at the same index.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        String[] title;
        List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, String[] title, List<Fragment> fragments) {
            super(fm);
            this.title = title;
            this.fragments = fragments;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so getItem(position) needs a fragment at every
            // index below it; with two titles, positions 0 and 1 are served.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


    /**
     * 进度条
     */
    @Override
    protected void initKProgressHUD() {
        // showLoading depends on this HUD having been created.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // Throws if initKProgressHUD has not built the HUD yet.
        if (mKProgressHUD == null)
            throw new RuntimeException("请先初始化mKProgressHUD;");
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void doSomthing(String msg, int code) {
        // Only codes 1002 and -1 show the message; any other code is ignored.
        switch (code) {
            case 1002:
            case -1:
                ToastUtils.showLong(msg);
                break;
        }
    }

    @Override
    public void onGetFollowed(Collect collect) {
        // The result is stored before the icon changes, so the next chat or follow tap sees the
        // current state.
        this.collect = collect;
        if (collect == null) {
            ibFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_follow));
        } else {
            ibFollow.setImageDrawable(getResources().getDrawable(R.drawable.ic_followed));
        }
        // After every lookup, "collect" is posted on the "evenCollect" tag so that subscribers to
        // that tag are told the follow state was set.
        RxBus.get().post("evenCollect", "collect");
    }
}
