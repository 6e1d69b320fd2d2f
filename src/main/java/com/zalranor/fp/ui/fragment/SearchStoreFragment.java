/*
 * Shows a searchable, pageable list of stores filtered by city, store type and location, all
 * driven by one shared MyCondition. On first show, the text input's initial emission starts the
 * Baidu location client, whose listener fills in the current city. Picker activities set city and
 * store type, and onMyConditionChange refreshes the SpringView. Refresh and load-more both call
 * doSearch, which flattens the condition into strings for the presenter;
 * onFindAllByStoreNameSuccess then replaces or appends results and advances the page index.
 * isFirstRun marks the phase before the first search: it routes input to location instead of
 * keyword and makes onResume restart location.
 */
package com.zalranor.fp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.finalteam.toolsfinal.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.presenter.StorePresenter;
import com.zalranor.fp.ui.activity.pick.PickerCityActivity;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;
import com.zalranor.fp.ui.activity.store.MyCondition;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.StoreTemplateAdapter;
import com.zalranor.fp.ui.view.IVStore;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the store view for StorePresenter, the item click handler for the adapter and the
 * listener for condition changes; all three roles meet in the shared MyCondition.
 */
public class SearchStoreFragment extends BaseFragment<StorePresenter> implements IVStore,
        BGAOnRVItemClickListener, MyCondition.MyConditionListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_store_type)
    TextView tvStoreType;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    @Bind(R.id.ly_city)
    LinearLayout lyCity;
    @Bind(R.id.ly_store_type)
    LinearLayout lyStoreType;
    private List<Store> mStores;
    private StoreTemplateAdapter mStoreTemplateAdapter;

    private StoreTemplateAdapter mAdapter;
    private String[] headers = {"城市", "店铺类型"};
    private DividerItemDecoration mDividerItemDecoration;
    private LinearLayoutManager mLinearLayoutManager;

    private MyCondition mMyCondition;
    private boolean isFirstRun = true;
    private int mStartIndex = 0;
    /**
     * True when the pending search is a pull-to-refresh that replaces the list, false for a
     * load-more that appends. It is set just before each doSearch so the result callbacks know
     * which to do.
     */
    private boolean isRefresh = true;
    /**
     * Held so onDestroyView can unsubscribe the text watcher before the views are unbound.
     */
    private Subscription mSearchSubscription;

    private static final int PICK_STORETYPE = 1001;
    private static final int PICK_CITY = 1002;

    /**
     * 百度地图获取GPS定位当前位置实现步骤：
     * 1，LocationClient对象：百度地图对象
     * 2，LocationClientOption：百度地图定位的配置对象
     * 3，MyLocationListenner：定位监听器，监听当前位置是否发生变化
     */
    private LocationClient mLocationClient;
    private MyLocationListenner myLocationListenner;
    private LocationClientOption mLocationClientOption;
    private boolean isFindFirstInfomation = true;
    private String mAllCity = "全国";

    @Override
    protected void initPresenter() {
        mPresenter = new StorePresenter(getActivity(), this);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_store;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so rv, sv and tvCity are set here. The
        // condition listener is registered before input handling starts.
        super.onViewCreated(view, savedInstanceState);
        setUpRecyclerView();
        setUpSpringView();
        getmMyCondition().setListener(this);
        isFirstRun = true;
        mStores = new ArrayList<Store>();
        // 初始化当前页面地址
        displayCity("定位中...");
        setUpSearchInput();
    }

    private void setUpRecyclerView() {
        mAdapter = new StoreTemplateAdapter(rv, R.layout.template_store);
        mAdapter.setVisibilityMap(true); // 设置 条目的样式
        mAdapter.setOnRVItemClickListener(this);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        rv.addItemDecoration(divider);

        // The empty view is looked up in the fragment's own layout, so that layout must contain
        // id_empty_view with a tv_empty_title inside; getView is non-null here because
        // onViewCreated has its view.
        View emptyView = getView().findViewById(R.id.id_empty_view);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_title);
        tv.setText("暂无店铺");
        rv.setEmptyView(emptyView);
    }

    private void setUpSpringView() {
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both callbacks end the spring animation at once rather than waiting for the
                // presenter's answer; results arrive later through onFindAllByStoreNameSuccess or
                // onFindAllByStoreNameFailed.
                sv.onFinishFreshAndLoad();
                isRefresh = true;
                // A refresh restarts paging at page 0, while load-more keeps the index left by the
                // last success.
                getmMyCondition().setStartIndex("0");
                doSearch(getmMyCondition());
            }

            @Override
            public void onLoadmore() {
                sv.onFinishFreshAndLoad();
                isRefresh = false;
                doSearch(getmMyCondition());
            }
        });
        sv.setHeader(new DefaultHeader(getActivity()));
        sv.setFooter(new DefaultHeader(getActivity()));
    }

    public void setUpSearchInput() {
        // RxTextView emits the current text on subscribe, so after the 1200 ms debounce a first
        // emission arrives even if nothing is typed; on first run that emission is what starts
        // location. Typing resets the debounce, so only text that stands unchanged for 1200 ms is
        // passed on.
        mSearchSubscription = RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return charSequence.length() >= 0;
                    }
                })
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // 首次运行时先定位，之后的输入作为关键字
                        if (isFirstRun) {
                            // isStarted keeps the client from being started twice when input emits
                            // again before the first search.
                            if (!getLocationClient().isStarted()) {
                                getLocationClient().start();
                            }
                        } else {
                            // After the first search, input only stores the trimmed text as
                            // keyword; this callback starts no search itself.
                            getmMyCondition().setKeyword(etSearch.getText().toString().trim());
                        }
                    }
                });
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Status 3 shows a warning toast and does not open the store; any other status opens
        // StoreActivity with the id as a string.
        Store store = mAdapter.getItem(position);
        if (store.storeStatus == 3) {
            CustomerToast.makeText(getActivity(), "该店铺正在审核中，敬请期待！", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else {
            startActivity(StoreActivity.getIntent(getActivity(), "" + store.id));
        }
    }

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    public void onLoadedStore(Store store) {

    }

    @Override
    public void onLoadedStores(List<Store> list) {

    }

    @Override
    public void onFindAllByStoreNameSuccess(List<Store> list) {
        // On refresh the result replaces the list even when it is empty, and the page index goes
        // up by one. On load-more, only a non-empty result is appended and advances the index.
        // Example: a refresh sends index 0 and sets it to 1; a load-more returning 10 stores sends
        // 1, appends them and sets 2; an empty load-more leaves 2, so the next try asks for the
        // same page. The index is kept as a string and parsed back, so it must hold digits.
        if (isRefresh) {
            mStores = list;
            getmMyCondition().setStartIndex("" + (Integer.parseInt("" + getmMyCondition().getStartIndex()) + 1));
        } else if (!isRefresh && list.size() > 0) {
            mStores.addAll(list);
            getmMyCondition().setStartIndex("" + (Integer.parseInt("" + getmMyCondition().getStartIndex()) + 1));
        }
        displayStores(mStores);
    }

    @Override
    public void onFindAllByStoreNameFailed() {
        // Only a failed refresh empties the adapter; a failed load-more keeps the rows already
        // shown and the page index unchanged.
        if (isRefresh) {
            mAdapter.clear();
        }
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {
        // Only code 1002 is shown as a short toast; all other codes are dropped.
        switch (code) {
            case 1002:
                ToastUtils.showShort(msg);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens on the view the superclass returns, before onViewCreated, so the setup
        // methods there see bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops debounced emissions from reaching etSearch or the condition
        // after unbind has nulled the fields.
        if (null != mSearchSubscription) {
            mSearchSubscription.unsubscribe();
            mSearchSubscription = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // getLocationClient builds the client if none exists yet, so this stop call may create it
        // even when location never started.
        super.onPause();
        // Until the first search, onResume starts location again.
        getLocationClient().stop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the field rather than getLocationClient, so no client is created here before the
        // first input emission. Once doSearch clears isFirstRun, location is not resumed.
        if (isFirstRun && null != mLocationClient) {
            mLocationClient.start();
        }
    }

    @OnClick({R.id.ly_store_type, R.id.ly_city})
    public void onClick(View view) {
        // Both pickers return through onActivityResult, told apart by the request code.
        switch (view.getId()) {
            case R.id.ly_store_type:
                startActivityForResult(PickerStoreTypeActivity.getIntent(getActivity(), true), PICK_STORETYPE);
                break;

            case R.id.ly_city:
                startActivityForResult(PickerCityActivity.getIntent(getActivity(), true), PICK_CITY);
                break;

            default:
                break;
        }

    }

    @Override
    public void onMyConditionChange(MyCondition myCondition) {
        Logger.d("设置条件:" + myCondition.toString());
        // callFresh starts the SpringView's refresh, which reaches onRefresh above: the page index
        // is reset to 0 and a new search runs.
        sv.callFresh();
    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getCity() != null) {
                String city = bdLocation.getCity();
                // Cuts the name at the first 市, so a city reported as "XY市" is shown and searched
                // as "XY"; a name without it is kept whole.
                int end = city.indexOf("市");
                String mCityname = end >= 0 ? city.substring(0, end) : city;
                tvCity.setText(mCityname);
                // Both location and city go into the shared condition; doSearch later reads the
                // coordinates from it, but on first run replaces this city with mAllCity.
                getmMyCondition().setLocation(bdLocation);
                getmMyCondition().setStoreCitys(mCityname);
            }

        }
    }

    private LocationClientOption getLoactionClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * Creates, configures and registers the client once, so the listener is attached before any
     * start call and is never registered twice.
     */
    private LocationClient getLocationClient() {
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(getActivity());
            mLocationClient.setLocOption(getLocationClientOption());
            mLocationClient.registerLocationListener(getMyLocationListener());
        }
        return mLocationClient;
    }

    private LocationClientOption getLocationClientOption() {
        if (null == mLocationClientOption) {
            mLocationClientOption = new LocationClientOption();
            mLocationClientOption.setCoorType("bd09ll");
            mLocationClientOption.setIsNeedAddress(true);

        }
        return mLocationClientOption;
    }

    private MyLocationListenner getMyLocationListener() {
        if (null == myLocationListenner) {
            myLocationListenner = new MyLocationListenner();

        }
        return myLocationListenner;
    }

    private RecyclerView getRecyclerView() {
        return rv;
    }

    /**
     * Skips empty names, and skips the update when the views are not bound.
     */
    private void displayCity(String cityName) {
        if (null != tvCity && !"".equals(cityName)) {
            tvCity.setText(cityName);
        }
    }

    private void displayStores(List<Store> stores) {
        // A null or empty list leaves the adapter unchanged, so a refresh that finds nothing keeps
        // the previous rows on screen.
        if (null != stores && stores.size() >= 1) {
            mAdapter.setData(stores);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The chosen city is shown and put into the condition; no search is started here directly.
        if (requestCode == PICK_CITY && resultCode == Activity.RESULT_OK) {
            isFindFirstInfomation = false;
            String cityName = data.getStringExtra("city");
            tvCity.setText(cityName);
            getmMyCondition().setStoreCitys(cityName);

        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_STORETYPE) {
            // The picked SecondDirectorys supplies the label shown and its id, stored as a string
            // in sdids for the next search.
            SecondDirectorys mSecondDirectorys = data.getExtras().getParcelable("storetype");
            tvStoreType.setText(mSecondDirectorys.secondDirectoryName);
            getmMyCondition().setSdids("" + mSecondDirectorys.id);
        }
    }

    /**
     * Lazily creates the one MyCondition that the location listener, the pickers, the search input
     * and doSearch all share.
     */
    public MyCondition getmMyCondition() {
        if (null == mMyCondition) {
            mMyCondition = new MyCondition();
        }
        return mMyCondition;
    }

    private void doSearch(MyCondition myCondition) {
        if (null != myCondition) {
            // The first search switches the city to mAllCity, replacing any located city, and ends
            // the first-run phase. After that, input becomes keyword and onResume no longer
            // restarts location.
            if (isFirstRun) {
                isFirstRun = false;
                getmMyCondition().setStoreCitys(mAllCity);
                tvCity.setText(mAllCity);
            }
            // Every condition value is flattened to a string for the presenter. A missing
            // location, store name or city becomes an empty string, and a missing sdids or start
            // index becomes "0". The local mStartIndex shadows the field of the same name.
            String mLatitude = null == myCondition.getLocation() ? "" : myCondition.getLocation().getLatitude()
                    + "";
            String mLongitude = null == myCondition.getLocation() ? "" : myCondition.getLocation().getLongitude()
                    + "";
            String mStoreNames = null == myCondition.getStoreNames() ? "" : myCondition.getStoreNames() + "";
            String mStoreCitys = null == myCondition.getStoreCitys() ? "" : myCondition.getStoreCitys() + "";
            String mSdids = null == myCondition.getSdids() ? "0" : myCondition.getSdids();
            String mStartIndex = null == myCondition.getStartIndex() ? "0" : myCondition.getStartIndex();
            Logger.d("执行检索:" + myCondition.toString());
            mPresenter.findAllByStoreName(mLatitude, mLongitude, mStoreNames, mStoreCitys, mSdids, mStartIndex);
        } else {
            Logger.d("条件为空!");
        }
    }

    @Override
    public void onStop() {
        // Only defers to the superclass; location is stopped in onPause.
        super.onStop();
    }
}
