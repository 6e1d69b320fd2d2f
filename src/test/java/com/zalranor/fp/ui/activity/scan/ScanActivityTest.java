/*
 * Covers the scanner that the mine tab's left title-bar button opens. The seller's shop QR image
 * from StoreQRActivity is decoded with QRCodeDecoder, and that text is fed to the scanner through
 * the PlainScanView.SCAN_TEXT system property. A shop link must finish the scanner and start
 * StoreFollowActivity. Other text is only shown as a toast, and a visitor gets the log-in prompt.
 * The property is cleared after each test so a scan text cannot carry over.
 */
package com.zalranor.fp.ui.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.other.OtherScreens;
import com.zalranor.fp.ui.activity.store.StoreFollowActivity;
import com.zalranor.fp.ui.activity.store.StoreMangerActivity;
import com.zalranor.fp.ui.activity.store.StoreQRActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.titlebar.BGATitlebar;
import stub.qrcode.PlainScanView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty(PlainScanView.SCAN_TEXT);
    }

    /** Taps 扫一扫 on the mine tab; returns the home screen. */
    private static HomeActivity tapScan() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_MINE)).setup().get();
        // Lets posted work run so the title bar has its labels before the left button is checked
        // and tapped.
        TestApp.idle();
        BGATitlebar bar = (BGATitlebar) home.findViewById(R.id.titlebar);
        // Confirms the left title-bar view is the 扫一扫 button before it is tapped.
        assertEquals("扫一扫", bar.getLeftCtv().getText().toString());
        TestApp.tap(bar.getLeftCtv());
        return home;
    }

    /** Opens the scanner that the mine tab started and lets it look for a moment. */
    private static ScanActivity scan(HomeActivity home, String seen) {
        // The text is set before the activity that reads it is built.
        System.setProperty(PlainScanView.SCAN_TEXT, seen);
        // The intent the home screen recorded builds the scanner, so the test follows the launch
        // the tap made.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // Advances the main looper by 1500 ms of fake time so delayed scanner work has run before
        // the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return scan;
    }

    @Test
    public void aShopsQrCodeScannedFromMineOpensItsFollowPage() {
        // The seller's shop is fetched by cellphone so its id can build the manager's intent and
        // the expected QR content.
        Store shop = MainFactory.getFPInstance().findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
        // The seller shows the shop's code from the shop manager.
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), shop)).setup().get();
        TestApp.tap(manager.findViewById(R.id.ly_store));
        StoreQRActivity qr = Robolectric.buildActivity(StoreQRActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // The bitmap shown on screen is decoded, and it must equal getQRContent for the shop id,
        // so the image really encodes the link.
        String link = QRCodeDecoder.syncDecodeQRCode(code);
        assertEquals(StoreQRActivity.getQRContent(shop.id), link);
        assertEquals(link, ((TextView) qr.findViewById(R.id.tv_qr)).getText().toString());

        // A new user, not the seller, does the scanning.
        OtherScreens.newUser("13961000201");
        ScanActivity scan = scan(tapScan(), link);
        // A recognised shop link finishes the scanner and starts StoreFollowActivity.
        assertTrue(scan.isFinishing());
        Intent follow = shadowOf(scan).getNextStartedActivity();
        assertEquals(StoreFollowActivity.class.getName(), follow.getComponent().getClassName());
        StoreFollowActivity page = Robolectric.buildActivity(StoreFollowActivity.class, follow).setup().get();
        TextView name = (TextView) page.findViewById(R.id.tv_store_name);
        // The follow page loads the shop name asynchronously, so the seller's shop name is awaited
        // rather than asserted.
        TestApp.waitFor(() -> "榕华便利店".equals(name.getText().toString()));
    }

    @Test
    public void otherTextIsShownAndAVisitorIsAskedToLogInFirst() {
        tapScan();
        // With nobody logged in, the tap yields the log-in prompt dialog.
        assertEquals("请先登录账号再执行该操作", OtherScreens.dialogMessage());

        OtherScreens.newUser("13961000202");
        // A web link and a tel: URI both count as other text. Each is toasted verbatim, and the
        // scanner neither finishes nor starts another screen.
        for (String seen : new String[]{"http://example.com/page?id=3", "tel:10086"}) {
            ScanActivity scan = scan(tapScan(), seen);
            assertEquals(seen, OtherScreens.toastText());
            assertFalse(scan.isFinishing());
            assertNull(shadowOf(scan).getNextStartedActivity());
        }
    }
}
