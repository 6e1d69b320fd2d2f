package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.clickRow;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.StoreModifyActivityPresenter;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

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

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerChangesTheShopAndTheManagerShowsIt() {
        Store store = ShopTestSupport.newOpenShop("13968000101", "阿明小卖部");
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        assertEquals("阿明小卖部", text(manager, R.id.tv_store_name));

        manager.findViewById(R.id.ly_store).performClick();
        StoreQRActivity qr = next(manager, StoreQRActivity.class);
        assertTrue(text(qr, R.id.tv_qr).endsWith("storeAction!Share?sid=" + store.id));
        TestApp.settle();

        clickRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store), 2);
        StoreModifyActivity modify = next(manager, StoreModifyActivity.class);
        TestApp.waitFor(() -> text(modify, R.id.et_store_name).equals("阿明小卖部"));
        ((EditText) modify.findViewById(R.id.et_store_name)).setText("阿明便利");
        ((EditText) modify.findViewById(R.id.et_store_desc)).setText("送货上门");

        modify.findViewById(R.id.ly_store_type).performClick();
        PickerStoreTypeActivity types = next(modify, PickerStoreTypeActivity.class);
        clickRow((RecyclerView) types.findViewById(R.id.rv), 4);
        returnResult(modify, types);
        assertEquals("洗衣家政", text(modify, R.id.tv_store_type));

        ShopTestSupport.pickPhoto();
        TestApp.waitFor(() -> StoreModifyActivityPresenter.mToken != null);
        RecyclerView pictures = (RecyclerView) modify.findViewById(R.id.home_rv);
        clickRow(pictures, 0);
        TestApp.waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        modify.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        TestApp.waitFor(modify::isFinishing);

        Store saved = ShopTestSupport.store(store.id);
        assertEquals("阿明便利", saved.storeName);
        assertEquals("送货上门", saved.storeDesc);
        assertEquals(5, saved.secondDirectorys.id);
        List<String> keys = new com.google.gson.Gson().fromJson(saved.storeImages,
                new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
        assertEquals(1, keys.size());
        assertNotNull(TestBackend.get().media(keys.get(0)));
        TestApp.waitFor(() -> text(manager, R.id.tv_store_name).equals("阿明便利"));
    }
}
