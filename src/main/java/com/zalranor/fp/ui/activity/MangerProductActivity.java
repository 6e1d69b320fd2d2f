/*
 * Lists a store's products in two tabs, on sale and taken off sale. Its buttons open
 * AddProductActivity, MangerSessionActivity and PushActivity, each with the store in a "store"
 * extra. onCreate sets the title, reads the store from the launching intent and asks the presenter
 * to load that store's data. The presenter answers through onLoaded with sections and products in
 * a bundle, and that bundle goes to both tab fragments before the pager and tab strip are built.
 * No pages exist until that callback arrives.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.MangerProductPresenter;
import com.zalranor.fp.ui.fragment.ProductOffLineFragment;
import com.zalranor.fp.ui.fragment.ProductOnLineFragment;
import com.zalranor.fp.ui.view.IMangerProductActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理界面
 * <p/>
 * 查看上架得商品，下架得商品
 * 上架、下架商品等功能的入口
 */
public class MangerProductActivity extends BaseActivity<MangerProductPresenter> implements IMangerProductActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.fb_add_product)
    FloatingActionButton fbAddProduct;

    @Bind(R.id.fb_manger_section)
    FloatingActionButton fbMangerSection;

    @Bind(R.id.fb_push)
    FloatingActionButton fbPush;

    @OnClick(R.id.fb_add_product)
    public void FbAddProduct() {
        // Unlike the other two buttons, this one does nothing when no store has been received.
        if (_store != null) {
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", _store);//指明商家
            Intent _Intent = new Intent();
            _Intent.putExtras(_Bundle);//传递商家
            _Intent.setClass(this, AddProductActivity.class);
            startActivity(_Intent);
        }
    }

    @OnClick(R.id.fb_manger_section)
    public void FbMangerSection() {
        // _store may still be null here, in which case the bundle carries a null store.
        Bundle _Bundle = new Bundle();
        _Bundle.putParcelable("store", _store);//指明商家
        Intent _Intent = new Intent();
        _Intent.setClass(this, MangerSessionActivity.class);
        _Intent.putExtras(_Bundle);
        startActivity(_Intent);
    }

    @OnClick(R.id.fb_push)
    public void FbPush() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", _store);//指明商家
        Intent intent = new Intent();
        intent.putExtras(bundle);//传递商家
        intent.setClass(this, PushActivity.class);
        startActivity(intent);
    }

    private Store _store = null;  //商家
    private ArrayList<Section> _sections = null;  //触点
    private ArrayList<Product> _products = null;  //商品


    private String[] _tags = {"出售中", "已下架"};
    private List<Fragment> _fragments = new ArrayList<Fragment>();


    /**
     * Loading happens only when the intent has extras. The store read from them may still be null
     * and is passed to the presenter as it is.
     */
    private void init() {
        if (getIntent().getExtras() != null) {
            _store = getIntent().getExtras().getParcelable("store");
            mPresenter.load(_store);
        }

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MangerProductPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manger_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are used here, so they must be set by the time super.onCreate returns. init
        // then needs mPresenter as well.
        setTitle("", true);
        toolbarTitle.setText("商品管理");
        init();
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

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
    public void onLoaded(Bundle bundle) {
        // The incoming bundle is reused as the fragments' arguments once the store is added. Both
        // fragments therefore share one Bundle that holds store, sections and products under these
        // keys.
        _sections = bundle.getParcelableArrayList("sections");
        _products = bundle.getParcelableArrayList("products");
        bundle.putParcelable("store", _store);
        bundle.putParcelableArrayList("sections", _sections);
        bundle.putParcelableArrayList("products", _products);
        Fragment _ProductOnLineFragment = new ProductOnLineFragment();
        Fragment _ProductOffLineFragment = new ProductOffLineFragment();
        _ProductOnLineFragment.setArguments(bundle);
        _ProductOffLineFragment.setArguments(bundle);
        // Fragment order matches _tags: index 0 is the on-sale list and index 1 the off-sale list.
        _fragments.add(_ProductOnLineFragment);
        _fragments.add(_ProductOffLineFragment);
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), _tags, _fragments));
        tabs.setViewPager(viewpager);
        tabs.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC), Typeface.ITALIC);
    }

    /**
     * FragmentPagerAdapter keeps each fragment it creates in the fragment manager and reattaches
     * it when the page returns, so the two pages are not rebuilt on swiping.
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
            // The page count comes from the titles, not from the fragment list. With _tags of
            // length 2, getItem is asked only for positions 0 and 1, so the fragment list must
            // hold at least two entries.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


}
