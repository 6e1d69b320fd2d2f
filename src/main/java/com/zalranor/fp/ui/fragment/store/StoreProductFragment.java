/*
 * Shows a store's products as two linked lists: sections on the left and products with sticky
 * section headers on the right. The presenter loads data for the "store" argument and calls back
 * onLoaded, which builds one CarItem per product with a count of zero. Tapping a section scrolls
 * the right list to that section, and scrolling the right list highlights the section of its top
 * item. Each "evenShoppingCar" bus event redraws the rows and re-reads the database cart to update
 * the total, the count and the buy controls. Buying checks login and ownership, then hands the
 * items with a positive count to checkout.
 */
package com.zalranor.fp.ui.fragment.store;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.ShoppingCar;
import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.StoreProductFragmentPresenter;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.order.CheckoutActivity;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.StoreCarItemAdapter;
import com.zalranor.fp.ui.adapter.store.StoreSectionsSelectAdapter;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.view.IStoreProductfragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.zalranor.fp.widget.toast.CustomerToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品fragment
 */
public class StoreProductFragment extends BaseFragment<StoreProductFragmentPresenter> implements IStoreProductfragment {

    private LinearLayoutManager mRvLeftlayoutManager;

    /**
     * The selected section is set both by taps on this list and by scrolling of the right list.
     */
    private StoreSectionsSelectAdapter mStoreSectionsSelectAdapter;


    @Bind(R.id.rv_left)
    RecyclerView rvLeft;


    @Bind(R.id.rv_right)
    EmptyRecyclerView rvRight;

    @Bind(R.id.btn_checkout)
    Button btnCheckout;

    @Bind(R.id.btn_buy)
    Button btnBuy;

    @Bind(R.id.iv_car)
    ImageView ivCar;

    @Bind(R.id.tv_buy_num)
    TextView tvBuyNum;          //购买数量




    @Bind(R.id.rl_car)
    RelativeLayout rlCar;

    @Bind(R.id.tv_car_empty)
    TextView tvCarEmpty;

    @Bind(R.id.tv_pay)
    TextView tvPay;

    @Bind(R.id.ly_bar)
    RelativeLayout lyBar;

    @Bind(R.id.ly_car_not_empty)
    LinearLayout lyCarNotEmpty;

    /**
     * The decoration is built from the product adapter, so the sticky headers follow that
     * adapter's sections.
     */
    private StickyHeaderDecoration decor;
    /**
     * Used both to jump to a section's first product and to read which product is at the top.
     */
    private LinearLayoutManager mRvRightLinearLayoutManager;

    /**
     * Title inside the right list's empty view; onLoadingProgress switches its hint.
     */
    TextView tvEmptyTitle;

    List<CarItem> temp;

    /**
     * Comes from the "store" argument in load. The sections and products below are filled only by
     * onLoaded.
     */
    private Store _store=null;
    private ArrayList<Section> _sections = null;
    private ArrayList<Product> _products = null;

    /**
     * Holds one entry per product, in the same order as _products. The section tap handler uses an
     * index into _products as a right-list position, which relies on this matching order.
     */
    private  List<CarItem> mCarItems=new ArrayList<>();
    private  List<CarItem> mShoppingList=new ArrayList<>();

    private StoreCarItemAdapter carItemAdapter=null;

    /**
     * Kept so that onDestroyView can stop the bus subscription.
     */
    private Subscription mShoppingCarSubscription;

    private StoreActivity mStoreActivity = (StoreActivity) getActivity();

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its view, which lets it call onLoaded and
        // onLoadingProgress.
        mPresenter = new StoreProductFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_store_product;
    }


    @Override
    protected void initKProgressHUD() {
    }

    @Override
    public void doSomthing(String data, int code) {

    }

    /**
     * Without arguments nothing is requested, and the lists stay empty.
     */
    public void load() {
        if (getArguments() != null) {

            _store = getArguments().getParcelable("store");

            mPresenter.load(_store);
        }
    }

    /**
     * Fills both lists from the presenter's bundle and links them through the tap and scroll
     * listeners.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onLoaded(Bundle dataBundle) {
        //获取数据源
        _sections = dataBundle.getParcelableArrayList("sections");
        _products = dataBundle.getParcelableArrayList("products");

        //sections  适配器
        mStoreSectionsSelectAdapter = new StoreSectionsSelectAdapter(rvLeft, R.layout.item_store_section_select);
        rvLeft.setAdapter(mStoreSectionsSelectAdapter);
        mStoreSectionsSelectAdapter.setData(_sections);
        mStoreSectionsSelectAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                try {
                    // The tapped section is highlighted first. The scroll that follows fires
                    // onScrolled, which may then select the section of the new top item.
                    mStoreSectionsSelectAdapter.setIsSelected(position);
                    Section _Section = _sections.get(position);
                    // -1 means the section has no products, so there is no scroll. Example: for
                    // section ids [1,1,2], tapping section 2 gives position 2, and offset 0 puts
                    // that item at the top.
                    if(getFirstProductPositionBySection(_Section,_products)!=-1){
                        int p=getFirstProductPositionBySection(_Section,_products);
                        mRvRightLinearLayoutManager.scrollToPositionWithOffset(p, 0);  //滚动到指定位置，并置顶
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //右侧recyclerview 粘靠头部布局
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();

        rvRight.setHasFixedSize(true);
        mRvRightLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvRight.setLayoutManager(mRvRightLinearLayoutManager);
        rvRight.addItemDecoration(divider);

        //构建Products的 shoppingCarList
        mCarItems.clear();
        for (Product _Product : _products) {
            CarItem mCarItem=new CarItem();
            mCarItem.product=_Product;
            mCarItem.num=0;
            mCarItems.add(mCarItem);
        }

        //Product  适配器
        carItemAdapter=new StoreCarItemAdapter(getActivity(),_sections,mCarItems,rlCar);
        decor = new StickyHeaderDecoration(carItemAdapter);
        // Index 1 places the headers after the divider added above. The divider must be added
        // first, because inserting at index 1 into an empty decoration list is out of range.
        rvRight.addItemDecoration(decor, 1);
        rvRight.setAdapter(carItemAdapter);

        //监听recyclerview滑动监听
        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // NO_POSITION is returned when no item is fully visible, for example on an empty
                // list; the selection is then left unchanged.
                int position=mRvRightLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CarItem carItem= carItemAdapter.getCarItems().get(position);
                // Every section is checked, and each one whose id matches the top product's
                // section_id gets selected by its index.
                for (Section _Section : _sections) {
                    if (carItem.product.section_id == _Section.id) {
                        mStoreSectionsSelectAdapter.setIsSelected( _sections.indexOf(_Section));
                    }
                }
            }
        });

        //监听Product 的点击
        //监听事件
        carItemAdapter.setOnItemClickListener(new StoreCarItemAdapter.OnItemClickListener() {
            // Opens the detail screen with the tapped product under the "product" key. Failures
            // such as a stale position are printed and ignored.
            @Override
            public void onItemClick(View view, int position) {
                try {
                    CarItem carItem=carItemAdapter.getCarItems().get(position);
                    Product _Product = carItem.product;
                    Bundle _Bundle=new Bundle();
                    _Bundle.putParcelable("product",_Product);
                    Intent _Intent=new Intent();
                    _Intent.setClass(getActivity(),ProductDetailActivity.class);
                    _Intent.putExtras(_Bundle);
                    startActivity(_Intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvLeftlayoutManager = new LinearLayoutManager(getActivity());
        mRvLeftlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The empty view is looked up from the fragment root with its icon hidden, so only the
        // title shows while the right list is empty.
        View viewForEmpty = getView().findViewById(R.id.id_empty_view);
        tvEmptyTitle = (TextView) viewForEmpty.findViewById(R.id.tv_empty_title);
        ImageView ivEmpty = (ImageView) viewForEmpty.findViewById(R.id.iv_empty);
        ivEmpty.setVisibility(View.GONE);
        rvRight.setEmptyView(viewForEmpty);


        rvLeft.setLayoutManager(mRvLeftlayoutManager);

        // The bus subscription starts after the load request. The presenter may call onLoaded
        // later, and it is onLoaded that creates carItemAdapter.
        load();     //初始化数据源
        refreshUI();//刷新UI

        //事件总线
        evenShoppingCar();


    }

    public void refreshUI() {
    }

    @Override
    public void showLoading(boolean isLoading) {
    }

    /**
     * setHint text shows only while the title has no text of its own: a loading message during
     * loading, and a "no products for sale" message after.
     */
    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            tvEmptyTitle.setHint("正在加载商品...");
        } else {
            tvEmptyTitle.setHint("暂无商品出售");
        }
    }


    //监听购物车的变化,商品的变化
    public void evenShoppingCar(){
        // The string payload of the event is ignored; any post on this topic triggers a refresh.
        Observable < String > addOb2 = RxBus.get().register("evenShoppingCar", String.class);
        mShoppingCarSubscription = addOb2.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber < String > () {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        DebugUtil.i("刷新购物车");
                        //购物车修改
                        carItemAdapter.notifyDataSetChanged();



                        ATDbManager dbManager= FeiPuApp.getApplication().getAtDbManager();
                        // The query runs on the io scheduler, and its result returns to the main
                        // thread before any view is touched.
                        Observable<List<ShoppingCar>> listObservable=dbManager.queryShoppingCars();
                        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ShoppingCar>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<ShoppingCar> shoppingCars) {
                                // A non-empty cart enables buying and shows the total and the item
                                // count. An empty cart disables both buttons and hides the count.
                                if(shoppingCars.size()>0){
                                    btnBuy.setEnabled(true);
                                    ivCar.setEnabled(true);
                                    ivCar.setImageDrawable(getResources().getDrawable(R.drawable.takeout_ic_shopping_cart_normal));
                                    tvCarEmpty.setVisibility(View.GONE);
                                    tvBuyNum.setVisibility(View.VISIBLE);
                                    lyCarNotEmpty.setVisibility(View.VISIBLE);

                                    float pay=0;
                                    int amount=0;
                                    for(ShoppingCar shoppingCar:shoppingCars){
                                        DebugUtil.i("shoppingCar.discount>>>"+shoppingCar.discount);
                                         // Each row adds price × discount × quantity, rounded to
                                         // two decimals. Example: 12.5 × 0.8 × 3 gives 30.0. The
                                         // amount sums the quantities, so rows of 3 and 2 show 5.
                                         pay+=round(shoppingCar.productprice*shoppingCar.discount*shoppingCar.procuctnum);
                                        amount+=shoppingCar.procuctnum;
                                    }
                                    // The "0.00" pattern always prints two decimals and one
                                    // integer digit, so 30 shows as "30.00" and 0.5 as
                                    // "0.50".
                                    tvPay.setText(String.format("%s",new DecimalFormat("0.00").format(pay)));
                                    tvBuyNum.setText(Integer.toString(amount));

                                    tvBuyNum.setVisibility(View.VISIBLE);
                                }else {
                                    btnBuy.setEnabled(false);
                                    ivCar.setEnabled(false);
                                    ivCar.setImageDrawable(getResources().getDrawable(R.drawable.takeout_ic_shopping_cart_disable));
                                    tvCarEmpty.setVisibility(View.VISIBLE);
                                    tvBuyNum.setText("0");
                                    tvBuyNum.setVisibility(View.GONE);
                                    lyCarNotEmpty.setVisibility(View.GONE);
                                }


                            }
                        });


                    }
                });
    }



    /**
     * new BigDecimal(float) takes the exact binary value, so HALF_DOWN matters only for exactly
     * representable halves. For example, 1.125 becomes 1.12, and the result is converted back to
     * float.
     */
    public float round(float pay){
        DebugUtil.i("共计的pay:"+pay);
       return (new BigDecimal(pay)).setScale(2, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }
    /**
     * butterknife
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound here, before onViewCreated uses rvRight, rvLeft and the other views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is stopped before unbind nulls the fields, because its handler writes
        // to btnBuy, ivCar and the text views.
        if (mShoppingCarSubscription != null) {
            mShoppingCarSubscription.unsubscribe();
            mShoppingCarSubscription = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_buy,R.id.iv_car})
    public void onClick(View view) {
        // The buy button goes to checkout. The cart icon posts "evenBottomSheetShoppingCar" with a
        // message to whichever subscriber handles that topic.
        switch (view.getId()) {
            case R.id.btn_buy:
                btnBuy();
                break;

            case R.id.iv_car:
                RxBus.get().post("evenBottomSheetShoppingCar", "打开购物车");
                break;

        }
    }

    //点击购买，进入订单确认界面
    public void btnBuy(){
        //打印购物清单
        print();
        // A user who is not logged in is sent to the login screen and nothing else happens.
        if (!PreferenceManagerUtil.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), AccountLoginActivity.class));
        } else {
            // Compares the logged-in account's id with the store owner's id, so an owner cannot
            // buy from their own store.
            if (PreferenceManagerUtil.getInstance().getAccount().id == _store.users.id) {
                CustomerToast.makeText(getActivity(), "不能购买自己店铺的商品", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
                CustomerToast.show();
            } else {
                // The chosen items come from the in-memory counts in mCarItems, not from the
                // database cart that drives the displayed total.
                if(getShoppingList().size()<1){
                    ToastUtils.showLong("您还未选择商品!");
                }else {
                    Bundle _Bundle=new Bundle();
                    _Bundle.putParcelable("store",_store);
                    _Bundle.putParcelableArrayList("caritems",getShoppingList());
                    Intent _Intent=new Intent();
                    _Intent.setClass(getActivity(),CheckoutActivity.class);
                    _Intent.putExtras(_Bundle);
                    startActivity(_Intent);
                    // The current activity is closed once checkout starts.
                    getActivity().finish();
                }
            }
        }

    }

    //获取购物清单
    public ArrayList<CarItem> getShoppingList(){
        // Builds a new list on each call, in product order, keeping only entries whose count is
        // above 0.
        ArrayList<CarItem> list=new ArrayList<>();
        for(CarItem carItem:mCarItems){
            if(carItem.num>0){
                list.add(carItem);
            }
        }
        return  list;
    }


    public void print(){
        DebugUtil.i("打印购物数据");
        for(CarItem carItem:getShoppingList()){
            DebugUtil.i("商品:"+carItem.product.productName+"数量:"+carItem.num);
        }
        DebugUtil.i("打印结束");
    }


    /**
     * 通过section获取其第一个商品的位置，没有则返回-1
     */
    public int getFirstProductPositionBySection(Section section, List<Product> products) {
        try {
            for (Product product : products) {
                if (section.id == product.section_id) {
                    return products.indexOf(product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;

    }
}
