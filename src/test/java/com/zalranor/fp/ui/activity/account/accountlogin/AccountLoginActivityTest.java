/*
 * Tests log-in and log-out for a visitor starting on the mine tab. The success path types the seed
 * buyer's credentials, waits for the log-in screen to finish, then checks that the stored session,
 * the push alias and the chat client's current user all carry that number and the tab shows the
 * account name. Log-out goes through the title bar's right button to settings, the exit button and
 * the dialog's confirm button, after which the session, chat user and tab label are cleared. The
 * second test tries a wrong password, an empty field and a short number and checks each toast and
 * that nobody is logged in.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.clickInDialog;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.text;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.setting.SettingActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;
import com.zalranor.fp.util.PreferenceManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static AccountLoginActivity loginFromMineTab(HomeMineFragment mine) {
        // For a visitor the user row opens the log-in screen.
        click(mine.getView().findViewById(R.id.ly_user));
        return follow(mine.getActivity(), AccountLoginActivity.class);
    }

    @Test
    public void visitorLogsInFromTheMineTabAndOutFromSettings() {
        HomeMineFragment mine = mineTab();
        // The visitor's tab label, which the test expects back after log-out.
        assertEquals("登录/注册", text(mine.getActivity(), R.id.tv_account));

        final AccountLoginActivity login = loginFromMineTab(mine);
        type(login, R.id.et_phonenum, TestApp.BUYER);
        type(login, R.id.et_password, TestApp.SEED_PASSWORD);
        click(login, R.id.btn_sign_in);
        // The sign-in answer arrives asynchronously; the screen finishing marks success.
        TestApp.waitFor(login::isFinishing);

        PreferenceManagerUtil session = PreferenceManagerUtil.getInstance();
        assertEquals(TestApp.BUYER, session.getAccount().cellphone);
        assertEquals(TestApp.BUYER, PushManager.getInstance().getAlias());
        assertEquals(TestApp.BUYER, EMClient.getInstance().getCurrentUser());
        assertEquals(session.getAccount().name, text(mine.getActivity(), R.id.tv_account));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ly_user_bar).getVisibility());

        // The settings entry is the title bar's right text view, reached through BGATitlebar
        // rather than by id.
        TestApp.tap(((BGATitlebar) mine.getView().findViewById(R.id.titlebar)).getRightCtv());
        SettingActivity setting = follow(mine.getActivity(), SettingActivity.class);
        click(setting, R.id.btn_exit);
        // The exit button asks for confirmation; the dialog's button is found by its label.
        clickInDialog("确定");
        assertTrue(setting.isFinishing());
        assertFalse(session.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("登录/注册", text(mine.getActivity(), R.id.tv_account));
    }

    @Test
    public void wrongPasswordEmptyFieldAndBadNumberLeaveTheVisitorOut() {
        AccountLoginActivity login = loginFromMineTab(mineTab());
        type(login, R.id.et_phonenum, TestApp.BUYER);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_sign_in);
        // A wrong password is refused by the backend, so its toast is awaited; the two checks
        // below answer straight after the click.
        TestApp.waitFor(() -> "账号/密码错误,请重新输入".equals(toast()));

        type(login, R.id.et_password, "");
        click(login, R.id.btn_sign_in);
        assertEquals("账号或密码不能为空，请输入您的账号和密码", toast());

        type(login, R.id.et_phonenum, "1234");
        type(login, R.id.et_password, TestApp.SEED_PASSWORD);
        click(login, R.id.btn_sign_in);
        assertEquals("请输入正确的手机号码", toast());
        // Lets pending work run before checking that no late answer finished the screen or logged
        // anyone in.
        TestApp.settle();
        assertFalse(login.isFinishing());
        assertFalse(PreferenceManagerUtil.getInstance().isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
