/*
 * Walks the address screens as a logged-in user. The list is opened from the mine tab, then the
 * add and edit screens are used. The tests check rows, the empty label, the toasts of form checks
 * and that each user sees only his own addresses on the backend. The list reloads after background
 * calls. Each wait therefore polls with TestApp.waitFor, and rows are read only after a layout
 * pass forced by laidOut.
 */
package com.zalranor.fp.ui.activity.account;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.text;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.address.AddressAddActivity;
import com.zalranor.fp.ui.activity.address.AddressModifyPresenterActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AccountAddressActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The address list as the mine tab opens it for a logged-in user. */
    private static AccountAddressActivity listFromMineTab(String phone) {
        TestApp.loginAs(phone, TestApp.SEED_PASSWORD);
        HomeMineFragment mine = mineTab();
        // Calls the tab's address handler directly, and follow then takes the activity started
        // from the tab's activity.
        mine.doAddress();
        return follow(mine.getActivity(), AccountAddressActivity.class);
    }

    private static RecyclerView rows(AccountAddressActivity list) {
        return (RecyclerView) list.findViewById(R.id.myrecyclerView);
    }

    /** Waits until the list shows this many rows. */
    private static void waitForRows(final AccountAddressActivity list, final int count) {
        // Both counts must match: the adapter's data and the laid-out child views, since the rows
        // are read from the child views.
        TestApp.waitFor(() -> laidOut(list).getAdapter().getItemCount() == count && rows(list).getChildCount() == count);
    }

    /** Waits until the list's query has answered with no address. */
    private static void waitForEmpty(final AccountAddressActivity list) {
        TestApp.waitFor(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // Once the empty label shows, a fresh layout must also show no rows.
        assertEquals(0, laidOut(list).getChildCount());
    }

    /** The list laid out in its window with its current data, as the next frame would. */
    private static RecyclerView laidOut(AccountAddressActivity list) {
        RecyclerView rv = rows(list);
        // No frames are drawn, so requesting layout and idling the looper is what brings the child
        // views in line with the adapter's current data.
        rv.requestLayout();
        TestApp.idle();
        return rv;
    }

    /** Opens the edit screen of the first row, laid out with the list's current data. */
    private static AddressModifyPresenterActivity editFirst(AccountAddressActivity list) throws InterruptedException {
        // A row takes one tap a second of wall-clock time (the adapter's double-tap guard).
        Thread.sleep(1001);
        waitForRows(list, 1);
        // Clicks the first laid-out row, which is expected to start the edit screen.
        click(rows(list).getChildAt(0));
        return follow(list, AddressModifyPresenterActivity.class);
    }

    private static String row(AccountAddressActivity list, int i, int id) {
        return ((TextView) rows(list).getChildAt(i).findViewById(id)).getText().toString();
    }

    private static void addAddress(AccountAddressActivity list, String name, String phone, String address) {
        click(list, R.id.btn_add_address);
        AddressAddActivity add = follow(list, AddressAddActivity.class);
        type(add, R.id.et_username, name);
        type(add, R.id.et_cellphone, phone);
        type(add, R.id.et_address, address);
        // Save is an options-menu item, so it is run directly with a RoboMenuItem carrying its id.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        AccountAddressActivity list = listFromMineTab(TestApp.BUYER);
        // The list must first answer with no address, so the counts below come from this test
        // alone.
        waitForEmpty(list);

        addAddress(list, "张三", "13965000401", "榕华路1号");
        waitForRows(list, 1);
        assertEquals("张三", row(list, 0, R.id.tv_username));
        assertEquals("13965000401", row(list, 0, R.id.tv_phone));
        assertEquals("榕华路1号", row(list, 0, R.id.tv_delivery));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());

        AddressModifyPresenterActivity modify = editFirst(list);
        assertEquals("张三", text(modify, R.id.et_username));
        type(modify, R.id.et_address, "榕华路2号");
        click(modify, R.id.btn_save);
        // Saving returns to the list, which reloads. Waiting for the new street shows the change
        // went to the backend and came back.
        TestApp.waitFor(() -> laidOut(list).getChildCount() == 1 && "榕华路2号".equals(row(list, 0, R.id.tv_delivery)));

        modify = editFirst(list);
        // The edit screen's delete menu item removes the only address, so the list ends empty.
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.action_del));
        waitForEmpty(list);
    }

    @Test
    public void aPhoneNumberWithALeadingZeroIsKept() throws Exception {
        AccountAddressActivity list = listFromMineTab(TestApp.BUYER);
        addAddress(list, "王五", "13965000403", "榕华路4号");
        AddressModifyPresenterActivity modify = editFirst(list);
        // A number starting with 0 must come back as the same text, "01087654321", with its zero
        // in place.
        type(modify, R.id.et_cellphone, "01087654321");
        click(modify, R.id.btn_save);
        TestApp.waitFor(() -> laidOut(list).getChildCount() == 1 && "01087654321".equals(row(list, 0, R.id.tv_phone)));
    }

    @Test
    public void incompleteAddressesAreRefusedAndEachUserSeesOnlyHisOwn() throws Exception {
        AccountAddressActivity list = listFromMineTab(TestApp.SELLER);
        // Each incomplete form shows its toast and adds nothing, so only the last, complete form
        // adds a row. "1396500" has seven digits and is refused as a phone number.
        addAddress(list, "", "13965000402", "榕华路3号");
        assertEquals("请填写用户名称!", toast());
        addAddress(list, "李四", "1396500", "榕华路3号");
        assertEquals("请填写正确的手机号码!", toast());
        addAddress(list, "李四", "13965000402", "");
        assertEquals("请填写配送地址!", toast());
        addAddress(list, "李四", "13965000402", "榕华路3号");
        waitForRows(list, 1);

        AddressModifyPresenterActivity modify = editFirst(list);
        type(modify, R.id.et_cellphone, "");
        click(modify, R.id.btn_save);
        assertEquals("请填写手机号码", toast());
        // An empty phone on the edit screen keeps it open. settle then lets any late reload run,
        // so the row shows the unchanged number.
        assertFalse(modify.isFinishing());
        TestApp.settle();
        assertEquals("13965000402", row(list, 0, R.id.tv_phone));

        // Logs in as the buyer and opens the list again: the seller's new address must not be in
        // the buyer's list.
        AccountAddressActivity other = listFromMineTab(TestApp.BUYER);
        waitForEmpty(other);
    }
}
