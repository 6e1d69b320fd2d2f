/*
 * Tests resetting a forgotten password, reached from the mine tab through the log-in screen's
 * button for it. askCode types a number, presses the send-code button and polls the backend until
 * a code is recorded for that number. The success test also runs the main looper's clock past the
 * countdown so the send button's label returns, then posts the code and a new password and checks
 * through the app's sign-in calls that only the new password works. The failure test walks a
 * malformed number, a wrong code, an unknown number and an empty password and checks the old
 * password still signs in.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.registered;
import static com.zalranor.fp.ui.activity.account.AccountScreens.signIn;
import static com.zalranor.fp.ui.activity.account.AccountScreens.text;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestPwdContractActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** From the mine tab as a visitor: the log-in screen, then its forgotten-password button. */
    private static AccountRequestPwdContractActivity resetFromMineTab() {
        HomeMineFragment mine = mineTab();
        click(mine.getView().findViewById(R.id.ly_user));
        AccountLoginActivity login = follow(mine.getActivity(), AccountLoginActivity.class);
        click(login, R.id.btn_request_pwd);
        return follow(login, AccountRequestPwdContractActivity.class);
    }

    private static String askCode(AccountRequestPwdContractActivity screen, String phone) {
        type(screen, R.id.et_phonenum, phone);
        click(screen, R.id.btn_timer);
        // The code is sent asynchronously; polling keeps the test from reading it before it
        // exists.
        TestApp.waitFor(() -> TestBackend.get().smsCode(phone) != null);
        return TestBackend.get().smsCode(phone);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = "13965000101";
        registered(phone, "111111");
        final AccountRequestPwdContractActivity screen = resetFromMineTab();
        String code = askCode(screen, phone);
        // The send-code button counts down, then offers its word again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(screen, R.id.btn_timer));
        type(screen, R.id.et_valid, code);
        type(screen, R.id.et_password, "222222");
        click(screen, R.id.btn_post);
        TestApp.waitFor(screen::isFinishing);

        // The new password gets "1001" and the old one "1002", so the reset replaced it.
        assertEquals("1001", signIn(phone, "222222"));
        assertEquals("1002", signIn(phone, "111111"));
    }

    @Test
    public void wrongCodeUnknownNumberAndBadInputChangeNothing() {
        String phone = "13965000102";
        registered(phone, "111111");
        final AccountRequestPwdContractActivity screen = resetFromMineTab();
        type(screen, R.id.et_phonenum, "1396500");
        click(screen, R.id.btn_timer);
        assertEquals("填写的手机号码格式有误", toast());

        String code = askCode(screen, phone);
        // Only the first digit changes, 0 to 1 and anything else to 0, so 7204 becomes 0204, a
        // wrong code of the same length.
        type(screen, R.id.et_valid, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        type(screen, R.id.et_password, "222222");
        click(screen, R.id.btn_post);
        TestApp.waitFor(() -> "验证码错误".equals(toast()));

        // A number this test never registered, with the code sent to another one, must be refused
        // as an unknown user.
        type(screen, R.id.et_phonenum, "13965000199");
        type(screen, R.id.et_valid, code);
        click(screen, R.id.btn_post);
        TestApp.waitFor(() -> "用户不存在".equals(toast()));

        type(screen, R.id.et_phonenum, phone);
        // An empty password with the other fields filled; no toast is checked, only that the
        // screen stays open and the password is unchanged.
        type(screen, R.id.et_password, "");
        click(screen, R.id.btn_post);
        TestApp.settle();
        assertFalse(screen.isFinishing());
        assertEquals("1001", signIn(phone, "111111"));
    }
}
