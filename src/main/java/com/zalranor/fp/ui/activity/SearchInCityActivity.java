/*
 * Lists residential communities near the device, each paired with the stores whose villageId
 * matches it. On create it starts Baidu location, and each fix, kept in mBDLocation, triggers a
 * nearby POI search. Pull-to-refresh and the search button later reuse that location, the button
 * running a keyword search in the located city. Every POI result lands in MyPoiInfoListenner,
 * which replaces poiInfos and asks the presenter for all stores. onStoreLoaded then joins the
 * stores to poiInfos and installs a fresh adapter; mBDLocation and poiInfos are the state these
 * callbacks share.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.zalranor.fp.ui.adapter.NearlyAdapter;
import com.zalranor.fp.ui.view.ISearchInCityActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class SearchInCityActivity extends BaseActivity<SearchInCityActivityPresenter> implements ISearchInCityActivity {

    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * 封装地图定位
     */
    private LocationClient mLocationClient = null;
    /**
     * Last location received; it stays null until the first fix, and onClick and onRefresh do
     * nothing while it is null.
     */
    private BDLocation mBDLocation = null;
    /**
     * POIs from the latest non-empty search result, in the order the search returned them;
     * onStoreLoaded reads them.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();


    /** 定位监听器
     * 功能：定位回掉，并请求检索
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            DebugUtil.i("定位完毕");
            // Saved before searching so the button and refresh handlers can reuse the same
            // coordinates and city.
            mBDLocation = location;
            LatLng ll = new LatLng(mBDLocation.getLatitude(),
                    mBDLocation.getLongitude());
            // Nearby search for the fixed keyword, with up to 100 results in one page within
            // radius 10000, nearest first. The result arrives in myPoiInfoListenner.
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword("小区");
            option.location(ll);
            option.pageCapacity(100);
            option.radius(10000);
            option.sortType(PoiSortType.distance_from_near_to_far);
            poiSearch.searchNearby(option);
        }
    }
    private MyLocationListenner myLocationListenner = new MyLocationListenner();

    public class MyPoiInfoListenner implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            DebugUtil.i("检索结果");
            // A null or not-found result, or one without POIs, keeps the previous poiInfos, so the
            // list shown is left unchanged.
            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                    || poiResult.getAllPoi() == null) {
                return;
            }
            // A new result replaces the whole list, whether it came from the nearby search or the
            // city search, and the store list is then reloaded to match it.
            poiInfos = poiResult.getAllPoi();
            mPresenter.findAllStore();

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailSearchResult) {

        }
    }
    private MyPoiInfoListenner myPoiInfoListenner = new MyPoiInfoListenner();
    /**
     * One search object serves both the nearby and the city searches, so both feed the same result
     * listener; onDestroy destroys it.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();

    public class MyModel {
        PoiInfo poiInfo;
        ArrayList<Store> stores = new ArrayList<>();
    }

    @Override
    public void onStoreLoaded(List<Store> stores) {
        // With no POIs there is nothing to group, so the shown list is left as it was.
        if (poiInfos.size() < 1) {
            return;
        }
        List<NearlyData> data = new ArrayList<>();
        List<NearlyData> temp_has_store = new ArrayList<>();
        List<NearlyData> temp_donot_has_store = new ArrayList<>();
        // Each POI is compared with every store. A store whose villageId matches no POI uid is not
        // shown, and a store matching several POIs is listed under each of them.
        for (PoiInfo poiInfo : poiInfos) {
            List<Store> temp_store = new ArrayList<>();
            for (Store store : stores) {
                if (store.villageId.equals(poiInfo.uid)) {
                    temp_store.add(store);
                }
            }
            NearlyData mNearlyData = new NearlyData();
            mNearlyData.poiInfo = poiInfo;
            mNearlyData.stores = temp_store;
            // Example: for POIs A, B and C where only C has stores, the order is C, A, B; within
            // each group the POIs keep their search order.
            if (temp_store.size() > 0) {
                temp_has_store.add(mNearlyData);
            } else {
                temp_donot_has_store.add(mNearlyData);
            }
        }
        data.addAll(temp_has_store);
        data.addAll(temp_donot_has_store);
        // A new adapter is created on each call rather than updating the old one.
        NearlyAdapter adapter = new NearlyAdapter(this, data);
        xrecyclerview.setAdapter(adapter);
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        // Before the first location fix the click is ignored without feedback, since the city to
        // search in comes from that fix.
        if (mBDLocation != null) {
            String keyword = etSearch.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showLong("请填写检索内容!");
            } else {
                PoiCitySearchOption option = new PoiCitySearchOption();
                option.keyword(keyword);
                option.city(mBDLocation.getCity());
                poiSearch.searchInCity(option);
            }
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
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecyclerview.setLayoutManager(layoutManager);

        // Pull-to-refresh is the only list gesture; onLoadMore stays empty.
        xrecyclerview.setLoadingMoreEnabled(false);

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Location may not have arrived yet
                if (mBDLocation != null) {
                    // Repeats the location listener's nearby search with the stored coordinates.
                    LatLng ll = new LatLng(mBDLocation.getLatitude(),
                            mBDLocation.getLongitude());
                    PoiNearbySearchOption option = new PoiNearbySearchOption();
                    option.keyword("小区");
                    option.location(ll);
                    option.pageCapacity(100);
                    option.radius(10000);
                    option.sortType(PoiSortType.distance_from_near_to_far);
                    poiSearch.searchNearby(option);
                }

                // The refresh indicator closes at once, without waiting for the search result.
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Asks for addresses along with bd09ll coordinates, so getCity has a value for the city
        // search.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListenner);
        mLocationClient.start();
        // Both search paths deliver only to this listener, so it must be set before any search
        // runs.
        poiSearch.setOnGetPoiSearchResultListener(myPoiInfoListenner);

    }

    @Override
    protected void onDestroy() {
        // Location is stopped before poiSearch is destroyed, since each location fix starts a
        // search on poiSearch.
        mLocationClient.unRegisterLocationListener(myLocationListenner);
        mLocationClient.stop();
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Presenter messages are ignored on this screen.
     */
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
        // Throws if initKProgressHUD has not built the HUD yet.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }
}
