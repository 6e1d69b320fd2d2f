/*
 * Shows a store's menu as two linked lists: sections on the left and products on the right, with
 * sticky section headers. The fragment also keeps a cart bar with an item count and a total price.
 * load passes the "store" argument to the presenter. onLoaded builds one CarItem per product,
 * starting at zero, and wires both adapters. Tapping a section scrolls the products to it, and
 * starting a drag highlights the section of the first visible product. An RxBus "addFeedTag" event
 * recomputes the count and total from the adapter's items. The buy button sends a signed-in user
 * with a non-empty selection to checkout.
 */
package com.zalranor.fp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.CarItem;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.StoreProductFragmentPresenter;
import com.zalranor.fp.ui.activity.CheckoutActivity;
import com.zalranor.fp.ui.activity.SignInActivity;
import com.zalranor.fp.ui.adapter.SectionRecyclerAdapter;
import com.zalranor.fp.ui.adapter.StoreCarItemAdapter;
import com.zalranor.fp.ui.view.IStoreProductfragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class StoreProductFragment extends BaseFragment<StoreProductFragmentPresenter> implements IStoreProductfragment {

    /**
     * The left list shows sections through SectionRecyclerAdapter. The right list (rvRight) shows
     * products through carItemAdapter.
     */
    @Bind(R.id.rv_left)
    RecyclerView rvLeft;
    @Bind(R.id.rv_right)
    RecyclerView rvRight;
    @Bind(R.id.btn_checkout)
    Button btnCheckout;
    /**
     * Clicking this button runs onClick, which starts checkout.
     */
    @Bind(R.id.btn_buy)
    Button btnBuy;

    /**
     * Uses the normal cart drawable while anything is selected and the disabled one otherwise.
     */
    @Bind(R.id.iv_car)
    ImageView ivCar;
    /**
     * Badge showing the total quantity across all products. It is hidden when the quantity is
     * zero.
     */
    @Bind(R.id.tv_buy_num)
    TextView tvBuyNum;
    /**
     * Handed to StoreCarItemAdapter when that adapter is built.
     */
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;

    /**
     * Shown in place of lyCarNotEmpty while the cart quantity is zero; exactly one of the two is
     * visible after each recompute.
     */
    @Bind(R.id.tv_car_empty)
    TextView tvCarEmpty;
    /**
     * Shows the cart total as a plain decimal string. It is only rewritten while the cart is
     * non-empty.
     */
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.ly_bar)
    RelativeLayout lyBar;
    @Bind(R.id.ly_car_not_empty)
    LinearLayout lyCarNotEmpty;

    List<CarItem> temp;

    /**
     * Read from the fragment arguments in load and passed on to checkout.
     */
    private Store _store=null;
    private ArrayList<Section> _sections=null;
    private ArrayList<Product> _products=null;
    /**
     * Holds one entry per loaded product, in product order, and starts every quantity at 0. A
     * right-list position is used directly as an index into this list.
     */
    private List<CarItem> mCarItems =new ArrayList<>();
    private List<CarItem> mShoppingList =new ArrayList<>();

    private StickyHeaderDecoration decor;

    /**
     * Kept so that onDestroyView can stop the cart-update subscription.
     */
    private Subscription addSubscription;

    public StoreProductFragment() {
        // Required empty public constructor
    }

    /**
     * Without arguments nothing is requested, and both lists stay without adapters.
     */
    public void load() {
        if (getArguments() != null) {
            _store  = getArguments().getParcelable("store");
            mPresenter.load(_store);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter=new StoreProductFragmentPresenter(getActivity(),this);
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_store_product;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    /**
     * The base class inflates the layout. The fields are bound here so they are ready before
     * onViewCreated uses them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unsubscribing before unbinding stops a late cart event from writing to views whose fields
     * are about to become null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (addSubscription != null) {
            addSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Hides the toolbar inherited from the base fragment, because this fragment has no bar of its
     * own.
     */
    public void refreshUI() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * The left list gets its layout manager before load runs, so it can show sections as soon as
     * onLoaded sets its adapter. Cart events are observed on the main thread because the handler
     * changes views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeft.setLayoutManager(layoutManager);
        load();
        refreshUI();

        // Recompute the cart badge and total whenever an item is added or removed
        Observable<String> addOb = RxBus.get().register("addFeedTag", String.class);
        addSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // The event string is ignored: any event triggers a full recount from the
                // adapter's items. Each price goes through its string form first, so a price of
                // 0.1 stays exactly 0.1. For example, 2 × 2.5 plus 3 × 0.1 gives num 5 and pay
                // 5.3.
                int num = 0;
                BigDecimal pay = BigDecimal.ZERO;
                for(CarItem carItem:carItemAdapter.getCarItems()){
                    if(carItem.num!=0){
                        num += carItem.num;
                        pay = pay.add(new BigDecimal(String.valueOf(carItem.product.productPrice)).multiply(BigDecimal.valueOf(carItem.num)));
                    }
                }

                // The badge and cart icon depend only on whether the total quantity is positive.
                if(num>0){
                    tvBuyNum.setText(num+"");
                    tvBuyNum.setVisibility(View.VISIBLE);
                    ivCar.setImageDrawable(getResources().getDrawable(R.drawable.takeout_ic_shopping_cart_normal));
                }else{
                    tvBuyNum.setVisibility(View.GONE);
                    ivCar.setImageDrawable(getResources().getDrawable(R.drawable.takeout_ic_shopping_cart_disable));
                }

                if (num>0){
                    lyCarNotEmpty.setVisibility(View.VISIBLE);
                    tvCarEmpty.setVisibility(View.GONE);
                    tvPay.setText(pay.toPlainString());
                }else{
                    lyCarNotEmpty.setVisibility(View.GONE);
                    tvCarEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the "sections" and "products" lists from the bundle, then builds the left adapter and
     * the right adapter from them.
     */
    @Override
    public void onLoaded(Bundle bundle) {
        DebugUtil.i("onLoaded");

        _sections=bundle.getParcelableArrayList("sections");
        _products=bundle.getParcelableArrayList("products");

        final SectionRecyclerAdapter sectionRecyclerAdapter=new SectionRecyclerAdapter(getActivity());

        rvLeft.setAdapter(sectionRecyclerAdapter);

        sectionRecyclerAdapter.refresh(_sections);

        sectionRecyclerAdapter.setOnItemClickListener(new SectionRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Section model) {
                // Counts the products whose section id is lower than the tapped one. This count is
                // the tapped section's first row only if products are ordered by ascending section
                // id. For example, with 4 products in section 1 and 3 in section 2, tapping
                // section 3 gives index 7.
                int index=0;
                for(CarItem carItem :mCarItems){
                    if(carItem.product.section_id<model.id){
                        index++;
                    }
                }

                rvRight.smoothScrollToPosition(index);

                // Marks only the tapped position as selected. Only keys 0 to size−1 are updated,
                // so this relies on the map already holding one entry per section.
                HashMap<Integer,Boolean> isSelected=sectionRecyclerAdapter.getSelecteds();
                for(int i=0;i<isSelected.size();i++){
                    if(i==position){
                        isSelected.put(position,true);
                    }else{
                        isSelected.put(i,false);
                    }
                }
                // Both adapters are refreshed, so the new highlight and any header styling appear
                // together.
                sectionRecyclerAdapter.refresh();
                carItemAdapter.refresh();

            }
        });

        final DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();

        rvRight.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rvRight.setLayoutManager(linearLayoutManager);
        rvRight.addItemDecoration(divider);

        // Clearing first stops a repeated load from duplicating products. Every product starts
        // with a quantity of 0.
        mCarItems.clear();
        for(Product product:_products){
            CarItem mCarItem =new CarItem();
            mCarItem.product =product;
            mCarItem.num =0;
            mCarItems.add(mCarItem);
        }

        carItemAdapter=new StoreCarItemAdapter(getActivity(),_sections,mCarItems, rlCar);

        // The sticky headers are added at decoration index 1, after the divider at index 0, so
        // they draw over it.
        decor = new StickyHeaderDecoration(carItemAdapter);
        rvRight.addItemDecoration(decor,1);
        rvRight.setAdapter(carItemAdapter);

        // Acts only when a drag starts, so the highlighted section follows the first visible
        // product at that moment, not during the fling that follows.
        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    DebugUtil.i("newState" + newState);
                    int position=linearLayoutManager.findFirstVisibleItemPosition();
                    // No visible item, e.g. the product list is empty
                    if (position < 0) {
                        return;
                    }
                    // Headers are drawn by the decoration rather than added as items, so this
                    // position indexes mCarItems directly.
                    long section_id=mCarItems.get(position).product.section_id;

                    for(Section section : _sections){
                        if(section.id==section_id){
                            // Finds the section's row in the left list and highlights it, using
                            // the same selection update as a tap.
                            int cur_section=_sections.indexOf(section);

                            HashMap<Integer,Boolean> isSelected=sectionRecyclerAdapter.getSelecteds();
                            for(int i=0;i<isSelected.size();i++){
                                if(i==cur_section){
                                    isSelected.put(cur_section,true);
                                }else{
                                    isSelected.put(i,false);
                                }
                            }
                            sectionRecyclerAdapter.refresh();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stays null until onLoaded has run.
     */
    private StoreCarItemAdapter carItemAdapter=null;

    /**
     * The checks run in order: not signed in opens sign-in; no product with a positive quantity
     * shows a toast; otherwise the store and the selected items go to CheckoutActivity. The host
     * activity is then finished, so Back does not return to this menu.
     */
    @OnClick({R.id.btn_buy})
    public void onClick() {
        print();

        if(!PreferenceManagerUtil.getInstance().isLogin()){
            startActivity(new Intent(getActivity(),SignInActivity.class));
        }else if(getShoppingList().size()<1){
            ToastUtils.showLong("您还未选择商品!");
        }else{
            Bundle bundle=new Bundle();
            bundle.putParcelable("store",_store);
            ArrayList<CarItem> _shoppingList = getShoppingList();
            bundle.putParcelableArrayList("caritems", _shoppingList);

            Intent intent=new Intent();
            intent.setClass(getActivity(), CheckoutActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Returns a new list on every call. It holds the same CarItem objects with num > 0, in product
     * order.
     */
    public ArrayList<CarItem> getShoppingList(){
        ArrayList<CarItem> result = new ArrayList<>();
        for(CarItem carItem:mCarItems){
            if(carItem.num >0){
                result.add(carItem);
            }
        }
        return result;
    }

    /**
     * Logs each selected product's name and quantity between start and end markers.
     */
    public void print(){
        DebugUtil.i("打印购物数据");
        for(CarItem carItem :getShoppingList()){
            DebugUtil.i("商品:"+carItem.product.productName+"数量:"+ carItem.num);
        }
        DebugUtil.i("打印结束");
    }
}
