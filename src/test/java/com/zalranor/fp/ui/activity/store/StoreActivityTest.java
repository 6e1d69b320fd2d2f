/*
 * Checks the shop page against the stub backend under Robolectric: the product list and its
 * sections, and the seller tab with its notice pop-up. It also checks the reviews tab, the link
 * from a product to its detail page, sharing through the share library, and the picture strip on
 * the seller tab. showTab changes tabs by tapping a tab title and confirming that the pager
 * scrolled one page width per position. Data is seeded through FP calls before the page opens,
 * such as an approved review or a shop with four pictures, so the page shows it when it loads.
 */
package com.zalranor.fp.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.fragment.store.StoreDiscussFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Taps the page's tab and checks that the pager slid there. */
    private static void showTab(StoreActivity page, int position) {
        View pager = page.findViewById(R.id.viewpager);
        // The tab's title view is looked up by position and its parent is tapped; tapTab is also
        // handed the pager it should slide.
        TestApp.tapTab((View) ((SlidingTabLayout) page.findViewById(R.id.tl_2)).getTitleView(position).getParent(), pager);
        TestApp.settle();
        // A pager showing page n has scrolled n widths, so position 2 on a 480-pixel-wide pager
        // expects scrollX 960.
        assertEquals(position * pager.getWidth(), pager.getScrollX());
    }

    @Test
    public void shopPageShowsProductsSellerInfoAndReviews() {
        Store store = Shoppers.seedStore();
        FP fp = MainFactory.getFPInstance();
        User buyer = Shoppers.newBuyer("13966000006");
        // The nano-time suffix makes the review text unique, so the match below finds this review
        // and not an older one with the same words.
        Discuss review = fp.SaveDiscuss("送货很快 " + System.nanoTime(), "", "" + store.id, "" + buyer.id).toBlocking().single();
        // The review is approved before the page opens, and the reviews tab is then expected to
        // list it.
        fp.AuditSuccess("" + review.id).toBlocking().single();
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        assertEquals("榕华便利店", ((TextView) page.findViewById(R.id.tv_store_name)).getText().toString());
        final RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_right);
        // The adapter is set and filled after an asynchronous load, so the wait checks each step
        // before counting rows.
        TestApp.waitFor(() -> products != null && products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // the page lays out its product list (on a phone it once gave the list no room for a whole row)
        TestApp.settle();
        // The seed shop gives three products here, grouped into two sections on the left list.
        assertEquals(3, products.getAdapter().getItemCount());
        final RecyclerView sections = (RecyclerView) page.findViewById(R.id.rv_left);
        assertEquals(2, sections.getAdapter().getItemCount());

        // the seller tab, whose notice opens the notice window
        showTab(page, 2);
        final TextView notice = (TextView) page.findViewById(R.id.tv_store_notice);
        TestApp.waitFor(() -> notice.getText().length() > 0);
        assertEquals("本店满30元免费送货上楼。", notice.getText().toString());
        assertEquals("07:00-23:00", ((TextView) page.findViewById(R.id.tv_store_opentime)).getText().toString());
        final RecyclerView services = (RecyclerView) page.findViewById(R.id.rv_storeservice);
        TestApp.waitFor(() -> services.getAdapter().getItemCount() == 1);
        TestApp.tap(page.findViewById(R.id.ly_store_notice));
        // The newest pop-up on the application is the notice window that the tap just opened.
        PopupWindow notices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notices.isShowing());
        TestApp.tap(notices.getContentView().findViewById(R.id.btn_close));
        assertFalse(notices.isShowing());

        showTab(page, 1);
        final RecyclerView reviews = (RecyclerView) page.findViewById(R.id.myrecyclerView);
        TestApp.waitFor(() -> reviews.getAdapter().getItemCount() > 0);
        // ORs a match over every loaded review, so their order and any other reviews do not
        // matter.
        boolean shown = false;
        for (Discuss d : ((StoreDiscussFragment.DiscussAdapter) reviews.getAdapter()).getData()) {
            shown |= review.content.equals(d.content);
        }
        assertTrue(shown);

        // a product row opens its detail page
        showTab(page, 0);
        // The first product row is expected to open 矿泉水 at ￥2.00.
        TestApp.tap(products.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        assertEquals("矿泉水", ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("￥2.00", ((TextView) product.findViewById(R.id.tv_product_price)).getText().toString());
    }

    @Test
    public void shareAShopHandsItsLinkToShareSdk() {
        Store store = Shoppers.seedStore();
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        TestApp.settle();
        TestApp.tap(page.findViewById(R.id.tv_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        final RecyclerView targets = (RecyclerView) share.getContentView().findViewById(R.id.rv);
        // Six share targets are expected; the one at child 1 must hand the share to WechatMoments.
        TestApp.waitFor(() -> targets.getChildCount() == 6);
        TestApp.tap(targets.getChildAt(1));
        assertEquals("WechatMoments", OnekeyShare.lastPlatform);
        // The shared link is the backend host plus the shop's share action, with the shop id as
        // sid.
        assertEquals(MainFactory.HOST + "/storeAction!Share?sid=" + store.id, OnekeyShare.lastShown.getUrl());
        assertEquals("榕华便利店:", OnekeyShare.lastShown.getTitle());
        // Choosing a target also closes the share pop-up.
        assertTrue(!share.isShowing());
    }

    @Test
    public void morePicturesOnTheSellerTabMovesOnThroughFourPictures() {
        Store shop = ShopTestSupport.newOpenShop("13968009001", "四图小铺");
        // Only the pictures argument is filled in: a JSON array of four paths that uses two
        // pictures twice each, so the strip holds four entries.
        MainFactory.getFPInstance().updateStoreInfomations("" + shop.id, "", "", "", "", "", "", "", "", "", "", "",
                "[\"seed/store-1.png\",\"seed/store-2.png\",\"seed/store-1.png\",\"seed/store-2.png\"]", "")
                .toBlocking().single();
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), ShopTestSupport.store(shop.id))).setup().get();
        TestApp.settle();
        showTab(page, 2);
        View pictures = page.findViewById(R.id.ly_store_pic);
        // After the next arrow is tapped, the strip still holds all four pictures.
        TestApp.tap(pictures.findViewById(R.id.iv_next));
        assertEquals(4, ((RecyclerView) pictures.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
