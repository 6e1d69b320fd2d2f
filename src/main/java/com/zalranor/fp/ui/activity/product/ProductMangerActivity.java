/*
 * Shows one store's products on two tabbed pages, an on-sale page and a not-for-sale page, whose
 * data comes from a presenter. onCreate sets the title and calls init, which reads the store from
 * the intent extras, builds the pager adapter with still-empty section and product lists, and asks
 * the presenter to load the store. onLoaded rebuilds both pages from the sections and products in
 * the returned bundle, and every "evenProduct" bus event triggers another load until onDestroy
 * unsubscribes. Menu actions open section management, product adding and on/off-shelf screens,
 * each receiving the store.
 */
package com.zalranor.fp.ui.activity.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.MangerProductPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.section.SectionMangerActivity;
import com.zalranor.fp.ui.fragment.product.ProductFragment;
import com.zalranor.fp.ui.view.IMangerProductActivity;
import com.zalranor.fp.util.DebugUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProductMangerActivity extends BasePresenterActivity<MangerProductPresenter> implements IMangerProductActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Created once in init; onLoaded uses it without a null check, so it must not be called before
     * init.
     */
    private FragmentVPAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Start empty and are replaced by the lists carried in the bundle given to onLoaded.
     */
    private List<Section> mSections = new ArrayList<>();
    private List<Product> mProducts = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays null when the intent has no extras; then no load is requested and the section and add
     * actions do nothing.
     */
    private Store mStore;
    private Subscription productSubscription;

    /**
     * Packs the store under the key "store", the same key init reads back.
     */
    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, ProductMangerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Arrays.asList returns a fixed-size view of the string array, so the result can't be added to
     * or removed from.
     */
    public List<String> getTitles() {
        String[] titles = getResources().getStringArray(R.array.fragment_product_manger_names);
        List<String> result = Arrays.asList(titles);
        return result;
    }

    public List<Section> getSections() {
        List<Section> result = new ArrayList<>();
        return result;
    }

    public List<Product> getProducts() {
        List<Product> result = new ArrayList<>();
        return result;
    }

    /**
     * Both pages share the same store and the same list instances and differ only in the state
     * ordinal, with ONSALE added first and NOTFORSALE second.
     */
    public List<Fragment> getFragments(Store store, List<Section> sections, List<Product> products) {
        List<Fragment> result = new ArrayList<>();
        ProductFragment onSaleFragment = ProductFragment.newInstance(store, ProductFragment.ProductState.ONSALE.ordinal(), sections, products);
        ProductFragment notForSaleFragment = ProductFragment.newInstance(store, ProductFragment.ProductState.NOTFORSALE.ordinal(), sections, products);
        result.add(onSaleFragment);
        result.add(notForSaleFragment);
        return result;
    }

    /**
     * 上下文,数据加载
     */
    private void init() {
        // 获得数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStore = bundle.getParcelable("store");
        }

        mTitles = getTitles();
        // mSections and mProducts are still the initial empty lists here, so the pages show no
        // data until onLoaded supplies it.
        mFragments = getFragments(mStore, mSections, mProducts);

        //  初始化适配器
        mAdapter = new FragmentVPAdapter(getSupportFragmentManager(), mTitles, mFragments);
        viewpager.setAdapter(mAdapter);
        tabs.setViewPager(viewpager);
        tabs.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC), Typeface.ITALIC);

        // new 创建字体颜色
        tabs.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed},
                        {android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(android.R.color.black),
                        getResources().getColor(R.color.md_red_700),
                        getResources().getColor(android.R.color.black)}));

        // 开始加载数据
        if (mStore != null) {
            // 1,填充presenter
            mPresenter.load(mStore);
        }
        // 3, 事件监听
        setEventBus();

    }

    /**
     * 显示Viewpager
     */
    private void displayVp(Store store, List<Section> sections, List<Product> products) {
        // Returns early only when both lists are null; if just one is null the pages are still
        // rebuilt with it.
        if (sections == null && products == null) {
            return;
        }
        if (mAdapter != null) {
            // 2,页面填充adapter填充
            viewpager.setAdapter(mAdapter);
            // 3, 填充
            mAdapter.setFragments((ArrayList) getFragments(store, sections, products));
        }
    }

    /**
     * 事件派送
     */
    public void setEventBus() {

        // The event payload is ignored; observeOn delivers each event on the main thread, where
        // the store is reloaded.
        Observable<String> addOb = RxBus.get().register("evenProduct", String.class);
        productSubscription = addOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs; under the Rx contract no further events arrive after onError,
                        // so later bus events stop triggering reloads.
                        DebugUtil.i("onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(String event) {
                        // 刷新商品
                        if (mStore != null) {
                            mPresenter.load(mStore);
                        }
                    }
                });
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
        // toolbarTitle is used right after this call, so the views must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Custom toolBar
        setTitle("", true);
        // 替换标题
        toolbarTitle.setText("商品编辑");

        // 初始化 方法
        init();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from reloading data for a destroyed screen; the check
        // skips an already ended subscription.
        if (productSubscription != null && !productSubscription.isUnsubscribed()) {
            productSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Ids not listed here fall through to the superclass handler, which also runs after each
        // listed case.
        switch (id) {
            case R.id.action_section_manger:
                doSectionManger();
                break;
            case R.id.action_product_add:
                doProductAdd();
                break;
            case R.id.action_product_push:
                doProductPush();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// override Methods ///////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onLoaded(Bundle bundle) {
        // A null bundle keeps the previous lists; a missing key yields null, and that null list is
        // then passed to both pages.
        if (bundle != null) {
            mSections = bundle.getParcelableArrayList("sections");
            mProducts = bundle.getParcelableArrayList("products");
        }
        DebugUtil.i("onLoaded");
        //  重新新增Fragment内容
        mAdapter.setFragments((ArrayList) getFragments(mStore, mSections, mProducts));
    }

    @Override
    protected void initKProgressHUD() {
        // 屏幕加载
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // 显示加载数据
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

    }

    /////////////////////////// activity的方法 ///////////////////////////////////////////////////

    /**
     * 分区管理
     */
    public void doSectionManger() {
        // Does nothing without a store, since the section screen is handed the store under
        // "store".
        if (mStore != null) {
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", mStore);
            Intent _Intent = new Intent();
            _Intent.setClass(this, SectionMangerActivity.class);
            _Intent.putExtras(_Bundle);
            startActivity(_Intent);
        }
    }

    /**
     * 新增商品
     */
    public void doProductAdd() {
        // Same guard and key as doSectionManger, but it opens the product-adding screen.
        if (mStore != null) {
            Bundle _Bundle = new Bundle();
            _Bundle.putParcelable("store", mStore);
            Intent _Intent = new Intent();
            _Intent.putExtras(_Bundle);
            _Intent.setClass(this, ProductAddActivity.class);
            startActivity(_Intent);
        }
    }

    /**
     * 上架下架管理
     */
    public void doProductPush() {
        // Unlike the other two actions there is no store check here, so a null store is put into
        // the bundle as is.
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", mStore);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, ProductPushActivity.class);
        startActivity(intent);
    }
}
