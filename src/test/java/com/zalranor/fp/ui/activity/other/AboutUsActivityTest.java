package com.zalranor.fp.ui.activity.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.ui.DownLoadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The system's part in binding: the service is created and its binder handed to whoever binds it. */
    @SafeVarargs
    static void serveBinds(Class<? extends Service>... services) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> c : services) {
            Intent intent = new Intent(app, c);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c),
                    Robolectric.buildService(c, intent).create().get().onBind(intent));
        }
    }

    /** Like TestApp.waitFor, letting the main looper's clock run on for delayed posts. */
    static void waitWithClock(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedAndItsFileDownloadedForInstalling() throws Exception {
        byte[] apk = new byte[300_000];
        new Random(10).nextBytes(apk);
        TestBackend.get().putMedia("release/fp-2.apk", apk);
        TestBackend.get().state().setAppVersion(2, "/media/release/fp-2.apk");
        try {
            // The device's free space where the downloader saves.
            ShadowStatFs.registerStats(FileDownloadUtils.getDefaultSaveRootPath(), 100_000, 50_000, 50_000);
            serveBinds(DownLoadService.class, FileDownloadService.SeparateProcessService.class);
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            TestApp.idle();
            about.findViewById(R.id.ly_check).performClick();
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("飞铺已发布新的版本，请您更新，确保正常使用，感谢您的信任！", dialogMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Application app = RuntimeEnvironment.getApplication();
            waitWithClock(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
            TextView progress = (TextView) about.findViewById(R.id.tv_progress);
            waitWithClock(() -> "下载完毕".equals(progress.getText().toString()));
            assertEquals(100, ((ProgressBar) about.findViewById(R.id.pgbar)).getProgress());
        } finally {
            TestBackend.get().state().setAppVersion(1, "/media/seed/fp.apk");
        }
    }
}
