/*
 * Checks the nearby map on the home screen and the shop pages it leads to. Village markers carry
 * villageId and villageName extras. Clicking the seeded village starts its shop list, whose first
 * row can show the shop on its own map or open the shop page. Each next screen is built from the
 * intent Robolectric recorded for it.
 */
package com.zalranor.fp.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.activity.store.StoreMapActivity;
import com.zalranor.fp.ui.activity.store.StoresFromVillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void nearbyMapShowsVillagesAndAVillageOpensItsShops() {
        // Built without a tab extra, the home screen still has the map view. Markers are added
        // asynchronously, so the test waits until there are any.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
        TestApp.waitFor(() -> !map.getMarkers().isEmpty());
        List<Marker> markers = map.getMarkers();
        Marker village = null;
        // The loop keeps the last marker with the wanted villageId. If none matches, village stays
        // null and the next line fails with a NullPointerException.
        for (Marker m : markers) {
            if ("fp-stub-poi-0001".equals(m.getExtraInfo().getString("villageId"))) {
                village = m;
            }
        }
        assertEquals("榕华小区", village.getExtraInfo().getString("villageName"));

        // performMarkerClick fires the map's marker click handling, which must start the village's
        // shop list.
        map.performMarkerClick(village);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StoresFromVillageActivity.class.getName(), next.getComponent().getClassName());
        StoresFromVillageActivity stores = Robolectric.buildActivity(StoresFromVillageActivity.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) stores.findViewById(R.id.rv);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Settling lets the rows bind, so position 0 has a view holder.
        TestApp.settle();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("榕华便利店", ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());

        // 查看地图 shows the shop on the map
        TestApp.tap(row.findViewById(R.id.btn_store_map));
        StoreMapActivity shopMap = Robolectric.buildActivity(StoreMapActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup().get();
        Marker shop = ((MapView) shopMap.findViewById(R.id.bmapView)).getMap().getMarkers().get(0);
        // The shop marker's coordinates are compared within 1e-4 degrees, so small rounding in the
        // stored position still passes.
        assertEquals(26.077, shop.getPosition().latitude, 1e-4);
        assertEquals(119.2983, shop.getPosition().longitude, 1e-4);

        // the row opens the shop
        TestApp.tap(row);
        Intent shopPage = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), shopPage.getComponent().getClassName());
        // The shop page receives the Store as a parcelable under "store".
        assertEquals("榕华便利店", ((Store) shopPage.getParcelableExtra("store")).storeName);
    }
}
