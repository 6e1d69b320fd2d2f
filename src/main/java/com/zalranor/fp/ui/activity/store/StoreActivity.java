/*
 * Shows one store: its header, a three-page pager of product, discussion and seller fragments, a
 * notice marquee, and bottom sheets for choosing a product's specification and for the cart.
 * onCreate empties the local cart, then asks the presenter for the store by sid or takes a passed
 * Store; setStoreUI, called directly or from onStoreLoaded, builds the pages and requests follow
 * status and notices. Bus subscriptions for login, unread times and both sheets all go into
 * mSubscriptions, which onDestroy ends. The spec sheet turns SpecificationByPidData into FenLei
 * categories of ChenYuan options and joins selected option ids to find the matching Asf.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.core.db.ShoppingCar;
import com.zalranor.fp.core.db.StoreUnread;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Asf;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Sku;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StoreActivityPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.activity.order.CheckoutActivity;
import com.zalranor.fp.ui.activity.other.ImageViewActivity;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.fragment.store.StoreDiscussFragment;
import com.zalranor.fp.ui.fragment.store.StoreProductFragment;
import com.zalranor.fp.ui.fragment.store.StoreSellerInfoFragment;
import com.zalranor.fp.ui.popupwindow.SharePopupWindow;
import com.zalranor.fp.ui.popupwindow.StoreInfoWindow;
import com.zalranor.fp.ui.view.IStoreActivity;
import com.zalranor.fp.ui.widget.ViewAddSub;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.lormetro.flowlayout.FlowAdapter;
import com.lormetro.flowlayout.FlowLayout;
import com.lormetro.flowlayout.OnStateChangedListener;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreActivity extends BasePresenterActivity<StoreActivityPresenter> implements IStoreActivity {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    @Bind(R.id.iv_store_face)
    CircleImageView ivStoreFace;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.banner)
    BGABanner banner;
    @Bind(R.id.indicator)
    BGAFixedIndicator indicator;
    @Bind(R.id.mrefreshlayout)
    BGARefreshLayout mrefreshlayout;
    @Bind(R.id.tv_favor)
    TextView tvFavor;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.tl_2)
    SlidingTabLayout tl2;
    /**
     * Built by initKProgressHUD or, if still null, by getKProgressHUD; showLoading throws while it
     * is null, onLoadingProgress never does.
     */
    private KProgressHUD mKProgressHUD;

    private StoreInfoWindow mStoreInfoWindow;
    /**
     * Created afresh in setStoreUI and appended to _fragments in product, discussion, seller
     * order, which is the pager order.
     */
    private Fragment _StoreProductFragment, _StoreSellerInfoFragment, _StoreCommentFragment;


    /**
     * Null until a store arrives from the intent or from onStoreLoaded; setStoreUI stores it, and
     * the click handlers, sheets and chat messages read it from here.
     */
    private Store _store = null;
    /**
     * Read from preferences in onCreate and again on each evenUser event; follow lookups run only
     * while it is non-null.
     */
    private User _user = null;
    /**
     * The current follow record, written only by refreshFollowUI. Null means the store is not
     * followed, and addFavor uses that to choose between saveFollow and delFollow.
     */
    private Collect collect = null;
    /**
     * Replaced by each spec sheet load before its options are built, because getChenYunForType0
     * reads it through getmASFS whenever an option is tapped.
     */
    private List<Asf> mASFS = new ArrayList<>();
    /**
     * Holds the bus subscriptions made in onCreate and in both sheet methods; onDestroy
     * unsubscribes them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public List<Asf> getmASFS() {
        return mASFS;
    }

    /**
     * Tab titles, paired by index with _fragments in MyPagerAdapter and passed to tl2; index 1 and
     * 2 are the tabs that get unread dots.
     */
    private String[] mTitles = {"商品", "分享", "商家"};

    /**
     * Filled in setStoreUI; MyPagerAdapter reads this list, so its order is the page order.
     */
    private List<Fragment> _fragments = new ArrayList<>();

    /**
     * 传递store对象
     *
     * @param ctx
     * @param store
     * @return
     */
    public static Intent getIntent(Context ctx, Store store) {
        // Puts the whole Store under "store"; onCreate then shows it at once without a load.
        Intent intent = new Intent(ctx, StoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 传递店铺id
     *
     * @param ctx
     * @param sid 店铺id
     * @return
     */
    public static Intent getIntent(Context ctx, String sid) {
        // Only a store id under "sid"; onCreate then loads the store through the presenter.
        Intent intent = new Intent(ctx, StoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 传递pid\ sid参数
     *
     * @param ctx
     * @param sid 店铺id
     * @param pid 商品id
     * @return
     */
    public static Intent getIntent(Context ctx, String sid, String pid) {
        // Besides loading the store by sid, onCreate opens ProductDetailActivity for pid straight
        // away, on top of this page.
        Intent intent = new Intent(ctx, StoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("pid", pid);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 未读表
     */
    private static StoreUnread _storeUnread;

    @Override
    protected void initPresenter() {
        this.mPresenter = new StoreActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            final ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
            // Runs on every open, so cart rows from an earlier visit do not carry into this
            // store's checkout.
            dbManager.deleteShoppingCars(); // 先清空购物车
            _user = PreferenceManagerUtil.getInstance().getAccount();


            if (getIntent().getExtras() != null) {
                // The sid key is checked before the parcelable store, so an intent carrying both
                // loads by id.
                if (getIntent().getExtras().getString("sid") != null) {
                    DebugUtil.i("StoreActivity:接收传参: 店铺编号[" + getIntent().getExtras().getString("sid") + "]");
                    mPresenter.getStore(getIntent().getExtras().getString("sid"));
                    // The product page starts immediately, before the store has loaded, and sits
                    // above this one.
                    if (getIntent().getExtras().getString("pid") != null) {
                        String pid = getIntent().getExtras().getString("pid");
                        startActivity(ProductDetailActivity.getIntent(this, pid));
                    }
                } else if (getIntent().getExtras().getParcelable("store") != null) {
                    DebugUtil.i("StoreActivity:接收传参: 店铺对象");
                    _store = getIntent().getExtras().getParcelable("store");
                    setStoreUI(_store);
                }
            }

            // 登录
            Observable<String> addOb = RxBus.get().register("evenUser", String.class);
            mSubscriptions.add(addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String content) {

                    _user = PreferenceManagerUtil.getInstance().getAccount();

                    if (isLogin()) {
                        // 自己的店铺不显示收藏和聊天
                        if (_store != null && _store.users != null && _store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                            tvFavor.setVisibility(View.GONE);
                            tvMsg.setVisibility(View.GONE);
                        } else {
                            tvFavor.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.VISIBLE);
                            if (_store != null && _user != null) {
                                mPresenter.getFollow(_store, _user);
                            }
                        }
                    }
                }
            }));

            // 消息提醒
            Observable<StoreUnread> addOb2 = RxBus.get().register("evenStoreUnRead", StoreUnread.class);
            mSubscriptions.add(addOb2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StoreUnread>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(StoreUnread storeUnread) {
                    // Kept before the lookup, so onTabSelect saves this event even when it is the
                    // first one for the store.
                    _storeUnread = storeUnread;
                    // Compares the incoming times with the copy stored for this sid. The first
                    // event for a store is only stored, as the baseline, with no dot. Later ones
                    // show a dot on tab 1 when the discussion time differs and on tab 2 when the
                    // store time differs. For example, stored discussion time A and incoming B
                    // gives a dot on tab 1 that stays until tab 1 is selected and onTabSelect
                    // saves B.
                    StoreUnread mStoreUnread = FeiPuApp.getApplication().getAtDbManager().queryStoreUnReadBySid(storeUnread.getSid() + "");
                    if (mStoreUnread == null) {
                        DebugUtil.i("不存在本地");
                        if (FeiPuApp.getApplication().getAtDbManager().addStoreUnread(_storeUnread) > 0) {
                            DebugUtil.i("添加店铺成功");
                        } else {
                            DebugUtil.i("添加店铺失败");
                        }
                    } else {
                        DebugUtil.i("存在本地");
                        if (!mStoreUnread.getNewDiscussTime().equals(storeUnread.getNewDiscussTime())) {
                            tl2.showDot(1);
                        }
                        if (!mStoreUnread.getNewStoreTime().equals(storeUnread.getNewStoreTime())) {
                            tl2.showDot(2);
                        }
                    }
                }
            }));


            // Both sheets are only subscribed here; each opens later, when its bus event arrives.
            bottomSheetGuiGe();
            bottomSheetShoppingCar();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops bus events from reaching handlers that touch this
        // page's views after it is destroyed.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * 底部菜单（选规格）
     */
    @Override
    public void onFindAllSpecificationsByPidSuccess(final SpecificationByPidData specificationByPidData) {
        // Builds a fresh sheet on every call. mASFS is set first because option taps read it
        // through getChenYunForType0, and the listeners below all share this call's
        // specificationByPidData.
        mASFS = specificationByPidData.ASFS;

        View view = LayoutInflater.from(this).inflate(R.layout.my_sheet_layout, bottomsheet, false);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
        TextView tvProductTips = (TextView) view.findViewById(R.id.tv_product_tips);
        // Discounted unit price, rounded to cents. For example, price 10.0 with discount 0.85
        // shows "￥8.50". Once a combination is chosen, refreshTips shows its price instead.
        float pay = round(specificationByPidData.Product.productPrice * (specificationByPidData.Product.discount));
        // The pattern keeps one integer digit, so 0.5 shows as "￥0.50".
        DecimalFormat decimalFormat = new DecimalFormat("￥0.00");

        tvProductPrice.setText(decimalFormat.format(pay));

        final ViewAddSub viewAddSub = (ViewAddSub) view.findViewById(R.id.viewAddSub);
        // The quantity starts at 1; both buttons read it when tapped.
        viewAddSub.setNum(1);

        ImageView ivProduct = (ImageView) view.findViewById(R.id.iv_product_avatar);
        // The image URL is FeiPuApp.qiniu followed by the product picture path, scaled to fit
        // inside 100 by 100.
        Picasso.with(this).load(FeiPuApp.qiniu + specificationByPidData.Product.productPicture).resize(100, 100).centerInside().into(ivProduct);

        RecyclerView rvGuige = (RecyclerView) view.findViewById(R.id.rv_guige);
        rvGuige.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_200)
                .build();
        rvGuige.addItemDecoration(divider);

        // The adapter keeps the tip and price views so that a tap on an option can rerun
        // refreshTips on this sheet.
        final FenLeiAdapter fenLeiAdapter = new FenLeiAdapter(rvGuige, R.layout.item_guige_chenyuans, specificationByPidData, tvProductTips, tvProductPrice);
        rvGuige.setAdapter(fenLeiAdapter);

        // One FenLei per distinct specification category, each with its distinct options, all
        // starting at type 0 with no selection.
        List<FenLei> fenLeiList = getFenLeiName(specificationByPidData);

        fenLeiAdapter.setData(fenLeiList);

        // Sets the initial hint listing every category still to choose, before any option is
        // tapped.
        refreshTips(fenLeiAdapter, specificationByPidData, tvProductTips, tvProductPrice);

        BootstrapButton btnAddToShopping = (BootstrapButton) view.findViewById(R.id.btn_add_to_shopping);
        // 立即购买
        BootstrapButton btnBuyNow = (BootstrapButton) view.findViewById(R.id.btn_buy_now);

        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不能购买自己店铺的商品
                if (PreferenceManagerUtil.getInstance().getAccount().id == _store.users.id) {
                    onToast("不能购买自己店铺的商品", CustomerToast.STYLE_WARNING);
                } else {
                    // Collects the options marked type 2 across all categories in list order and
                    // joins their ids with no separator, so picks 3 and 12 make the rule "312".
                    // getAsfSelect then needs an Asf whose SKU ids, in its own order, join to the
                    // same string.
                    List<FenLei> fenleis = fenLeiAdapter.getData();
                    List<ChenYuan> chenyuans = new ArrayList<>();
                    for (FenLei fenlei : fenleis) {
                        for (ChenYuan chenyuan : fenlei.chenyuans) {
                            if (chenyuan.type == 2) {
                                chenyuans.add(chenyuan);
                            }
                        }
                    }
                    String rule = "";
                    for (ChenYuan chenyuan : chenyuans) {
                        DebugUtil.i(chenyuan.name);
                        rule += chenyuan.id + "";
                    }
                    DebugUtil.i("rule:" + rule);
                    Asf asf = getAsfSelect(rule, specificationByPidData.ASFS);
                    // A null result means no Asf matches the picked options; the else branch at
                    // the end then only warns.
                    if (asf != null) {
                        DebugUtil.i(asf.toString());
                        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();

                        // The cart holds rows by product id. No row yet: a new row with this
                        // combination and quantity. Quantity 0: the row is deleted. Same
                        // combination: quantities add up, so 2 in the cart plus 3 here gives 5.
                        // Different combination: a further row is added with the same product id.
                        if (dbManager.queryShoppingCar(specificationByPidData.Product.id + "") == null) {
                            ShoppingCar shoppingcar = new ShoppingCar();
                            shoppingcar.asf_id = asf != null ? asf.asf_id + "" : "0";
                            shoppingcar.asf_content = asf != null ? getAsfSkuContentRule(asf) : "";
                            shoppingcar.productid = specificationByPidData.Product.id + "";
                            // The undiscounted combination price is stored with the discount
                            // beside it; cart rows show round(productprice * discount).
                            shoppingcar.productprice = (float) asf.asf_productPrice;
                            shoppingcar.procuctname = specificationByPidData.Product.productName;
                            shoppingcar.productunit = specificationByPidData.Product.productUnit;
                            shoppingcar.procuctnum = viewAddSub.getNum();
                            shoppingcar.procuctpricture = specificationByPidData.Product.productPicture;
                            shoppingcar.discount = specificationByPidData.Product.discount;
                            dbManager.addShoppingCar(shoppingcar);
                        } else {


                            if (viewAddSub.getNum() == 0) {
                                dbManager.deleteShoppingCar(specificationByPidData.Product.id + "");
                            } else {
                                // 保存购物车
                                ShoppingCar dbShoppingCar = dbManager.queryShoppingCar(specificationByPidData.Product.id + "");

                                if (dbShoppingCar.asf_id.equals(asf.asf_id + "")) {
                                    dbShoppingCar.procuctnum = dbShoppingCar.procuctnum + viewAddSub.getNum();
                                    dbShoppingCar.productprice = (float) asf.asf_productPrice;
                                    dbShoppingCar.discount = specificationByPidData.Product.discount;
                                    dbManager.updateShoppingCar(dbShoppingCar);
                                } else {
                                    ShoppingCar shoppingcar = new ShoppingCar();
                                    shoppingcar.asf_id = asf != null ? asf.asf_id + "" : "0";
                                    shoppingcar.asf_content = asf != null ? getAsfSkuContentRule(asf) : "";
                                    shoppingcar.productid = specificationByPidData.Product.id + "";
                                    shoppingcar.productprice = (float) asf.asf_productPrice;
                                    shoppingcar.procuctname = specificationByPidData.Product.productName;
                                    shoppingcar.productunit = specificationByPidData.Product.productUnit;
                                    shoppingcar.procuctnum = viewAddSub.getNum();
                                    shoppingcar.procuctpricture = specificationByPidData.Product.productPicture;
                                    shoppingcar.discount = specificationByPidData.Product.discount;
                                    dbManager.addShoppingCar(shoppingcar);
                                }
                            }
                        }


                        // After the cart is saved, evenShoppingCar listeners are told, the sheet
                        // closes and checkout opens with the store; finish removes this page, so
                        // going back from checkout does not return here.
                        RxBus.get().post("evenShoppingCar", "刷新购物车");
                        bottomsheet.dismissSheet();

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("store", _store);
                        Intent intent = new Intent();
                        intent.setClass(StoreActivity.this, CheckoutActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();

                    } else {
                        onToast("请选择商品规格", CustomerToast.STYLE_WARNING);
                        DebugUtil.i("请选择完整");
                    }

                }
            }
        });


        // Same cart update as buy now, without the own-store check and without going to checkout;
        // the sheet just closes.
        btnAddToShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FenLei> fenleis = fenLeiAdapter.getData();
                List<ChenYuan> chenyuans = new ArrayList<>();
                for (FenLei fenlei : fenleis) {
                    for (ChenYuan chenyuan : fenlei.chenyuans) {
                        if (chenyuan.type == 2) {
                            chenyuans.add(chenyuan);
                        }
                    }
                }
                String rule = "";
                for (ChenYuan chenyuan : chenyuans) {
                    DebugUtil.i(chenyuan.name);
                    rule += chenyuan.id + "";
                }
                DebugUtil.i("rule:" + rule);
                Asf asf = getAsfSelect(rule, specificationByPidData.ASFS);

                if (asf != null) {
                    DebugUtil.i(asf.toString());
                    ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();

                    if (dbManager.queryShoppingCar(specificationByPidData.Product.id + "") == null) {
                        ShoppingCar shoppingcar = new ShoppingCar();
                        shoppingcar.asf_id = asf != null ? asf.asf_id + "" : "0";
                        shoppingcar.asf_content = asf != null ? getAsfSkuContentRule(asf) : "";
                        shoppingcar.productid = specificationByPidData.Product.id + "";
                        shoppingcar.productprice = (float) asf.asf_productPrice;
                        shoppingcar.procuctname = specificationByPidData.Product.productName;
                        shoppingcar.productunit = specificationByPidData.Product.productUnit;
                        shoppingcar.procuctnum = viewAddSub.getNum();
                        shoppingcar.procuctpricture = specificationByPidData.Product.productPicture;
                        shoppingcar.discount = specificationByPidData.Product.discount;
                        dbManager.addShoppingCar(shoppingcar);
                    } else {


                        if (viewAddSub.getNum() == 0) {
                            dbManager.deleteShoppingCar(specificationByPidData.Product.id + "");
                        } else {
                            // 保存购物车
                            ShoppingCar dbShoppingCar = dbManager.queryShoppingCar(specificationByPidData.Product.id + "");

                            if (dbShoppingCar.asf_id.equals(asf.asf_id + "")) {
                                dbShoppingCar.procuctnum = dbShoppingCar.procuctnum + viewAddSub.getNum();
                                dbShoppingCar.productprice = (float) asf.asf_productPrice;
                                dbShoppingCar.discount = specificationByPidData.Product.discount;
                                dbManager.updateShoppingCar(dbShoppingCar);
                            } else {
                                ShoppingCar shoppingcar = new ShoppingCar();
                                shoppingcar.asf_id = asf != null ? asf.asf_id + "" : "0";
                                shoppingcar.asf_content = asf != null ? getAsfSkuContentRule(asf) : "";
                                shoppingcar.productid = specificationByPidData.Product.id + "";
                                shoppingcar.productprice = (float) asf.asf_productPrice;
                                shoppingcar.procuctname = specificationByPidData.Product.productName;
                                shoppingcar.productunit = specificationByPidData.Product.productUnit;
                                shoppingcar.procuctnum = viewAddSub.getNum();
                                shoppingcar.procuctpricture = specificationByPidData.Product.productPicture;
                                shoppingcar.discount = specificationByPidData.Product.discount;
                                dbManager.addShoppingCar(shoppingcar);
                            }
                        }
                    }
                    RxBus.get().post("evenShoppingCar", "刷新购物车");
                    bottomsheet.dismissSheet();
                } else {
                    onToast("请选择商品规格", CustomerToast.STYLE_WARNING);
                    DebugUtil.i("请选择完整");
                }
            }
        });

        // The sheet view is shown only once both buttons are wired.
        bottomsheet.showWithSheetView(view);
    }

    /**
     * 保留两位小数（ROUND_HALF_DOWN）。
     */
    public float round(float pay) {
        // Mode 5 is BigDecimal.ROUND_HALF_DOWN. new BigDecimal(float) takes the float's exact
        // binary value, so half-down only decides exact ties: 0.125f becomes 0.12, while a value
        // such as 8.505f rounds by whichever side of 8.505 its binary form falls on.
        int scale = 2;
        int roundingMode = 5;
        BigDecimal bd = new BigDecimal(pay);
        return bd.setScale(scale, roundingMode).floatValue();
    }

    /**
     * One row per category, with its options laid out in a FlowLayout. Only the five-argument
     * constructor sets the tip and price views and the data that option taps pass to refreshTips.
     */
    public class FenLeiAdapter extends BGARecyclerViewAdapter<FenLei> {
        TextView tvTips;
        TextView tvProductPrice;
        SpecificationByPidData specificationByPidData;

        public FenLeiAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        public FenLeiAdapter(RecyclerView recyclerView, int itemLayoutId, SpecificationByPidData specificationByPidData, TextView tvProductTips, TextView tvProductPrice) {
            super(recyclerView, itemLayoutId);
            this.tvTips = tvProductTips;
            this.tvProductPrice = tvProductPrice;
            this.specificationByPidData = specificationByPidData;
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final FenLei model) {
            viewHolderHelper.setText(R.id.tv_name, model.name);

            final RecyclerView view = viewHolderHelper.getView(R.id.rv_guige);

            FlowLayout flowlayout = viewHolderHelper.getView(R.id.flowlayout);
            // A new flow adapter is built on every bind from the model's options, so after
            // notifyDataSetChanged the tags are redrawn with their new type.
            TextFlowAdapter textFlowAdapter = new TextFlowAdapter(model.chenyuans);
            flowlayout.setAdapter(textFlowAdapter);
            flowlayout.setOnStateChangedListener(new OnStateChangedListener() {
                @Override
                public void onStateChanged(int pos, boolean isSelected) {
                    // Only selection is handled; a deselect leaves all types unchanged. The tapped
                    // option becomes its category's selected and is marked type 2.
                    if (isSelected) {
                        model.selected = model.chenyuans.get(pos);
                        model.chenyuans.get(pos).isSelected = true;
                        model.chenyuans.get(pos).type = 2;
                        DebugUtil.i("被选商品规格：" + model.selected.toString());
                        DebugUtil.i("不包含（被选商品规格）的分类有：");
                        // Gathers every option of the categories that do not contain the tapped
                        // one, that is, of the other categories.
                        List<ChenYuan> cheniuans = new ArrayList<>();
                        for (FenLei fenLei : FenLeiAdapter.this.getData()) {
                            for (ChenYuan chenyuan : fenLei.chenyuans) {
                                if (!fenLei.chenyuans.contains(model.selected)) {
                                    cheniuans.add(chenyuan);
                                    DebugUtil.i("商品规格：" + chenyuan.toString());
                                }
                            }
                        }
                        // Retypes every option: the tapped one 2; one that shares an Asf with it
                        // (per getChenYunForType0) 0, or 2 if it is already its category's pick;
                        // anything else 1, which includes the tapped one's siblings. Example:
                        // Color {red, blue}, Size {S, M}, Asfs red+S and blue+M; tapping red
                        // leaves S at 0 and makes M and blue 1.
                        for (FenLei fenLei : FenLeiAdapter.this.getData()) {
                            for (ChenYuan chenyuan : fenLei.chenyuans) {
                                if (chenyuan == model.selected) {
                                    chenyuan.type = 2;
                                } else {
                                    if (getChenYunForType0(model.selected, cheniuans).contains(chenyuan)) {
                                        chenyuan.type = 0;
                                        if (chenyuan == fenLei.selected) {
                                            chenyuan.type = 2;
                                        }
                                    } else {
                                        chenyuan.type = 1;
                                    }
                                }
                            }
                        }

                        // The list is redrawn before refreshTips reads the new types to rebuild
                        // the hint and price.
                        FenLeiAdapter.this.notifyDataSetChanged();
                        refreshTips(FenLeiAdapter.this, specificationByPidData, tvTips, tvProductPrice);
                    }
                }

                @Override
                public void onMaxNumSelected() {

                }
            });

        }
    }


    /**
     * First lists the categories with no selected option after a prompt, names joined by commas,
     * such as the prompt then "Color,Size". Then, if the type-2 options match an Asf, the price
     * becomes round(combination price * discount), and the same buffer gets the stock (only when
     * non-zero, as count, unit and a comma) and a chosen label followed by each SKU content in
     * quotes with a trailing space.
     */
    public void refreshTips(FenLeiAdapter fenleiAdapter, SpecificationByPidData specificationByPidData, TextView tvTips, TextView tvProductPrice) {

        StringBuffer sb = new StringBuffer();
        List<FenLei> selectedFenleis = new ArrayList<>();
        for (FenLei fenLei : fenleiAdapter.getData()) {
            if (fenLei.selected == null) {
                selectedFenleis.add(fenLei);
            }
        }
        if (selectedFenleis.size() > 0)
            sb.append("请选择:");

        for (FenLei fenLei : selectedFenleis) {
            sb.append(fenLei.name);
            if (selectedFenleis.indexOf(fenLei) < selectedFenleis.size() - 1)
                sb.append(",");
        }
        DebugUtil.i(sb.toString());
        tvTips.setText(sb.toString());

        List<FenLei> fenleis = fenleiAdapter.getData();
        List<ChenYuan> chenyuans = new ArrayList<>();
        for (FenLei fenlei : fenleis) {
            for (ChenYuan chenyuan : fenlei.chenyuans) {
                if (chenyuan.type == 2) {
                    chenyuans.add(chenyuan);
                }
            }
        }
        String rule = "";
        for (ChenYuan chenyuan : chenyuans) {
            DebugUtil.i(chenyuan.name);
            rule += chenyuan.id + "";
        }
        DebugUtil.i("rule:" + rule);

        Asf asf = getAsfSelect(rule, specificationByPidData.ASFS);

        // Without a match, the price text set by onFindAllSpecificationsByPidSuccess or by the
        // last match stays as it was.
        if (asf != null) {
            // 显示价格
            float pay = round((float) asf.asf_productPrice * specificationByPidData.Product.discount);
            DecimalFormat decimalFormat = new DecimalFormat("￥0.00");
            tvProductPrice.setText(decimalFormat.format(pay));
            if (asf != null) {
                if (asf.asf_productInventory != 0)
                    sb.append("库存" + asf.asf_productInventory + specificationByPidData.Product.productUnit + ",");
            }
            sb.append("已选");
            for (Sku sku : asf.SKU) {
                sb.append(String.format("\"%s\" ", sku.sfd_content));
            }
            tvTips.setText(sb.toString());
        }
    }

    /**
     * Joins the ids of each category's selected option in list order with no separator; categories
     * without one add nothing.
     */
    public String getSelect(List<FenLei> fenleis) {
        String result = "";
        for (FenLei fenlei : fenleis) {
            if (fenlei.selected != null) {
                result += fenlei.selected.id;
            }
        }
        return result;
    }

    /**
     * Builds each Asf's key by joining its SKU ids in order and compares it with mixSfi. If
     * several match, the last one wins, and null means none did.
     */
    public Asf getAsfSelect(String mixSfi, List<Asf> asfs) {
        Asf result = null;
        for (Asf asf : asfs) {
            String mixSfiForAsf = "";
            for (Sku sku : asf.SKU) {
                mixSfiForAsf += sku.sfd_id;
            }
            if (mixSfiForAsf.equals(mixSfi)) {
                result = asf;
            }
        }

        return result;
    }

    /**
     * Joins the SKU contents with commas, such as "red,S"; buy now and add to cart store it as the
     * row's asf_content.
     */
    public String getAsfSkuContentRule(Asf asf) {
        String result = "";
        for (Sku sku : asf.SKU) {
            result += sku.sfd_content;
            if (asf.SKU.indexOf(sku) < asf.SKU.size() - 1) {
                result += ",";
            }
        }
        return result;
    }

    /**
     * The same key getAsfSelect builds for an Asf: its SKU ids joined in order with no separator.
     */
    public String getAsfSkuIDRule(Asf asf) {
        String result = "";
        for (Sku sku : asf.SKU) {
            result += sku.sfd_id;
        }
        return result;
    }

    /**
     * Walks every SKU of every Asf and keeps one FenLei per category, in order of first
     * appearance. Repeats are caught by contains: a repeat has the same id and name, no selection
     * and an equal option list from getChenYuan, so FenLei.equals matches.
     */
    public List<FenLei> getFenLeiName(SpecificationByPidData specificationByPidData) {
        List<FenLei> result = new ArrayList<FenLei>();
        for (Asf asf : specificationByPidData.ASFS) {
            for (Sku sku : asf.SKU) {
                FenLei fenlei = new FenLei();
                fenlei.name = sku.sfi_content;
                fenlei.id = sku.sfi_id;
                fenlei.chenyuans = getChenYuan(fenlei.id, specificationByPidData);
                if (!result.contains(fenlei))
                    result.add(fenlei);
            }
        }
        return result;
    }

    /**
     * Collects the distinct options (equal by id and name) whose SKU belongs to category
     * fenLei_id, in order of first appearance across all Asfs; each is a new ChenYuan at type 0.
     */
    public List<ChenYuan> getChenYuan(long fenLei_id, SpecificationByPidData specificationByPidData) {
        List<ChenYuan> result = new ArrayList<>();
        for (Asf asf : specificationByPidData.ASFS) {
            for (Sku sku : asf.SKU) {
                ChenYuan chenyuan = new ChenYuan();
                chenyuan.name = sku.sfd_content;
                chenyuan.id = sku.sfd_id;
                if (!result.contains(chenyuan) && fenLei_id == sku.sfi_id)
                    result.add(chenyuan);
            }
        }
        return result;
    }

    /**
     * For every Asf in mASFS whose SKU ids include the given option's id, adds each candidate from
     * cheniuans whose id is also in that Asf. A candidate appears once per shared Asf, so the
     * result can repeat; the caller in fillData only tests contains. mASFS must already hold the
     * current product's list.
     */
    public List<ChenYuan> getChenYunForType0(ChenYuan chenyuan, List<ChenYuan> cheniuans) {
        List<ChenYuan> result = new ArrayList<>();

        for (Asf asf : getmASFS()) {

            if (getSkuSfdIdS(asf.SKU).contains(chenyuan.id)) {
                for (ChenYuan cheniuan : cheniuans) {
                    if (getSkuSfdIdS(asf.SKU).contains(cheniuan.id)) {
                        result.add(cheniuan);
                    }
                }

            }

        }
        return result;
    }

    /**
     * Lists the SKU ids in order; contains(long) on this list autoboxes the argument, and
     * Long.equals compares the values.
     */
    public List<Long> getSkuSfdIdS(List<Sku> skus) {
        List<Long> result = new ArrayList<>();
        for (Sku sku : skus) {
            result.add(sku.sfd_id);
        }
        return result;
    }

    public void getASFs() {
    }


    /**
     * A specification category: its options and the option last tapped in it. Equality covers id,
     * name, selected and the option list, which is how getFenLeiName drops repeats; once an option
     * is picked, the FenLei no longer equals a fresh copy.
     */
    public class FenLei {
        public String name;
        public long id;
        public ChenYuan selected;
        public List<ChenYuan> chenyuans;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FenLei fenLei = (FenLei) o;

            if (id != fenLei.id) return false;
            if (name != null ? !name.equals(fenLei.name) : fenLei.name != null) return false;
            if (selected != null ? !selected.equals(fenLei.selected) : fenLei.selected != null)
                return false;
            return !(chenyuans != null ? !chenyuans.equals(fenLei.chenyuans) : fenLei.chenyuans != null);
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (int) (id ^ (id >>> 32));
            result = 31 * result + (selected != null ? selected.hashCode() : 0);
            result = 31 * result + (chenyuans != null ? chenyuans.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("FenLei{");
            sb.append("name='").append(name).append('\'');
            sb.append(", id=").append(id);
            sb.append(", selected=").append(selected);
            sb.append(", chenyuans=").append(chenyuans);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One option of a category. type sets the tag style in TextFlowAdapter (0 tag_normal, 1
     * tag_disable, 2 tag_selected) and decides which ids buy now, add to cart and refreshTips
     * join. Equality uses only id and name, so type changes don't affect contains.
     */
    public class ChenYuan {
        public String name;
        public long id;
        public boolean isSelected = false;
        public int type = 0;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ChenYuan chenYuan = (ChenYuan) o;

            if (id != chenYuan.id) return false;
            return !(name != null ? !name.equals(chenYuan.name) : chenYuan.name != null);

        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (int) (id ^ (id >>> 32));
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ChenYuan{");
            sb.append("name='").append(name).append('\'');
            sb.append(", id=").append(id);
            sb.append('}');
            return sb.toString();
        }
    }

    public class TextFlowAdapter extends FlowAdapter<ChenYuan> {
        public TextFlowAdapter(List<ChenYuan> chenYuens) {
            super(chenYuens);
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            // A new TextView per option with 35-pixel side padding and 14sp text; a type other
            // than 0, 1 or 2 keeps the default look.
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(35, 0, 35, 0);
            textView.setText(mDatas.get(position).name);
            textView.setTextSize(14);
            textView.setText(mDatas.get(position).name);
            switch (mDatas.get(position).type) {
                case 0:
                    textView.setBackgroundResource(R.drawable.tag_normal);
                    textView.setTextColor(getResources().getColor(R.color.md_black));
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.tag_disable);
                    textView.setTextColor(getResources().getColor(R.color.md_grey_500));
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.tag_selected);
                    textView.setTextColor(getResources().getColor(R.color.md_red_800));
                    break;
            }
            return textView;
        }
    }


    /**
     * Each evenBottomSheetShoppingCar event inflates a new cart sheet and shows it at once. The
     * rows come from queryShoppingCars, subscribed on an io thread and handed to the adapter on
     * the main thread, so they can appear just after the sheet opens.
     */
    public void bottomSheetShoppingCar() {
        Observable<String> addOb2 = RxBus.get().register("evenBottomSheetShoppingCar", String.class);
        mSubscriptions.add(addOb2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String string) {

                View view = LayoutInflater.from(StoreActivity.this).inflate(R.layout.bottomsheet_shoppingcar, bottomsheet, false);
                RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(StoreActivity.this, LinearLayoutManager.VERTICAL, false));

                final ShoppingCarAdapter shoppingCarAdapter = new ShoppingCarAdapter(rv, R.layout.item_shoppintcar);

                rv.setAdapter(shoppingCarAdapter);

                // 添加购物车数据
                ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
                Observable<List<ShoppingCar>> listObservable = dbManager.queryShoppingCars();
                listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ShoppingCar>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ShoppingCar> shoppingCars) {
                        shoppingCarAdapter.setData(shoppingCars);
                    }
                });

                TextView tvDelShoppingCars = (TextView) view.findViewById(R.id.iv_delete_shoppings);
                // Delete-all clears the stored rows and posts evenShoppingCar.
                tvDelShoppingCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();
                        dbManager.deleteShoppingCars();
                        shoppingCarAdapter.notifyDataSetChanged();

                        RxBus.get().post("evenShoppingCar", "刷新购物车");
                    }
                });


                bottomsheet.showWithSheetView(view);
            }
        }));
    }

    public void bottomSheetGuiGe() {

        Observable<Product> addOb2 = RxBus.get().register("evenBottomSheetProduct", Product.class);
        mSubscriptions.add(addOb2.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Product>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Product product) {
                // Asks the presenter for the product's specifications;
                // onFindAllSpecificationsByPidSuccess is the view callback that builds the sheet
                // from them.
                mPresenter.findAllSpecificationsByPid(product.id + "");

            }
        }));
    }

    /**
     * Cart sheet rows. Each row shows round(productprice * discount), so 10.0 at 0.5 reads
     * "￥5.00", plus the combination text and a quantity control.
     */
    public class ShoppingCarAdapter extends BGARecyclerViewAdapter<ShoppingCar> {
        public ShoppingCarAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final ShoppingCar model) {
            viewHolderHelper.setText(R.id.tv_product_name, model.procuctname)
                    .setText(R.id.tv_product_price, new DecimalFormat("￥0.00").format(round(model.productprice * model.discount)))
                    .setText(R.id.tv_asf_content, model.asf_content);
            ViewAddSub viewAddSub = viewHolderHelper.getView(R.id.viewAddSub);
            viewAddSub.setNum(model.procuctnum);
            viewAddSub.setOnNumChangeListener(new ViewAddSub.OnNumChangeListener() {


                @Override
                public void onNumChange(View view, int num, int cur_model) {

                    // The new count goes into the bound model first, so the row keeps it when
                    // redrawn.
                    model.procuctnum = num;

                    ATDbManager dbManager = FeiPuApp.getApplication().getAtDbManager();

                    // If the stored row is gone, it is written back with the new count; otherwise
                    // 0 deletes it and any other count updates it with a row rebuilt from the
                    // model. Every change then posts evenShoppingCar.
                    if (dbManager.queryShoppingCar(model.productid) == null) {
                        ShoppingCar shoppingcar = new ShoppingCar();
                        shoppingcar.asf_id = model.asf_id != null ? model.asf_id + "" : "0";
                        shoppingcar.asf_content = model.asf_content != null ? model.asf_content + "" : "";
                        shoppingcar.productid = model.productid + "";
                        shoppingcar.productprice = model.productprice;
                        shoppingcar.procuctname = model.procuctname;
                        shoppingcar.productunit = model.productunit;
                        shoppingcar.procuctnum = num;
                        shoppingcar.procuctpricture = model.procuctpricture;
                        shoppingcar.discount = model.discount;
                        dbManager.addShoppingCar(shoppingcar);
                    } else {


                        if (num == 0) {
                            dbManager.deleteShoppingCar(model.productid + "");
                        } else {

                            ShoppingCar shoppingcar = new ShoppingCar();
                            shoppingcar.asf_id = model.asf_id != null ? model.asf_id + "" : "0";
                            shoppingcar.asf_content = model.asf_content != null ? model.asf_content + "" : "";
                            shoppingcar.productid = model.productid + "";
                            shoppingcar.productprice = model.productprice;
                            shoppingcar.procuctname = model.procuctname;
                            shoppingcar.productunit = model.productunit;
                            shoppingcar.procuctnum = num;
                            shoppingcar.procuctpricture = model.procuctpricture;
                            shoppingcar.discount = model.discount;
                            dbManager.updateShoppingCar(shoppingcar);
                        }

                    }

                    RxBus.get().post("evenShoppingCar", "刷新购物车");
                }
            });

        }
    }

    /**
     * The binder routes the five clickable header and action views here; each case picks by view
     * id.
     */
    @OnClick({R.id.iv_store_face, R.id.tv_follow, R.id.tv_favor, R.id.tv_share, R.id.tv_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_favor:
                // 加关注
                addFavor(_store);

                break;
            case R.id.tv_share:
                showShare2();
                break;
            case R.id.tv_msg:
                DebugUtil.i("去聊天");
                toChat(_store, collect);
                break;
            case R.id.iv_store_face:
                // The face image opens the gallery with a single URL; with _store still null, the
                // exception thrown here is only printed.
                try {
                    List<String> urls_temp = new ArrayList<>();
                    urls_temp.add(FeiPuApp.qiniu + _store.storeFacePicture);
                    String[] urls = urls_temp.toArray(new String[0]);
                    toGallery(ivStoreFace, urls, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_follow:
                // The follow count opens the store's fans list.
                startActivity(StoreFansForUserActivity.getIntent(StoreActivity.this, _store));
                break;
        }
    }

    SharePopupWindow menuWindow;

    public void showShare2() {

        // A new popup per tap, shown at the bottom centre; the tv_share view only supplies the
        // window to attach to.
        menuWindow = new SharePopupWindow(this, _store);
        menuWindow.showAtLocation(findViewById(R.id.tv_share),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha by rewriting its layout params; the change takes effect
        // when setAttributes is called.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 添加收藏
     *
     * @param store
     */
    private void addFavor(final Store store) {

        // 用户未登录,提示需要登陆;
        DebugUtil.i("添加收藏");

        // Guests go to login. For a logged-in user, their own store gives a toast, no follow
        // record saves the store locally and asks the presenter to follow, and an existing record
        // asks it to unfollow.
        if (!isLogin()) {


            startActivity(new Intent(this, AccountLoginActivity.class));


        } else if (store != null && store.users != null) {

            if (store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                ToastUtils.showShort("不可以收藏自己的店铺!");
            } else if (collect == null) {
                DebugUtil.i("saveFollow");
                // 保存店铺到本地
                saveStoreToLoacl(store);
                mPresenter.saveFollow(store, PreferenceManagerUtil.getInstance().getAccount());
            } else {
                DebugUtil.i("delFollow");
                mPresenter.delFollow(collect);

            }
        } else {
            DebugUtil.i("store == null || store.users == null");
        }
    }

    /**
     * 去聊天
     */
    private void toChat(Store store, Collect collect) {
        // 用户未登录,提示需要登陆;
        if (!isLogin()) {

            startActivity(new Intent(this, AccountLoginActivity.class));


        } else if (store != null && store.users != null) {
            // isCollect() is true when no collect record is held, so chat only opens for a
            // followed store, and an unfollowed one gets the follow-first hint.
            if (!isCollect()) {

                // Own-store check by cellphone; otherwise the store is saved locally and
                // ChatActivity opens with the owner's cellphone as userId.
                if (store.users != null && store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                    ToastUtils.showShort("不可以跟自己聊天!");
                } else {
                    // 保存店铺到本地
                    saveStoreToLoacl(store);
                    Bundle args = new Bundle();
                    args.putString("userId", store.users.cellphone + "");
                    Intent intent = new Intent();
                    intent.putExtras(args);
                    intent.setClass(this, ChatActivity.class);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShort("只有收藏店铺后,才可以联系店家!");
            }
        } else {
            DebugUtil.i("store 为 null , store.users 为 空");
        }

    }


    /**
     * 如果本地不存在则添加该店铺
     */
    private void saveStoreToLoacl(Store store) {
        // Looks up a record by the owner's cellphone and, when none exists, adds one with the
        // store name, cellphone, id, face picture and the flag "1"; a successful add (result above
        // 0) posts evenEMMessage.
        if (store != null && store.users != null) {
            EM em = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(store.users.cellphone);
            if (em == null) {
                EM mEm = new EM();
                mEm.setNickName(store.storeName);
                mEm.setPhoneNum(store.users.cellphone);
                mEm.setIsStore("1");
                mEm.setSid(store.id + "");
                mEm.setPic(store.storeFacePicture);
                if (FeiPuApp.getApplication().getAtDbManager().addEM(mEm) > 0) {
                    DebugUtil.i(String.format("EM表，新增店铺:%s", store.storeName));
                    postEvent();
                }
            }
        }
    }

    private boolean isCollect() {
        return collect == null;
    }

    private boolean isLogin() {
        return PreferenceManagerUtil.getInstance().isLogin();
    }


    @Override
    protected void initKProgressHUD() {
        // Used by showLoading; getKProgressHUD builds its own HUD only if this one was never made.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }


    @Override
    public void showLoading(boolean isShow) {
        // Throws when initKProgressHUD has not run, unlike onLoadingProgress, which goes through
        // the lazy getKProgressHUD.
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
        // Code -1 shows msg as a long toast; 1002 re-requests follow status when store and user
        // are known; any other code does nothing.
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            case 1002:
                if (_store != null && _user != null) {
                    mPresenter.getFollow(_store, _user);
                }
                break;
        }
    }

    @Override
    public void onGetFollowed(Collect collect) {

        DebugUtil.i("onGetFollowed");
        refreshFollowUI(collect);
    }

    @Override
    public void onCollected(StoreSingleData storeSingleData) {
    }

    /**
     * Builds an outgoing text message from the current user to the store owner, its body stamped
     * with the current time in milliseconds.
     */
    private EMMessage createSentTextMsg() {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody("send text msg " + System.currentTimeMillis());
        msg.addBody(body);
        msg.setTo(_store.users.cellphone);
        msg.setFrom(_user.cellphone);
        msg.setMsgTime(System.currentTimeMillis());
        return msg;
    }

    /**
     * Builds a message that appears to come from from, addressed to the current user, so _user
     * must be set.
     */
    private EMMessage createReceivedTextMsg(String from, String content) {
        DebugUtil.i("createReceivedTextMsg");
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        EMMessageBody emMessageBody = new EMTextMessageBody(content);
        msg.addBody(emMessageBody);
        msg.setFrom(from);
        msg.setTo(_user.cellphone);
        msg.setMsgTime(System.currentTimeMillis());
        return msg;
    }

    @Override
    public void onStoreLoaded(Store store) {
        // Stores the loaded store and builds the page from it, as the passed-store path in
        // onCreate does.
        DebugUtil.i("当店铺加载完毕" + store.toString());
        _store = store;
        setStoreUI(_store);
    }

    @Override
    public void onSaveFollowed(Collect collect) {
        // On a saved follow, a greeting naming the store, built as received, is inserted locally
        // into the chat with the owner, creating that conversation if needed, and evenEMMessage is
        // posted; nothing is sent to the owner.
        if (collect != null) {
            String content = String.format("您已经收藏[ %s ],我们可以开始聊天了", _store.storeName);
            EMMessage emMessage = createReceivedTextMsg(_store.users.cellphone, content);
            List<EMMessage> mMsgList = new ArrayList<>();
            mMsgList.add(emMessage);
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(_store.users.cellphone, EMConversation.EMConversationType.Chat, true);

            conversation.insertMessage(emMessage);
            postEvent();
        }
    }

    public void postEvent() {
        RxBus.get().post("evenEMMessage", "received");
    }

    @Override
    public void onToast(String msg, int type) {
        // Empty or null messages are dropped.
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    /**
     * Built on first use, cancellable and with half dimming, unless initKProgressHUD made one
     * earlier.
     */
    public KProgressHUD getKProgressHUD() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }


    public void setStoreUI(Store store) {
        // A null store closes the page.
        if (store == null) {
            DebugUtil.i("店铺对象为空 !");
            finish();
        } else {

            _store = store;
            // The + "" turns a null name or address into the text "null" rather than failing.
            tvStoreName.setText(store.storeName + "");
            tvStoreAddress.setText(store.storeAddress + "");
            tvFollow.setText(String.format("关注人数 : %d", store.collectsCount));
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + store.storeFacePicture).resize(200, 200).centerInside().into(ivStoreFace);

            // Visibility is only changed for a logged-in user; a guest sees what the layout sets.
            if (isLogin()) {
                // 自己的店铺不显示收藏和聊天
                if (store.users != null && store.users.cellphone.equals(PreferenceManagerUtil.getInstance().getAccount().cellphone)) {
                    tvFavor.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                } else {
                    tvFavor.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.VISIBLE);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("store", store);
            // Pages are built with the store in their arguments; the product and seller fragments
            // share one bundle.
            _StoreProductFragment = new StoreProductFragment();

            _StoreProductFragment.setArguments(bundle);
            _StoreSellerInfoFragment = StoreSellerInfoFragment.newInstance(this, bundle);
            _StoreCommentFragment = StoreDiscussFragment.newInstance(this, _store);
            // The add order product, discussion, seller is the page order and must match mTitles.
            _fragments.add(_StoreProductFragment);

            _fragments.add(_StoreCommentFragment);
            _fragments.add(_StoreSellerInfoFragment);

            viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mTitles, _fragments));
            // A limit of 3 is more than the two other pages, so once created none of the three is
            // torn down when switching.
            viewpager.setOffscreenPageLimit(3);

            // Follow status and notices are requested for this store; the notice callbacks below
            // fill or hide the marquee.
            if (store != null && _user != null) {
                mPresenter.getFollow(store, _user);
            }
            mPresenter.findAllNoticeBySid(store.id + "");
            // FlycoTabLayout's setViewPager needs the pager's adapter set first and one title per
            // page.
            tl2.setViewPager(viewpager, mTitles);

            // Selecting tab 1 or 2 stores the last unread event as read and clears that tab's
            // badge. _storeUnread is null until the first evenStoreUnRead event arrives, and then
            // there is nothing to store.
            tl2.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    switch (position) {
                        case 1:
                            DebugUtil.i(String.valueOf(_storeUnread));
                            FeiPuApp.getApplication().getAtDbManager().updateStoreUnread(_storeUnread);
                            tl2.hideMsg(1);
                            break;
                        case 2:
                            FeiPuApp.getApplication().getAtDbManager().updateStoreUnread(_storeUnread);
                            tl2.hideMsg(2);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onTabReselect(int position) {

                }
            });


            // Swiping to a page also hides its dot, but only tab selection saves the unread
            // record.
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position < mTitles.length) {
                        tl2.hideMsg(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

    }

    /**
     * 查看大图
     *
     * @param store 店铺
     */
    public void toPics(Store store) {
        // Opens ImageViewActivity with a one-item list holding the face picture URL; a null store
        // does nothing.
        if (store != null) {
            ArrayList<String> links = new ArrayList<>();
            links.clear();
            links.add(FeiPuApp.qiniu + store.storeFacePicture);
            Bundle _Bundle = new Bundle();
            _Bundle.putStringArrayList("links", links);
            Intent _Intent = new Intent();
            _Intent.putExtras(_Bundle);
            _Intent.setClass(this, ImageViewActivity.class);
            startActivity(_Intent);
        }
    }


    /**
     * 打开图库Action
     */
    public void toGallery(ImageView v, String[] urls, int position) {
        int[] location = new int[2];

        // From API 19 the visible frame's top, taken as the status bar height, is added to the
        // view's y. The gallery gets that position and the view's size as extras, and
        // overridePendingTransition(0, 0) turns off the default switch animation.
        if (Build.VERSION.SDK_INT >= 19) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            v.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        } else {
            v.getLocationOnScreen(location);
        }

        v.invalidate();
        int width = v.getWidth();
        int height = v.getHeight();
        Intent intent = new Intent(this, GalleryActivity.class);
        Bundle b = new Bundle();
        b.putStringArray("PHOTO_SOURCE_ID", urls);
        intent.putExtras(b);
        intent.putExtra("PHOTO_SELECT_POSITION", position);
        intent.putExtra("PHOTO_SELECT_X_TAG", location[0]);
        intent.putExtra("PHOTO_SELECT_Y_TAG", location[1]);
        intent.putExtra("PHOTO_SELECT_W_TAG", width);
        intent.putExtra("PHOTO_SELECT_H_TAG", height);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }


    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {
        // Each notice becomes one marquee line with a prefix; the marquee is made visible before
        // its list is set.
        marqueeView.setVisibility(View.VISIBLE);
        List<String> info = new ArrayList<>();
        for (StoreNotice model : storeNoticeList) {
            info.add(String.format("公告: %s", model.noticeContent));
        }
        marqueeView.setNotices(info);
        marqueeView.startWithList(info);

        // Clicking any line opens the info window for _store with the full notice list.
        setStoreInfoWindow(_store, storeNoticeList);
    }

    @Override
    public void onLoadStoreNoticeFailed() {
        marqueeView.setVisibility(View.GONE);
    }

    /**
     * 店铺公告
     *
     * @param store 店铺对象
     */
    public void setStoreInfoWindow(final Store store, final List<StoreNotice> storeNoticeList) {

        // The click handler uses the field _store rather than the store parameter and builds a new
        // window per click.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                mStoreInfoWindow = new StoreInfoWindow(StoreActivity.this, _store, storeNoticeList);
                mStoreInfoWindow.showAtLocation(findViewById(R.id.tv_share), Gravity.FILL_VERTICAL, 0, 0);
            }
        });
    }


    public void showDot(int position) {
        tl2.showDot(position);
    }

    /**
     * Clears the badge with hideMsg, which removes the dot set by showDot.
     */
    public void hideDot(int position) {
        tl2.hideMsg(position);
    }


    /**
     * 刷新店铺收藏状态
     */
    public void refreshFollowUI(Collect collect) {
        // setCompoundDrawables uses the drawable's own bounds, so each icon first gets its minimum
        // size as bounds. No record gives the ic_follow icon and clears this.collect; a record is
        // kept and gets ic_followed on top. evenCollect is posted either way.
        Drawable img_off;
        if (collect == null) {
            this.collect = null;
            img_off = getResources().getDrawable(R.drawable.ic_follow);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tvFavor.setCompoundDrawables(null, img_off, null, null);
        } else {
            this.collect = collect;
            img_off = getResources().getDrawable(R.drawable.ic_followed);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tvFavor.setCompoundDrawables(img_off, null, null, null);
            tvFavor.setCompoundDrawables(null, img_off, null, null);
        }
        RxBus.get().post("evenCollect", "collect");
    }

    /**
     * True as soon as any category has no selected option; an empty list gives false.
     */
    public boolean isNoSelectedChenYuan(List<FenLei> fenLeis) {
        boolean result = false;
        for (FenLei fenLei : fenLeis) {
            if (fenLei.selected == null) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Serves pages from the given list and titles by index; FragmentPagerAdapter keeps created
     * fragments in the manager rather than destroying them. The one-argument constructor leaves
     * both null, so getCount reports 0.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private String[] title;
        private List<Fragment> fragments;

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
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
