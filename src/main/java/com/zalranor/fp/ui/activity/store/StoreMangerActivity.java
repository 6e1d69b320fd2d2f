/*
 * Shows the management screen for one store: a header with avatar, name, follower count and score,
 * and two four-column grids of menu entries that each open a store or product screen. The Store
 * arrives as a Parcelable extra built by the static getIntent and can later be replaced through
 * the onLoadedStore callback; both paths end in refresh, which redraws the header from mStore. A
 * subscription on the RxBus tag "evenStore" asks StorePresenter to reload the store for the saved
 * account, and onDestroy ends that subscription. Header taps, toolbar items and grid taps start
 * other activities, most of them passing mStore along.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.OptionData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StorePresenter;
import com.zalranor.fp.ui.ItemDecoration.SpaceItemDecoration;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.activity.product.ProductAddActivity;
import com.zalranor.fp.ui.activity.product.ProductMangerActivity;
import com.zalranor.fp.ui.activity.product.ProductPushActivity;
import com.zalranor.fp.ui.activity.section.SectionMangerActivity;
import com.zalranor.fp.ui.activity.specifications.query.SpacificationsQueryActivity;
import com.zalranor.fp.ui.activity.store.service.StoreServiceActivity;
import com.zalranor.fp.ui.adapter.layoutmanger.FullyGridLayoutManager;
import com.zalranor.fp.ui.view.IVStore;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.dinuscxj.itemdecoration.GridOffsetsItemDecoration;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StoreMangerActivity extends BasePresenter2Activity<StorePresenter> implements IVStore {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.ly_store)
    LinearLayout lyStore;
    @Bind(R.id.iv_store_avatar)
    ImageView ivStoreAvatar;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.tv_collect_count)
    TextView tvCollectCount;
    @Bind(R.id.btn_product_manger)
    Button btnProductManger;
    @Bind(R.id.btn_store)
    Button btnStore;
    @Bind(R.id.ratingview)
    RatingView ratingview;
    @Bind(R.id.tv_store_score)
    TextView tvStoreScore;
    @Bind(R.id.rv_option_menu_for_store)
    RecyclerView rvOptionMenuForStore;
    @Bind(R.id.rv_option_menu_for_product)
    RecyclerView rvOptionMenuForProduct;
    @Bind(R.id.iv_store_decoration_tips)
    ImageView ivStoreDecorationTips;

    /**
     * Saved account read in init. Only the RxBus handler uses it, and while it is null incoming
     * events trigger nothing.
     */
    private User user = null;
    /**
     * Store being managed. It stays null when the activity starts without extras, and most click
     * paths check it or pass it on.
     */
    private Store mStore = null;
    /**
     * Kept so onDestroy can end the RxBus subscription made in init.
     */
    private Subscription storeSubscription;

    /**
     * Builds the intent this screen expects, with the store under the "store" key that init reads
     * back with getParcelable. This static overload is separate from the no-argument
     * Activity.getIntent that init calls.
     */
    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreMangerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    private OptionMenuAdapterForStore menuAdapterForStore;
    private OptionMenuAdapterForProduct menuAdapterForProduct;

    @Override
    protected void initPresenter() {
        mPresenter = new StorePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_manger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the @OnClick listeners through the generated
        // ViewBinder, so no view field may be touched before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription so its Subscriber, which refers to this activity, stops receiving
        // "evenStore" events after destruction. The null check covers init never having run, and a
        // subscription that has already ended is skipped.
        if (storeSubscription != null && !storeSubscription.isUnsubscribed()) {
            storeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        // The toolbar's own title is blanked so that only tvToolbarTitle shows the heading once
        // the toolbar becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvToolbarTitle.setText("店铺管理");

        user = PreferenceManagerUtil.getInstance().getAccount();

        // Without extras, mStore stays null and refresh is skipped, so the header keeps its layout
        // defaults until onLoadedStore supplies a store.
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
            refresh();
        }

        // Any String posted on the "evenStore" tag, whatever its content, triggers a reload of the
        // store for the saved account. observeOn delivers onNext on the main thread regardless of
        // which thread posted the event.
        Observable<String> addOb = RxBus.get().register("evenStore", String.class);
        storeSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            // Errors are dropped silently. After onError the subscription receives no further
            // events, so later posts would no longer trigger a reload.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String event) {
                if (user!=null){
                    mPresenter.getStore(user);
                }
            }
        });

        initOptionMenu();
    }

    /**
     * Sets up both option grids, each with its own four-column manager from getLayoutManger, its
     * entry list and a listener that dispatches on the tapped position.
     */
    private void initOptionMenu() {
        menuAdapterForStore = new OptionMenuAdapterForStore(rvOptionMenuForProduct, R.layout.optiom_menu);

        // A fresh manager is needed per grid because one LayoutManager instance cannot be attached
        // to two RecyclerViews. With four columns, the seven store entries fill two rows (4 + 3)
        // and the five product entries also take two (4 + 1).
        rvOptionMenuForStore.setLayoutManager(getLayoutManger());
        rvOptionMenuForStore.setAdapter(menuAdapterForStore);

        GridOffsetsItemDecoration offsetsItemDecoration = new GridOffsetsItemDecoration(1);
        offsetsItemDecoration.setVerticalItemOffsets(10);
        offsetsItemDecoration.setHorizontalItemOffsets(10);

        // The entry order set here fixes the positions that OnRVItemClickListenerForStore switches
        // on, so reordering getOptionMenuForStore must be matched there.
        menuAdapterForStore.setData(getOptionMenuForStore());
        menuAdapterForStore.setOnRVItemClickListener(new OnRVItemClickListenerForStore());

        menuAdapterForProduct = new OptionMenuAdapterForProduct(rvOptionMenuForProduct, R.layout.optiom_menu);

        rvOptionMenuForProduct.setLayoutManager(getLayoutManger());
        rvOptionMenuForProduct.setAdapter(menuAdapterForProduct);

        // As with the store grid, positions here must stay aligned with the cases in
        // OnRVItemClickListenerForProduct.
        menuAdapterForProduct.setData(getOptionMenuForProduct());
        menuAdapterForProduct.setOnRVItemClickListener(new OnRVItemClickListenerForProduct());
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case breaks out to the final super call, so the method returns whatever the base
        // class returns for the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The modify screen takes the store id as a string, made by concatenating it to an
            // empty string, while the fans screen takes the whole Store. Both are skipped while
            // mStore is null.
            case R.id.action_store_modify:
                if (mStore != null)
                    startActivity(StoreModifyActivity.getIntent(StoreMangerActivity.this, ""+mStore.id));
                break;
            case R.id.action_store_user:
                if (mStore != null)
                    startActivity(StoreFansActivity.getIntent(StoreMangerActivity.this, mStore));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * IVStore callback: the delivered store replaces mStore and the header is redrawn from it.
     */
    @Override
    public void onLoadedStore(Store store) {
        DebugUtil.i("onLoadedStore");
        mStore = store;
        refresh();
    }

    @Override
    public void onLoadedStores(List<Store> stores) {

    }

    @Override
    public void onFindAllByStoreNameSuccess(List<Store> stores) {

    }

    @Override
    public void onFindAllByStoreNameFailed() {

    }

    /**
     * One handler for the header and button clicks, dispatched by view id. tv_collect_count is
     * listed and wired but has no case, so its taps do nothing.
     */
    @OnClick({R.id.iv_store_avatar, R.id.ly_store, R.id.tv_collect_count, R.id.btn_product_manger, R.id.btn_store, R.id.btn_store_service, R.id.iv_store_decoration_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_store_avatar:
                // The avatar opens the gallery with a one-element URL array at position 0. The URL
                // is FeiPuApp.qiniu followed by storeFacePicture, the same one refresh loads. Any
                // exception while building it is printed and the tap is ignored.
                if (mStore != null) {
                    try {
                        List<String> urls_temp = new ArrayList<>();
                        urls_temp.add(FeiPuApp.qiniu + mStore.storeFacePicture);
                        String[] urls = urls_temp.toArray(new String[0]);
                        toGallery(ivStoreAvatar, urls, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.ly_store:
                startActivity(StoreQRActivity.getIntent(this, mStore));
                break;
            case R.id.btn_product_manger:
                startActivity(ProductMangerActivity.getIntent(this, mStore));
                break;
            case R.id.btn_store:
                startActivity(StoreActivity.getIntent(this, mStore));
                break;
            case R.id.btn_store_service:
                startActivity(StoreServiceActivity.getIntent(this, mStore));
                break;
            case R.id.iv_store_decoration_tips:
                // The decoration tips screen is the only target in this switch that is started
                // without the store.
                startActivity(StoreDecorationTipsActivity.getIntent(this));
                break;
        }
    }

    /**
     * Redraws the header from mStore and does nothing while mStore is null. The avatar shows a
     * placeholder while loading, then is resized to 200 by 200 and fitted with centerInside. For
     * collectsCount 12, the follower line reads "关注人数: 12".
     */
    public void refresh() {

        if (mStore != null) {
            Picasso.with(FeiPuApp.mContext)
                    .load(FeiPuApp.qiniu + mStore.storeFacePicture)
                    .placeholder(R.drawable.def_bg)
                    .resize(200, 200)
                    .centerInside()
                    .into(ivStoreAvatar);


            tvStoreName.setText(mStore.storeName + "");
            tvCollectCount.setText("关注人数: " + mStore.collectsCount);

            // The score is applied only when it is non-null and non-empty, so an empty score
            // leaves the previous rating and text in place. For a score of "4.5", the rating
            // becomes 4.5f and the text becomes "4.5 分".
            if (mStore.storeScore != null && !mStore.storeScore.isEmpty()) {
                ratingview.setRating(Float.parseFloat(mStore.storeScore));
                tvStoreScore.setText(mStore.storeScore + " 分");
            }
        }
    }


    /**
     * Starts GalleryActivity with the URLs, the selected index, and the image view's screen
     * position and size under the PHOTO_* extra keys. overridePendingTransition(0, 0) turns off
     * the system transition for the switch.
     */
    public void toGallery(final ImageView imageView, String[] urls, int position) {

        int[] location = new int[2];

        // On KitKat and later, the status bar height, taken as the top of the window's visible
        // frame, is added to y. With frame.top 48 and the view at (100, 300), the gallery receives
        // (100, 348). Older versions pass the raw screen position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            imageView.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        } else {
            imageView.getLocationOnScreen(location);
        }
        imageView.invalidate();

        // Size is read at tap time, so a view that has not been laid out yet would give 0 for
        // both.
        int width = imageView.getWidth();
        int height = imageView.getHeight();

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

    /**
     * Returns a new four-column manager on each call, which is what lets each grid have its own
     * instance.
     */
    private FullyGridLayoutManager getLayoutManger() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);
        return manager;
    }

    private SpaceItemDecoration getSpaceItemDecoration() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(2);
        return spaceItemDecoration;
    }

    /**
     * Labels and icons for the store grid, in display order. Entry i matches case i in
     * OnRVItemClickListenerForStore: seven entries for cases 0 to 6.
     */
    private List<OptionData> getOptionMenuForStore() {
        List<OptionData> result = new ArrayList<>();
        result.add(new OptionData("查看店铺", R.mipmap.storemanger_storemenu_01));
        result.add(new OptionData("查看关注", R.mipmap.storemanger_storemenu_02));
        result.add(new OptionData("编辑店铺", R.mipmap.storemanger_storemenu_03));
        result.add(new OptionData("店铺服务", R.mipmap.storemanger_storemenu_04));
        result.add(new OptionData("用户评论", R.mipmap.storemanger_storemenu_05));
        result.add(new OptionData("二维码", R.mipmap.storemanger_storemenu_06));
        result.add(new OptionData("店铺公告", R.mipmap.storemanger_storemenu_07));
        return result;
    }

    /**
     * Labels and icons for the product grid. Entry i matches case i in
     * OnRVItemClickListenerForProduct: five entries for cases 0 to 4.
     */
    private List<OptionData> getOptionMenuForProduct() {
        List<OptionData> result = new ArrayList<>();
        result.add(new OptionData("商品编辑", R.mipmap.storemanger_productmenu_01));
        result.add(new OptionData("商品分类", R.mipmap.storemanger_productmenu_02));
        result.add(new OptionData("添加商品", R.mipmap.storemanger_productmenu_03));
        result.add(new OptionData("添加规格", R.mipmap.storemanger_productmenu_04));
        result.add(new OptionData("推送商品", R.mipmap.storemanger_productmenu_05));
        return result;
    }

    public class OptionMenuAdapterForStore extends BGARecyclerViewAdapter<OptionData> {
        public OptionMenuAdapterForStore(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, OptionData optionData) {
            // A null name is shown as empty text. The icon comes from imgLocal, the resource each
            // entry is built with, and is loaded into the item's image view by Picasso.
            bgaViewHolderHelper.setText(R.id.tv_option_name, optionData.name == null ? "" : optionData.name);

            ImageView img = bgaViewHolderHelper.getView(R.id.iv_option_img);
            Picasso.with(StoreMangerActivity.this).load(optionData.imgLocal).into(img);
        }
    }

    public class OptionMenuAdapterForProduct extends BGARecyclerViewAdapter<OptionData> {
        public OptionMenuAdapterForProduct(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, OptionData optionData) {
            // Names are set as given; every entry built by getOptionMenuForProduct has a non-null
            // label.
            bgaViewHolderHelper.setText(R.id.tv_option_name, optionData.name);

            ImageView img = bgaViewHolderHelper.getView(R.id.iv_option_img);
            Picasso.with(StoreMangerActivity.this).load(optionData.imgLocal).into(img);
        }
    }


    /**
     * Maps a tap on the store grid to its screen by position. Each case does nothing while mStore
     * is null, and positions outside 0 to 6 are ignored.
     */
    private class OnRVItemClickListenerForStore implements BGAOnRVItemClickListener {

        @Override
        public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
            switch (position) {
                case 0://查看店铺
                    if (mStore != null)
                        startActivity(StoreActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 1://查看关注
                    if (mStore != null)
                        startActivity(StoreFansActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 2://编辑店铺
                    if (mStore != null)
                        startActivity(StoreModifyActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 3://店铺服务
                    if (mStore != null)
                        startActivity(StoreServiceActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 4://用户评论
                    if (mStore != null)
                        startActivity(StoreMangerDiscussActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 5://二维码
                    if (mStore != null)
                        startActivity(StoreQRActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 6://店铺公告
                    if (mStore != null)
                        startActivity(StoreNoticeActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
            }
        }
    }

    /**
     * Maps product grid positions 0 to 4 to product screens, passing mStore to each; other
     * positions are ignored.
     */
    private class OnRVItemClickListenerForProduct implements BGAOnRVItemClickListener {

        @Override
        public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
            switch (position) {
                case 0://商品编辑
                    startActivity(ProductMangerActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 1://商品分类
                    startActivity(SectionMangerActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 2://添加商品
                    startActivity(ProductAddActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 3://添加规格
                    startActivity(SpacificationsQueryActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
                case 4://推送商品
                    startActivity(ProductPushActivity.getIntent(StoreMangerActivity.this, mStore));
                    break;
            }
        }
    }//OnRVItemClickListenerForProduct
}
