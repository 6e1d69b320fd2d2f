/*
 * Lists residential areas around the device's location, or in the located city, and pairs each
 * area with the stores that belong to it. A location fix sets mBDLocation and cur_cityName and
 * then triggers a SpringView refresh. Refresh and load-more run a POI search, and its results
 * collect in poiinfosForShow. Each POI result then asks the presenter for stores, and the store
 * callback merges them, sorts all POIs by distance from the fix and hands rows to the adapter,
 * with stores first. Searches only run once a location exists.
 */
package com.zalranor.fp.ui.fragment.searchvillagefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseFragment;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerCityActivity;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;
import com.zalranor.fp.ui.adapter.NearbyTemplateAdapter;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchVillageFragment extends BaseFragment<SearchVillageFragmentPresenter, SearchVillageFragmentModel> implements SearchVillageFragmentContract.View {
    /**
     * These are the request codes for the two picker activities. onActivityResult tells the two
     * results apart by these codes.
     */
    private static final int PICK_STORETYPE = 1001;
    private static final int PICK_CITY = 1002;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_store_type)
    TextView tvStoreType;
    @Bind(R.id.ly_city)
    LinearLayout lyCity;
    @Bind(R.id.ly_store_type)
    LinearLayout lyStoreType;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    @Bind(R.id.sv)
    SpringView sv;

    private NearbyTemplateAdapter mAdapter;

    private TextView tvEmptyTitle;

    /**
     * page resets to page_def on refresh and grows by one on each load-more. It is sent both as
     * the POI page number and, as text, to the presenter. pageCapacity is the number of POIs each
     * search page asks for.
     */
    private int page_def = 0;
    private int page = page_def;
    private int pageCapacity = 20;


    /**
     * mStores holds every store received so far, and poiinfosForShow holds every POI to show,
     * unique by uid. mNearlyData holds the merged rows handed to the adapter. All three are
     * cleared together on refresh and are only appended to on load-more.
     */
    private List<Store> mStores = new ArrayList<>();
    private List<PoiInfo> poiinfosForShow = new ArrayList<>();
    private List<NearlyData> mNearlyData = new ArrayList<>();

    private KProgressHUD mKProgressHUD;

    /**
     * These are the query filters sent to the presenter. keyWordName comes from the search box,
     * cityName from the city picker, and sdId and storeTypeName from the store-type picker; sdId
     * is "0" until a type is picked. cur_cityName is the located city and decides between a city
     * search and a nearby search.
     */
    private String keyWordName = "";
    private String cityName = "全国";
    private String cur_cityName = "全国";
    private String sdId = "0";
    private String storeTypeName = "所有类型";


    private BDLocation mBDLocation;
    private LocationClientOption mLocationClientOption;
    private LocationClient mLocationClient;
    private boolean isLoadmore = false;

    private MyLocationListenner myLocationListenner;
    private MyPoiInfoListenner myPoiInfoListenner = new MyPoiInfoListenner();
    private PoiSearch poiSearch = PoiSearch.newInstance();
    /**
     * isFirst makes the first refresh a nearby search even when a city is already known. That
     * first refresh sets it to false.
     */
    private boolean isFirst = true;
    private Subscription mKeyWordSubscription;

    @Override
    public void onPresenterInitial() {

    }


    /**
     * The order matters here. setUpRecyclerView assigns tvEmptyTitle before setUpSpringView calls
     * callFresh, and the refresh listener writes to tvEmptyTitle. Positioning starts here only if
     * no fix is stored yet, and the first fix asks for another refresh.
     */
    @Override
    public void onViewInitial() {
        setUpRecyclerView();
        setUpSpringView();
        setUpKeyWordView();
        // onDestroyView sets poiSearch to null, so a recreated view needs a new instance here
        // before the listener is attached.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        poiSearch.setOnGetPoiSearchResultListener(myPoiInfoListenner);
        tvStoreType.setText(storeTypeName);
        tvCity.setText(cityName);
        if (!getLocationClient().isStarted() && mBDLocation == null) {
            tvEmptyTitle.setText("定位中...");
            getLocationClient().start();
        }
    }

    private void setUpKeyWordView() {
        // Typing is debounced by 1200 ms, so one pause of that length fires one refresh. Clearing
        // the box is filtered out, and keyWordName keeps its last value.
        mKeyWordSubscription = RxTextView.textChanges(etSearch)
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(1200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Func1<CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence charSequence) {
                    return charSequence.length() > 0;
                }
            })
            .subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    // The text is read again from the view and trimmed before the refresh, which
                    // sends it to the presenter.
                    keyWordName = etSearch.getText().toString().trim();

                    sv.callFresh();
                }
            });
    }

    private void setUpSpringView() {
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Without a fix there is nothing to search around, so a refresh only starts
                // positioning and shows the locating message. The location listener calls
                // callFresh again once a fix arrives.
                if (mBDLocation == null) {
                    tvEmptyTitle.setText("定位中...");
                    if (!getLocationClient().isStarted()) {
                        getLocationClient().start();
                    }
                } else {

                    // A refresh starts over. page goes back to page_def and all collected results
                    // are dropped, so the callbacks that follow rebuild the list from scratch.
                    isLoadmore = false;
                    page = page_def;

                    if (poiinfosForShow != null) {
                        poiinfosForShow.clear();
                    }
                    if (mStores != null) {
                        mStores.clear();
                    }

                    if (mNearlyData != null) {
                        mNearlyData.clear();
                    }
                    // After the first refresh, a located city other than the default "全国" switches
                    // to a city-wide search. Otherwise the search is a nearby search around the
                    // fix.
                    if (!isFirst && !cur_cityName.equals("cityName") && !cur_cityName.equals("全国")) {
                        searchCity(cur_cityName);
                    } else {
                        isFirst = false;
                        searchNear(mBDLocation, pageCapacity);
                    }
                }
            }

            @Override
            public void onLoadmore() {
                if (mBDLocation == null) {
                    tvEmptyTitle.setText("定位中...");
                    if (!getLocationClient().isStarted()) {
                        getLocationClient().start();
                    }
                } else {
                    // Load-more keeps the existing lists and only advances page. The next search
                    // fetches the following page, and its results are appended.
                    isLoadmore = true;
                    page++;
                    if (!isFirst && !cur_cityName.equals("cityName") && !cur_cityName.equals("全国")) {
                        searchCity(cur_cityName);
                    } else {
                        searchNear(mBDLocation, pageCapacity);
                    }

                }

            }
        });

        // The same DefaultHeader class serves as both header and footer. callFresh starts the
        // first load as soon as the view is set up.
        sv.setHeader(new DefaultHeader(getActivity()));
        sv.setFooter(new DefaultHeader(getActivity()));
        sv.callFresh();
    }

    private void setUpRecyclerView() {
        mAdapter = new NearbyTemplateAdapter(rv, getActivity());
        mAdapter.setVisibilityMap(true);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The empty view comes from the fragment layout. Its tvEmptyTitle is reused as the status
        // line for the locating and no-result states.
        View viewForEmpty = findViewById(R.id.id_empty_view);
        tvEmptyTitle = (TextView) viewForEmpty.findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setText("暂无小区");
        rv.setEmptyView(viewForEmpty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_village;
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view returned by the base class. onDestroyView
        // unbinds them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city only changes cityName, which goes to the presenter. The POI search itself
        // still uses cur_cityName or the fix.
        if (requestCode == PICK_CITY && resultCode == Activity.RESULT_OK) {
            cityName = data.getStringExtra("city");
            tvCity.setText(cityName);
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_STORETYPE) {
            SecondDirectorys mSecondDirectorys = data.getExtras().getParcelable("storetype");
            if (mSecondDirectorys != null) {
                storeTypeName = mSecondDirectorys.secondDirectoryName;
                tvStoreType.setText(storeTypeName);
                sdId = mSecondDirectorys.id + "";
            }
        }
        // callFresh runs for every result, including cancelled picks and unknown request codes, so
        // the list always reloads after a picker closes.
        sv.callFresh();
    }

    @Override
    public void onDestroyView() {
        // Teardown stops the keyword subscription first, so no debounced refresh reaches a
        // destroyed view. Positioning and the POI search are released next, and the nulled fields
        // let getLocationClient and onViewInitial build new ones.
        if (mKeyWordSubscription != null) {
            mKeyWordSubscription.unsubscribe();
            mKeyWordSubscription = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(getMyLocationListener());
            mLocationClient = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onToast(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    @Override
    public void onFindStoreInfoByVillageNameAndstoreCity(List<Store> stores, boolean isSuccess) {
        tvEmptyTitle.setText("暂无小区");
        if (isSuccess) {
            for (Store store : stores) {
                if (getPoiInfo(store) != null && !isPoiInfosHasPoiInfo(getPoiInfo(store))) {
                    poiinfosForShow.add(getPoiInfo(store));
                }

                if (!mStores.contains(store)) {
                    mStores.add(store);
                }
            }
        }

        refreshUI();

        sv.onFinishFreshAndLoad();
    }

    /**
     * Builds a POI from a store's area fields, so areas the POI search missed still get a row. The
     * location uses the store's coordinates.
     */
    public PoiInfo getPoiInfo(Store store) {
        if (store == null) {
            return null;
        }
        PoiInfo poiinfo = new PoiInfo();
        poiinfo.uid = store.villageId;
        poiinfo.name = store.villageName;
        poiinfo.address = store.villageAddress;
        LatLng ll = new LatLng(store.storeLatitude, store.storeLongitude);
        poiinfo.location = ll;
        return poiinfo;
    }

    public boolean isPoiInfosHasPoiInfo(PoiInfo poiInfo) {
        boolean result = false;
        for (PoiInfo info : poiinfosForShow) {
            if (info.uid.equals(poiInfo.uid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 更新UI
     */
    private void refreshUI() {
        // sortPoiInfosNearToFar sorts poiinfosForShow in place, so the shared list itself ends up
        // ordered by distance.
        List<PoiInfo> poiInfos = sortPoiInfosNearToFar(poiinfosForShow);
        //PoiInfo ---> NearlyData
        List<NearlyData> hasStore = new ArrayList<>();
        List<NearlyData> noStore = new ArrayList<>();

        // Only POIs without an existing row become new rows, so earlier rows keep their place and
        // new ones are appended. For example, if page one built rows A and B, and page two adds C
        // with stores and D without, mNearlyData becomes A, B, C, D.
        for (PoiInfo poiInfo : poiInfos) {
            if (!isNearlyDataHasPoiInfo(poiInfo)) {
                NearlyData nearlyData = new NearlyData();
                nearlyData.poiInfo = poiInfo;
                for (Store mStore : mStores) {
                    // Stores are matched to an area by comparing villageId with the POI uid.
                    if (mStore.villageId.equals(poiInfo.uid)) {
                        nearlyData.stores.add(mStore);
                    }
                }

                //有门面的小区放前面  无门面的小区放后面
                if (nearlyData.stores.size() > 0) {
                    hasStore.add(nearlyData);
                } else {
                    noStore.add(nearlyData);
                }
            }
        }
        mNearlyData.addAll(hasStore);
        mNearlyData.addAll(noStore);

        //更新适配器
        mAdapter.setData(mNearlyData);
    }

    private boolean isNearlyDataHasPoiInfo(PoiInfo poiInfo) {
        boolean result = false;
        for (NearlyData nearlyData : mNearlyData) {
            if (nearlyData.poiInfo.uid.equals(poiInfo.uid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 获取无门面小区
     */
    private List<NearlyData> getHasnotStoreVillage(List<NearlyData> nearlyDatas) {
        // Keeps rows whose stores list is non-null and empty. A row with a null list falls in
        // neither this method nor getHasStoreVillage.
        List<NearlyData> result = new ArrayList<>();
        for (NearlyData nearlyData : nearlyDatas) {
            if (nearlyData.stores != null && nearlyData.stores.size() == 0) {
                result.add(nearlyData);
            }
        }
        return result;
    }

    /**
     * 获取有门面小区
     */
    private List<NearlyData> getHasStoreVillage(List<NearlyData> nearlyDatas) {
        List<NearlyData> result = new ArrayList<>();
        for (NearlyData nearlyData : nearlyDatas) {
            if (nearlyData.stores != null && nearlyData.stores.size() > 0) {
                result.add(nearlyData);

            }
        }
        return result;
    }

    /**
     * PoiInfo按照到定位点距离从近到远排序
     */
    public List<PoiInfo> sortPoiInfosNearToFar(List<PoiInfo> poiInfos) {
        DebugUtil.i("按距远排序的数据数据");
        // The comparator measures each POI's distance from the current fix with DistanceUtil and
        // truncates it to an int. It returns the difference between the two distances. For
        // example, 350.7 and 1200.2 become 350 and 1200, and 350 - 1200 = -850, so the nearer POI
        // sorts first.
        Comparator comparator = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                PoiInfo a = (PoiInfo) lhs;
                PoiInfo b = (PoiInfo) rhs;
                // The fix is read on every comparison, so mBDLocation must be non-null while
                // sorting.
                LatLng l0 = new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude());
                int A = getDiatance(l0, a.location);
                int B = getDiatance(l0, b.location);
                return A - B;
            }
        };
        Collections.sort(poiInfos, comparator);
        return poiInfos;
    }

    private BDLocation getCurrentLocation() {
        return mBDLocation;
    }

    private int getDiatance(LatLng latLng1, LatLng latLng2) {
        double result = DistanceUtil.getDistance(latLng1, latLng2);
        return (int) result;
    }

    // poi检索---定位检索
    private void searchNear(BDLocation location, int pageCapacity) {
        DebugUtil.i("searchNear" + page);
        // Searches the fixed keyword within a radius of 10000 around the fix, nearest first, at
        // the current page and pageCapacity. Results arrive in MyPoiInfoListenner.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("住宅");
        option.location(new LatLng(location.getLatitude(), location.getLongitude()));
        option.radius(10000);
        option.pageCapacity(pageCapacity);
        option.pageNum(page);

        option.sortType(PoiSortType.distance_from_near_to_far);
        poiSearch.searchNearby(option);
    }

    /**
     * The parameter hides the cityName field, so the located city passed in is what gets searched,
     * not the picked one. Paging matches the nearby search.
     */
    private void searchCity(String cityName) {
        DebugUtil.i("searchNear");
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(cityName);
        option.keyword("小区");
        option.pageCapacity(pageCapacity);
        option.pageNum(page);
        poiSearch.searchInCity(option);
    }
    public class MyPoiInfoListenner implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result or RESULT_NOT_FOUND skips the presenter and only ends the spring
            // animation. Other error codes still go on to the presenter.
            if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                // New POIs are added only when their uid is not yet shown. The store callback, not
                // this listener, rebuilds the list and ends the animation.
                if (poiResult.getAllPoi() != null) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        if (!isContain(poiInfo)) {
                            poiinfosForShow.add(poiInfo);
                        }
                    }
                }
                // Sends the picked city, the keyword, the store type id and the page as text. The
                // answer comes back through onFindStoreInfoByVillageNameAndstoreCity.
                mPresenter.findStoreInfoByVillageNameAndstoreCity(cityName, keyWordName, sdId, page + "");

            } else {
                sv.onFinishFreshAndLoad();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    }

    public List<PoiInfo> getPoiInfos(List<Store> stores) {
        // Converts stores to POIs the same way as getPoiInfo, skips null stores and keeps only the
        // first POI per area uid. For example, stores in areas 7, 7 and 9 give two POIs.
        List<PoiInfo> data = new ArrayList<>();
        for (Store store : stores) {
            if (store != null) {
                PoiInfo poiinfo = new PoiInfo();
                poiinfo.uid = store.villageId;
                poiinfo.name = store.villageName;
                poiinfo.address = store.villageAddress;
                LatLng ll = new LatLng(store.storeLatitude, store.storeLongitude);
                poiinfo.location = ll;
                if (!isContainsPoiInfo(data, poiinfo.uid + "")) {
                    data.add(poiinfo);
                }
            }
        }
        return data;
    }

    public boolean isContainsPoiInfo(List<PoiInfo> poinfos, String id) {
        for (PoiInfo poinfo : poinfos) {
            if (poinfo.uid.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.ly_store_type, R.id.ly_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_store_type:
                pickStoreType();
                break;
            case R.id.ly_city:
                pickCity();
                break;
            default:
                break;
        }
    }

    public KProgressHUD getKProgressHUD() {
        // The progress dialog is created once on first use and then reused. It is cancellable, so
        // the user can dismiss it while a request runs.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }

    private void pickCity() {
        startActivityForResult(PickerCityActivity.getIntent(getActivity(), true), PICK_CITY);
    }

    private void pickStoreType() {
        startActivityForResult(PickerStoreTypeActivity.getIntent(getActivity(), true), PICK_STORETYPE);
    }
    public String getVillageIds(List<PoiInfo> poiInfos) {
        // Joins uids with commas and no trailing comma, so uids a, b and c give "a,b,c".
        StringBuffer result = new StringBuffer();
        for (PoiInfo poiInfo : poiInfos) {
            result.append(poiInfo.uid);
            if (poiInfos.indexOf(poiInfo) < poiInfos.size() - 1) {
                result.append(",");
            }
        }
        return result.toString().trim();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and any earlier fix stays in place.
            if (location != null) {
                mBDLocation = location;
                if (!getLocationClient().isStarted() && mBDLocation == null) {
                    tvEmptyTitle.setText("定位中...");
                    getLocationClient().start();
                } else {
                    // 去掉城市名末尾的"市"
                    String city = location.getCity();
                    if (city != null) {
                        // The name is cut at the first such character. A city without that
                        // character is kept whole.
                        int end = city.indexOf("市");
                        cur_cityName = end >= 0 ? city.substring(0, end) : city;
                    }
                    // The refresh now finds a fix and runs a search.
                    sv.callFresh();
                }

            }

        }
    }

    /**
     * The client is built lazily with the options below and the single shared listener.
     * onDestroyView stops it, unregisters that same listener instance and clears the field, so the
     * next call builds a new client.
     */
    private LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getActivity());
            mLocationClient.setLocOption(getLocationClientOption());
            mLocationClient.registerLocationListener(getMyLocationListener());
        }
        return mLocationClient;
    }

    private LocationClientOption getLocationClientOption() {
        if (mLocationClientOption == null) {
            //定位初始化
            mLocationClientOption = new LocationClientOption();
            // Address lookup must be on, because the listener reads getCity from each fix.
            mLocationClientOption.setCoorType("bd09ll");
            mLocationClientOption.setIsNeedAddress(true);
        }
        return mLocationClientOption;
    }

    private MyLocationListenner getMyLocationListener() {
        if (myLocationListenner == null) {
            myLocationListenner = new MyLocationListenner();
        }
        return myLocationListenner;
    }
    public boolean isContain(PoiInfo poiInfo) {
        // Uses the same uid scan as isPoiInfosHasPoiInfo, and keeps POI search results unique
        // within poiinfosForShow.
        boolean result = false;
        for (PoiInfo info : poiinfosForShow) {
            if (info.uid.equals(poiInfo.uid)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
