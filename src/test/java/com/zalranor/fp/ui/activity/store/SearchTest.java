/*
 * Tests the store search screens under Robolectric against the stub backend's seed data. The tests
 * search from the home map, filter by shop type, search villages in a city, and search shops by
 * name and pick a city. Pickers are started for result; each test builds the picker from the
 * captured intent, taps a row and feeds the picker's result intent back with receiveResult. Two
 * helpers find a village row by its POI name and check whether a village lists a named shop. Every
 * assertion waits on adapter counts so it reads loaded data.
 */
package com.zalranor.fp.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.pick.PickerCityActivity;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;
import com.zalranor.fp.ui.adapter.NearbyTemplateAdapter;
import com.zalranor.fp.ui.adapter.StoreTemplateAdapter;
import com.zalranor.fp.ui.fragment.SearchStoreFragment;

import cn.bingoogolapple.titlebar.BGATitlebar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Scans the adapter's current rows by POI name; a missing village fails the test with the name
     * as its message instead of returning null.
     */
    private static NearlyData village(NearbyTemplateAdapter rows, String name) {
        for (NearlyData d : rows.getData()) {
            if (name.equals(d.poiInfo.name)) {
                return d;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Returns true at the first shop with exactly this name; a village with an empty store list
     * gives false.
     */
    private static boolean hasShop(NearlyData village, String name) {
        for (Store shop : village.stores) {
            if (name.equals(shop.storeName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchFromTheMapListsVillagesWithShopsAndFiltersByShopType() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
        // The title bar action is tapped only after the map shows markers, so nearby data has
        // loaded.
        TestApp.waitFor(() -> !map.getMarkers().isEmpty());
        TestApp.tap(((BGATitlebar) home.findViewById(R.id.titlebar)).getRightCtv());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        final RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv);
        final NearbyTemplateAdapter rows = (NearbyTemplateAdapter) rv.getAdapter();
        // The wait covers both the row count and the first row's stores, so the checks below read
        // loaded shops, not an empty first row.
        TestApp.waitFor(() -> rows.getItemCount() > 0 && !rows.getData().get(0).stores.isEmpty());
        assertEquals("榕华小区", rows.getData().get(0).poiInfo.name);
        assertTrue(hasShop(village(rows, "榕华小区"), "榕华便利店"));

        // 店铺类型 水果生鲜: the convenience store drops out
        TestApp.tap(search.findViewById(R.id.ly_store_type));
        // The type picker was started for result; the shadow hands back the intent used below both
        // to build the picker and to deliver its result.
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        PickerStoreTypeActivity types = Robolectric.buildActivity(PickerStoreTypeActivity.class, pick.intent).setup().get();
        final RecyclerView typeList = (RecyclerView) types.findViewById(R.id.rv);
        // Seven types are expected; position 2 is tapped next and must be 水果生鲜.
        TestApp.waitFor(() -> typeList.getAdapter().getItemCount() == 7);
        TestApp.idle();
        TestApp.tap(typeList.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(types.isFinishing());
        Intent result = shadowOf(types).getResultIntent();
        assertEquals("水果生鲜", ((SecondDirectorys) result.getParcelableExtra(PickerStoreTypeActivity.STORETYPE)).secondDirectoryName);
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the search screen by hand.
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Waits for the filtered reload to drop the convenience store; every shop left must then
        // carry secondary category id 2.
        TestApp.waitFor(() -> rows.getItemCount() > 0 && !hasShop(village(rows, "榕华小区"), "榕华便利店"));
        for (NearlyData row : rows.getData()) {
            for (Store shop : row.stores) {
                assertEquals(2, shop.secondDirectorys.id);
            }
        }
    }

    /**
     * Reads the village name of the row at position; the row must already be laid out, which is
     * why callers settle first, or findViewHolderForAdapterPosition returns null.
     */
    private static String villageName(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_village_name)).getText().toString();
    }

    @Test
    public void searchInCityListsNearbyVillagesAndFindsOneByName() {
        SearchInCityPresenterActivity inCity = Robolectric.buildActivity(SearchInCityPresenterActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) inCity.findViewById(R.id.xrecyclerview);
        // The adapter is set asynchronously, so null is checked first; six nearby villages are
        // expected.
        TestApp.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        TestApp.settle();
        assertEquals("榕华小区", villageName(rv, 0));

        ((EditText) inCity.findViewById(R.id.et_search)).setText("西湖花园");
        // The typed 西湖花园 must narrow the list to one row, shown as 西湖花园小区.
        TestApp.tap(inCity.findViewById(R.id.btn_search));
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        TestApp.settle();
        assertEquals("西湖花园小区", villageName(rv, 0));
    }

    @Test
    public void shopSearchTabFindsShopsByName() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TestApp.tap(search.findViewById(R.id.in_search_store));
        TestApp.idle();
        // Picks the visible SearchStoreFragment out of all attached fragments; if none is visible,
        // shops stays null and the lookups below fail.
        SearchStoreFragment shops = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchStoreFragment && f.isVisible()) {
                shops = (SearchStoreFragment) f;
            }
        }
        final RecyclerView rv = (RecyclerView) shops.getView().findViewById(R.id.rv);
        // Advances the main looper's fake clock by 1300 ms so the delayed search request fires;
        // idling alone would not move the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));   // the input's debounce
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TestApp.settle();   // the searches that the fix started

        ((EditText) shops.getView().findViewById(R.id.et_search)).setText("没有这家店");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        ((EditText) shops.getView().findViewById(R.id.et_search)).setText("榕华");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("榕华便利店", ((StoreTemplateAdapter) rv.getAdapter()).getItem(0).storeName);
        // No type was picked, so the type label still shows 所有类型.
        assertEquals("所有类型", ((TextView) shops.getView().findViewById(R.id.tv_store_type)).getText().toString());

        // 全国: another city through the city picker
        TestApp.tap(shops.getView().findViewById(R.id.ly_city));
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        PickerCityActivity cities = Robolectric.buildActivity(PickerCityActivity.class, pick.intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        TestApp.seen(list.getChildAt(2));
        // performItemClick takes the row's view, position and id; the picker is expected to return
        // 厦门 for this row.
        list.performItemClick(list.getChildAt(2), 2, 2);   // after 全国 and 福州
        // The picker's result goes back to the search activity, whose shop fragment then shows the
        // chosen city.
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("厦门", ((TextView) shops.getView().findViewById(R.id.tv_city)).getText().toString());
    }
}
