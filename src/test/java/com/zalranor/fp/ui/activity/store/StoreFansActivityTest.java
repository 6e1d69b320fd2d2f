/*
 * Takes a shop owner's fan features end to end. A new shop with one section and product gains a
 * follower, the manager's fans entry lists that fan and opens a chat with them, and the
 * user-facing fans list shows them too. The owner then pushes the product: a first attempt before
 * a product is chosen is confirmed in a dialog, and after a product is picked the push is sent and
 * recorded by the test backend. That stored payload is handed to the push SDK with the fan logged
 * in, and the fan's inbox lists it and opens the shop at that product.
 */
package com.zalranor.fp.ui.activity.store;

import static com.zalranor.fp.ShopTestSupport.clickInDialog;
import static com.zalranor.fp.ShopTestSupport.next;
import static com.zalranor.fp.ShopTestSupport.returnResult;
import static com.zalranor.fp.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.activity.pick.PickerProductActivity;
import com.zalranor.fp.ui.activity.product.ProductPushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StoreFansActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Leaves nobody logged in for the tests that follow. */
    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void theShopSeesItsFansAndAPushedProductReachesThem() {
        Store store = ShopTestSupport.newOpenShop("13968000701", "老王海鲜");
        long sec = ShopTestSupport.section(store, "鱼");
        long pid = ShopTestSupport.product(store, sec, "黄花鱼", "30");
        User fan = ShopTestSupport.newUser("13968000702");
        // The follow is created straight through the backend and must report error code 1001, the
        // same code Shoppers expects from sign-up.
        assertEquals("1001", MainFactory.getFPInstance().saveFollow(store.id + "", fan.id + "").toBlocking().single().errorCode);

        StoreMangerActivity manager = Robolectric.buildActivity(StoreMangerActivity.class,
                StoreMangerActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        // Row 1 of the shop options menu opens the fans list.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_store), 1);
        StoreFansActivity fans = next(manager, StoreFansActivity.class);
        // The toolbar title carries the fan count, so this waits until the list has loaded one
        // fan.
        TestApp.waitFor(() -> ((TextView) fans.findViewById(R.id.toolbar_title)).getText().toString().equals("关注人列表(1人)"));
        RecyclerView rows = (RecyclerView) fans.findViewById(R.id.rv);
        assertTrue(texts(rows).contains(fan.name));
        ShopScreens.tapRow(rows, 0);
        Intent chat = shadowOf(fans).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the fan's phone number as userId, not by the numeric user id.
        assertEquals("13968000702", chat.getStringExtra("userId"));

        StoreFansForUserActivity forUsers = Robolectric.buildActivity(StoreFansForUserActivity.class,
                StoreFansForUserActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        RecyclerView userRows = (RecyclerView) forUsers.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(userRows).contains(fan.name));

        // The shop pushes a product to its fans.
        ShopScreens.tapRow((RecyclerView) manager.findViewById(R.id.rv_option_menu_for_product), 4);
        ProductPushActivity push = next(manager, ProductPushActivity.class);
        TestApp.tap(push.findViewById(R.id.btn_push));
        // This first push attempt comes before any product is chosen; after its dialog is
        // confirmed the push screen stays open for the picker.
        clickInDialog("确定");
        TestApp.tap(push.findViewById(R.id.ly_select_product));
        PickerProductActivity picker = next(push, PickerProductActivity.class);
        ShopScreens.tapRow((RecyclerView) picker.findViewById(R.id.rv), 0);
        // Hands the picker's result back to the push screen, which fills the message from the shop
        // and product names.
        returnResult(push, picker);
        assertEquals("老王海鲜为你推荐黄花鱼", ((EditText) push.findViewById(R.id.et_content)).getText().toString());
        // Pushes are counted before sending, so the new payload is the one at index before.
        int before = TestBackend.get().state().pushes.size();
        TestApp.tap(push.findViewById(R.id.btn_push));
        clickInDialog("确定");
        TestApp.waitFor(() -> TestBackend.get().state().pushes.size() > before);
        assertTrue(push.isFinishing());

        // The push service hands it to the fan's phone, which lists it among the push messages.
        TestApp.loginAs("13968000702", TestApp.SEED_PASSWORD);
        // The stored payload is passed to the push SDK as UTF-8 bytes, as a transmission from the
        // push service would arrive.
        PushManager.getInstance().deliverTransmission(RuntimeEnvironment.getApplication(),
                TestBackend.get().state().pushes.get(before).getBytes(StandardCharsets.UTF_8));
        TestApp.idle();
        StorePushActivity inbox = Robolectric.buildActivity(StorePushActivity.class,
                StorePushActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView messages = (RecyclerView) inbox.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(messages).contains("|老王海鲜|老王海鲜为你推荐黄花鱼|"));
        ShopScreens.tapRow(messages, 0);
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), open.getComponent().getClassName());
        // Opening the message starts the shop page with both the shop id and the product id as
        // string extras.
        assertEquals(store.id + "", open.getStringExtra("sid"));
        assertEquals(pid + "", open.getStringExtra("pid"));
    }
}
