/*
 * Shows one store on a Baidu map. onCreate reads the Store from the "store" extra, zooms to its
 * coordinates, adds a marker and shows an info window with the store name; tapping the marker
 * hides that window. Marker bitmaps are kept in mBitmapDescriptors so onDestroy can recycle them
 * once the map view is destroyed, and the map view follows the activity's pause and resume.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.util.DebugUtil;

import java.util.ArrayList;

public class StoreMapActivity extends AppCompatActivity {

    @Bind(R.id.tv_test_info)
    TextView tvTestInfo;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    /**
     * When true, onCreate writes the received store's name and coordinates into tvTestInfo; while
     * false that view is left as the layout sets it.
     */
    private boolean isTest = false;
    private Store mStore;

    private ArrayList<Marker> mMarkers = new ArrayList<>();
    private ArrayList<BitmapDescriptor> mBitmapDescriptors = new ArrayList<>();
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;

    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_map);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }
        if (isTest == true) { //如果设置打开测试模式，那么输出所需信息
            printTestInfo();
        }

        // 地图初始化
        mBaiduMap = bmapView.getMap();

        if (mStore != null) {
            // LatLng takes latitude first, then longitude.
            LatLng point = new LatLng(mStore.storeLatitude, mStore.storeLongitude);
            // Zoom level 20, animated over 300 ms.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, (float) 20);
            mBaiduMap.setBuildingsEnabled(true);
            mBaiduMap.animateMapStatus(mapStatusUpdate, 300);

            //创建BitmapDescriptor对象
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.takeout_icon_poi_position);
            // Kept so onDestroy can recycle the bitmap.
            mBitmapDescriptors.add(bitmap);
            //创建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().zIndex(15).position(point).icon(bitmap);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            //在地图上添加文字
            View popView = getLayoutInflater().inflate(R.layout.baidu_overlay_layout, null);
            TextView tvStoreName = (TextView) popView.findViewById(R.id.tv_store_name);
            tvStoreName.setText(mStore.storeName);
            // The inflated layout becomes the window's bitmap, anchored at the store point with a
            // y offset of -80 and no click listener.
            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), point, -80, null);
            mBaiduMap.showInfoWindow(mInfoWindow);

            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker clickedMarker) {
                    // Nothing in this class shows the window again after a marker tap hides it.
                    mBaiduMap.hideInfoWindow();
                    return false;
                }
            });


        }
    }


    // 百度地图API需要的坐标
    public ArrayList<LatLng> getLatLngs() {
        // Holds one point with the store's coordinates, or stays empty when no store was received.
        ArrayList<LatLng> temp = new ArrayList<>();
        if (mStore != null) {
            LatLng llA = new LatLng(mStore.storeLatitude, mStore.storeLongitude);
            temp.add(llA);
        }
        return temp;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * 打印测试信息到布局文件
     */
    private void printTestInfo() {
        // Checks isTest again, so a direct call also logs instead of writing the view when test
        // mode is off.
        if (isTest == false) {
            DebugUtil.i("未开启测试模式");
        } else if (mStore == null) {
            tvTestInfo.setText("接收的店铺对象为空!");
        } else {
            String info = String.format("店铺名称: %s , 店铺经度：%s , 店铺纬度：%s", mStore.storeName, mStore.storeLongitude, mStore.storeLatitude);
            tvTestInfo.setVisibility(View.VISIBLE);
            tvTestInfo.setText(info);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is paused after the activity and resumed before it, mirroring each other.
        bmapView.onPause();
    }

    @Override
    public void onResume() {
        bmapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first; then every marker bitmap is recycled and the list
        // cleared.
        bmapView.onDestroy();
        for (BitmapDescriptor descriptor : mBitmapDescriptors) {
            descriptor.recycle();
        }
        mBitmapDescriptors.clear();
        super.onDestroy();
    }
}
