/*
 * Drives the account screens through Robolectric as a user would, starting from the main screen's
 * mine tab, and checks what reaches the stored session, the backend and the screens left open
 * behind. Each test registers its own phone number, logs in through entryFromMineTab and then
 * follows each started screen with AccountScreens.follow. Reflection reads the screen's private
 * user field so a test can wait for the avatar upload and compare the picture before and after.
 * The mine fragment is kept in a field so later assertions can check that edits reach the tab too.
 */
package com.zalranor.fp.ui.activity.account;

import static com.zalranor.fp.ui.activity.account.AccountScreens.click;
import static com.zalranor.fp.ui.activity.account.AccountScreens.follow;
import static com.zalranor.fp.ui.activity.account.AccountScreens.mineTab;
import static com.zalranor.fp.ui.activity.account.AccountScreens.pickablePhoto;
import static com.zalranor.fp.ui.activity.account.AccountScreens.registered;
import static com.zalranor.fp.ui.activity.account.AccountScreens.text;
import static com.zalranor.fp.ui.activity.account.AccountScreens.toast;
import static com.zalranor.fp.ui.activity.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;
import com.zalranor.fp.util.PreferenceManagerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountModifyPresenterActivityTest {

    /**
     * Set by entryFromMineTab; the first test reads its activity at the end to check that both
     * name changes show on the mine tab.
     */
    private HomeMineFragment mine;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // pickablePhoto and the failed-upload test set these JVM-wide properties; clearing them
        // keeps one test's photo or upload address from carrying into the next test in the same
        // JVM.
        System.clearProperty("fp.gallery.photo");
        System.clearProperty("fp.qiniu.upload");
    }

    /** A new user logged in, on the account entry that the mine tab opens. */
    private AccountEntryActivity entryFromMineTab(String phone) {
        // The account is created through the app's calls rather than a screen, so the flow under
        // test starts logged in; the password must match the one passed to loginAs.
        registered(phone, "111111");
        TestApp.loginAs(phone, "111111");
        mine = mineTab();
        // For a logged-in user the user row opens the account entry, which follow then checks and
        // starts.
        click(mine.getView().findViewById(R.id.ly_user));
        AccountEntryActivity entry = follow(mine.getActivity(), AccountEntryActivity.class);
        // Confirms the entry shows the user just logged in before any edit is made.
        assertEquals(phone, text(entry, R.id.tv_entry_phone));
        return entry;
    }

    private static User editedUser(AccountModifyPresenterActivity screen) throws ReflectiveOperationException {
        // The edited User is read from the private field named user, so tests can see the picture
        // the screen holds before it is saved.
        java.lang.reflect.Field f = AccountModifyPresenterActivity.class.getDeclaredField("user");
        f.setAccessible(true);
        return (User) f.get(screen);
    }

    @Test
    public void profileGetsAvatarSexAndNameThenAnotherName() throws Exception {
        AccountEntryActivity entry = entryFromMineTab("13965000301");
        click(entry, R.id.btn_entry_modify);
        final AccountModifyPresenterActivity modify = follow(entry, AccountModifyPresenterActivity.class);
        pickablePhoto();
        click(modify, R.id.iv_account_avatar);
        // The avatar upload finishes asynchronously; waiting until the screen's user has a picture
        // keeps the save below from running before the avatar is set.
        TestApp.waitFor(() -> editedUser(modify).picture != null);
        click(modify, R.id.ly_sex);
        // Item 1 of the sex dialog is the one shown as "女" and stored as sex 1, as the assertions
        // below check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.idle();
        assertEquals("女", text(modify, R.id.tv_sex));
        type(modify, R.id.et_account, "改过的名");
        // The menu handler is called directly with a fake item carrying the save id, so no toolbar
        // is needed.
        modify.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The screen finishing marks that the save answer came back.
        TestApp.waitFor(modify::isFinishing);

        User user = PreferenceManagerUtil.getInstance().getAccount();
        assertEquals("改过的名", user.name);
        assertEquals(1, user.sex);
        // The stored picture key must name media the backend holds, so the upload reached it.
        assertNotNull(TestBackend.get().media(user.picture));
        // The entry still open underneath and the mine tab's activity must both show the new name
        // without being rebuilt.
        assertEquals("改过的名", text(entry, R.id.tv_entry_name));
        assertEquals("改过的名", text(mine.getActivity(), R.id.tv_account));

        click(entry, R.id.btn_entry_name);
        final AccountModifyNamePresenterActivity name = follow(entry, AccountModifyNamePresenterActivity.class);
        assertEquals("改过的名", text(name, R.id.et_account));
        type(name, R.id.et_account, "又改的名");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_sure));
        TestApp.waitFor(name::isFinishing);
        assertEquals("又改的名", PreferenceManagerUtil.getInstance().getAccount().name);
        // The name-only screen must keep the picture that the first save stored.
        assertEquals(user.picture, PreferenceManagerUtil.getInstance().getAccount().picture);
        assertEquals("又改的名", text(entry, R.id.tv_entry_name));
        assertEquals("又改的名", text(mine.getActivity(), R.id.tv_account));
    }

    @Test
    public void avatarUploadThatFailsLeavesTheProfileAsItWas() throws Exception {
        AccountEntryActivity entry = entryFromMineTab("13965000303");
        click(entry, R.id.btn_entry_modify);
        final AccountModifyPresenterActivity modify = follow(entry, AccountModifyPresenterActivity.class);
        String before = editedUser(modify).picture;
        // Uploads go to this address until tearDown clears the property, so the avatar upload
        // fails.
        System.setProperty("fp.qiniu.upload", "http://127.0.0.1:1/qiniu/upload");   // no network
        pickablePhoto();
        click(modify, R.id.iv_account_avatar);
        // The failure arrives asynchronously, so the test waits on its toast rather than on time.
        TestApp.waitFor(() -> "上传失败!".equals(toast()));
        // A failed upload leaves the picture as it was read before picking, and the screen stays
        // open.
        assertEquals(before, editedUser(modify).picture);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void emptyNameIsNotSaved() {
        AccountEntryActivity entry = entryFromMineTab("13965000302");
        String before = PreferenceManagerUtil.getInstance().getAccount().name;
        click(entry, R.id.btn_entry_name);
        AccountModifyNamePresenterActivity name = follow(entry, AccountModifyNamePresenterActivity.class);
        type(name, R.id.et_account, "");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_sure));
        // Nothing observable is expected, so settle lets pending work run before checking the
        // screen stayed open and the stored name is unchanged.
        TestApp.settle();
        assertFalse(name.isFinishing());
        assertEquals(before, PreferenceManagerUtil.getInstance().getAccount().name);
    }
}
