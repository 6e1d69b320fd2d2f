/*
 * Follows the invite reward from the inviter's side. One user is created, and a second opens a
 * shop with that user's invite code. The inviter then logs in and goes from the mine tab to the
 * withdrawal screen. That screen must show an amount of 10 and list the invited shop. Applying
 * leads to the receivables screen, where posting is hidden until a photo has been picked and
 * uploaded. After posting, a refresh shows nothing left to draw, a second application is refused
 * with a toast and starts nothing, and the records screen lists the pending withdrawal.
 * TestApp.reset runs both before and after the test.
 */
package com.zalranor.fp.ui.activity.money;

import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.MoneyReceivablesPresenter;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.account.AccountScreens;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyApplyActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void anInvitedShopIsDrawnAndRecorded() {
        User inviter = ShopTestSupport.newUser("13968000801");
        // The shop is opened with the inviter's code, and that link is what credits the inviter.
        ShopTestSupport.newOpenShop("13968000802", "受邀小铺", inviter.inviteCode);
        TestApp.loginAs("13968000801", TestApp.SEED_PASSWORD);

        HomeMineFragment mine = AccountScreens.mineTab();
        HomeActivity home = (HomeActivity) mine.getActivity();
        TestApp.tap(mine.getView().findViewById(R.id.stv_money));
        MoneyApplyActivity apply = next(home, MoneyApplyActivity.class);
        TextView amount = (TextView) apply.findViewById(R.id.tv_amount);
        // The amount loads in the background, so the test polls for "10" before checking the list
        // of invited shops.
        TestApp.waitFor(() -> amount.getText().toString().equals("10"));
        assertTrue(texts(apply.findViewById(R.id.recy_for_money_apply)).contains("受邀小铺"));

        TestApp.tap(apply.findViewById(R.id.btn_apply));
        MoneyReceivablesActivity receivables = next(apply, MoneyReceivablesActivity.class);
        View post = receivables.findViewById(R.id.btn_post);
        // Posting stays hidden until an upload has finished.
        assertEquals(View.GONE, post.getVisibility());
        ShopTestSupport.pickPhoto();
        // The upload token is held in a static field of the presenter. The upload tap waits for
        // it, because without a token there is nothing to upload with.
        TestApp.waitFor(() -> MoneyReceivablesPresenter.mToken != null);
        TestApp.tap(receivables.findViewById(R.id.btn_upload));
        TestApp.waitFor(() -> post.getVisibility() == View.VISIBLE);
        TestApp.idle();
        TestApp.tap(post);
        TestApp.waitFor(receivables::isFinishing);

        // Drawn: nothing is left to draw, and another application is refused.
        ((SpringView) apply.findViewById(R.id.sv)).callFresh();
        TestApp.waitFor(() -> amount.getText().toString().equals("0.00"));
        TestApp.idle();
        TestApp.tap(apply.findViewById(R.id.btn_apply));
        // With the invitation already drawn, the screen refuses with the toast that asks for at
        // least one invited shop, and starts nothing.
        assertEquals("邀请1家店铺以上，才可以申请提现！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());

        // Background work is settled before records is tapped, so the tap lands on an idle screen.
        TestApp.settle();
        TestApp.tap(apply.findViewById(R.id.btn_records));
        MoneyRecordActivity records = next(apply, MoneyRecordActivity.class);
        // The records list must show an entry of 10 in the waiting state.
        TestApp.waitFor(() -> texts(records.findViewById(R.id.recy)).contains("|10|等待中|"));
    }
}
