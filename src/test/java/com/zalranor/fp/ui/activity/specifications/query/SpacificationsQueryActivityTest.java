/*
 * Exercises a shop's specification screens. A specification and its members are saved and then
 * edited through the save and update activities, a product is picked, and its combinations are
 * added, changed and deleted through dialogs. Each step is checked on the flattened row texts of
 * rv_sfi and rv_asf. The second test saves a specification directly in the backend and checks that
 * removing its first member keeps the other member's record id. answer fills the showing dialog's
 * EditTexts in view-tree order, and members types into the rows after the header.
 */
package com.zalranor.fp.ui.activity.specifications.query;

import static com.zalranor.fp.ShopTestSupport.clickInDialog;
import static com.zalranor.fp.ShopTestSupport.layout;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Sfi;
import com.zalranor.fp.ui.activity.store.ShopScreens;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerProductActivity;
import com.zalranor.fp.ui.activity.specifications.save.SpacificationsSaveActivity;
import com.zalranor.fp.ui.activity.specifications.update.SpacificationsUpdateActivity;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpacificationsQueryActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    /**
     * Collects EditTexts depth-first in child order, so the list order follows the dialog's
     * layout, which answer relies on when it pairs values with fields.
     */
    private static void edits(View v, List<EditText> into) {
        if (v instanceof EditText) into.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Fills the shown dialog's fields in order and confirms. */
    private static void answer(String... values) {
        Dialog shown = null;
        // The last dialog still showing is used. With none showing, shown is null and the lookup
        // below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown = d;
        List<EditText> fields = new ArrayList<>();
        edits(shown.getWindow().getDecorView(), fields);
        // Only as many fields as values are filled; passing more values than the dialog has fields
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
        clickInDialog("确定");
    }

    /** Types the member names into the rows (row 0 is the name's header). */
    private static void members(RecyclerView rv, String... values) {
        // layout binds the rows so view holders can be found. Value i goes into position i + 1, so
        // 原味 lands in 1 and 辣味 in 2.
        layout(rv);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rv.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.et_item_content)).setText(values[i]);
        }
    }

    @Test
    public void specificationsAndAProductsCombinationsAreKept() {
        Store store = ShopTestSupport.newOpenShop("13968000401", "阿香米粉");
        long sec = ShopTestSupport.section(store, "米粉");
        ShopTestSupport.product(store, sec, "炒米粉", "12");
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Row 3 of the manager's option menu opens the specification query screen.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product), 3);
        SpacificationsQueryActivity query = next(manager, SpacificationsQueryActivity.class);
        RecyclerView sfis = (RecyclerView) query.findViewById(R.id.rv_sfi);
        RecyclerView asfs = (RecyclerView) query.findViewById(R.id.rv_asf);

        TestApp.tap(query.findViewById(R.id.btn_add_sfi));
        SpacificationsSaveActivity save = next(query, SpacificationsSaveActivity.class);
        RecyclerView saveRows = (RecyclerView) save.findViewById(R.id.rv);
        // Rows 1 and 2 are tapped before typing, and members then fills positions 1 and 2.
        ShopScreens.tapRow(saveRows, 1);
        ShopScreens.tapRow(saveRows, 2);
        layout(saveRows);
        ((EditText) saveRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_guige_name)).setText("口味");
        members(saveRows, "原味", "辣味");
        ShopScreens.tapMenu(save, R.id.action_save);
        TestApp.waitFor(save::isFinishing);
        // The save screen's result is handed back, after which the query screen lists the name
        // with its members joined by " / ".
        returnResult(query, save);
        TestApp.waitFor(() -> texts(sfis).equals("口味|原味 / 辣味|"));

        ShopScreens.tapRow(sfis, 0);
        SpacificationsUpdateActivity update = next(query, SpacificationsUpdateActivity.class);
        RecyclerView updateRows = (RecyclerView) update.findViewById(R.id.rv);
        // Row 3 is tapped before members writes a third value, 甜味, into position 3.
        ShopScreens.tapRow(updateRows, 3);
        members(updateRows, "原味", "麻辣", "甜味");
        ShopScreens.tapMenu(update, R.id.action_update);
        TestApp.waitFor(update::isFinishing);
        returnResult(query, update);
        TestApp.waitFor(() -> texts(sfis).equals("口味|原味 / 麻辣 / 甜味|"));

        TestApp.tap(query.findViewById(R.id.ly_product));
        PickerProductActivity picker = next(query, PickerProductActivity.class);
        ShopScreens.tapRow((RecyclerView) picker.findViewById(R.id.rv), 0);
        returnResult(query, picker);
        // Once a product is picked, the combination list starts with a 默认 row.
        TestApp.waitFor(() -> texts(asfs).startsWith("默认|"));

        TestApp.tap(query.findViewById(R.id.btn_add_asf));
        // The dialog's two fields take price then stock in order: 13 shows as ¥13.0 and 30 as 库存:
        // 30, beside the combination 口味:原味.
        answer("13", "30");
        TestApp.waitFor(() -> texts(asfs).equals("口味:原味|¥13.0    库存: 30|"));

        ShopScreens.tapRow(asfs, 0);
        // Tapping the row reopens the dialog, and 14.5 and 25 replace the earlier values.
        answer("14.5", "25");
        TestApp.waitFor(() -> texts(asfs).equals("口味:原味|¥14.5    库存: 25|"));

        // A long press and 确定 delete the combination, which brings back the 默认 row while the
        // picked product's name stays.
        TestApp.longPress(ShopTestSupport.row(asfs, 0));
        clickInDialog("确定");
        TestApp.waitFor(() -> texts(asfs).startsWith("默认|"));
        assertEquals("炒米粉", ((android.widget.TextView) query.findViewById(R.id.tv_product)).getText().toString());
    }

    @Test
    public void removingTheFirstMemberKeepsTheOtherMembersRecord() {
        Store store = ShopTestSupport.newOpenShop("13968000402", "阿香粉店");
        // Two members are saved as one colon-joined string, so the specification starts with two
        // records and the test opens the update screen directly.
        Sfi sfi = MainFactory.getFPInstance().saveSpecificationDetail(store.id + "", "口味", "原味:辣味").toBlocking().single().getData();
        SpacificationsUpdateActivity update = Robolectric.buildActivity(SpacificationsUpdateActivity.class,
                SpacificationsUpdateActivity.getIntent(RuntimeEnvironment.getApplication(), store, sfi)).setup().get();
        // iv_del in row 1 removes the first member, because row 0 is the header.
        ShopScreens.tapInRow((RecyclerView) update.findViewById(R.id.rv), 1, R.id.iv_del);
        ShopScreens.tapMenu(update, R.id.action_update);
        TestApp.waitFor(update::isFinishing);
        Sfi saved = MainFactory.getFPInstance().findSpecificationDetailBySid(store.id + "").toBlocking().single().getData().get(0);
        assertEquals(1, saved.sfds.size());
        // The one remaining member must carry the second member's original sfd_id, so the update
        // kept that record rather than recreating it.
        assertEquals(sfi.sfds.get(1).sfd_id, saved.sfds.get(0).sfd_id);
    }
}
