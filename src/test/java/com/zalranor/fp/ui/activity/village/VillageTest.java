/*
 * Checks the village screens that are fed by nearby place results, expecting six villages in each
 * list. One test follows the store search title into the nearby list and checks that the first
 * village lists the seeded shop among its stores. The other opens the village picker, taps its
 * first row and reads the chosen place back from the activity's result intent. Both wait for the
 * asynchronous load to fill the adapter before asserting.
 */
package com.zalranor.fp.ui.activity.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.data.NearlyData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreSearchActivity;
import com.zalranor.fp.ui.adapter.NearbyTemplateAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VillageTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void nearbyListShowsTheVillagesAroundWithTheirShopsFirst() {
        StoreSearchActivity storeSearch = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
        // Tapping the store search title starts the nearby list. Robolectric only records that
        // intent, so the test builds the activity from it by hand.
        TestApp.tap(storeSearch.findViewById(R.id.toolbar_title));
        Intent next = shadowOf(storeSearch).getNextStartedActivity();
        assertEquals(NearbyListActivity.class.getName(), next.getComponent().getClassName());

        NearbyListActivity nearby = Robolectric.buildActivity(NearbyListActivity.class, next).setup().get();
        final NearbyTemplateAdapter rows = (NearbyTemplateAdapter) ((RecyclerView) nearby.findViewById(R.id.rv)).getAdapter();
        // Rows arrive asynchronously, so the wait holds until the adapter has any data before it
        // is read.
        TestApp.waitFor(() -> rows.getItemCount() > 0);
        List<NearlyData> data = rows.getData();
        assertEquals(6, data.size());
        assertEquals("榕华小区", data.get(0).poiInfo.name);
        // The first village's stores are scanned with |=, so the flag ends true if any store, in
        // any position, carries the seeded shop name.
        boolean seedShop = false;
        for (Store shop : data.get(0).stores) {
            seedShop |= "榕华便利店".equals(shop.storeName);
        }
        assertTrue(seedShop);
    }

    @Test
    public void getVillageReturnsThePickedNearbyVillage() {
        GetVillagePresenterActivity picker = Robolectric.buildActivity(GetVillagePresenterActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) picker.findViewById(R.id.view);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Settling after the wait lets the rows be laid out, so
        // findViewHolderForAdapterPosition(0) has a holder to tap.
        TestApp.settle();
        assertEquals(6, rv.getAdapter().getItemCount());
        TestApp.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        // The picker returns the chosen PoiInfo under the "poiinfo" extra with RESULT_OK, and its
        // uid must match the first place listed.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("fp-stub-poi-0001", ((PoiInfo) result.getParcelableExtra("poiinfo")).uid);
    }
}
