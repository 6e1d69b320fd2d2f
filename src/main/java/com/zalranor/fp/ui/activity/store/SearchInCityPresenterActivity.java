/*
 * Lists residential communities near the device, or communities matching a typed keyword in its
 * city, each paired with stores. A LocationClient started in onCreate hands each fix to
 * MyLocationListenner. That listener stores the fix and runs a nearby POI search.
 * MyPoiInfoListenner keeps a successful POI list and calls the presenter's findAllStore.
 * onStoreLoaded then groups the stores it receives under those POIs and installs a new adapter.
 * The location and the POI list are fields shared by these callbacks, pull-to-refresh and the
 * search button.
 */
package com.zalranor.fp.ui.activity.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.zalranor.fp.R;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.SearchInCityActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.NearlyAdapter;
import com.zalranor.fp.ui.view.ISearchInCityActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class SearchInCityPresenterActivity extends BasePresenterActivity<SearchInCityActivityPresenter> implements ISearchInCityActivity {

    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    private LocationClient mLocationClient = null;
    /**
     * Stays null until the first fix arrives. Until then, both pull-to-refresh and the search
     * button start no search.
     */
    private BDLocation mBDLocation = null;
    /**
     * Replaced on every successful POI result. onStoreLoaded pairs stores with whichever list is
     * current when it runs.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();
    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    private MyPoiInfoListenner myPoiInfoListenner = new MyPoiInfoListenner();
    /**
     * A single PoiSearch serves both nearby and city searches and is destroyed in onDestroy.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();

    @Override
    public void onStoreLoaded(List<Store> stores) {

        // An empty POI list leaves the recycler view's current adapter in place.
        if (this.poiInfos.size() >= 1) {

            List<NearlyData> data = new ArrayList<>();

            // 有店铺的小区排在前面.
            List<NearlyData> temp_has_store = new ArrayList<>();
            List<NearlyData> temp_donot_has_store = new ArrayList<>();

            // Compares every POI with every store. For example, 100 POIs and 50 stores make 5000
            // comparisons. Each store's villageId must be non-null, because equals is called on
            // it.
            for (PoiInfo poiInfo : this.poiInfos) {

                List<Store> temp_store = new ArrayList<Store>();

                for (Store store : stores) {
                    // A store is matched by POI uid. A store whose villageId matches no POI is not
                    // shown.
                    if (store.villageId.equals(poiInfo.uid)) {
                        temp_store.add(store);
                    }
                }

                NearlyData mNearlyData = new NearlyData();
                mNearlyData.poiInfo = poiInfo;
                mNearlyData.stores = temp_store;

                // Within each group the POI order is kept. For example, POIs A (no store), B (two
                // stores) and C (one store) end up as B, C, A.
                if (temp_store.size() > 0) {
                    temp_has_store.add(mNearlyData);
                } else {
                    temp_donot_has_store.add(mNearlyData);
                }
            }

            data.addAll(temp_has_store);
            data.addAll(temp_donot_has_store);

            // A new adapter is built every time, so each result replaces the whole list.
            NearlyAdapter adapter = new NearlyAdapter(this, data);

            xrecyclerview.setAdapter(adapter);
        }

    }

    @Override
    protected void initPresenter() {

        mPresenter = new SearchInCityActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_in_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);

        toolbarTitle.setText("附近的小区");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(layoutManager);
        // Load-more is off, so only pull-to-refresh triggers a new search.
        xrecyclerview.setLoadingMoreEnabled(false);

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                // Repeats the nearby search around the last fix. The results arrive later through
                // MyPoiInfoListenner.
                if (mBDLocation != null) {
                    LatLng ll = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
                    PoiNearbySearchOption option = new PoiNearbySearchOption();
                    option.keyword("小区");
                    option.location(ll);
                    option.pageCapacity(100);
                    // The radius is in metres, so this covers 10 km. These options match the ones
                    // in MyLocationListenner and must be kept in step.
                    option.radius(10000);
                    option.sortType(PoiSortType.distance_from_near_to_far);
                    poiSearch.searchNearby(option);
                }

                // Called straight away, so the refresh indicator stops before the search result
                // comes back.
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mLocationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setAddrType("all");
        locationClientOption.setCoorType("bd09ll");
        // Address data is requested so that getCity returns the city used by the search button.
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.registerLocationListener(myLocationListenner);
        // Location fixes arrive asynchronously in MyLocationListenner.
        mLocationClient.start();

        // Every POI search, nearby or city, reports to this one listener.
        poiSearch.setOnGetPoiSearchResultListener(myPoiInfoListenner);

    }

    @Override
    protected void onDestroy() {
        // The location listener is unregistered and the client stopped, then the POI search is
        // destroyed, before the base class is torn down.
        mLocationClient.unRegisterLocationListener(myLocationListenner);
        mLocationClient.stop();
        poiSearch.destroy();
        super.onDestroy();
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

        // Throws if this runs before initKProgressHUD has assigned the HUD.
        if (mKProgressHUD == null) throw new RuntimeException("请先初始化mKProgressHUD;");

        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @OnClick(R.id.btn_search)
    public void onClick() {

        // Taps before the first fix are ignored without any message.
        if (mBDLocation != null) {

            String keyword = etSearch.getText().toString();

            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showLong("请填写检索内容!");
            } else {

                PoiCitySearchOption option = new PoiCitySearchOption();
                option.keyword(keyword);
                // Searches within the city of the last fix, which depends on the address data
                // requested in onCreate.
                option.city(mBDLocation.getCity());
                poiSearch.searchInCity(option);
            }
        }
    }

    public class MyModel {
        PoiInfo poiInfo;
        ArrayList<Store> stores = new ArrayList<>();
    }

    public class MyPoiInfoListenner implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            DebugUtil.i("检索结果");

            // A missing or failed result keeps the previous poiInfos. A successful result replaces
            // them and asks the presenter for all stores, which leads to onStoreLoaded.
            if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // Returning here also skips findAllStore, so the list on screen stays as it was.
                return;
            } else {

                poiInfos = poiResult.getAllPoi();

                mPresenter.findAllStore();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {

            DebugUtil.i("定位完毕");
            // Every fix overwrites the stored location and starts a new nearby search.
            mBDLocation = location;

            LatLng ll = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword("小区");
            option.location(ll);
            option.pageCapacity(100);
            option.radius(10000);
            option.sortType(PoiSortType.distance_from_near_to_far);
            // Up to 100 communities, sorted nearest first. onStoreLoaded keeps that order within
            // its two groups.
            poiSearch.searchNearby(option);
        }
    }
}
