package com.zalranor.fp.ui.activity.account.accountlogin;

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
        mine.getView().findViewById(R.id.ly_user).performClick();
        return follow(mine.getActivity(), AccountLoginActivity.class);
    }

    @Test
    public void visitorLogsInFromTheMineTabAndOutFromSettings() {
        HomeMineFragment mine = mineTab();
        assertEquals("登录/注册", text(mine.getActivity(), R.id.tv_account));

        final AccountLoginActivity login = loginFromMineTab(mine);
        type(login, R.id.et_phonenum, TestApp.BUYER);
        type(login, R.id.et_password, TestApp.SEED_PASSWORD);
        login.findViewById(R.id.btn_sign_in).performClick();
        TestApp.waitFor(login::isFinishing);

        PreferenceManagerUtil session = PreferenceManagerUtil.getInstance();
        assertEquals(TestApp.BUYER, session.getAccount().cellphone);
        assertEquals(TestApp.BUYER, PushManager.getInstance().getAlias());
        assertEquals(TestApp.BUYER, EMClient.getInstance().getCurrentUser());
        assertEquals(session.getAccount().name, text(mine.getActivity(), R.id.tv_account));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ly_user_bar).getVisibility());

        ((BGATitlebar) mine.getView().findViewById(R.id.titlebar)).getRightCtv().performClick();
        SettingActivity setting = follow(mine.getActivity(), SettingActivity.class);
        setting.findViewById(R.id.btn_exit).performClick();
        clickInDialog("确定");
        assertTrue(setting.isFinishing());
        assertFalse(session.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("登录/注册", text(mine.getActivity(), R.id.tv_account));
    }
}
