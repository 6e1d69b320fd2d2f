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
        mine.doAddress();
        return follow(mine.getActivity(), AccountAddressActivity.class);
    }

    private static RecyclerView rows(AccountAddressActivity list) {
        return (RecyclerView) list.findViewById(R.id.myrecyclerView);
    }

    /** Waits until the list shows this many rows. */
    private static void waitForRows(final AccountAddressActivity list, final int count) {
        TestApp.waitFor(() -> {
            RecyclerView rv = rows(list);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() == count;
        });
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
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        AccountAddressActivity list = listFromMineTab(TestApp.BUYER);
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());

        addAddress(list, "张三", "13965000401", "榕华路1号");
        waitForRows(list, 1);
        assertEquals("张三", row(list, 0, R.id.tv_username));
        assertEquals("13965000401", row(list, 0, R.id.tv_phone));
        assertEquals("榕华路1号", row(list, 0, R.id.tv_delivery));
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());

        click(rows(list).getChildAt(0));
        AddressModifyPresenterActivity modify = follow(list, AddressModifyPresenterActivity.class);
        assertEquals("张三", text(modify, R.id.et_username));
        type(modify, R.id.et_address, "榕华路2号");
        click(modify, R.id.btn_save);
        TestApp.waitFor(() -> "榕华路2号".equals(row(list, 0, R.id.tv_delivery)));

        click(rows(list).getChildAt(0));
        modify = follow(list, AddressModifyPresenterActivity.class);
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.action_del));
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void incompleteAddressesAreRefusedAndEachUserSeesOnlyHisOwn() {
        AccountAddressActivity list = listFromMineTab(TestApp.SELLER);
        addAddress(list, "", "13965000402", "榕华路3号");
        assertEquals("请填写用户名称!", toast());
        addAddress(list, "李四", "1396500", "榕华路3号");
        assertEquals("请填写正确的手机号码!", toast());
        addAddress(list, "李四", "13965000402", "");
        assertEquals("请填写配送地址!", toast());
        addAddress(list, "李四", "13965000402", "榕华路3号");
        waitForRows(list, 1);

        click(rows(list).getChildAt(0));
        AddressModifyPresenterActivity modify = follow(list, AddressModifyPresenterActivity.class);
        type(modify, R.id.et_cellphone, "");
        click(modify, R.id.btn_save);
        assertEquals("请填写手机号码", toast());
        assertFalse(modify.isFinishing());
        TestApp.settle();
        assertEquals("13965000402", row(list, 0, R.id.tv_phone));

        AccountAddressActivity other = listFromMineTab(TestApp.BUYER);
        waitForRows(other, 0);
    }
}
