/*
 * Builds the list of nearby villages in three steps. onCreate starts the Baidu location client;
 * the first non-null fix in MyLocationListenner stops it and runs a nearby POI search for 小区.
 * onGetPoiResult then stores the POIs in poiInfos and sends their uids to the presenter, and
 * onStoreLoaded groups the returned stores under those POIs. poiInfos is the state the two
 * callbacks share, so the stores are always grouped against the latest search. tvEmpty shows the
 * status text for each stage, and onDestroy releases the location client and the search.
 */
package com.zalranor.fp.ui.activity.village;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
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
import com.zalranor.fp.ui.adapter.NearbyTemplateAdapter;
import com.zalranor.fp.ui.view.ISearchInCityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的小区：定位后检索周边的小区，再按小区取店铺，每个小区列出前三家店铺（点“更多”进入
 * StoresFromVillageActivity）。有店铺的小区排在前面。Opened from the store search screen's title with
 * no extras.
 */
public class NearbyListActivity extends BasePresenterActivity<SearchInCityActivityPresenter>
        implements ISearchInCityActivity {

    /** 10 km around the device, nearest first. */
    private static final int RADIUS = 10000;
    /**
     * Only one page is requested, so the list holds at most 50 villages.
     */
    private static final int PAGE_CAPACITY = 50;

    private TextView tvEmpty;
    private NearbyTemplateAdapter mAdapter;

    private LocationClient mLocationClient;
    /**
     * The listener and the search are created together with the activity and released in
     * onDestroy.
     */
    private final MyLocationListenner myLocationListenner = new MyLocationListenner();
    private final PoiSearch poiSearch = PoiSearch.newInstance();
    /** The villages of the last search, in its order; the stores are matched to them by uid. */
    private List<PoiInfo> poiInfos = new ArrayList<>();

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchInCityActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nearby_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("附近的小区");
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText("定位中...");

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NearbyTemplateAdapter(rv, this);
        rv.setAdapter(mAdapter);

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // No result, a not-found error or an empty POI list all end here with an empty
                // list and a message, and the presenter is not called.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                        || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                    // Resetting poiInfos keeps a late onStoreLoaded from pairing stores with the
                    // villages of an older search.
                    poiInfos = new ArrayList<>();
                    mAdapter.setData(new ArrayList<NearlyData>());
                    tvEmpty.setText("附近没有找到小区");
                    return;
                }
                poiInfos = poiResult.getAllPoi();
                // Sends every uid of this search in one call, joined by getVillageIds; the stores
                // come back in onStoreLoaded.
                mPresenter.findByVillageIds(getVillageIds(poiInfos), "0");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for fixes in Baidu's bd09ll latitude and longitude, so the fix can go straight into
        // the search's LatLng.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListenner);
        // Fixes arrive in MyLocationListenner; the list stays on 定位中... until the first non-null
        // one comes in.
        mLocationClient.start();
    }

    /** Joins the uids with commas, e.g. [a, b] gives "a,b". */
    private static String getVillageIds(List<PoiInfo> infos) {
        // An empty list would give "", but onGetPoiResult returns before calling this when there
        // are no POIs.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            if (i > 0) {
                result.append(",");
            }
            result.append(infos.get(i).uid);
        }
        return result.toString();
    }

    @Override
    public void onStoreLoaded(List<Store> stores) {
        // Each store is compared with every village, and a store whose villageId matches no
        // village is dropped. For example, villages A, B and C with stores only for B give the
        // order B, A, C, and each group keeps the search's nearest-first order.
        List<NearlyData> withStores = new ArrayList<>();
        List<NearlyData> withoutStores = new ArrayList<>();
        for (PoiInfo poiInfo : poiInfos) {
            NearlyData nearlyData = new NearlyData();
            nearlyData.poiInfo = poiInfo;
            // A null store list still lists every village, all of them without stores.
            if (stores != null) {
                for (Store store : stores) {
                    if (store.villageId != null && store.villageId.equals(poiInfo.uid)) {
                        nearlyData.stores.add(store);
                    }
                }
            }
            if (nearlyData.stores.isEmpty()) {
                withoutStores.add(nearlyData);
            } else {
                withStores.add(nearlyData);
            }
        }
        List<NearlyData> data = new ArrayList<>(withStores);
        data.addAll(withoutStores);
        mAdapter.setData(data);
        // The text is cleared as soon as at least one village has a store; otherwise the message
        // explains why every row is bare.
        tvEmpty.setText(withStores.isEmpty() ? "附近的小区还没有店铺" : "");
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops, so no fix can reach the activity
        // while it is being destroyed.
        mLocationClient.unRegisterLocationListener(myLocationListenner);
        mLocationClient.stop();
        poiSearch.destroy();
        super.onDestroy();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the client keeps running until a real one arrives.
            if (location == null) {
                return;
            }
            // One fix is enough for the list.
            mLocationClient.stop();
            tvEmpty.setText("正在查找附近的小区...");
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword("小区");
            option.location(new LatLng(location.getLatitude(), location.getLongitude()));
            option.radius(RADIUS);
            option.pageCapacity(PAGE_CAPACITY);
            // Nearest first, which is the order the villages keep within each group in
            // onStoreLoaded.
            option.sortType(PoiSortType.distance_from_near_to_far);
            poiSearch.searchNearby(option);
        }
    }
}
