/*
 * Robolectric tests for the seller's shop manager screen. One test opens a new open shop and taps
 * each fixed entry and each row of the two option menus, checking every row's label and the
 * activity each tap starts. The other edits the shop through the modify screen: it sets the name
 * and description, picks a type in the picker screen and uploads one picture. It then checks the
 * saved record in the backend and the manager's refreshed header. Every test calls TestApp.reset
 * before and after it, so no login carries over between tests.
 */
package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.StoreModifyActivityPresenter;
import com.zalranor.fp.ui.activity.gallery.GalleryActivity;
import com.zalranor.fp.ui.activity.product.ProductAddActivity;
import com.zalranor.fp.ui.activity.product.ProductMangerActivity;
import com.zalranor.fp.ui.activity.product.ProductPushActivity;
import com.zalranor.fp.ui.activity.section.SectionMangerActivity;
import com.zalranor.fp.ui.activity.specifications.query.SpacificationsQueryActivity;
import com.zalranor.fp.ui.activity.store.service.StoreServiceActivity;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreMangerActivityTest {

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
     * Looks the view up by id and casts it to TextView, so an id missing from the layout fails
     * with a NullPointerException rather than an assertion.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and checks the screen that it opens. */
    private static void opens(android.app.Activity from, android.view.View tapped, Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so consecutive calls
        // each check only the intent that their own tap produced.
        TestApp.tap(tapped);
        android.content.Intent started = shadowOf(from).getNextStartedActivity();
        // If the tap starts nothing, the failure message names the expected screen; the comparison
        // below uses the fully qualified class name.
        assertNotNull(screen.getSimpleName() + " not started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theSellerReachesEveryEntryOfTheManager() {
        // The name given here is the one the manager's header must show.
        ShopTestSupport.newOpenShop("13968000102", "阿华小卖部");
        StoreMangerActivity manager = ShopScreens.manager();
        assertEquals("阿华小卖部", text(manager, R.id.tv_store_name));

        // Both the ly_store header and the store menu's sixth row lead to StoreQRActivity; the
        // loop below checks that row separately.
        opens(manager, manager.findViewById(R.id.ly_store), StoreQRActivity.class);
        opens(manager, manager.findViewById(R.id.iv_store_avatar), GalleryActivity.class);
        opens(manager, manager.findViewById(R.id.btn_product_manger), ProductMangerActivity.class);
        opens(manager, manager.findViewById(R.id.btn_store), StoreActivity.class);
        opens(manager, manager.findViewById(R.id.btn_store_service), StoreServiceActivity.class);
        opens(manager, manager.findViewById(R.id.iv_store_decoration_tips), StoreDecorationTipsActivity.class);

        RecyclerView store = (RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store);
        // The two arrays are paired by index: row i must show storeWords[i] and open
        // storeEntries[i], giving seven store rows here and five product rows further down.
        Class<?>[] storeEntries = {StoreActivity.class, StoreFansActivity.class, StoreModifyActivity.class,
                StoreServiceActivity.class, StoreMangerDiscussActivity.class, StoreQRActivity.class, StoreNoticeActivity.class};
        String[] storeWords = {"查看店铺", "查看关注", "编辑店铺", "店铺服务", "用户评论", "二维码", "店铺公告"};
        for (int i = 0; i < storeEntries.length; i++) {
            // The count is checked again before every row, so the loop never reads from a list
            // that has not been filled yet.
            TestApp.waitFor(() -> store.getAdapter().getItemCount() == 7);
            View cell = cell(store, i);
            assertEquals(storeWords[i], ((TextView) cell.findViewById(R.id.tv_option_name)).getText().toString());
            opens(manager, cell, storeEntries[i]);
        }
        RecyclerView product = (RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product);
        Class<?>[] productEntries = {ProductMangerActivity.class, SectionMangerActivity.class, ProductAddActivity.class,
                SpacificationsQueryActivity.class, ProductPushActivity.class};
        String[] productWords = {"商品编辑", "商品分类", "添加商品", "添加规格", "推送商品"};
        for (int i = 0; i < productEntries.length; i++) {
            // The product loop has no count check; cell() still waits for each row's holder before
            // the row is read.
            View cell = cell(product, i);
            assertEquals(productWords[i], ((TextView) cell.findViewById(R.id.tv_option_name)).getText().toString());
            opens(manager, cell, productEntries[i]);
        }
    }

    /**
     * Waits until the RecyclerView has bound a holder at that adapter position and returns its
     * item view, so the row must have been laid out.
     */
    private static View cell(RecyclerView rv, int position) {
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOwnerChangesTheShopAndTheManagerShowsIt() {
        // The returned store's id is used both for the QR share link and for reading the saved
        // record back.
        Store store = ShopTestSupport.newOpenShop("13968000101", "阿明小卖部");
        // The upload token is kept in a static; an earlier test's must not stand in for this one's.
        StoreModifyActivityPresenter.mToken = null;
        StoreMangerActivity manager = ShopScreens.manager();
        assertEquals("阿明小卖部", text(manager, R.id.tv_store_name));

        TestApp.tap(manager.findViewById(R.id.ly_store));
        StoreQRActivity qr = next(manager, StoreQRActivity.class);
        assertTrue(text(qr, R.id.tv_qr).endsWith("storeAction!Share?sid=" + store.id));
        // Lets the QR screen's pending work run before the next tap on the manager.
        TestApp.settle();

        // Row 2 is 编辑店铺, the third entry of the store menu checked in the first test.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store), 2);
        StoreModifyActivity modify = next(manager, StoreModifyActivity.class);
        // The edits below happen only after the form has been filled from the store, so the loaded
        // values cannot replace the typed ones.
        TestApp.waitFor(() -> text(modify, R.id.et_store_name).equals("阿明小卖部"));
        ((EditText) modify.findViewById(R.id.et_store_name)).setText("阿明便利");
        ((EditText) modify.findViewById(R.id.et_store_desc)).setText("送货上门");

        TestApp.tap(modify.findViewById(R.id.ly_store_type));
        PickerStoreTypeActivity types = next(modify, PickerStoreTypeActivity.class);
        // The type list is indexed from zero: row 4 shows 洗衣家政 and is saved as secondDirectorys.id
        // 5.
        ShopScreens.tapRow((RecyclerView) types.findViewById(R.id.rv), 4);
        returnResult(modify, types);
        assertEquals("洗衣家政", text(modify, R.id.tv_store_type));

        ShopTestSupport.pickPhoto();
        TestApp.waitFor(() -> StoreModifyActivityPresenter.mToken != null);
        RecyclerView pictures = (RecyclerView) modify.findViewById(R.id.home_rv);
        ShopScreens.tapRow(pictures, 0);
        // The picture list starts with one cell and holds two after one photo is added, so a count
        // of 2 means the upload finished.
        TestApp.waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        ShopScreens.tapMenu(modify, R.id.action_save);
        TestApp.waitFor(modify::isFinishing);

        Store saved = ShopTestSupport.store(store.id);
        assertEquals("阿明便利", saved.storeName);
        assertEquals("送货上门", saved.storeDesc);
        assertEquals(5, saved.secondDirectorys.id);
        // storeImages is stored as a JSON array of upload keys. Exactly one key is expected, and
        // the test backend must hold media under it.
        List<String> keys = new com.google.gson.Gson().fromJson(saved.storeImages,
                new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
        assertEquals(1, keys.size());
        assertNotNull(TestBackend.get().media(keys.get(0)));
        // The manager's header is polled because it updates only after the save.
        TestApp.waitFor(() -> text(manager, R.id.tv_store_name).equals("阿明便利"));
    }
}
