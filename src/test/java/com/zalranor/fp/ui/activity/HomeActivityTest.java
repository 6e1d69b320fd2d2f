/*
 * Launches HomeActivity the way the launcher does and through its getIntent factory. It checks
 * which tab fragment is visible at start and after each tap on the bottom bar, and the color of
 * each tab title. Tab fragments are found by their "home_tab_" tag prefix, so pages that a tab
 * adds on its own are ignored. Taps go through TestApp.tap, so each tab must be visible on the
 * screen and have a size.
 */
package com.zalranor.fp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.fragment.home.HomeConversationFragment;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;
import com.zalranor.fp.ui.fragment.home.HomeNearbyFragment;
import com.zalranor.fp.ui.fragment.home.HomeOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Only the server is started here; unlike the other screen tests, no login state is
        // cleared.
        TestBackend.get();
    }

    /**
     * Returns the only visible tab fragment, or null if none is visible. A second visible tab
     * fails the assertion.
     */
    private static Fragment shown(HomeActivity home) {
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The tabs' own fragments; a tab may add pages of its own beside them.
            if (f != null && f.isVisible() && f.getTag() != null && f.getTag().startsWith("home_tab_")) {
                assertEquals("one tab shows at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private static TextView title(HomeActivity home, int tab) {
        // The tab's id finds the tab, and its title TextView is found by the bottom bar library's
        // own id.
        return (TextView) home.findViewById(tab).findViewById(kale.bottombar.R.id.tab_title);
    }

    @Test
    public void launcherOpensTheMainScreenAndEachTabShowsItsFragment() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof HomeNearbyFragment);

        // The two arrays are paired by index. Nearby shows first, so the order starts elsewhere to
        // make each tap switch tabs, and the last tap comes back to nearby.
        int[] tabs = {R.id.tab_conversation, R.id.tab_order, R.id.tab_mine, R.id.tab_nearby};
        Class<?>[] fragments = {HomeConversationFragment.class, HomeOrderFragment.class,
                HomeMineFragment.class, HomeNearbyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestApp.tap(home.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(home).getClass());
            // The checked tab's title shows the checked color, the others the plain one.
            assertEquals(0xFFD01716, title(home, tabs[i]).getCurrentTextColor());
            // (i + 1) % tabs.length picks a tab that is not checked. For i = 3 it wraps to index
            // 0, the conversation tab.
            assertEquals(0xFF888888, title(home, tabs[(i + 1) % tabs.length]).getCurrentTextColor());
        }
    }

    @Test
    public void getIntentOpensTheTabItNames() {
        // The factory's intent carries TAB_ORDER, so the screen opens on the order tab without a
        // tap.
        Intent intent = HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_ORDER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof HomeOrderFragment);
    }
}
