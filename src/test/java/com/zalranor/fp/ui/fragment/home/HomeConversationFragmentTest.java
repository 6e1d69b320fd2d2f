/*
 * Exercises the home screen's conversation tab against an in-process chat server, local contact
 * and push records, and the app's backend. Helpers register users through the backend, store
 * contacts as EM records in the app database, and open HomeActivity on the conversation tab. The
 * first test seeds a followed shop, a push and two shop messages. It then checks that a later
 * message reorders the list, that a row opens a chat, and that deleting the shop's conversation
 * ends the follow and forgets the contact. The second covers the logged-out menu, hiding an
 * unwritten conversation, the customer service entry and deleting a plain contact's conversation.
 */
package com.zalranor.fp.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessChatServer;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.core.db.StorePush;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.EMService;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;

import cn.bingoogolapple.titlebar.BGATitlebar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeConversationFragmentTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Registers a user as sign-up does: it requests an SMS code, then signs up with the code the
     * test backend recorded. Error code "1001" is the success code the assertions in this class
     * expect.
     */
    private static void register(String phone, String name) {
        FP fp = MainFactory.getFPInstance();
        fp.sendValid2(phone).toBlocking().single();
        assertEquals("1001", fp.signUp2(name, phone, "pw1234", TestBackend.get().smsCode(phone), "me.png",
                Constants.CELLPHONE_TYPE).toBlocking().single().getErrorCode());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes a chat contact into the local database. isStore "1" with a shop id marks a shop
     * contact, while empty strings leave a plain person.
     */
    private static void saveContact(String phone, String name, String isStore, String sid) {
        EM em = new EM();
        em.setNickName(name);
        em.setPhoneNum(phone);
        em.setIsStore(isStore);
        em.setSid(sid);
        em.setPic("seed/store-face.png");
        FeiPuApp.getApplication().getAtDbManager().addEM(em);
    }

    /**
     * Starts HomeActivity on the conversation tab and settles, so the list has loaded before
     * callers read it.
     */
    private static HomeActivity openMessagesTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_CONVERSATION)).setup().get();
        TestApp.settle();
        return home;
    }

    private static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps the positive button of the most recent dialog, which must be an AlertDialog or the cast
     * fails.
     */
    private static void confirmLatestDialog() {
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void listsConversationsNewestFirstAndDeletingTheShopsUnfollowsIt() {
        final FP fp = MainFactory.getFPInstance();
        register("13969000102", "邻居丙");
        register("13969000101", "买家乙");
        // The buyer logs in with the password that register used.
        final User me = TestApp.loginAs("13969000101", "pw1234");
        final Store shop = fp.findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
        // The buyer follows the shop first, so the later delete has a follow to remove; "1001"
        // confirms it was saved.
        assertEquals("1001", fp.saveFollow(shop.id + "", me.id + "").toBlocking().single().errorCode);
        saveContact(TestApp.SELLER, shop.storeName, "1", shop.id + ""); // as the shop page keeps it
        StorePush push = new StorePush(); // as the push receiver keeps it
        push.setPushTitle(shop.storeName);
        push.setPushMessage("周末全场九折");
        push.setPushPic("seed/water.png");
        push.setPid("1");
        push.setSid(shop.id + "");
        push.setTimestamp(System.currentTimeMillis());
        FeiPuApp.getApplication().getAtDbManager().addStorePush(push);
        // The chat service is created before any message is sent, so it receives the messages that
        // follow.
        Robolectric.buildService(EMService.class).create();
        // Two messages from the shop: its row later shows the last one and an unread count of 2.
        InProcessChatServer.get().sendAs(TestApp.SELLER, EMMessage.createTxtSendMessage("欢迎光临", me.cellphone));
        InProcessChatServer.get().sendAs(TestApp.SELLER, EMMessage.createTxtSendMessage("今天有新货", me.cellphone));

        HomeActivity home = openMessagesTab();
        // The push record saved above shows as the tab's push line.
        assertEquals("周末全场九折", ((TextView) home.findViewById(R.id.tv_push_msg_content)).getText().toString());
        final RecyclerView rv = (RecyclerView) home.findViewById(R.id.mrecyclerview);
        // A message arriving while the list shows: the chat service tells the list to reload.
        InProcessChatServer.get().sendAs("13969000102", EMMessage.createTxtSendMessage("在吗", me.cellphone));
        // Polls until there are two rows and the neighbour, whose message is newest, sits on top.
        TestApp.waitFor(() -> rv.getChildCount() == 2 && "邻居丙".equals(text(rv.getChildAt(0), R.id.tv_username)));
        View newest = rv.getChildAt(0);
        assertEquals("在吗", text(newest, R.id.tv_lastmsg));
        // msg_state holds the unread count: one message from the neighbour, against two from the
        // shop below it.
        assertEquals("1", text(newest, R.id.msg_state));
        View shopRow = rv.getChildAt(1);
        assertEquals("榕华便利店", text(shopRow, R.id.tv_username));
        assertEquals("今天有新货", text(shopRow, R.id.tv_lastmsg));
        assertEquals("2", text(shopRow, R.id.msg_state));

        // Tapping the row's content view opens a chat keyed by the other side's phone number as
        // userId.
        TestApp.tap(newest.findViewById(R.id.smContentView));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13969000102", chat.getStringExtra("userId"));

        // Deleting the shop's conversation asks for confirmation. Once confirmed, the follow
        // lookup stops returning "1001", one row remains, and the shop contact is gone from the
        // database.
        TestApp.tap(shopRow.findViewById(R.id.btDel));
        confirmLatestDialog();
        TestApp.waitFor(() -> !"1001".equals(fp.getFollow(shop.id + "", me.id + "").toBlocking().single().errorCode));
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertNull(FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(TestApp.SELLER));
    }

    @Test
    public void anEmptyConversationIsNotListedAndAPlainContactIsJustForgotten() {
        // Logged out: the menu asks to log in first.
        HomeActivity out = openMessagesTab();
        // While logged out, the title bar's right button only shows a prompt to log in.
        TestApp.tap(((BGATitlebar) out.findViewById(R.id.titlebar)).getRightCtv());
        assertEquals("请先登录账号再执行该操作", latestDialogMessage());

        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        EMClient.getInstance().chatManager().getConversation("13969000103"); // opened, never written in
        HomeActivity home = openMessagesTab();
        // A conversation with no messages is not listed, so the empty view and its text show.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty).getVisibility());
        assertEquals("当前没有聊天信息", ((TextView) home.findViewById(R.id.tv_empty)).getText().toString());

        TestApp.tap(home.findViewById(R.id.ly_custom_service));
        // The customer service entry opens a chat with the fixed id admin1.
        assertEquals("admin1", shadowOf(home).getNextStartedActivity().getStringExtra("userId"));

        saveContact(TestApp.BUYER, "住户小林", "", "");
        InProcessChatServer.get().sendAs(TestApp.BUYER, EMMessage.createTxtSendMessage("你好", TestApp.SELLER));
        HomeActivity again = openMessagesTab();
        RecyclerView rv = (RecyclerView) again.findViewById(R.id.mrecyclerview);
        // The buyer's one message gives the single listed row.
        assertEquals(1, rv.getChildCount());
        // A long press asks whether to delete the conversation. Confirming removes the row and,
        // for this contact that is not a shop, deletes the stored contact.
        TestApp.longPress(rv.getChildAt(0).findViewById(R.id.smContentView));
        assertEquals("您确定删除该会话吗?", latestDialogMessage());
        confirmLatestDialog();
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertNull(FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(TestApp.BUYER));
    }
}
