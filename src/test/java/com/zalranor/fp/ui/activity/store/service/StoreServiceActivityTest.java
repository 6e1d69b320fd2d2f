/*
 * Drives a shop's service list through one add, edit and delete cycle, starting from the store
 * manager screen of a newly opened shop. Each step acts on the screen it expects to be started
 * next, obtained with next(...). Results from the add and edit screens are passed back to the list
 * with returnResult before the list is checked. The list is read as one string through texts(rv),
 * so row content and order are compared in a single assertion. Waits poll until asynchronous loads
 * land.
 */
package com.zalranor.fp.ui.activity.store.service;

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
import com.zalranor.fp.ui.activity.store.ShopScreens;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreServiceActivityTest {

    @Before
    public void setUp() {
        // Starts each test from TestApp's reset state, so nothing from an earlier test, such as a
        // login, carries over.
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void aServiceIsAddedChangedAndDeleted() {
        // A new shop on its own phone number, so its service list starts out empty, which the wait
        // on the empty label relies on.
        Store store = ShopTestSupport.newOpenShop("13968000601", "小陈洗衣");
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Row index 3 of the manager's option menu is the entry that starts the service list;
        // reordering that menu breaks this step.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store), 3);
        StoreServiceActivity services = next(manager, StoreServiceActivity.class);
        TextView empty = (TextView) services.findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) services.findViewById(R.id.rv);
        // The empty label is filled in after the list loads, so the test polls for it rather than
        // reading it at once.
        TestApp.waitFor(() -> empty.getText().toString().equals("还未添加任何店铺服务"));

        TestApp.tap(services.findViewById(R.id.btn_add));
        StoreServiceAddActivity add = next(services, StoreServiceAddActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("上门取衣");
        // A submit with a title but no content must be refused: the add screen stays open, which
        // the isFinishing check after settle proves.
        TestApp.tap(add.findViewById(R.id.btn_submit));
        TestApp.settle();
        assertEquals(false, add.isFinishing());
        ((EditText) add.findViewById(R.id.et_content)).setText("小区内免费上门");
        TestApp.tap(add.findViewById(R.id.btn_submit));
        // With both fields filled the submit finishes the screen, and its result is then handed to
        // the list.
        TestApp.waitFor(add::isFinishing);
        returnResult(services, add);
        // Only the prefix is checked here, because an unopened row's texts begin with its number
        // and title, for example "1、 上门取衣|" for the first service.
        TestApp.waitFor(() -> texts(rv).startsWith("1、 上门取衣|"));
        // A row opens to show its content when tapped.
        ShopScreens.tapRow(rv, 0);
        // Once opened, the row reads number and title, then the ▼ marker, then the content, each
        // followed by |.
        assertEquals("1、 上门取衣|▼|小区内免费上门|", texts(rv));

        // A long press opens a dialog whose 编辑 entry starts the modify screen, which must be
        // prefilled with the current title.
        TestApp.longPress(ShopTestSupport.row(rv, 0));
        clickInDialog("编辑");
        StoreServiceModifyActivity modify = next(services, StoreServiceModifyActivity.class);
        EditText title = (EditText) modify.findViewById(R.id.et_title);
        assertEquals("上门取衣", title.getText().toString());
        title.setText("上门取送");
        TestApp.tap(modify.findViewById(R.id.btn_submit));
        TestApp.waitFor(modify::isFinishing);
        returnResult(services, modify);
        // The new title shows, while the content and the opened state of the row are kept.
        TestApp.waitFor(() -> texts(rv).startsWith("1、 上门取送|▼|小区内免费上门|"));

        TestApp.longPress(ShopTestSupport.row(rv, 0));
        // Deletion takes two dialog taps, 删除 and then the 确定 confirmation. After it the empty
        // label shows again and texts(rv) is the empty string.
        clickInDialog("删除");
        clickInDialog("确定");
        TestApp.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
        assertEquals("", texts(rv));
    }
}
