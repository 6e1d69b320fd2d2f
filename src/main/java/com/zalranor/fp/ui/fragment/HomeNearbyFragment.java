/*
 * Shows a Baidu map centred on the device's location, with one marker for each village row that
 * the presenter returns. LocationClient delivers fixes to MyLocationListenner, which sets the
 * location dot, asks the presenter for villages near the fix and animates the camera there. The
 * presenter answers through onMapVillagesLoaded, which clears the old markers and builds new ones
 * from icons rendered from a layout. Tapping a marker opens VillageStoresActivity with the village
 * id and name stored on that marker. Marker icons are tracked in a list so they can be recycled
 * when the markers are cleared or the fragment is destroyed.
 */
package com.zalranor.fp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalranor.fp.R;
import com.zalranor.fp.data.VillageData;
import com.zalranor.fp.presenter.HomeNearbyFragmentPresenter;
import com.zalranor.fp.ui.activity.SearchInCityActivity;
import com.zalranor.fp.ui.activity.VillageStoresActivity;
import com.zalranor.fp.ui.view.IHomeNearbyFragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class HomeNearbyFragment extends BaseFragment<HomeNearbyFragmentPresenter> implements IHomeNearbyFragment {

    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_status)
    Button btnStatus;
    @Bind(R.id.ib_locat)
    ImageButton ibLocat;
    @Bind(R.id.tv_list)
    TextView tvList;

    /**
     * Set in init(), so it stays null until onViewCreated has run.
     */
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private boolean isFirstLoc = true;
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Holds the markers added by onMapVillagesLoaded; clearOverlay empties it.
     */
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    private ArrayList<LatLng> mLatLngs = new ArrayList<>();
    /**
     * Marker icons are kept here until clearOverlay or onDestroy recycles them.
     */
    private ArrayList<BitmapDescriptor> mBitmapDescriptors = new ArrayList<>();

    public HomeNearbyFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(getString(R.string.nearby));
        mToolbar.setVisibility(View.GONE);
        // init needs mMapView, which ButterKnife binds in onCreateView before onViewCreated runs.
        init();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeNearbyFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_nearby;
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the layout, so the fields are ready by
        // onViewCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed while mMapView is still bound; after unbind the field is null, and
        // the location listener checks for that.
        mMapView.onDestroy();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // initKProgressHUD must run before this method, otherwise showLoading throws instead of
        // failing silently.
        if (mKProgressHUD != null) {
            if (isShow) {
                mKProgressHUD.show();
            } else {
                mKProgressHUD.dismiss();
            }
        } else {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
    }

    private void init() {
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // The listener is registered before start, so the first fix is delivered to it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asks for bd09ll coordinates so that fixes can be placed on the Baidu map without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent();
                // The extras are the villageId and villageName bundle that onMapVillagesLoaded
                // attached to the marker.
                intent.putExtras(marker.getExtraInfo());
                intent.setClass(getActivity(), VillageStoresActivity.class);
                startActivity(intent);
                return false;
            }
        });

        initOverlay();
    }

    /**
     * Builds a new list of four fixed points on every call, so the caller may change it freely.
     */
    public ArrayList<LatLng> getLatLngs() {
        ArrayList<LatLng> temp = new ArrayList<LatLng>();
        LatLng llA = new LatLng(39.963175 , 116.400244);
        LatLng llB = new LatLng(39.942821 , 116.369199);
        LatLng llC = new LatLng(39.939723, 116.425541);
        LatLng llD = new LatLng(39.906965, 116.401394);
        temp.add(llA);
        temp.add(llB);
        temp.add(llC);
        temp.add(llD);
        return temp;
    }


    /**
     * 初始化图层
     */
    public void initOverlay() {

    }

    /**
     * 清除所有Overlay
     *
     * @param view
     */
    public void clearOverlay(View view) {
        // map.clear() removes every overlay from the map, so the markers only need to be dropped
        // from the list afterwards.
        mBaiduMap.clear();
        for (Marker marker : mMarkers
                ) {

        }
        mMarkers.clear();
        for (BitmapDescriptor bitmapDescriptor : mBitmapDescriptors) {
            // Icons are recycled and the list is emptied, so a later onDestroy does not recycle
            // the same descriptors again.
            bitmapDescriptor.recycle();
        }
        mBitmapDescriptors.clear();
    }

    /**
     * 重新添加Overlay
     *
     * @param view
     */
    public void resetOverlay() {

        // clearOverlay does not use its view argument, so null is passed.
        clearOverlay(null);
        initOverlay();
    }

    public void moveMap(LatLng latLng, float zoom) {

        MapStatus.Builder builder = new MapStatus.Builder();
        // For example, the listener calls moveMap(fix, 19.0f), which animates the camera to the
        // fix at zoom level 19.
        builder.target(latLng).zoom(zoom);
        mBaiduMap
                .animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            DebugUtil.i("定位完毕");
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Each fix that gets here requests villages again and recentres the map; each reply
            // replaces the markers drawn earlier.
            mPresenter.getMapVillages(ll);
            isFirstLoc = false;
            moveMap(ll, 19.0f);
        }
    }

    @Override
    public void onMapVillagesLoaded(VillageData villageData) {
        // Clearing first keeps markers from piling up when repeated fixes bring repeated replies.
        clearOverlay(null);
        DebugUtil.i("添加覆盖物");
        // Each row is read by position: 0 is the store count (a Double), 1 the id, 2 the
        // longitude, 3 the latitude and 4 the name.
        List<List<Object>> data = villageData.data;
        for (List<Object> villageRow : data

                ) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.map_user, null);
            TextView tv_village_name = (TextView) v.findViewById(R.id.tv_village_name);
            TextView tv_store_num = (TextView) v.findViewById(R.id.tv_store_num);
            tv_village_name.setText("" + villageRow.get(4));
            // floor truncates the count, for example 12.0 becomes "店铺:12家"; a row whose element 0
            // is not a Double throws ClassCastException.
            tv_store_num.setText("店铺:" + (int) Math.floor((Double) villageRow.get(0)) + "家");

            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(v);
            // The descriptor is kept so that clearOverlay or onDestroy can recycle it later.
            mBitmapDescriptors.add(bdA);

            // Values are parsed through their string form, so both numbers and numeric strings
            // work; text that is not a number throws NumberFormatException.
            LatLng llA = new LatLng(Double.parseDouble(villageRow.get(3) + ""), Double.parseDouble(villageRow.get(2) + ""));
            MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                    .zIndex(9).draggable(true);
            // 生长动画
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // addOverlay returns an Overlay, which is a Marker here because MarkerOptions were
            // passed in.
            Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
            Bundle _bundel = new Bundle();
            _bundel.putString("villageId", villageRow.get(1) + "");
            _bundel.putString("villageName", villageRow.get(4) + "");
            // The marker click listener reads this bundle back as the extras of the Intent it
            // starts.
            mMarkerA.setExtraInfo(_bundel);
            mMarkers.add(mMarkerA);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop while the fragment is paused; onResume registers the listener and
        // starts the client again.
        mLocClient.stop();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the client stopped before the location layer is turned off,
        // so no fix arrives after teardown starts.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        super.onDestroy();
        // Icons are recycled only after the map is destroyed or cleared, so no live marker still draws them.
        for (BitmapDescriptor bitmapDescriptor : mBitmapDescriptors
                ) {
            bitmapDescriptor.recycle();

        }
    }


    @OnClick({R.id.ib_locat, R.id.tv_list, R.id.btn_clear, R.id.btn_reset, R.id.btn_status})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ib_locat:
                // Stopping and then starting the client requests a new fix, which goes through the
                // listener and recentres the map.
                mLocClient.stop();
                mLocClient.start();
                break;
            case R.id.tv_list:

                intent = new Intent();
                intent.setClass(getActivity(), SearchInCityActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_clear:
                clearOverlay(null);
                break;
            case R.id.btn_reset:
                resetOverlay();
                break;
            case R.id.btn_status:
                // The status button only shows a toast and does not change the map.
                ToastUtils.showLong("重修改地图显示级别");
                break;
        }
    }
}
