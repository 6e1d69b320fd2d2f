/*
 * Tests the list of a village's shops, opened with villageId and villageName extras. A village
 * without shops must show the empty label. A shop added through addStore for another village must
 * appear as its single row. Tapping that row must start nothing and show the under-review toast.
 */
package com.zalranor.fp.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoresFromVillageTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * The village name extra is a fixed value, because only the id decides which shops are listed.
     */
    private static StoresFromVillageActivity open(String villageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoresFromVillageActivity.class)
                .putExtra("villageId", villageId).putExtra("villageName", "小区");
        return Robolectric.buildActivity(StoresFromVillageActivity.class, intent).setup().get();
    }

    @Test
    public void anEmptyVillageSaysSoAndAShopUnderReviewDoesNotOpen() {
        final TextView empty = (TextView) open("fp-stub-poi-0005").findViewById(R.id.tv_empty);
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("这个小区还没有店铺", empty.getText().toString());

        User owner = Shoppers.newBuyer("13966000005");
        // Adds a shop for the new owner in village fp-stub-poi-0003 and fails unless errorCode is
        // "1001"; the shop has not been approved.
        assertEquals("1001", MainFactory.getFPInstance().addStore("" + owner.id, "屏山水果店", "屏山路9号", "", "13966000005",
                "水果", "08:00-20:00", "119.2953", "26.0862", "seed/store-face.png", "", "", "", "", "fp-stub-poi-0003",
                "福州市鼓楼区屏山路9号", "屏山新村小区", "2", "", "福州市").toBlocking().single().errorCode);
        StoresFromVillageActivity village = open("fp-stub-poi-0003");
        final RecyclerView rv = (RecyclerView) village.findViewById(R.id.rv);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Lets layout finish, so that a holder exists at position 0 before the row is tapped.
        TestApp.settle();
        TestApp.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(village).getNextStartedActivity());
        assertEquals("该店铺正在审核中，敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
