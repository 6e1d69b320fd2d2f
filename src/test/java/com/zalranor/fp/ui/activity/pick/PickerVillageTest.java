/*
 * Drives the village picker under Robolectric: it checks the rows loaded for the starting city,
 * then opens the city picker, hands its chosen city back as an activity result, and checks that
 * the list reloads for that city. Tapping the one remaining row must finish the picker with
 * RESULT_OK and put that row's PoiInfo in the "poiinfo" extra.
 */
package com.zalranor.fp.ui.activity.pick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.adapter.PoiInfoTemplateAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickerVillageTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void pickAVillageNearbyOrInAnotherCity() {
        PickerVillageActivity picker = Robolectric.buildActivity(PickerVillageActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) picker.findViewById(R.id.mrecyclerview);
        final PoiInfoTemplateAdapter rows = (PoiInfoTemplateAdapter) rv.getAdapter();
        // The rows arrive after the adapter is read, so the expected count of six is handed to
        // waitFor instead of being asserted at once.
        TestApp.waitFor(() -> rows.getItemCount() == 6);
        assertEquals("福州", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("榕华小区", rows.getItem(0).name);

        // another city through the city picker
        TestApp.tap(picker.findViewById(R.id.tv_city));
        // Robolectric records the city picker's launch but does not start it, so the recorded
        // intent builds PickerCityActivity by hand. The same intent is later passed to
        // receiveResult so the result answers that request.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        PickerCityActivity cities = Robolectric.buildActivity(PickerCityActivity.class, pick.intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        TestApp.seen(list.getChildAt(1));
        // Child 1 is the second list row, and position 1 with id 1 match that row. The assertion
        // below expects that row to be 厦门.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent city = shadowOf(cities).getResultIntent();
        assertEquals("厦门", city.getStringExtra(PickerCityActivity.CITY));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, city);
        // The reload for the new city replaces the six rows with a single 鹭江小区 row.
        TestApp.waitFor(() -> rows.getItemCount() == 1 && "鹭江小区".equals(rows.getItem(0).name));

        // Rows must be laid out before a view holder is read, because
        // findViewHolderForAdapterPosition returns null for a row that is not bound yet.
        TestApp.settle();
        TestApp.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("fp-stub-poi-0008", ((PoiInfo) shadowOf(picker).getResultIntent().getParcelableExtra("poiinfo")).uid);
    }
}
