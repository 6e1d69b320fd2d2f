/*
 * Runs one buyer through following and unfollowing the seed shop on three screens under
 * Robolectric, and checks each step against the backend's list of that buyer's followed shops as
 * well as the UI. The buyer follows from the follow screen, then opens the favourites list from
 * the home screen's mine tab. There the buyer unfollows through a confirmation dialog, and finally
 * toggles the follow twice on the shop page. Each step waits on follows() so the asynchronous
 * requests finish before the next tap.
 */
package com.zalranor.fp.ui.activity.store;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.account.AccountFavorStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Before
    public void setUp() {
        // Resets the shared test app before each test; the follow counts below expect the new
        // buyer to start with none.
        TestApp.reset();
    }

    /**
     * Asks the backend directly and blocks on the Rx call, passing the id as a string, so id 42
     * goes out as "42"; single() fails the test unless exactly one response is emitted.
     */
    private static int follows(User u) {
        return MainFactory.getFPInstance().getCollectStores("" + u.id).toBlocking().single().data.size();
    }

    @Test
    public void followAShopSeeItInFavoritesAndUnfollow() {
        // newBuyer also logs this buyer in, so every screen below acts as them.
        final User buyer = Shoppers.newBuyer("13966000001");
        Store store = Shoppers.seedStore();

        // the follow screen (a scanned shop code leads there) shows the shop and follows it
        StoreFollowActivity followPage = Robolectric.buildActivity(StoreFollowActivity.class,
                StoreFollowActivity.getIntent(RuntimeEnvironment.getApplication(), "" + store.id)).setup().get();
        final TextView name = (TextView) followPage.findViewById(R.id.tv_store_name);
        // The shop name arrives asynchronously, so the follow button is tapped only after the shop
        // has loaded.
        TestApp.waitFor(() -> "榕华便利店".equals(name.getText().toString()));
        TestApp.tap(followPage.findViewById(R.id.btn_follow));
        TestApp.waitFor(() -> follows(buyer) == 1);
        // Together with the count check above, this wait confirms that the backend recorded the
        // follow and that the screen swapped in its visit button.
        TestApp.waitFor(() -> followPage.findViewById(R.id.btn_visit_store).getVisibility() == View.VISIBLE);

        // 我的收藏 lists it; cancelling there empties the list
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.tap(home.findViewById(R.id.tab_mine));
        TestApp.idle();
        TestApp.tap(home.findViewById(R.id.stv_collect));
        // Robolectric records started activities instead of running them, so the intent is taken
        // from the shadow and the favourites screen is built from it by hand.
        Intent favorsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountFavorStoreActivity.class.getName(), favorsIntent.getComponent().getClassName());
        AccountFavorStoreActivity favors = Robolectric.buildActivity(AccountFavorStoreActivity.class, favorsIntent).setup().get();
        final RecyclerView rv = (RecyclerView) favors.findViewById(R.id.rv);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Lets the list lay out so the view holder for position 0 exists before it is tapped.
        TestApp.settle();
        // a row opens its shop; its 取消收藏 unfollows once confirmed
        TestApp.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.smContentView));
        assertEquals(StoreActivity.class.getName(), shadowOf(favors).getNextStartedActivity().getComponent().getClassName());
        TestApp.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btCancelFavor));
        // The cancel button only opens a dialog; the unfollow reaches the backend once its
        // positive button is pressed.
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitFor(() -> follows(buyer) == 0);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 0);

        // the shop page's 收藏 follows, and a second tap unfollows
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        TestApp.settle();
        TestApp.tap(page.findViewById(R.id.tv_favor));
        TestApp.waitFor(() -> follows(buyer) == 1);
        // Settling between the two taps lets the first follow's result reach the page, so the
        // second tap acts on the followed state and unfollows.
        TestApp.settle();
        TestApp.tap(page.findViewById(R.id.tv_favor));
        TestApp.waitFor(() -> follows(buyer) == 0);
    }
}
