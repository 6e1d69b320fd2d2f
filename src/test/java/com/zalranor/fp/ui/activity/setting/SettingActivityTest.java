/*
 * Follows a new user from the mine tab's 设置 button into SettingActivity, where a toggle blocks
 * product pushes from shops and the exit button logs out. It checks that the block is stored in
 * SettingUtil and shown again by a newly built settings screen. Logging out must clear the login
 * flag and the chat client's user and reset the home screen's account text. A visitor's settings
 * must hide the push and exit rows.
 */
package com.zalranor.fp.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.other.OtherScreens;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.SettingUtil;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.titlebar.BGATitlebar;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void mineOpensSettingsWhereShopPushesAreBlockedAndTheUserLogsOut() {
        OtherScreens.newUser("13961000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_MINE)).setup().get();
        // Lets posted work run so the title bar has its labels before the right button is checked.
        TestApp.idle();
        BGATitlebar bar = (BGATitlebar) home.findViewById(R.id.titlebar);
        assertEquals("设置", bar.getRightCtv().getText().toString());
        TestApp.tap(bar.getRightCtv());
        // The recorded intent builds the settings screen exactly as the tap launched it.
        Intent next = shadowOf(home).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

        assertEquals(View.VISIBLE, settings.findViewById(R.id.ly_store_push).getVisibility());
        ToggleButton block = (ToggleButton) settings.findViewById(R.id.tg_push);
        // The toggle starts off; turning it on means blocking, so isAllowPushProduct must then be
        // false.
        assertFalse(block.isToggleOn());
        TestApp.tap(block);
        assertFalse(SettingUtil.getInstance().isAllowPushProduct());
        // Shown blocked when the screen opens again.
        assertTrue(((ToggleButton) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.tg_push)).isToggleOn());

        TestApp.tap(settings.findViewById(R.id.btn_exit));
        assertEquals("退出登录后，将无法查看订单、进行聊天等功能", OtherScreens.dialogMessage());
        OtherScreens.clickInDialog("确定");
        // Confirming finishes settings, clears the stored login and leaves EMClient with no
        // current user. The home screen, still open, shows the sign-in text again.
        assertTrue(settings.isFinishing());
        assertFalse(PreferenceManagerUtil.getInstance().isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(home.getString(R.string.signin_or_signup),
                ((TextView) home.findViewById(R.id.tv_account)).getText().toString());

        // A visitor's settings have neither the push row nor the log-out row.
        SettingActivity visitor = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, visitor.findViewById(R.id.ly_store_push).getVisibility());
        assertEquals(View.GONE, visitor.findViewById(R.id.ly_exit).getVisibility());
    }
}
