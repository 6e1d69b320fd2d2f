/*
 * Runs the shop's notice list from start to end. The list is reached from the manager's seventh
 * store-menu row and starts with its empty label. A notice is then added on the add screen, which
 * stays open when the text is blank. The same notice is edited through the long-press dialog and
 * finally deleted after a confirmation. After each step the test compares the list's joined row
 * text.
 */
package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.clickInDialog;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.data.entity.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreNoticeActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void aNoticeIsAddedChangedAndDeleted() {
        Store store = ShopTestSupport.newOpenShop("13968000501", "林记干货");
        // The manager is built directly from its own intent for the new store.
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Row 6 is 店铺公告, the last entry of the store menu.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store), 6);
        StoreNoticeActivity notices = next(manager, StoreNoticeActivity.class);
        TextView empty = (TextView) notices.findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) notices.findViewById(R.id.mrecyclerview);
        TestApp.waitFor(() -> empty.getText().toString().equals("还未添加任何店铺公告"));

        TestApp.tap(notices.findViewById(R.id.ly_create_group_chat));
        StoreNoticeAddActivity add = next(notices, StoreNoticeAddActivity.class);
        TestApp.tap(add.findViewById(R.id.btn_post));
        // Lets the first, empty post finish, so the isFinishing check below reflects its outcome.
        TestApp.settle();
        assertEquals(false, add.isFinishing());
        ((EditText) add.findViewById(R.id.et_notice_content)).setText("国庆休息三天");
        TestApp.tap(add.findViewById(R.id.btn_post));
        TestApp.waitFor(add::isFinishing);
        // Hands the add screen's result back to the notice list. The expected text below is the
        // row's number label "1 ." and then the content, each followed by "|".
        returnResult(notices, add);
        TestApp.waitFor(() -> texts(rv).equals("1 .|国庆休息三天|"));

        // The long press opens a dialog whose 编辑 item starts the modify screen, filled with the
        // current text.
        TestApp.longPress(ShopTestSupport.row(rv, 0));
        clickInDialog("编辑");
        StoreNoticeModActivity mod = next(notices, StoreNoticeModActivity.class);
        EditText content = (EditText) mod.findViewById(R.id.et_notice_content);
        assertEquals("国庆休息三天", content.getText().toString());
        content.setText("国庆照常营业");
        TestApp.tap(mod.findViewById(R.id.btn_post));
        TestApp.waitFor(mod::isFinishing);
        returnResult(notices, mod);
        TestApp.waitFor(() -> texts(rv).equals("1 .|国庆照常营业|"));

        TestApp.longPress(ShopTestSupport.row(rv, 0));
        // Deleting asks a second time; after 确定 the list is empty and the empty label is back.
        clickInDialog("删除");
        clickInDialog("确定");
        TestApp.waitFor(() -> texts(rv).isEmpty());
        assertEquals("还未添加任何店铺公告", empty.getText().toString());
    }
}
