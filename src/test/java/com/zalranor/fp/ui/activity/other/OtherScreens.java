package com.zalranor.fp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the settings, about, feedback, scan and push tests share. */
public final class OtherScreens {
    private OtherScreens() {
    }

    /** Registers a new account through the backend and logs in as it. */
    public static User newUser(String phone) {
        MainFactory.getFPInstance().sendValid2(phone).toBlocking().single();
        assertEquals("1001", MainFactory.getFPInstance().signUp2("用户" + phone.substring(7), phone, "pw1234",
                TestBackend.get().smsCode(phone), "me.png", Constants.CELLPHONE_TYPE).toBlocking().single().getErrorCode());
        return TestApp.loginAs(phone, "pw1234");
    }

    /** The system's part in binding: the service is created and its binder handed to whoever binds it. */
    @SafeVarargs
    public static void serveBinds(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> c : services) {
            Intent intent = new Intent(app, c);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c),
                    Robolectric.buildService(c, intent).create().get().onBind(intent));
        }
    }

    /** Like TestApp.waitFor, letting the main looper's clock run on for delayed posts. */
    public static void waitWithClock(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = (TextView) d.findViewById(android.R.id.message);
        if (message == null) {
            message = (TextView) d.findViewById(R.id.message);
        }
        return message.getText().toString();
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Button b = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no button " + text, b != null);
        TestApp.tap(b);
    }

    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The text of the toast shown last: a plain one, or CustomerToast's own view. */
    public static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View own = t.getView() == null ? null : t.getView().findViewById(R.id.toastMessage);
        return own != null ? ((TextView) own).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
