/*
 * Tests the about and mine screens: the version check and its dialog, the download of a newer APK
 * ending in an install intent, the release of the check and of the bound service when the screen
 * closes, and the rows that open text pages, the web introduction, the clause and feedback. setUp
 * resets the app and registers DownLoadService's binder, so the screen's bind connects with no
 * real system behind it. open() taps a row and builds whichever activity the recorded intent
 * names, with classOf loading that class by name.
 */
package com.zalranor.fp.ui.activity.other;

import static com.zalranor.fp.ui.activity.other.OtherScreens.clickInDialog;
import static com.zalranor.fp.ui.activity.other.OtherScreens.dialogMessage;
import static com.zalranor.fp.ui.activity.other.OtherScreens.waitWithClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.DownLoadService;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.feedback.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // serveBinds creates the service and gives its onBind result to anything that binds that
        // intent.
        OtherScreens.serveBinds(DownLoadService.class);
    }

    /** Clicks a row of the screen and returns the screen that it starts, built. */
    private static Activity open(Activity from, int row) {
        TestApp.tap(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked because classOf only yields Class<?>.
        return Robolectric.buildActivity((Class<? extends Activity>) classOf(next), next).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static String content(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloadedForInstalling() throws Exception {
        byte[] apk = new byte[300_000];
        // The fixed seed makes the 300,000 bytes repeatable, and the end of the test compares them
        // byte for byte.
        new Random(10).nextBytes(apk);
        TestBackend.get().putMedia("release/fp-2.apk", apk);
        // The backend now reports version 2, above the installed 1, so the check offers an update.
        TestBackend.get().state().setAppVersion(2, "/media/release/fp-2.apk");
        try {
            // The device's free space where the downloader saves.
            ShadowStatFs.registerStats(FileDownloadUtils.getDefaultSaveRootPath(), 100_000, 50_000, 50_000);
            // The downloader's own service gets its binder the same way as DownLoadService.
            OtherScreens.serveBinds(FileDownloadService.SeparateProcessService.class);
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            // Lets the work posted during setup finish before the tap.
            TestApp.idle();
            TestApp.tap(about.findViewById(R.id.ly_check));
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("飞铺已发布新的版本，请您更新，确保正常使用，感谢您的信任！", dialogMessage());
            // Confirming the dialog starts the download.
            clickInDialog("确定");

            Application app = RuntimeEnvironment.getApplication();
            // Advances the main looper's clock in 20 ms steps, up to 500 of them, so delayed posts
            // from the download can run.
            waitWithClock(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent's data path names the saved file, whose contents must equal the
            // published bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
            TextView progress = (TextView) about.findViewById(R.id.tv_progress);
            // The finished text shows together with a full progress bar.
            waitWithClock(() -> "下载完毕".equals(progress.getText().toString()));
            assertEquals(100, ((ProgressBar) about.findViewById(R.id.pgbar)).getProgress());
        } finally {
            // Restores version 1 and the seed file path even when an assertion above fails.
            TestBackend.get().state().setAppVersion(1, "/media/seed/fp.apk");
        }
    }

    @Test
    public void theInstalledVersionIsReportedAsTheLatest() {
        // The stand-in's latest version is the manifest's versionCode 1.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The shown name comes from the installed version.
        assertEquals("飞铺  v1.0", ((TextView) about.findViewById(R.id.tv_app_versionName)).getText().toString());
        TestApp.tap(about.findViewById(R.id.ly_check));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("当前版本是最新版本无需更新！", dialogMessage());
        // With no update there is no download, and the progress bar stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.pgbar).getVisibility());
    }

    /** Leaving before the version answer comes shows it on no closed screen, and lets the service go. */
    @Test
    public void leavingTheScreenLetsGoOfTheCheckAndTheService() {
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // A tap without TestApp.tap's idle, so the answer can't reach the screen before it closes.
        TestApp.seen(about.get().findViewById(R.id.ly_check));
        about.get().findViewById(R.id.ly_check).performClick();
        // The screen is torn down right after the click, before any answer is handled.
        about.pause().stop().destroy();
        // Once pending work settles, no dialog was shown and the DownLoadService binding from
        // setUp has been released.
        TestApp.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void mineAndAboutOpenTheTextPagesAndFeedback() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_MINE)).setup().get();
        // Lets the mine tab settle before its rows are tapped.
        TestApp.idle();
        Activity instructions = open(home, R.id.stv_instructions);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.instructions_text), content(instructions));
        AboutUsActivity about = (AboutUsActivity) open(home, R.id.stv_about);

        // The introduction loads HTML through loadDataWithBaseURL, so the check is made on the
        // loaded data.
        WebView intro = (WebView) open(about, R.id.stv_introduce).findViewById(R.id.wb);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("实体店铺购物APP"));
        Activity clause = open(about, R.id.stv_service_provision);
        // The service clause row opens the clause screen, which shows the clause string.
        assertTrue(clause instanceof ClausePresenterActivity);
        assertEquals(about.getString(R.string.clause_text), content(clause));
        assertEquals(about.getString(R.string.contact_us), content(open(about, R.id.stv_contact_us)));
        assertTrue(open(about, R.id.stv_feedback) instanceof FeedbackActivity);
    }
}
