/*
 * Lets the user pick a residential place and returns it to the caller. It gets a location fix,
 * runs paged nearby searches around it or a city-wide keyword search, shows the accumulated
 * results in a pull-to-refresh list, and finishes with the tapped PoiInfo as the result. Control
 * runs from refresh or the search button into loadMore, which either starts the location client or
 * sends a PoiSearch request. The fix and the search results come back through the two listener
 * classes, which call loadMore again or append to the shared list. mBDLocation, mKeyword and
 * mPageIndex decide which request loadMore sends next.
 */
package com.zalranor.fp.ui.activity.village;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.zalranor.fp.presenter.GetVillageActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class GetVillagePresenterActivity extends BasePresenterActivity<GetVillageActivityPresenter> implements IBaseView {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.view)
    XRecyclerView mXRecyclerView;
    /**
     * Created only by initLocation and kept across onStop and onStart; it is stopped there, never
     * rebuilt.
     */
    private LocationClient mLocationClient = null;
    /**
     * Last fix that carried a city; it stays null until one arrives, and loadMore treats null as a
     * cue to start locating instead of searching.
     */
    private BDLocation mBDLocation = null;
    /**
     * Non-null while a keyword search is being paged; refresh resets it to null so paging goes
     * back to nearby searches.
     */
    private String mKeyword = null;
    private PoiNearbySearchOption mOption = null;

    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    private List<PoiInfo> mPoiInfos = new ArrayList<>();
    /**
     * Each page asks for 10 results; pages count from 0, so page 0 covers the first 10 and page 1 the next 10.
     */
    private int mPageCapacity = 10;// 默认每页显示10条数据
    /**
     * Next page to request; loadMore sends this value and then increments it.
     */
    private int mPageIndex = 0;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;

    private PoiSearch poiSearch = null;
    /**
     * Both listener instances are created once with the activity, so each rebuilt PoiSearch and
     * the single location client report to the same objects.
     */
    private MyPoiSearchListenner myPoiSearchListenner = new MyPoiSearchListenner();

    /**
     * Keyword search across the whole city. The city is taken from the fix stored in mBDLocation;
     * before a fix has arrived the tap does nothing.
     */
    @OnClick(R.id.btn_search)
    public void onClick() {
        // The HUD is shown before the null check, so the early return has to dismiss it again.
        showLoading(true);
        if (mBDLocation == null) {
            showLoading(false);
            return;
        }
        mKeyword = etSearch.getText().toString();
        String city = mBDLocation.getCity();
        // This first keyword request sets no page number; mPageIndex is set to 1 so that the next
        // loadMore, with mKeyword now non-null, asks for page 1 of the same city search.
        poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(mKeyword));
        mPageIndex = 1;
        // Clearing the shared list drops the nearby results, so the keyword results, appended by
        // onGetPoiResult, take their place.
        mPoiInfos.clear();
        mXRecyclerView.refreshComplete();
        adapter.notifyDataSetChanged();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("选择小区");
        // init runs here and again in onStart, so on first launch it runs twice; the guard in
        // initLocation keeps a single location client.
        init();
        // mBDLocation is still null on a fresh create, so this goes through refresh into loadMore,
        // which starts locating.
        if (mBDLocation == null) {
            refresh();
        }
    }

    /**
     * Builds the list and the PoiSearch, and the location client once. onStart calls this again
     * after onStop has destroyed the PoiSearch, so every object it creates must be safe to rebuild.
     */
    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        // Pulling down restarts from page 0 of the nearby search; scrolling to the end asks for
        // the next page of whichever search is active.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // The adapter gets the activity's own list object, so every change made to mPoiInfos here
        // shows once notifyDataSetChanged is called.
        adapter = new LocationAdapter(mPoiInfos);
        mXRecyclerView.setAdapter(adapter);
        // Tapping a row hands the chosen PoiInfo back to the caller under the key poiinfo with
        // RESULT_OK and closes the screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PoiInfo mPoiInfo) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("poiinfo", mPoiInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        initLocation();

        // A new PoiSearch is made on each call because onStop destroys the previous one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(myPoiSearchListenner);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetVillageActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_get_village;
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

    /**
     * Requires the HUD built by initKProgressHUD; calling it earlier throws.
     */
    @Override
    public void showLoading(boolean isShow) {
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
    protected void onStart() {
        super.onStart();
        init();
    }

    /**
     * onStart's call to init builds a new PoiSearch, but locating restarts only when loadMore
     * finds no fix.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
        stopPoiSearch();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        if (mLocationClient != null) {
            return;
        }
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setAddrType("all");//再获取到定位点后提供位置描述的类型。
        locationClientOption.setCoorType("bd09ll");//设置BDLocation 返回的定位结果，是百度经纬度。
        // Address details are requested because both search paths read getCity from the fix.
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.registerLocationListener(myLocationListenner);
    }

    /**
     * Shows the HUD, which onReceiveLocation dismisses when a fix arrives.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            showLoading(true);
            // 开启定位
            mLocationClient.start();
        }
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            DebugUtil.i("Stop LocationClient");
            mLocationClient.stop();
        }
    }

    /**
     * Resets paging so the next nearby request asks for the first page (0) of a fresh list.
     */
    public void refresh() {
        // Clearing mKeyword switches loadMore back to the nearby search, so pull-to-refresh
        // abandons a keyword search.
        mKeyword = null;
        mPageIndex = 0;
        mPoiInfos.clear();
        // Ends the pull-down indicator at once; the list refills only when the search result
        // arrives.
        mXRecyclerView.refreshComplete();
        loadMore();
    }

    /**
     * Picks one of three actions. With no fix yet it starts locating and leaves mPageIndex alone,
     * so that page is requested once onReceiveLocation calls back. With a keyword it asks for page
     * mPageIndex of the city search; otherwise it asks for page mPageIndex of the nearby search.
     * Example: after refresh, a fix and two load-mores, three requests have gone out and
     * mPageIndex is 3.
     */
    public void loadMore() {
        if (mBDLocation == null) {
            startLocation();
        } else if (mKeyword != null) {
            showLoading(true);
            // Unlike the nearby path, the keyword request sets no page capacity.
            poiSearch.searchInCity((new PoiCitySearchOption()).city(mBDLocation.getCity()).keyword(mKeyword).pageNum(mPageIndex));
            mPageIndex++;
        } else {
            LatLng latLng = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
            PoiNearbySearchOption mOption = new PoiNearbySearchOption();
            mOption.keyword("小区");
            mOption.location(latLng);
            // Nearby results are limited to a radius of 10000 around the fix and come 10 per page.
            mOption.radius(10000);
            mOption.pageCapacity(mPageCapacity);
            mOption.pageNum(mPageIndex);
            mOption.sortType(PoiSortType.distance_from_near_to_far);
            showLoading(true);
            poiSearch.searchNearby(mOption);
            // Page number used is taken before incrementing. After refresh the requests go page 0,
            // then 1, then 2, and so on.
            mPageIndex++;
        }
    }

    public void stopPoiSearch() {
        DebugUtil.i("stopPoiSearch()");
        if (poiSearch != null)
            poiSearch.destroy();
    }

    /**
     * Stores the fix only when it names a city, because both search paths need getCity. A fix
     * without one just dismisses the HUD and leaves mBDLocation null, so the next refresh or
     * load-more starts locating again.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            DebugUtil.i("定位完毕");
            showLoading(false);
            if (location.getCity() != null) {
                mBDLocation = location;
                // After the initial refresh mPageIndex is still 0, so this first call asks for
                // page 0.
                loadMore();
            }
        }
    }

    /**
     * Appends each page to the shared list instead of replacing it, so loaded pages build up until
     * refresh or a new keyword search clears them.
     */
    public class MyPoiSearchListenner implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            DebugUtil.i("检索完毕");
            showLoading(false);
            // Called before the checks so the load-more footer is released even when nothing is
            // found.
            mXRecyclerView.loadMoreComplete();
            // Only a null result or RESULT_NOT_FOUND stops here; other error codes fall through,
            // and a null getAllPoi then adds nothing.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            List<PoiInfo> result = poiResult.getAllPoi();
            if (result != null) {
                mPoiInfos.addAll(result);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    }


    /**
     * Assigned in init; each call of init replaces both this adapter and the one set on the
     * recycler.
     */
    private LocationAdapter adapter = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PoiInfo mPoiInfo);
    }

    public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {
        public OnItemClickListener mOnItemClickListener;
        /**
         * This empty list is replaced in the constructor by the list passed in, which is the
         * activity's mPoiInfos.
         */
        private List<PoiInfo> mPoiInfos = new ArrayList<>();
        private LayoutInflater mInflater = null;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public LocationAdapter(List<PoiInfo> mPoiInfos) {
            mInflater = LayoutInflater.from(GetVillagePresenterActivity.this);
            this.mPoiInfos = mPoiInfos;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = mInflater.inflate(R.layout.viewholder_poiinfo, parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mView);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final PoiInfo poiInfo = mPoiInfos.get(position);
            holder.tvName.setText("" + poiInfo.name);
            holder.tvAddress.setText("" + poiInfo.address);

            // The listener is attached only if one was set before binding; init sets it right
            // after building the adapter, before any row binds.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, and the PoiInfo passed on
                        // is the one shown in this row.
                        mOnItemClickListener.onItemClick(holder.itemView, position, poiInfo);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mPoiInfos.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_address)
            TextView tvAddress;

            /**
             * tvName and tvAddress are filled by the matching ViewBinder when ButterKnife.bind
             * runs.
             */
            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
