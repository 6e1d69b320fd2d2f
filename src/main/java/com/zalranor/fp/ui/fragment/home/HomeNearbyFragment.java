/*
 * Shows a map of nearby villages. Once the view exists, it offers to open location settings if
 * location services are off, then starts a location client. On each fix it centres the map on that
 * point and asks the presenter for villages near it. The presenter answers through
 * onMapVillagesLoaded, which replaces all markers with one per village row and rebuilds poiInfos.
 * Tapping a marker opens that village's stores, and the title bar's right button passes poiInfos
 * to the search screen once a fix has arrived. Marker icons are kept in mBitmapDescriptors so they
 * can be recycled on clear and on destroy.
 */
package com.zalranor.fp.ui.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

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
import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.R;
import com.zalranor.fp.base.utils.NetUtil;
import com.zalranor.fp.data.VillageData;
import com.zalranor.fp.presenter.HomeNearbyFragmentPresenter;
import com.zalranor.fp.ui.activity.store.SearchActivity;
import com.zalranor.fp.ui.activity.store.StoresFromVillageActivity;
import com.zalranor.fp.ui.fragment.BaseFragment;
import com.zalranor.fp.ui.view.IHomeNearbyFragment;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.LocationServiceUtils;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页中的周边的Fragment，主要包含几个显示位置的功能
 */
public class HomeNearbyFragment extends BaseFragment<HomeNearbyFragmentPresenter> implements IHomeNearbyFragment {

    /**
     * Request code matched in onRequestPermissionsResult to tell this permission answer apart from
     * others.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Set only in the location callback; until then toSearchActivity restarts location instead of
     * opening search, because no village request has been sent yet.
     */
    private boolean isRun = false;//是否初始化完毕


    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_status)
    Button btnStatus;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;

    /**
     * Taken from mMapView in init, so every method that uses it must run after onViewCreated.
     */
    private BaiduMap mBaiduMap;
    private KProgressHUD mKProgressHUD;
    private LocationClient mLocClient;

    //是否是第一次定位
    private boolean isFirstLoc = true;
    /**
     * The same instance is registered in init and onResume and unregistered in onDestroy, so it
     * must stay one object for unregistering to match.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    //覆盖物相关
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    private ArrayList<LatLng> mLatLngs = new ArrayList<>();
    private ArrayList<BitmapDescriptor> mBitmapDescriptors = new ArrayList<>();//bitmap集合，防止内存泄漏

    /**
     * Holds one PoiInfo per village marker (uid, location, address, name) and is handed whole to
     * SearchActivity; rebuilt on each village load.
     */
    List<PoiInfo> poiInfos = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init uses the bound views and the map, so it runs here, after onCreateView has bound
        // them.
        super.onViewCreated(view, savedInstanceState);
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
        // Binding right after the base class inflates the root fills the @Bind fields before
        // onViewCreated calls init.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed before unbinding, because unbind sets mMapView to null.
        mMapView.onDestroy();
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
        // Unlike getKProgressHUD, this does not create the HUD; initKProgressHUD must have run
        // first.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }


    private void init() {

        //如果位置未打开，请求打开
        if (!LocationServiceUtils.isOpenLocService(getActivity())) {
            // The dialog does not block setup: the code below runs whether the user declines or
            // confirms, and confirming only opens the location settings through
            // LocationServiceUtils.
            new AlertDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("系统检测到未开启定位服务，是否打开定位服务!")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LocationServiceUtils.gotoLocServiceSettings(getActivity());
                        }
                    }).show();
        }

        mBaiduMap = mMapView.getMap();
        //初始化的时候打开定位功能
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll asks for fixes in the coordinate system the map uses, so a fix's latitude and
        // longitude can be placed on the map unchanged.
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        // Fixes are delivered to myListener, which drives the map move and the village request.
        mLocClient.start();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent();
                // The marker's extra bundle, set in onMapVillagesLoaded with villageId and
                // villageName, becomes the stores screen's intent extras.
                intent.putExtras(marker.getExtraInfo());
                intent.setClass(getActivity(), StoresFromVillageActivity.class);
                startActivity(intent);
                return false;
            }
        });

        //初始化覆盖物
        initOverlay();

        //设置titlebar点击事件
        setUpTitlebar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // An empty result array, as happens when the request is interrupted, is treated as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("获取到权限");
                } else {
                    //TODO 没有获取到权限，做特殊处理
                    ToastUtils.showShort("没有获取到权限，做特殊处理");
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 隐式的获取所有需要添加Marker的位置
     *
     * @return A、B、C、D
     */
    public ArrayList<LatLng> getLatLngs() {

        // Builds a new list of the four fixed points on every call, in A, B, C, D order.
        ArrayList<LatLng> temp = new ArrayList<>();

        LatLng llA = new LatLng(39.963175, 116.400244);
        LatLng llB = new LatLng(39.942821, 116.369199);
        LatLng llC = new LatLng(39.939723, 116.425541);
        LatLng llD = new LatLng(39.906965, 116.401394);

        temp.add(llA);
        temp.add(llB);
        temp.add(llC);
        temp.add(llD);

        return temp;
    }

    /**
     * 初始化覆盖物
     */
    public void initOverlay() {

        //bitmap使用的时候注意回收
    }

    public void clearOverlay(View view) {
        // Overlays are removed from the map before the icons are recycled and the lists emptied,
        // so no marker still on the map draws a recycled icon; the view argument is never read, so
        // callers pass null.
        mBaiduMap.clear();
        for (Marker marker : mMarkers) {
        }
        mMarkers.clear();
        for (BitmapDescriptor bitmapDescriptor : mBitmapDescriptors) {
            bitmapDescriptor.recycle();
        }
        mBitmapDescriptors.clear();
    }

    public void resetOverlay() {
        // What is drawn after a reset is whatever initOverlay adds.
        clearOverlay(null);
        initOverlay();
    }

    public void moveMap(LatLng latLng, float zoom) {
        // For example, a fix calls moveMap(ll, 19.0f), which animates the camera to ll at zoom
        // level 19.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);//地图放大倍数
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onMapVillagesLoaded(VillageData villageData) {
        // Old results are dropped first, so markers, icons and poiInfos describe only the latest
        // villageData.
        poiInfos.clear();
        clearOverlay(null);
        DebugUtil.i("添加覆盖物");
        List<List<Object>> data = villageData.data;
        for (List<Object> villageRow : data) {
            //0 店铺数量
            //1 村庄id
            //2 经度
            //3 纬度
            //4 村庄
            //5 住址

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(R.layout.map_user, null);
            TextView tv_village_name = (TextView) v.findViewById(R.id.tv_village_name);
            TextView tv_store_num = (TextView) v.findViewById(R.id.tv_store_num);
            // Concatenating with an empty string turns any element, number or string, into text.
            tv_village_name.setText(villageRow.get(4) + "");
            // Index 0 must be a Double; it is floored and cast to int, so 3.0 shows as 店铺:3家 and
            // 2.7 as 店铺:2家.
            tv_store_num.setText("店铺:" + (int) Math.floor((Double) villageRow.get(0)) + "家");
            // fromView renders the inflated layout into the marker's bitmap icon.
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(v);
            // Kept so clearOverlay or onDestroy can recycle every icon bitmap made here.
            mBitmapDescriptors.add(bdA);

            // Index 3 is latitude and index 2 longitude: a row [3.0, 12, 116.40, 39.96, name,
            // address] gives LatLng(39.96, 116.40). Parsing through text accepts numbers or
            // numeric strings here, while the casts further down need Double values.
            LatLng llA = new LatLng(Double.parseDouble(villageRow.get(3) + ""), Double.parseDouble(villageRow.get(2) + ""));
            MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA)
                    .zIndex(9).draggable(true);

            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // addOverlay returns a general overlay; the cast holds because marker options were
            // passed in.
            Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
            Bundle _bundel = new Bundle();

            // These two keys are what the marker click listener in init passes to the stores
            // activity.
            _bundel.putString("villageId", villageRow.get(1) + "");
            _bundel.putString("villageName", villageRow.get(4) + "");
            mMarkerA.setExtraInfo(_bundel);
            mMarkers.add(mMarkerA);

            // Each row adds a marker and a PoiInfo in the same order, so poiInfos lines up with
            // mMarkers.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.uid = villageRow.get(1) + "";
            poiInfo.location = new LatLng((Double) villageRow.get(3), (Double) villageRow.get(2));
            poiInfo.address = villageRow.get(5) + "";
            poiInfo.name = villageRow.get(4) + "";
            poiInfos.add(poiInfo);
        }

    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            // Goes through getKProgressHUD, which builds the HUD if mKProgressHUD is still null.
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            DebugUtil.i("定位完毕");
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy comes from the fix's radius, so the location circle drawn on the map
            // matches the reported error.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Every fix received while the client runs, not just the first, sends a new village
            // request and moves the map back to the fix.
            mPresenter.getMapVillages(ll);
            isFirstLoc = false;
            moveMap(ll, 19.0f);
            // From here on the title bar's right button opens search instead of restarting
            // location.
            isRun = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here halts fixes while the fragment is paused; onResume starts the client
        // again.
        mLocClient.stop();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        // The listener is registered again before the restart; it was first registered in init.
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the client stopped before the base onDestroy runs, so no fix
        // is handled during teardown.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();

        mBaiduMap.setMyLocationEnabled(false);
        super.onDestroy();

        //释放bitmap类资源
        for (BitmapDescriptor bitmapDescriptor : mBitmapDescriptors) {
            // Recycles every icon still held; neither list is emptied here.
            bitmapDescriptor.recycle();
        }
    }

    @OnClick({R.id.btn_clear, R.id.btn_reset, R.id.btn_status})
    public void onClick(View view) {

        // One handler serves all three buttons, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.btn_clear:
                clearOverlay(null);
                break;
            case R.id.btn_reset:
                resetOverlay();
                break;
            case R.id.btn_status:
                //TODO 重修改地图显示级别
                ToastUtils.showLong("重修改地图显示级别");
                break;
        }
    }

    /**
     * 跳转到搜索activity
     */
    private void toSearchActivity() {
        // Before the first fix, a tap restarts location instead of opening search.
        if (isRun) {
            Bundle bundle = new Bundle();
            // The cast relies on poiInfos being created as an ArrayList.
            bundle.putParcelableArrayList("poiinfo", (ArrayList<? extends Parcelable>) poiInfos);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getActivity(), SearchActivity.class);
            startActivity(intent);
        } else {
            startLocation();
        }
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // Stopping before starting restarts the client whether or not it was already running; with
        // no network only a warning toast appears.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            mLocClient.stop();
            mLocClient.start();
        } else {
            CustomerToast.makeText(getActivity(), "当前网络不可用，请检查网络情况", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        }
    }


    public void showDialog(String title, String msg) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle(title);
        builer.setMessage(msg);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        // Touches outside the dialog do not close it, so the user has to press the button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void setUpTitlebar() {

        // The left button retries location, the title does nothing, and the right button opens
        // search or retries location.
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                //TODO 做定位的例子，成功后，开始刷新小区
                startLocation();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                toSearchActivity();
            }
        });
    }


    public KProgressHUD getKProgressHUD() {
        // Builds the HUD with its own label and settings on first call, then returns the same
        // instance; if initKProgressHUD already set mKProgressHUD, that instance is returned
        // instead.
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

}
