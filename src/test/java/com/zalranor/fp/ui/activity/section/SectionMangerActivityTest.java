/*
 * Works a shop's section manager from start to finish: sections are added and renamed through a
 * text dialog, reordered by calling the list's drag callback directly and saving, checked in the
 * section picker, and deleted. The backend is queried after the key steps. answer finds the last
 * showing dialog and its first EditText through the depth-first find. backendNames reads the saved
 * section names in backend order. On screen, each row's flattened text is the section name
 * followed by its 删除 button.
 */
package com.zalranor.fp.ui.activity.section;

import static com.zalranor.fp.ShopTestSupport.clickInDialog;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.store.ShopScreens;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerSectionActivity;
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
public class SectionMangerActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    /** Types the name into the dialog's field and confirms. */
    private static void answer(String name) {
        Dialog shown = null;
        // The last dialog in the shown list that is still showing is taken, so dialogs dismissed
        // earlier are skipped. If none is showing, shown stays null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown = d;
        ((EditText) find(shown.getWindow().getDecorView(), EditText.class)).setText(name);
        clickInDialog("确定");
    }

    /**
     * Checks the view itself before its children, then searches children depth-first in index
     * order and returns the first match. null means no view of that type exists below v.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> backendNames(Store store) {
        List<String> r = new ArrayList<>();
        // Blocks on the single backend response and keeps its order, which the reorder check
        // relies on when it reads index 0.
        for (Section s : MainFactory.getFPInstance().getAllSectionBySid(store.id + "").toBlocking().single().data) {
            r.add(s.sectionName);
        }
        return r;
    }

    @Test
    public void sectionsAreAddedRenamedSortedAndDeleted() throws Exception {
        Store store = ShopTestSupport.newOpenShop("13968000301", "老郑粮油");
        long used = ShopTestSupport.section(store, "大米");
        // 大米 is given a product, and that product is what keeps it from being deleted at the end.
        ShopTestSupport.product(store, used, "东北米", "50");
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Row 1 of the manager's option menu opens the section manager.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product), 1);
        SectionMangerActivity sections = next(manager, SectionMangerActivity.class);
        RecyclerView rv = (RecyclerView) sections.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(rv).equals("大米|删除|"));

        TestApp.tap(sections.findViewById(R.id.btn_add));
        answer("食用油");
        TestApp.waitFor(() -> texts(rv).equals("大米|删除|食用油|删除|"));

        // Tapping the content view of row 1 opens the rename dialog for 食用油.
        ShopScreens.tapInRow(rv, 1, R.id.smContentView);
        answer("花生油");
        TestApp.waitFor(() -> texts(rv).equals("大米|删除|花生油|删除|"));

        // Dragging the second row onto the first, then saving the order.
        java.lang.reflect.Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        ItemTouchHelper drag = null;
        // ItemTouchHelper attaches itself as an item decoration, so reflection on RecyclerView's
        // private mItemDecorations list finds it; the last match wins.
        for (Object d : (List<?>) decorations.get(rv)) if (d instanceof ItemTouchHelper) drag = (ItemTouchHelper) d;
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        // The helper's private mCallback is read the same way. Calling onMove with the holders at
        // positions 1 and 0 performs the swap without a touch gesture.
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(drag)).onMove(rv,
                rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        ShopScreens.tapMenu(sections, R.id.action_save);
        // Index 0 of the backend list turning into 花生油 shows the saved order reached the backend.
        TestApp.waitFor(() -> backendNames(store).get(0).equals("花生油"));
        TestApp.waitFor(() -> texts(rv).equals("花生油|删除|大米|删除|"));

        // The product editor's section picker follows.
        android.content.Intent pick = new android.content.Intent(RuntimeEnvironment.getApplication(), PickerSectionActivity.class);
        android.os.Bundle b = new android.os.Bundle();
        b.putParcelable("store", store);
        b.putInt("position", -1);
        pick.putExtras(b);
        PickerSectionActivity picker = Robolectric.buildActivity(PickerSectionActivity.class, pick).setup().get();
        RecyclerView pickRows = (RecyclerView) picker.findViewById(R.id.myrecyclerView);
        // The picker, opened the way the product editor opens it, must list sections in the saved
        // order with 花生油 first.
        TestApp.waitFor(() -> texts(pickRows).startsWith("花生油|") && texts(pickRows).contains("大米|"));

        // A section that still holds products stays; an empty one goes.
        ShopScreens.tapInRow(rv, 1, R.id.btCancelFavor);
        clickInDialog("确定");
        TestApp.settle();
        assertEquals(2, backendNames(store).size());
        // Row 0 is the empty 花生油, so its delete goes through and leaves only 大米 on screen and in
        // the backend.
        ShopScreens.tapInRow(rv, 0, R.id.btCancelFavor);
        clickInDialog("确定");
        TestApp.waitFor(() -> texts(rv).equals("大米|删除|"));
        assertEquals("[大米]", backendNames(store).toString());
    }
}
