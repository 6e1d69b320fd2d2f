/*
 * Checks the full-size picture viewer that opens from the shop manager screen and from the shop
 * page. Each test builds the viewer from the intent its caller started, then reads the ViewPager
 * for page count, current position and the "n/total" indicator. The helper shown lays the pager
 * out and finds the page aligned with its scroll offset. It then waits, on the clock OtherScreens
 * drives, until Picasso has swapped in its own drawable, so that each shown page is proved to
 * load. A single picture hides the indicator, which the helper reports as an empty string.
 */
package com.zalranor.fp.ui.activity.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.other.ImageViewActivity;
import com.zalranor.fp.ui.activity.other.OtherScreens;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * The seller's shop is loaded before each test. It gives both the face-picture key and the
     * parcel passed to the screens.
     */
    private Store shop;

    @Before
    public void setUp() {
        TestApp.reset();
        shop = MainFactory.getFPInstance().findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
    }

    /** The page the pager shows, laid out in its window, once its picture has loaded. */
    private static ImageView shown(ViewPager pager) throws Exception {
        // A relayout and an idle give the pages their positions, because without them every page's
        // left edge would not yet reflect the pager's scroll.
        pager.requestLayout();
        TestApp.idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge matches the pager's horizontal
            // scroll.
            if (page.getLeft() == pager.getScrollX()) {
                ImageView picture = (ImageView) page;
                // Loaded: Picasso's own drawable in place of the placeholder.
                OtherScreens.waitWithClock(() -> picture.getDrawable() != null
                        && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
                return picture;
            }
        }
        // No child matches when the pager has no laid-out pages.
        throw new AssertionError("no page shown");
    }

    private static String indicator(android.app.Activity a) {
        TextView t = (TextView) a.findViewById(R.id.tv_indicator);
        // A hidden indicator reads as "". A single picture, which shows no counter, can therefore
        // be asserted as the empty string.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void theShopFaceOpensFullSize() throws Exception {
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), shop)).setup().get();
        TestApp.tap(manager.findViewById(R.id.iv_store_avatar));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The viewer gets a one-element array: the shop's face picture key appended to the
        // FeiPuApp.qiniu base.
        assertArrayEquals(new String[]{FeiPuApp.qiniu + shop.storeFacePicture},
                gallery.getIntent().getStringArrayExtra(GalleryActivity.PHOTO_SOURCE_ID));
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("", indicator(gallery));
        shown(pager);

        // The shop page's own call for its face picture.
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class).get();
        page.toPics(shop);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        shown(pager);
    }

    @Test
    public void severalPicturesOpenAtTheOneTappedAndCountAsTheyTurn() throws Exception {
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), shop)).setup().get();
        ImageView thumb = (ImageView) manager.findViewById(R.id.iv_store_avatar);
        String[] urls = {FeiPuApp.qiniu + shop.storeFacePicture, FeiPuApp.qiniu + "seed/store-1.png",
                FeiPuApp.qiniu + "seed/store-2.png"};
        // Index 1 of three URLs opens the second picture, so the indicator reads 2/3 (index plus
        // one, over the count).
        manager.toGallery(thumb, urls, 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator(gallery));
        shown(pager);
        // Turning to index 2 without smooth scrolling updates the indicator at once to 3/3.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", indicator(gallery));
        shown(pager);

        // A position past the end opens at the first picture.
        manager.toGallery(thumb, urls, 3);
        gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(manager).getNextStartedActivity())
                .setup().get();
        // Index 3 is one past the last of three pictures, so the viewer starts at 0 and shows 1/3.
        assertEquals(0, ((ViewPager) gallery.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("1/3", indicator(gallery));
    }
}
