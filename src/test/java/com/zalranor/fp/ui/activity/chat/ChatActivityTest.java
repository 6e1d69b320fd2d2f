/*
 * Tests the chat screen against an in-process chat server and the test backend. openChat starts a
 * chat with the userId extra that the shop page also uses, part finds chat widgets by view tag
 * inside the container, and row builds one list item through the adapter to read its text. The
 * first test goes from a shop page to its owner: messaging is refused until the shop is followed,
 * the chat shows the shop's name and picture for the owner, a sent message lands unread on the
 * seller's side, and the seller's reply appears last. The second forwards a message by long press
 * through the conversation picker; the third checks that a plain user's profile is saved locally
 * and that customer service gets its title without a stored profile.
 */
package com.zalranor.fp.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.InProcessChatServer;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.pick.PickerConversationActivity;
import com.zalranor.fp.ui.activity.store.StoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Registers a user at the backend stand-in (password pw1234) and logs in as that user. */
    private static void registerAndLogIn(String phone, String name) {
        // Signs up through the app's calls with the SMS code the backend recorded, so the buyer is
        // a fresh account beside the seeded ones.
        FP fp = MainFactory.getFPInstance();
        fp.sendValid2(phone).toBlocking().single();
        assertEquals("1001", fp.signUp2(name, phone, "pw1234", TestBackend.get().smsCode(phone), "me.png",
                Constants.CELLPHONE_TYPE).toBlocking().single().getErrorCode());
        TestApp.loginAs(phone, "pw1234");
    }

    private static ActivityController<ChatActivity> openChat(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", userId);
        // setup runs the activity through create, start and resume; the controller is returned so
        // a test can later hand it a new intent.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private static View part(ChatActivity chat, String tag) {
        // Looks a chat widget up by its tag under R.id.container; the tags used here name the
        // list, input, send button and title.
        return chat.findViewById(R.id.container).findViewWithTag(tag);
    }

    private static String row(ChatActivity chat, int i) {
        ListView list = (ListView) part(chat, "ease_chat_list");
        // Asks the adapter for row i with no view to reuse and reads the result as a TextView, so
        // rows are read even when not laid out.
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    @Test
    public void aBuyerWritesToTheShopFromItsPageAndReadsTheShopsReply() {
        String me = "13969000001";
        registerAndLogIn(me, "买家甲");
        // The seed seller's shop is found by phone, so the test needs no fixed shop id.
        Store shop = MainFactory.getFPInstance().findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), shop.id + "")).setup().get();
        // Lets the page's pending work run before the message button is tapped.
        TestApp.settle();
        // Chat opens only once the buyer follows the shop; before that the page says so.
        TestApp.tap(store.findViewById(R.id.tv_msg));
        assertEquals("只有收藏店铺后,才可以联系店家!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(store).getNextStartedActivity());
        TestApp.tap(store.findViewById(R.id.tv_favor));
        TestApp.settle();
        TestApp.tap(store.findViewById(R.id.tv_msg));
        Intent toChat = shadowOf(store).getNextStartedActivity();
        // The chat is addressed by the owner's phone number, not by the shop id.
        assertEquals(TestApp.SELLER, toChat.getStringExtra("userId"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        // The profile provider: the owner's profile from the backend, with the shop's name and
        // picture from the local record that the shop page saved.
        TestApp.waitFor(() -> EaseUserUtils.getUserInfo(TestApp.SELLER) != null);
        // The owner is shown by the shop's name and the shop picture under the app's media prefix,
        // not by the owner's own profile.
        assertEquals("榕华便利店", EaseUserUtils.getUserInfo(TestApp.SELLER).getNick());
        assertEquals(FeiPuApp.qiniu + "seed/store-face.png", EaseUserUtils.getUserInfo(TestApp.SELLER).getAvatar());

        ((EditText) part(chat, "ease_chat_input")).setText("有矿泉水吗");
        // The seller's side is checked right after the tap, with no wait, so the send must reach
        // the in-process server at once.
        TestApp.tap(part(chat, "ease_chat_send"));
        EMConversation atShop = InProcessChatServer.get().conversationsOf(TestApp.SELLER).get(me);
        assertEquals("有矿泉水吗", ((EMTextMessageBody) atShop.getLastMessage().getBody()).getMessage());
        // The seller has not opened this conversation, so the message counts as unread there.
        assertEquals(1, atShop.getUnreadMsgCount());

        // The reply is sent as the seller; idle runs its delivery to the open chat.
        InProcessChatServer.get().sendAs(TestApp.SELLER, EMMessage.createTxtSendMessage("有的", me));
        TestApp.idle();
        ListView list = (ListView) part(chat, "ease_chat_list");
        // The newest row shows the reply prefixed by the shop's name.
        assertEquals("榕华便利店: 有的", row(chat, list.getAdapter().getCount() - 1));
    }

    @Test
    public void aLongPressForwardsAMessageToAnotherConversation() {
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        EMMessage earlier = EMMessage.createTxtSendMessage("明天几点开门", TestApp.SELLER);
        // Dated a minute back so this conversation is the older of the two the seller ends up
        // with.
        earlier.setMsgTime(System.currentTimeMillis() - 60000);
        InProcessChatServer.get().sendAs("13969000011", earlier);
        InProcessChatServer.get().sendAs("13969000012", EMMessage.createTxtSendMessage("你好", TestApp.SELLER));
        ChatActivity chat = openChat("13969000011").get();
        ListView list = (ListView) part(chat, "ease_chat_list");
        // The only message in this conversation is the minute-old one at the list's first row.
        TestApp.longPress(list.getChildAt(0));
        Intent toPick = shadowOf(chat).getNextStartedActivity();
        assertEquals(PickerConversationActivity.class.getName(), toPick.getComponent().getClassName());

        PickerConversationActivity pick = Robolectric.buildActivity(PickerConversationActivity.class, toPick).setup().get();
        RecyclerView rows = (RecyclerView) pick.findViewById(R.id.rv);
        // The picker lists both conversations the seller has.
        assertEquals(2, rows.getAdapter().getItemCount());
        TestApp.tap(rows.getChildAt(0)); // the newest conversation: 13969000012
        // Confirms the forward in the dialog the pick opens; the picker then finishes.
        TestApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pick.isFinishing());
        EMMessage forwarded = InProcessChatServer.get().conversationsOf("13969000012").get(TestApp.SELLER).getLastMessage();
        // Seen from the other user's side, the forwarded message is incoming and keeps the
        // original text.
        assertEquals(EMMessage.Direct.RECEIVE, forwarded.direct());
        assertEquals("明天几点开门", ((EMTextMessageBody) forwarded.getBody()).getMessage());
    }

    @Test
    public void aPlainUsersProfileIsStoredOnceAndCustomerServiceNeedsNoLookup() {
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        ActivityController<ChatActivity> controller = openChat(TestApp.BUYER);
        // The profile is stored only after opening the chat looks the buyer up asynchronously,
        // hence the wait.
        TestApp.waitFor(() -> FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(TestApp.BUYER) != null);
        EM buyer = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(TestApp.BUYER);
        assertEquals("住户小林", buyer.getNickName());
        assertEquals("seed/avatar-user.png", buyer.getPic());
        // A plain user's record has an empty store mark.
        assertEquals("", buyer.getIsStore());

        // Another conversation asked of the open chat screen replaces it.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "admin1");
        // Handing the running chat a new intent finishes it and starts a fresh chat for the other
        // user, as the next two lines check.
        controller.newIntent(other);
        assertTrue(controller.get().isFinishing());
        assertEquals("admin1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("userId"));

        ChatActivity service = openChat("admin1").get();
        TestApp.settle();
        assertEquals("客服", ((TextView) part(service, "ease_chat_title")).getText().toString());
        // The customer-service chat gets its fixed title, and no profile for it is stored locally.
        assertNull(FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum("admin1"));
    }
}
