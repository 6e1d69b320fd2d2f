/*
 * Covers writing a shop review and the shop's moderation of reviews. The main test logs a buyer in
 * and saves one review directly through the backend. It writes a second review with a picture on
 * the review screen, reached from the review tab of the shop page, and checks that it is not
 * listed yet. The seller then passes one review and deletes the other. Only the passed review must
 * then show, with a picture that downloads back byte for byte. The second test covers a gallery
 * pick with no file and a blank text. The fp.gallery.photo property names the file the gallery
 * hands back, and it is cleared around every test.
 */
package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ui.activity.order.OrderTests.rowWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StoreDiscussPresenter;
import com.zalranor.fp.ui.activity.order.OrderTests;
import com.zalranor.fp.ui.adapter.PicTemplateAdapter;
import com.zalranor.fp.ui.fragment.store.StoreDiscussFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StoreSaveDiscussActivityTest {

    @Before
    public void setUp() {
        OrderTests.reset();
        // Clearing the property before each test keeps a picture path from an earlier test out of
        // this one.
        System.clearProperty("fp.gallery.photo");
    }

    @After
    public void tearDown() {
        System.clearProperty("fp.gallery.photo");
    }

    /** The shop page's review list, once the shop has loaded. */
    static StoreDiscussFragment reviewsOf(Store store) {
        // Builds a new shop page on every call, so each call reads the reviews as the backend
        // holds them at that moment.
        final StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // A one-element array lets the lambda store its result. The lambda polls the fragment
        // manager until a StoreDiscussFragment with a created view is found; if there are several,
        // the last one wins.
        final StoreDiscussFragment[] found = new StoreDiscussFragment[1];
        TestApp.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof StoreDiscussFragment && f.getView() != null) found[0] = (StoreDiscussFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static RecyclerView list(StoreDiscussFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.myrecyclerView);
    }

    /** Clicks a row's button and confirms the dialog that it opens. */
    static void confirm(RecyclerView list, View row, int button) {
        // Taps the given button of the row as OrderTests.onScreen finds it, then the positive
        // button of the alert shown last.
        TestApp.tap(OrderTests.onScreen(list, row).findViewById(button));
        TestApp.tap(OrderTests.lastAlert().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Reads the whole response in 4096-byte chunks until read returns 0 or -1; try-with-resources
     * closes the stream even when reading fails.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void buyerReviewsWithAPictureAndOnlyWhatTheShopPassesShows() throws Exception {
        Store store = OrderTests.seedStore();
        User buyer = OrderTests.newUser("评论者", "13967000003");
        OrderTests.login(buyer);
        // A second review, saved as the review screen saves it; the shop will turn it down.
        MainFactory.getFPInstance().SaveDiscuss("不太满意", "", store.id + "", buyer.id + "").toBlocking().single();

        // From the shop page's review tab to the review screen.
        StoreDiscussFragment tab = reviewsOf(store);
        // The write-review button sits on the tab at index 1, so that tab is selected first.
        OrderTests.tapTab(tab.getActivity().findViewById(R.id.tl_2), (ViewPager) tab.getActivity().findViewById(R.id.viewpager), 1);
        TestApp.tap(tab.getView().findViewById(R.id.btn_save_discuss));
        // The intent the tab started is used to build the review screen, so the screen gets
        // exactly the extras that the tab put in.
        Intent write = shadowOf(tab.getActivity()).getNextStartedActivity();
        final StoreSaveDiscussActivity screen = Robolectric.buildActivity(StoreSaveDiscussActivity.class, write).setup().get();

        // A picture from the gallery goes up to Qiniu.
        byte[] photo = "picture-13967000003".getBytes("UTF-8");
        File file = File.createTempFile("review", ".jpg");
        Files.write(file.toPath(), photo);
        System.setProperty("fp.gallery.photo", file.getPath());
        final RecyclerView photos = (RecyclerView) screen.findViewById(R.id.home_rv);
        // Waits for the upload token before the first cell is tapped; the list grows from one cell
        // to two once the photo is added.
        TestApp.waitFor(() -> StoreDiscussPresenter.mToken != null);
        TestApp.tap(photos.getChildAt(0));
        TestApp.waitFor(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) screen.findViewById(R.id.et_content)).setText("送货很快，东西新鲜");
        TestApp.tap(screen.findViewById(R.id.btn_submit));
        TestApp.waitFor(screen::isFinishing);
        // The screen finishes with RESULT_OK and returns the saved Discuss under the DISCUSS key,
        // with its status set to NORMAL.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Discuss saved = shadowOf(screen).getResultIntent().getExtras().getParcelable(StoreSaveDiscussActivity.DISCUSS);
        assertEquals(Discuss.DiscussState.NORMAL.getState(), saved.discussStatus);
        final StoreDiscussFragment before = reviewsOf(store);
        // Waits until the list either has rows or shows its empty label. Either way the new review
        // must not be listed before the seller has acted on it.
        TestApp.waitFor(() -> list(before).getAdapter().getItemCount() > 0
                || "无相关评论".equals(((TextView) before.getView().findViewById(R.id.tv_empty)).getText().toString()));
        assertNull(rowWith(list(before), R.id.tv_discuss_content, "送货很快，东西新鲜"));

        // The shop passes the one and turns down the other.
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        StoreMangerDiscussActivity audit = Robolectric.buildActivity(StoreMangerDiscussActivity.class,
                StoreMangerDiscussActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        final RecyclerView waiting = (RecyclerView) audit.findViewById(R.id.rv);
        TestApp.waitFor(() -> rowWith(waiting, R.id.tv_discuss_content, "送货很快，东西新鲜") != null);
        // The review saved directly at the start shows the buyer's user name.
        assertEquals("评论者", ((TextView) rowWith(waiting, R.id.tv_discuss_content, "不太满意")
                .findViewById(R.id.tv_user_name)).getText().toString());
        // Each review leaves the waiting list once it has been confirmed, first the pass and then
        // the delete.
        confirm(waiting, rowWith(waiting, R.id.tv_discuss_content, "送货很快，东西新鲜"), R.id.btn_pass_discuss);
        TestApp.waitFor(() -> rowWith(waiting, R.id.tv_discuss_content, "送货很快，东西新鲜") == null);
        confirm(waiting, rowWith(waiting, R.id.tv_discuss_content, "不太满意"), R.id.btn_del_discuss);
        TestApp.waitFor(() -> rowWith(waiting, R.id.tv_discuss_content, "不太满意") == null);

        // The shop page shows the passed review with its picture, and not the other.
        final RecyclerView shown = list(reviewsOf(store));
        TestApp.waitFor(() -> rowWith(shown, R.id.tv_discuss_content, "送货很快，东西新鲜") != null);
        assertNull(rowWith(shown, R.id.tv_discuss_content, "不太满意"));
        RecyclerView thumbs = (RecyclerView) rowWith(shown, R.id.tv_discuss_content, "送货很快，东西新鲜")
                .findViewById(R.id.recy_discuss_thumb);
        String link = ((PicTemplateAdapter) thumbs.getAdapter()).getData().get(0);
        // The picture link must start with the FeiPuApp.qiniu base, and downloading it must return
        // the exact bytes that were picked.
        assertEquals(FeiPuApp.qiniu, link.substring(0, FeiPuApp.qiniu.length()));
        assertArrayEquals(photo, fetch(link));
    }

    @Test
    public void reviewScreenRefusesAnEmptyTextAndReportsAFailedPick() {
        Store store = OrderTests.seedStore();
        User buyer = OrderTests.login(OrderTests.newUser("评论者二", "13967000006"));
        final StoreSaveDiscussActivity screen = Robolectric.buildActivity(StoreSaveDiscussActivity.class,
                StoreSaveDiscussActivity.getIntent(RuntimeEnvironment.getApplication(), store, buyer)).setup().get();
        final RecyclerView photos = (RecyclerView) screen.findViewById(R.id.home_rv);
        // The token must be present first so that the tap below reaches the gallery step.
        TestApp.waitFor(() -> StoreDiscussPresenter.mToken != null);

        // No picture chosen in the gallery.
        TestApp.tap(photos.getChildAt(0));
        // No fp.gallery.photo is set, so the pick reports 没有选择图片 and the list keeps its single
        // cell.
        TestApp.waitFor(() -> "没有选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, photos.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        TestApp.tap(screen.findViewById(R.id.btn_submit));
        TestApp.settle();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Looks through the store's reviews for one by this buyer; rows without a user are
        // skipped, and finding none proves nothing was saved.
        Discuss none = MainFactory.getFPInstance().findDiscussBySid(store.id + "", "2", 0).toBlocking().single()
                .data.stream().filter(d -> d.users != null && buyer.id == d.users.id).findFirst().orElse(null);
        assertNull(none);
    }
}
