package com.zalranor.fp.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: the mine tab, following a started screen, the last toast. */
public final class AccountScreens {
    private AccountScreens() {
    }

    /** The main screen opened on its "mine" tab. */
    public static HomeMineFragment mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_MINE)).setup().get();
        TestApp.idle();
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_MINE);
        assertNotNull(f);
        return (HomeMineFragment) f;
    }

    /** Starts the screen that the given one started last, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        TestApp.idle();
        return started;
    }

    /**
     * Taps a view as a user would (TestApp.tap: shown on the screen, with a size) and runs what the
     * tap posted. ButterKnife's click listeners ignore a click until the main looper has run the
     * runnable that the previous click posted (a static flag, left off when a test ends before
     * that), so the flag is set back first.
     */
    public static void click(android.view.View v) {
        try {
            java.lang.reflect.Field enabled =
                    butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TestApp.tap(v);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The text of the last toast, custom (CustomerToast) or plain. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null && t.getView().findViewById(R.id.toastMessage) != null) {
            return ((TextView) t.getView().findViewById(R.id.toastMessage)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text a view shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text in the dialog shown last. */
    public static void clickInDialog(String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        android.view.View v = find(d.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in the dialog", v);
        click(v);
    }

    private static android.view.View find(android.view.View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = find(g.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers an account at the backend through the app's FP calls (no screen), for a test's own user. */
    public static void registered(String phone, String password) {
        com.zalranor.fp.core.FP fp = com.zalranor.fp.core.MainFactory.getFPInstance();
        assertEquals("1001", fp.sendValid2(phone).toBlocking().single().getErrorCode());
        String code = com.zalranor.fp.TestBackend.get().smsCode(phone);
        assertEquals("1001", fp.signUp2("用户" + phone.substring(7), phone, password, code, null, "0")
                .toBlocking().single().getErrorCode());
    }

    /** The backend's answer code to a log-in with these. */
    public static String signIn(String phone, String password) {
        return com.zalranor.fp.core.MainFactory.getFPInstance().signIn(phone, password)
                .toBlocking().single().getErrorCode();
    }

    /** Has the photo picker stand-in pick a small PNG file (fp.gallery.photo). */
    public static void pickablePhoto() {
        try {
            java.io.File f = java.io.File.createTempFile("avatar", ".png");
            f.deleteOnExit();
            java.nio.file.Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
            System.setProperty("fp.gallery.photo", f.getAbsolutePath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }
}
