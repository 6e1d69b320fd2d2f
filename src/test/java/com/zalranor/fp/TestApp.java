package com.zalranor.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.InProcessChatServer;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.core.FPHelper;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.util.PreferenceManagerUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the tests share: the backend stand-in, a clean start (the app's singletons outlive one
 * test), waiting for the app's background calls, and logging in through the app's own calls.
 */
public final class TestApp {
    /** Seed accounts of the backend stand-in (stubs/resources/stub/backend/seed.json). */
    public static final String SELLER = "13800000001";
    public static final String BUYER = "13800000002";
    public static final String SEED_PASSWORD = "123456";

    private TestApp() {
    }

    /**
     * Starts the backend stand-in, logs out and empties the chat service. ButterKnife's click
     * listeners share one static switch that a click turns off until the main looper runs again;
     * a test that ends right after a click would leave it off for the next, so it is turned on.
     * Screens that earlier tests left open are taken off the event bus.
     */
    public static void reset() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        bus().clear();
        TestBackend.get();
        PreferenceManagerUtil.getInstance().delAccount();
        InProcessChatServer.get().reset();
    }

    /** The bus's registrations, by tag. */
    public static Map<?, ?> bus() {
        try {
            Field subjects = RxBus.class.getDeclaredField("subjects");
            subjects.setAccessible(true);
            return (Map<?, ?>) subjects.get(RxBus.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has, letting background work post back. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Idles the main looper for a while, for work that shows no sign of finishing. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Taps a view as a user would: scrolled into sight, it must be shown on the screen (the
     * tests run at 360x640 dp, robolectric.properties) with a width and a height, not a 0 px or
     * hidden view clicked by code.
     */
    public static void tap(View view) {
        seen(view);
        view.performClick();
        idle();
    }

    /**
     * Taps a tab of a pager's tab row. The pager slides to its page as frames are drawn, and none
     * are drawn here: the clock is moved past the slide's end and a frame's scroll step is run.
     */
    public static void tapTab(View tab, View pager) {
        tap(tab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        idle();
    }

    /** Presses a view as long as a user does (a touch held past the long-press time), where {@link #tap} may. */
    public static void longPress(View view) {
        seen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.getRootView().dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Asserts that a user sees the view (scrolled into sight): shown on the screen with a width and a height. */
    public static void seen(View view) {
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        Rect onScreen = new Rect();
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(onScreen));
    }

    /** Logs in through the backend and FPHelper.setAccount, as the log-in screen does. */
    public static User loginAs(String phone, String password) {
        BaseResponse<User> answer = MainFactory.getFPInstance().signIn(phone, password).toBlocking().single();
        assertEquals("1001", answer.getErrorCode());
        FPHelper.setAccount(answer.getData());
        idle();
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        return answer.getData();
    }
}
