/*
 * Tests changing a logged-in user's bound phone number through the screens reached from the mine
 * tab: account entry, account management, then bind phone. askCode types a number, presses the
 * send-code button and polls the backend until it has recorded a code for that number, then
 * returns it. A change is verified through the app's sign-in calls: the new number accepts the old
 * password and the old number no longer does. The second test walks empty and malformed input, a
 * number already registered, a wrong code and an empty code, then checks the original number still
 * signs in.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.registered;
import static com.zalranor.fp.ui.activity.account.AccountScreens.signIn;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.activity.account.AccountEntryActivity;
import com.zalranor.fp.ui.activity.account.accountmanger.AccountMangerActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountBindPhoneActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** A logged-in user's way from the mine tab: the account entry, account management, bind phone. */
    private static AccountBindPhoneActivity bindFromMineTab(String phone) {
        registered(phone, "111111");
        TestApp.loginAs(phone, "111111");
        HomeMineFragment mine = mineTab();
        // Here the account row stv_account is what opens the account entry.
        click(mine.getView().findViewById(R.id.stv_account));
        AccountEntryActivity entry = follow(mine.getActivity(), AccountEntryActivity.class);
        click(entry, R.id.btn_entry_manger);
        AccountMangerActivity manger = follow(entry, AccountMangerActivity.class);
        click(manger, R.id.stv_bind_phone);
        return follow(manger, AccountBindPhoneActivity.class);
    }

    private static String askCode(AccountBindPhoneActivity screen, String phone) {
        type(screen, R.id.et_phonenum, phone);
        click(screen, R.id.btn_timer);
        // The code is sent asynchronously; polling keeps the test from reading it before the
        // backend has recorded it.
        TestApp.waitFor(() -> TestBackend.get().smsCode(phone) != null);
        return TestBackend.get().smsCode(phone);
    }

    @Test
    public void boundPhoneIsChangedWithTheNewNumbersCode() {
        String old = "13965000201", now = "13965000202";
        final AccountBindPhoneActivity screen = bindFromMineTab(old);
        type(screen, R.id.et_valid, askCode(screen, now));
        click(screen, R.id.btn_post);
        TestApp.waitFor(screen::isFinishing);

        // "1001" is the answer the helpers treat as success; the old number must now get "1002"
        // instead.
        assertEquals("1001", signIn(now, "111111"));
        assertEquals("1002", signIn(old, "111111"));
    }

    @Test
    public void takenNumberWrongCodeAndBadInputKeepThePhone() {
        String phone = "13965000203", taken = "13965000205";
        // Registered before the test's own user so that binding to it reaches the already-bound
        // refusal.
        registered(taken, "111111");
        final AccountBindPhoneActivity screen = bindFromMineTab(phone);
        type(screen, R.id.et_phonenum, "");
        click(screen, R.id.btn_timer);
        // The input checks answer straight after the click, so these toasts are asserted without
        // waiting.
        assertEquals("请填写手机号码", toast());
        type(screen, R.id.et_phonenum, "1396500");
        click(screen, R.id.btn_timer);
        assertEquals("填写的手机号码格式有误", toast());

        type(screen, R.id.et_valid, askCode(screen, taken));
        click(screen, R.id.btn_post);
        TestApp.waitFor(() -> "该手机号已被绑定".equals(toast()));

        String code = askCode(screen, "13965000204");
        // Only the first digit changes: a code starting with 0 gets 1, any other gets 0, so 4821
        // becomes 0821, a wrong code of the same length.
        type(screen, R.id.et_valid, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        click(screen, R.id.btn_post);
        TestApp.waitFor(() -> "验证码错误".equals(toast()));
        type(screen, R.id.et_valid, "");
        click(screen, R.id.btn_post);
        assertEquals("请填写验证码", toast());
        // None of the failures may finish the screen, and the user's original number still signs
        // in with its password.
        assertFalse(screen.isFinishing());
        assertEquals("1001", signIn(phone, "111111"));
    }
}
