/*
 * Lets the user pick a place found by Baidu POI search and returns it to the caller. A
 * LocationClient first obtains the device location. Once a fix with a city arrives, loadMore sends
 * a paged nearby search around that point, or a paged city-wide search after the user types a
 * keyword and taps search. Results accumulate in mPoiInfos, which the LocationAdapter displays.
 * Pull-to-refresh clears the list and restarts paging, and scrolling to the end fetches the next
 * page. A tap finishes with RESULT_OK and the chosen PoiInfo under poiinfo. onStop stops location
 * and destroys the search, and onStart builds a new search.
 */
package com.zalranor.fp.ui.activity;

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
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.DebugUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class GetVillageActivity extends BaseActivity<GetVillageActivityPresenter> implements IBaseView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.view)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_search)
    Button btnSearch;

    private LocationClient mLocationClient = null;
    private BDLocation mBDLocation = null;

    private String mKeyword = null;
    private PoiNearbySearchOption mOption = null;
    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    /**
     * The adapter receives this list itself, so clearing or appending here changes what is shown
     * once notifyDataSetChanged runs.
     */
    private List<PoiInfo> mPoiInfos = new ArrayList<>();
    /**
     * Results per page for the nearby search only; the keyword search sets no page size.
     */
    private int mPageCapacity = 10;
    /**
     * The page to request next; loadMore sends it and then increments it.
     */
    private int mPageIndex = 0;
    private PoiSearch poiSearch = null;
    private MyPoiSearchListenner myPoiSearchListenner = new MyPoiSearchListenner();

    private LocationAdapter adapter = null;


    /**
     * Takes the city from the last received location; before a location fix has arrived the tap
     * does nothing.
     */
    @OnClick(R.id.btn_search)
    public void onClick() {
        showLoading(true);
        if (mBDLocation == null) {
            showLoading(false);
            return;
        }
        mKeyword = etSearch.getText().toString();

        // This first keyword request sets no pageNum. mPageIndex becomes 1 below, so the next
        // scroll asks for page 1 of the same keyword.
        String city = mBDLocation.getCity();
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(mKeyword));

        mPageIndex = 1;
        // The result listener appends, so the list is emptied here to hold only this keyword's
        // results.
        mPoiInfos.clear();
        mXRecyclerView.refreshComplete();
        adapter.notifyDataSetChanged();

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);
        toolbarTitle.setText("选择小区");

        // onStart runs right after onCreate and calls init a second time.
        init();


        if (mBDLocation == null) {
            // With no fix yet, refresh resets paging and loadMore starts the location client.
            refresh();
        }
    }

    /**
     * Called from onCreate and again from onStart. Each call builds a new adapter and PoiSearch;
     * the LocationClient is built only once and reused.
     */
    public void init() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);

        // XRecyclerView calls onRefresh on pull-down and onLoadMore when the user scrolls to the
        // end of the list.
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

        // Every call to init creates a new adapter, still backed by the same mPoiInfos list.
        adapter = new LocationAdapter(mPoiInfos);
        mXRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, PoiInfo mPoiInfo) {
                // A new intent carries only the chosen PoiInfo under poiinfo.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("poiinfo", mPoiInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Returns early after the first call, so only one client and one listener registration
        // exist.
        initLocation();

        // A new PoiSearch is created on each call because onStop destroys the previous one.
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

    @Override
    public void showLoading(boolean isShow) {

        // Throws unless initKProgressHUD has already assigned mKProgressHUD.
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

        // Rebuilds the POI search that onStop released; the location client is reused.
        init();
    }

    @Override
    protected void onStop() {

        super.onStop();

        // The location client is only stopped here. It starts again only when loadMore runs while
        // no fix has been stored.
        stopLocation();
        stopPoiSearch();
    }

    /**
     * 百度地图定位
     */
    private void initLocation() {

        if (mLocationClient != null) {
            return;
        }
        mLocationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        // The address is requested so that a fix carries the city the searches need; coordinates
        // come as bd09ll.
        locationClientOption.setAddrType("all");
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.registerLocationListener(myLocationListenner);
    }

    private void startLocation() {

        if (mLocationClient != null) {
            // onReceiveLocation hides this spinner when a fix arrives.
            showLoading(true);
            mLocationClient.start();
        }

    }

    private void stopLocation() {

        if (mLocationClient != null) {
            DebugUtil.i("Stop LocationClient");
            mLocationClient.stop();
        }
    }

    //定位监听类
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            DebugUtil.i("定位完毕");
            showLoading(false);

            // A fix without a city is ignored and mBDLocation stays null, so the next refresh or
            // scroll starts location again.
            if (location.getCity() != null) {

                mBDLocation = location;
                // Every usable fix calls loadMore, which requests the next page of whichever
                // search mode is active.
                loadMore();

            }
        }
    }


    //刷新
    public void refresh() {

        // Restarts paging, so the next request asks for page 0, the first page.
        mKeyword = null;
        mPageIndex = 0;
        mPoiInfos.clear();
        // Ends the pull-to-refresh indicator before the first page is requested again.
        mXRecyclerView.refreshComplete();
        loadMore();
    }


    //加载更多
    public void loadMore() {


        // A stored fix is kept for the life of the activity, so later pages reuse the same city
        // and coordinates.
        if (mBDLocation == null) {

            startLocation();
        } else if (mKeyword != null) {

            showLoading(true);
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .city(mBDLocation.getCity())
                    .keyword(mKeyword)
                    .pageNum(mPageIndex));
            mPageIndex++;
        } else {


            LatLng latLng = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());

            PoiNearbySearchOption mOption = new PoiNearbySearchOption();
            mOption.keyword("小区");
            mOption.location(latLng);
            // The radius is in meters, so 10000 searches 10 km around the fix, with results
            // ordered nearest first.
            mOption.radius(10000);
            mOption.pageCapacity(mPageCapacity);
            mOption.pageNum(mPageIndex);
            mOption.sortType(PoiSortType.distance_from_near_to_far);

            showLoading(true);
            poiSearch.searchNearby(mOption);

            // The index moves on as soon as the request is sent. For example, refresh asks for
            // page 0 and the next scroll asks for page 1.
            mPageIndex++;

        }


    }

    //poi监听类
    public class MyPoiSearchListenner implements OnGetPoiSearchResultListener {


        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            DebugUtil.i("检索完毕");
            showLoading(false);
            // The load-more footer is released for every result, including failures, so a later
            // scroll can request the next page.
            mXRecyclerView.loadMoreComplete();

            // Any result other than RESULT_NOT_FOUND that carries POIs is appended, so successive
            // pages accumulate in one list.
            if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {

                List<PoiInfo> result = poiResult.getAllPoi();


                if (result != null) {
                    mPoiInfos.addAll(result);
                }
                // Runs only for results accepted above; for RESULT_NOT_FOUND the list is left
                // untouched.
                adapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

    }

    /**
     * Does nothing when poiSearch is null. The field still refers to the destroyed instance until
     * init assigns a new one.
     */
    public void stopPoiSearch() {

        DebugUtil.i("stopPoiSearch()");
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }


    /**
     * Shows each PoiInfo's name and address from the list it is given and reports row taps through
     * mOnItemClickListener.
     */
    public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {


        /**
         * The constructor replaces this initial list with the one it is given.
         */
        private List<PoiInfo> mPoiInfos = new ArrayList<>();

        private LayoutInflater mInflater = null;

        public OnItemClickListener mOnItemClickListener;
        public void setOnItemClickListener(OnItemClickListener listener) {

            mOnItemClickListener = listener;
        }

        public LocationAdapter(List<PoiInfo> mPoiInfos) {

            mInflater = LayoutInflater.from(GetVillageActivity.this);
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

            // String concatenation shows a null name or address as the text null instead of
            // failing.
            holder.tvName.setText(poiInfo.name + "");
            holder.tvAddress.setText(poiInfo.address + "");

            // A row bound while no listener is set gets no click handler.
            if (mOnItemClickListener != null) {


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the value captured when this row was last bound.
                        LocationAdapter.this.mOnItemClickListener.onItemClick(holder.itemView, position, poiInfo);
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

            public MyViewHolder(View view) {
                super(view);
                // Fills tvName and tvAddress through the generated MyViewHolder binder.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives the tapped row view, the position it was bound at and the PoiInfo it shows.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, PoiInfo mPoiInfo);
    }

}
