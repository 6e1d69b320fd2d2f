/*
 * Checks under Robolectric that creating the application sets up its shared parts. These are its
 * static references to itself, the database manager, the helper and preference singletons, and the
 * chat profile provider.
 */
package com.zalranor.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalranor.fp.core.FPHelper;
import com.zalranor.fp.util.PreferenceManagerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsItsParts() {
        FeiPuApp app = (FeiPuApp) RuntimeEnvironment.getApplication();
        // The static getter and the public mContext field must both hold the very instance
        // Robolectric created.
        assertSame(app, FeiPuApp.getApplication());
        assertSame(app, FeiPuApp.mContext);
        assertNotNull(app.getAtDbManager());
        assertNotNull(FPHelper.getInstance());
        // Preferences are ready.
        assertNotNull(PreferenceManagerUtil.getInstance());
        // The chat profile provider answers the service account without a lookup.
        EaseUser kefu = EaseUI.getInstance().getUserProfileProvider().getUser("admin1");
        // "admin1" is the same id the message menu's customer-service row passes to ChatActivity.
        assertEquals("客服", kefu.getNick());
    }
}
