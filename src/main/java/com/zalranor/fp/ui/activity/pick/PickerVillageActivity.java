/*
 * Shows paged Baidu POI search results and hands the tapped one back to the caller as a "poiinfo"
 * Parcelable with RESULT_OK. Refresh, load-more, debounced typing, the city picker result and
 * location fixes all route through doSearch. doSearch reads the shared fields page, mCity and
 * mLocation to choose between a nearby search around the fix and a keyword search in the chosen
 * city. Results arrive asynchronously in MyPoiInfoListenner, which replaces or appends the list
 * and ends both loading indicators. Until a fix and a city both exist, doSearch only requests a
 * location, and MyLocationListenner calls it again once one arrives.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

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
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.ui.adapter.PoiInfoTemplateAdapter;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PickerVillageActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @Bind(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @Bind(R.id.mrefreshlayout)
    BGARefreshLayout mrefreshlayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_city)
    TextView tvCity;


    private PoiInfoTemplateAdapter mAdapter;

    /**
     * Created and configured in onCreate, then stopped in onPause and started again in onResume.
     */
    private LocationClient mLocationClient = null;

    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    private MyPoiInfoListenner myPoiInfoListenner = new MyPoiInfoListenner();
    /**
     * A single search instance serves both searchKeyWord and searchNearby, so every result lands
     * in myPoiInfoListenner.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();

    /**
     * page is the zero-based page number sent with each search: refresh and a city change reset it
     * to page_def, and load-more increments it.
     */
    private int page_def = 0;
    private int page = page_def;
    private int pageCapacity = 20;
    /**
     * An empty string means no city yet, and doSearch then asks for a location instead of
     * searching; a city taken from a fix is stored without its trailing "市".
     */
    private String mCity = "";
    /**
     * Set only by MyLocationListenner; while it is null, doSearch cannot search.
     */
    private BDLocation mLocation = null;


    @Override
    protected void onStart() {
        super.onStart();
        // Shows the refresh header every time the activity becomes visible, including on return
        // from the city picker.
        mrefreshlayout.beginRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_village);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        // Blanks the built-in title so only the centred toolbarTitle text shows.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("选择小区");
        mrecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mrecyclerview.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new PoiInfoTemplateAdapter(mrecyclerview, this);
        mAdapter.setOnRVItemClickListener(this);
        mrecyclerview.setAdapter(mAdapter);
        mrefreshlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mrefreshlayout.setDelegate(this);


        // 初始化定位SDK
        mLocationClient = new LocationClient(this);
        // 初始化定位SDK参数
        LocationClientOption mLocationClientOption = new LocationClientOption();
        // Fixes come back in bd09ll, Baidu's latitude/longitude system, which searchNear passes
        // unchanged to the nearby search.
        mLocationClientOption.setCoorType("bd09ll");
        // Requests address data so getCity is filled; MyLocationListenner ignores fixes whose city
        // is null.
        mLocationClientOption.setIsNeedAddress(true);

        mLocationClient.setLocOption(mLocationClientOption);
        // 绑定定位结果监听
        mLocationClient.registerLocationListener(myLocationListenner);
        // 绑定搜索结果监听
        poiSearch.setOnGetPoiSearchResultListener(myPoiInfoListenner);
        // Typing triggers one search 1200 ms after the last change, all on the main thread; for
        // example, typing three letters quickly gives a single search for the full word.
        RxTextView.textChanges(etSearch).subscribeOn(AndroidSchedulers.mainThread())
                .debounce(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        // Empty text, including the value emitted on subscription, never starts a
                        // search, so clearing the box leaves the current list.
                        return charSequence.length() > 0;
                    }
                }).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Stops any pending refresh or load-more, clears the old results and shows the
                // header before searching with the new text.
                mrefreshlayout.endRefreshing();
                mrefreshlayout.endLoadingMore();
                mAdapter.clear();
                mrefreshlayout.beginRefreshing();
                doSearch();
            }
        });
    }

    public void doSearch() {
        if (mLocation != null) {
            DebugUtil.i(mLocation.getCity());
        }
        DebugUtil.i("page:" + page);
        // Offline, it ends both indicators so the spinners do not stay up waiting for a result
        // that will never come.
        if (!CommonUtils.isNetWorkConnected(this)) {
            ToastUtils.showLong("网络已断开");
            mrefreshlayout.endLoadingMore();
            mrefreshlayout.endRefreshing();
        } else {
            String keyword = etSearch.getText().toString();
            // A search needs both a fix and a city; otherwise it only requests a location, and
            // MyLocationListenner calls doSearch again.
            if (mLocation != null && !("".equals(mCity))) {
                // 定位城市去掉"市"后与所选城市比较
                String locCity = mLocation.getCity();
                // A located city of "杭州市" has "市" at index 2, giving bCity "杭州", which can equal a
                // city picked without the suffix.
                int cityEnd = locCity.indexOf("市");
                String bCity = cityEnd >= 0 ? locCity.substring(0, cityEnd) : locCity;
                if (bCity.equals(mCity)) {
                    if ("".equals(keyword)) {
                        // Same city and no keyword: search near the device's own position.
                        searchNear(mLocation, pageCapacity);
                    } else {
                        searchKeyWord(etSearch.getText().toString(), mCity, pageCapacity);
                    }
                } else {
                    if ("".equals(keyword)) {
                        // Different city and no keyword: there is no local position to search
                        // around, so it falls back to a city-wide search for "小区".
                        searchKeyWord("小区", mCity, pageCapacity);
                    } else {
                        searchKeyWord(etSearch.getText().toString(), mCity, pageCapacity);
                    }
                }
            } else {
                mLocationClient.requestLocation();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The chosen PoiInfo goes back under the "poiinfo" key with RESULT_OK, and the activity
        // closes.
        PoiInfo model = mAdapter.getItem(position);
        Intent intent = new Intent();
        //把选择的小区返回给上个界面
        Bundle bd = new Bundle();
        bd.putParcelable("poiinfo", model);
        intent.putExtras(bd);
        PickerVillageActivity.this.setResult(RESULT_OK, intent);
        PickerVillageActivity.this.finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh always restarts from the first page.
        page = page_def;
        doSearch();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Moves to the next page before searching. Returning true tells the layout that loading
        // has begun, and the POI listener ends it when results arrive.
        page++;
        doSearch();
        return true;
    }


    @OnClick(R.id.tv_city)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, PickerCityActivity.class);
        // The picked city comes back in onActivityResult under GET_CHITY.
        startActivityForResult(intent, GET_CHITY);
    }

    private static final int GET_CHITY = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the city picker is handled; a cancel leaves mCity and the list as
        // they were.
        if (requestCode == GET_CHITY && resultCode == RESULT_OK) {
            // Any exception reading the returned extras is only printed, so the search for the new
            // city is skipped.
            try {
                Bundle extras = data.getExtras();
                mCity = extras.getString("city");
                tvCity.setText(mCity);
                // A new city starts again from page 0.
                page = page_def;
                doSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An inner class, so it updates the activity's adapter and refresh layout directly.
     */
    public class MyPoiInfoListenner implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            //获取POI检索结果
            if (poiResult != null) {
                // When nothing is found, the indicators end but the adapter is left alone, so the
                // previous list stays visible.
                if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    mrefreshlayout.endLoadingMore();
                    mrefreshlayout.endRefreshing();
                } else {
                    // A load-more in progress means the page appended to the list; otherwise the
                    // result replaces the list as page 0.
                    if (mrefreshlayout.isLoadingMore()) {
                        mAdapter.addMoreData(poiResult.getAllPoi());
                    } else {
                        mAdapter.setData(poiResult.getAllPoi());
                    }
                    mrefreshlayout.endLoadingMore();
                    mrefreshlayout.endRefreshing();
                }
            }

        }

        /**
         * Only city and nearby searches are started here, so no detail results are expected.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

    }

    /**
     * The page number comes from the page field, so callers set page before calling.
     */
    public void searchKeyWord(String keyword, String city, int pagaCapacity) {
        DebugUtil.i("searchKeyWord:keyword:" + keyword + "city:" + city + "pageCapacity" + pagaCapacity);
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.keyword(keyword);
        poiCitySearchOption.city(city);
        poiCitySearchOption.pageCapacity(pagaCapacity);
        poiCitySearchOption.pageNum(page);
        poiSearch.searchInCity(poiCitySearchOption);
    }

    public void searchNear(BDLocation location, int pagaCapacity) {
        DebugUtil.i("searchNear:" + " page: " + page + " pageCapacity: " + pagaCapacity + " city: " + mCity + " lat: " + location.getLatitude() + " lng: " + location.getLongitude() + " where: " + location.getLocationWhere());
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword("小区");
        poiNearbySearchOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
        // Searches for "小区" within a 10000 m radius of the fix, nearest first, one page of
        // pagaCapacity results at a time.
        poiNearbySearchOption.radius(10000);
        poiNearbySearchOption.pageCapacity(pagaCapacity);
        poiNearbySearchOption.pageNum(page);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        poiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the activity is not in the foreground; onResume starts them
        // again.
        mLocationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始定位

        if (!mLocationClient.isStarted() && mLocationClient != null) {
            // Starting the client delivers fixes to MyLocationListenner, the first place mLocation
            // gets set.
            mLocationClient.start();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * The first fix while no city is set stores the location, derives mCity without "市" (so
         * "杭州市" becomes "杭州"), shows it and searches. If a city was already picked, the first fix
         * only fills mLocation and searches; once both are set, later fixes are ignored.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without a city are dropped, since the search routing depends on comparing city
            // names.
            if (location != null && location.getCity() != null) {
                if ("".equals(mCity)) {
                    mLocation = location;
                    int cityEnd = location.getCity().indexOf("市");
                    mCity = cityEnd >= 0 ? mLocation.getCity().substring(0, cityEnd) : mLocation.getCity();
                    tvCity.setText(mCity);
                    doSearch();
                } else if (mLocation == null) {
                    mLocation = location;
                    doSearch();
                }
            }
        }
    }


}
