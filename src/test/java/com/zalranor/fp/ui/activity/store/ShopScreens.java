package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.account.AccountScreens;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;


/** What the shop-running tests share on top of ShopTestSupport: taps as a user makes them. */
public final class ShopScreens {
    private ShopScreens() {
    }

    /** The logged-in owner of an open shop taps 我的店铺 on the main screen's 我的 tab. */
    public static StoreMangerActivity manager() {
        HomeMineFragment mine = AccountScreens.mineTab();
        HomeActivity home = (HomeActivity) mine.getActivity();
        TestApp.tap(mine.getView().findViewById(R.id.stv_shop));
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, StoreMangerActivity.class);
    }

    /** Taps the list row at position once the list shows it. */
    public static void tapRow(RecyclerView rv, int position) {
        tapInRow(rv, position, 0);
    }

    /** Taps the view with this id (0: the row itself) in the list row at position, once the list shows it. */
    public static void tapInRow(RecyclerView rv, int position, int id) {
        View row = ShopTestSupport.row(rv, position);
        TestApp.tap(id == 0 ? row : row.findViewById(id));
    }

    /** Taps the title bar's menu item (a toolbar action showing its word). */
    public static void tapMenu(Activity a, int itemId) {
        TestApp.idle();
        View item = a.findViewById(itemId);
        if (item == null) {
            throw new AssertionError("menu item " + a.getResources().getResourceEntryName(itemId) + " is not on the title bar");
        }
        TestApp.tap(item);
    }
}
