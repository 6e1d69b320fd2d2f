package com.zalranor.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/** What the shop-running tests share: a logged-in owner of an open shop, a picked photo, screens. */
public final class ShopTestSupport {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private ShopTestSupport() {
    }

    /** Registers a user with an avatar (password 123456) through the backend. */
    public static User newUser(String phone) {
        FP fp = MainFactory.getFPInstance();
        assertEquals("1001", fp.sendValid2(phone).toBlocking().single().getErrorCode());
        String code = TestBackend.get().smsCode(phone);
        User u = fp.signUp2("店主" + phone.substring(7), phone, TestApp.SEED_PASSWORD, code,
                "seed/avatar-owner.png", Constants.CELLPHONE_TYPE).toBlocking().single().getData();
        assertNotNull(u);
        return u;
    }

    /** A new user who owns an open shop in 榕华小区, logged in; the shop as the backend has it. */
    public static Store newOpenShop(String phone, String name) {
        return newOpenShop(phone, name, "");
    }

    /** The same, the shop signed up with an inviter's code. */
    public static Store newOpenShop(String phone, String name, String inviteCode) {
        User u = newUser(phone);
        StoreSingleData added = MainFactory.getFPInstance().addStore(u.id + "", name, "杨桥东路1号", phone, phone,
                "", "08:00-22:00", "119.2981", "26.0768", "seed/store-face.png", "L1", "I1", "I1", "H1",
                "fp-stub-poi-0001", "福州市鼓楼区杨桥东路18号", "榕华小区", "1", inviteCode, "福州市")
                .toBlocking().single();
        assertEquals(added.msg, "1001", added.errorCode);
        TestBackend.get().state().approveStore(added.data.id);
        TestApp.loginAs(phone, TestApp.SEED_PASSWORD);
        return store(added.data.id);
    }

    /** Adds a section to the shop through the backend; its id. */
    public static long section(Store store, String name) {
        return MainFactory.getFPInstance().saveSection(store.id + "", name).toBlocking().single().data.id;
    }

    /** Adds an on-sale product through the backend; its id. */
    public static long product(Store store, long sectionId, String name, String price) {
        return MainFactory.getFPInstance().saveProduct(store.id + "", name, price, name + "描述", "seed/water.png",
                "[\"seed/water.png\"]", sectionId + "", "个").toBlocking().single().data.id;
    }

    public static Store store(long id) {
        return MainFactory.getFPInstance().findStoreById(id + "").toBlocking().single().data;
    }

    /** Makes the photo picker stand-in pick a small PNG. */
    public static void pickPhoto() {
        try {
            File f = File.createTempFile("fp-photo", ".png");
            f.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(Base64.getDecoder().decode(PNG));
            }
            System.setProperty("fp.gallery.photo", f.getAbsolutePath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from asked for last, as the system would, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.idle();
        return a;
    }

    /** Hands what picker set as its result back to from, as the system does for startActivityForResult. */
    public static void returnResult(Activity from, Activity picker) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(picker.getClass().getName(), request.getComponent().getClassName());
        assertEquals(true, picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.idle();
    }

    /** Lays the view out again in its window (360x640 dp) so that lists make their rows. */
    public static void layout(View v) {
        v.requestLayout();
        TestApp.idle();
    }

    /** Every text shown under root (laid out first), joined by '|'. */
    public static String texts(View root) {
        layout(root);
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button or row showing this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) shown = d;
        assertNotNull("no dialog", shown);
        View decor = shown.getWindow().getDecorView();
        layout(decor);
        View target = withText(decor, text);
        assertNotNull("no '" + text + "' in the dialog", target);
        if (target.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) target.getParent();
            int at = list.getPositionForView(target);
            TestApp.seen(target);
            list.performItemClick(target, at, list.getItemIdAtPosition(at));
        } else {
            TestApp.tap(target);
        }
        TestApp.idle();
    }

    /** The list row at position, once the list shows it laid out in its window. */
    public static View row(final RecyclerView rv, final int position) {
        TestApp.waitFor(() -> {
            layout(rv);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list row at position once the list shows it. */
    public static void clickRow(RecyclerView rv, int position) {
        TestApp.tap(row(rv, position));
    }
}
