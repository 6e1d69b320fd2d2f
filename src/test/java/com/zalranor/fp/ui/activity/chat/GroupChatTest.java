/*
 * Drives the group-chat screens end to end under Robolectric, against the backend and the
 * in-process chat server that the TestApp helpers provide. Each test first registers fans of the
 * seed shop through the FP API and logs in. It then builds each activity itself from the intent
 * the previous screen started, and it hands activity results back by hand. The tests cover an
 * owner who makes a group from picked fans and sends a message that reaches both members; the same
 * owner renaming, re-picturing, shrinking and dissolving a group from its detail screen; and the
 * refusals of empty picks, blank names and a buyer without a shop, who can only leave.
 */
package com.zalranor.fp.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.InProcessChatServer;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.pick.PickerGroupContactsActivity;

import cn.bingoogolapple.titlebar.BGATitlebar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Registers a user who follows the seed shop, so that its owner can pick them. */
    private static void fan(String phone, String name) {
        FP fp = MainFactory.getFPInstance();
        // The fan follows the seller's shop, which is looked up by the seller's phone number, so
        // the seller's picker can later list them.
        Store shop = fp.findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
        // A code is requested before sign-up so that TestBackend has an SMS code for this phone to
        // return to signUp2.
        fp.sendValid2(phone).toBlocking().single();
        String uid = fp.signUp2(name, phone, "pw1234", TestBackend.get().smsCode(phone), "me.png",
                Constants.CELLPHONE_TYPE).toBlocking().single().getData().id + "";
        // The follow must come back with error code "1001", so a failed follow stops the test here
        // and not later in the picker.
        assertEquals("1001", fp.saveFollow(shop.id + "", uid).toBlocking().single().errorCode);
    }

    /** The row showing that text, scrolled to on the screen (others' fans may fill the list). */
    private static View rowWithText(RecyclerView rv, int id, String text) {
        // A RecyclerView only has child views for rows on screen, so each position is scrolled to
        // and the looper idled to let layout attach it before the attached children are scanned.
        // The method returns null when no row matches, which is why callers can poll it with
        // waitFor.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            TestApp.idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Rows that lack a view with this id give null, and they are skipped.
                TextView t = (TextView) rv.getChildAt(i).findViewById(id);
                if (t != null && text.equals(t.getText().toString())) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String part(View row, int which) {
        // The row must be a SuperTextView, and `which` is one of its own view ids, such as
        // leftTextViewId or rightTextViewId. Any other view fails with a ClassCastException.
        return ((TextView) ((SuperTextView) row).getView(which)).getText().toString();
    }

    private static void clickRight(Activity activity) {
        // The right-hand control of the screen's BGATitlebar opens the menu on the home screen and
        // confirms the choice on the picker screens.
        TestApp.tap(((BGATitlebar) activity.findViewById(R.id.titlebar)).getRightCtv());
    }

    private static GroupChatDetailActivity openDetails(String gid) {
        GroupChatDetailActivity detail = Robolectric.buildActivity(GroupChatDetailActivity.class,
                GroupChatDetailActivity.getIntent(RuntimeEnvironment.getApplication(), gid)).setup().get();
        View num = detail.findViewById(R.id.stv_group_chat_num);
        // The method returns only once the member-count row reads "全部人数…", so callers can assert
        // on loaded data straight away.
        TestApp.waitFor(() -> part(num, SuperTextView.leftTextViewId).startsWith("全部人数"));
        return detail;
    }

    @Test
    public void aShopOwnerMakesAGroupOfFansAndTalksInIt() {
        fan("13969000201", "张三");
        fan("13969000202", "李四");
        // The seller logs in after both fans exist, so that the fans are already followers when
        // the seller opens the picker.
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_CONVERSATION)).setup().get();
        TestApp.settle();
        clickRight(home);
        // The first entry of the latest popup window is the item that starts a group chat.
        TestApp.tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0)); // 发起群聊
        // Robolectric records a started activity but does not launch it, so each next screen is
        // built from the intent held by the shadow.
        GroupChatActivity groups = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestApp.settle();

        TestApp.tap(groups.findViewById(R.id.ly_create_group_chat));
        Intent toPick = shadowOf(groups).getNextStartedActivityForResult().intent;
        PickerGroupContactsActivity pick = Robolectric.buildActivity(PickerGroupContactsActivity.class, toPick).setup().get();
        RecyclerView fans = (RecyclerView) pick.findViewById(R.id.mrecyclerview);
        // The test waits for the second fan's row, so that both rows are loaded before either one
        // is tapped. rowWithText scrolls again on each call, so each tap finds its row even when
        // other fans fill the list.
        TestApp.waitFor(() -> rowWithText(fans, R.id.tv_username, "李四") != null);
        TestApp.tap(rowWithText(fans, R.id.tv_username, "张三"));
        TestApp.tap(rowWithText(fans, R.id.tv_username, "李四"));
        clickRight(pick);
        // The picker's result intent goes back to the group screen by hand, and that starts the
        // group's creation.
        shadowOf(groups).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TestApp.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.rv);
        TestApp.waitFor(() -> list.getChildCount() == 1);
        // The new group is named after the picked members, joined with "、" in the order they were
        // tapped.
        assertEquals("张三、李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_chat_name)).getText().toString());

        TestApp.tap(list.getChildAt(0));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        View screen = chat.findViewById(R.id.container);
        assertEquals("张三、李四", ((TextView) screen.findViewWithTag("ease_chat_title")).getText().toString());
        ((EditText) screen.findViewWithTag("ease_chat_input")).setText("欢迎进群");
        TestApp.tap(screen.findViewWithTag("ease_chat_send"));
        // The seller has only this group, so the first group in the client's list is the new one.
        String gid = EMClient.getInstance().groupManager().getAllGroups().get(0).getGroupId();
        for (String member : new String[]{"13969000201", "13969000202"}) {
            // The chat server keeps conversations per member. Each fan must have the group's
            // conversation, with the sent text as its last message.
            EMConversation got = InProcessChatServer.get().conversationsOf(member).get(gid);
            assertEquals("欢迎进群", ((EMTextMessageBody) got.getLastMessage().getBody()).getMessage());
        }
        TestApp.tap(screen.findViewWithTag("ease_chat_title"));
        // Tapping the title opens a screen that gets the group id in the "groupid" extra.
        assertEquals(gid, shadowOf(chat).getNextStartedActivity().getStringExtra("groupid"));
    }

    @Test
    public void theOwnerManagesTheGroupFromItsDetails() throws Exception {
        fan("13969000211", "王五");
        fan("13969000212", "赵六");
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        // The group is made straight through the chat client here, and the picker flow is left to
        // the first test.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("王五、赵六", "",
                new String[]{"13969000211", "13969000212"}, "", null);
        String gid = group.getGroupId();
        File photo = File.createTempFile("group", ".png");
        Files.write(photo.toPath(), "group-picture".getBytes("UTF-8"));
        // The avatar tap is expected to take the file named by the fp.gallery.photo property. Its
        // known bytes are later read back from the upload URL.
        System.setProperty("fp.gallery.photo", photo.getAbsolutePath());
        // Chat type 2 opens the group's conversation. A one-to-one chat with the buyer stays open
        // next to it, so the test can show that dissolving the group closes only the group's chat.
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", gid).putExtra("chatType", 2)).setup().get();
        ChatActivity otherChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", TestApp.BUYER)).setup().get();

        GroupChatDetailActivity detail = openDetails(gid);
        View num = detail.findViewById(R.id.stv_group_chat_num);
        // The count is 3: the owner plus the two fans.
        assertEquals("全部人数(3)", part(num, SuperTextView.leftTextViewId));
        TestApp.settle(); // the upload token
        TestApp.tap(detail.findViewById(R.id.stv_group_chat_avatar));
        // The picture is uploaded under the group id as its key, so the test polls that URL until
        // it answers 200.
        URL picture = new URL(FeiPuApp.qiniu + gid);
        TestApp.waitFor(() -> ((HttpURLConnection) picture.openConnection()).getResponseCode() == 200);
        assertEquals("group-picture", read(picture));

        TestApp.tap(num);
        GroupChatAllMemberActivity all = Robolectric.buildActivity(GroupChatAllMemberActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView members = (RecyclerView) all.findViewById(R.id.myrecyclerView);
        // The members screen shows one row each for the owner and the two fans.
        assertEquals(3, members.getChildCount());
        TestApp.waitFor(() -> rowWithText(members, R.id.tv_member_name, "王五") != null);

        TestApp.tap(detail.findViewById(R.id.stv_group_chat_name));
        Intent toRename = shadowOf(detail).getNextStartedActivityForResult().intent;
        GroupChatModifyNameActivity rename = Robolectric.buildActivity(GroupChatModifyNameActivity.class, toRename).setup().get();
        ((EditText) rename.findViewById(R.id.et_grou_name)).setText("周末团购群");
        TestApp.tap(rename.findViewById(R.id.btn_post));
        TestApp.waitFor(rename::isFinishing); // the rename runs in the background
        // The rename screen's own result code and intent are passed on. The new name then shows on
        // the right side of the name row.
        shadowOf(detail).receiveResult(toRename, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("周末团购群", part(detail.findViewById(R.id.stv_group_chat_name), SuperTextView.rightTextViewId));

        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.myrecyclerView);
        TestApp.tap(grid.getChildAt(4)); // 3 members, the plus tile, the minus tile
        Intent toRemove = shadowOf(detail).getNextStartedActivityForResult().intent;
        GroupRemoveMemberActivity remove = Robolectric.buildActivity(GroupRemoveMemberActivity.class, toRemove).setup().get();
        RecyclerView removable = (RecyclerView) remove.findViewById(R.id.mrecyclerview);
        TestApp.waitFor(() -> rowWithText(removable, R.id.tv_username, "赵六") != null);
        TestApp.tap(rowWithText(removable, R.id.tv_username, "赵六"));
        clickRight(remove);
        shadowOf(detail).receiveResult(toRemove, shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        // After the removal the grid has 4 tiles: the two remaining members, the plus tile and the
        // minus tile.
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 4); // the removal runs in the background
        // The same EMGroup object no longer lists the removed fan.
        assertFalse(group.getMembers().contains("13969000212"));

        // Earlier started intents are cleared, so that the next one seen comes from the dissolve.
        shadowOf(detail).clearNextStartedActivities();
        TestApp.tap(detail.findViewById(R.id.btn_logout)); // the owner dissolves the group
        TestApp.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null); // in the background
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Leaving the group returns to the home screen on its conversation tab.
        assertEquals(HomeActivity.TAB_CONVERSATION, back.getIntExtra(HomeActivity.TAB, -1));
        assertTrue(InProcessChatServer.get().allGroups().isEmpty());
        // The looper is idled so that work queued by the dissolve reaches the open chat screens
        // before they are checked.
        TestApp.idle();
        assertTrue(groupChat.isFinishing());
        assertFalse(otherChat.isFinishing());
    }

    @Test
    public void onlyAnOwnerWithAShopMakesAndRunsAGroupAndEmptyChoicesAreRefused() {
        fan("13969000221", "孙七");
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        EMGroup group = null;
        // createGroup throws a checked exception that this test method does not declare, so it is
        // rethrown as an AssertionError. The buyer is made a member here for the part of the test
        // run as the buyer.
        try {
            group = EMClient.getInstance().groupManager().createGroup("孙七", "",
                    new String[]{"13969000221", TestApp.BUYER}, "", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        GroupChatActivity groups = Robolectric.buildActivity(GroupChatActivity.class,
                GroupChatActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestApp.tap(groups.findViewById(R.id.ly_create_group_chat));
        Intent toPick = shadowOf(groups).getNextStartedActivityForResult().intent;
        PickerGroupContactsActivity pick = Robolectric.buildActivity(PickerGroupContactsActivity.class, toPick).setup().get();
        TestApp.settle();
        // Confirming with no one picked gives a toast and keeps the picker open.
        clickRight(pick);
        assertEquals("您还未选择联系人", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        GroupChatModifyNameActivity rename = Robolectric.buildActivity(GroupChatModifyNameActivity.class,
                GroupChatModifyNameActivity.getIntent(RuntimeEnvironment.getApplication(), group.getGroupId())).setup().get();
        ((EditText) rename.findViewById(R.id.et_grou_name)).setText("  ");
        TestApp.tap(rename.findViewById(R.id.btn_post));
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        // A buyer has no shop: no group making; in a group a member can't rename, add or remove.
        TestApp.loginAs(TestApp.BUYER, TestApp.SEED_PASSWORD);
        GroupChatActivity buyerGroups = Robolectric.buildActivity(GroupChatActivity.class,
                GroupChatActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The create row is hidden for a user without a shop.
        assertEquals(View.GONE, buyerGroups.findViewById(R.id.ly_create_group_chat).getVisibility());
        GroupChatDetailActivity detail = openDetails(group.getGroupId());
        TestApp.tap(detail.findViewById(R.id.stv_group_chat_name));
        // For a plain member, tapping the name row starts no rename screen.
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.myrecyclerView);
        // Children 0 to 2 are the three members, and the plus and minus tiles at 3 and 4 are
        // hidden.
        assertEquals(View.GONE, grid.getChildAt(3).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(4).getVisibility());
        TestApp.tap(detail.findViewById(R.id.btn_logout)); // a member leaves
        assertEquals(HomeActivity.TAB_CONVERSATION, shadowOf(detail).getNextStartedActivity().getIntExtra(HomeActivity.TAB, -1));
        // The owner and the fan remain after the buyer leaves.
        assertEquals(2, group.getMemberCount());
        assertFalse(group.getMembers().contains(TestApp.BUYER));
    }

    private static String read(URL url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            // The delimiter "\\A" matches only at the start of the input, so next() returns the
            // whole body as one token. An empty body would throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
