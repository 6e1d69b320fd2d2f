/*
 * Drives the order screens end to end under Robolectric. Each test seeds buyers and orders on the
 * backend through OrderTests, logs in, and builds HomeActivity on its order tab. It reaches
 * OrderDetailActivity by tapping a row in one of the tab's three pager lists and building the
 * activity from the intent the tap records. Changing phones is acted out by tearing a screen down
 * and clearing the bus, then logging in as the other party. Posted notifications are read back as
 * "text -> class tab" strings so each side's notice can be matched whole.
 */
package com.zalranor.fp.ui.activity.order;

import static com.zalranor.fp.ui.activity.order.OrderTests.rowOf;
import static com.zalranor.fp.ui.activity.order.OrderTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.view.View;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.EMService;
import com.zalranor.fp.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so no bus subscriber from an earlier test's open screens
        // receives this test's events.
        OrderTests.reset();
    }

    static ActivityController<HomeActivity> orderTab() {
        // setup() takes the activity through create and resume, so the tab fragments and their
        // views exist before list() looks them up.
        return Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_ORDER)).setup();
    }

    /** The order tab's list of one state (0 not accepted, 1 accepted, 2 cancelled). */
    static RecyclerView list(HomeActivity home, int page) {
        // The tab fragment's view and the page fragment's view must already exist, or these
        // chained getView() calls throw.
        ViewPager pager = (ViewPager) home.getSupportFragmentManager().findFragmentByTag("home_tab_2")
                .getView().findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv);
    }

    /** Taps the order tab's title of a list (0 未接单, 1 已接单, 2 取消单). */
    static void showList(HomeActivity home, int page) {
        View tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_2").getView();
        // The tab row's children sit in page order, so the page index picks the child to tap.
        OrderTests.tapTab(tab.findViewById(R.id.tl_2), (ViewPager) tab.findViewById(R.id.viewpager), page);
    }

    /** Opens the order's row of the list in its detail screen. */
    static OrderDetailActivity open(HomeActivity home, final RecyclerView list, final long id) {
        // The lists fill asynchronously, and rowOf lays the list out again on each check until the
        // row appears.
        TestApp.waitFor(() -> rowOf(list, id) != null);
        // onScreen scrolls to the row, so the tap lands at its real position and not at the
        // test-size layout that rowOf used.
        TestApp.tap(OrderTests.onScreen(list, rowOf(list, id)));
        // The tap only records the started intent, so the detail screen is built from it here.
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Creates EMService, which the app starts, as the system would. */
    static void runTheStartedChatService() {
        // getNextStartedService consumes the recorded start, so each start the app makes can be
        // run once.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EMService.class.getName(), service.getComponent().getClassName());
        // Only onCreate runs; no start command is delivered.
        Robolectric.buildService(EMService.class, service).create();
    }

    /** Another phone: the screens of this one go away with their bus subscribers. */
    static void leave(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        // This drops every subscriber, including those of detail screens from open() that were
        // never destroyed.
        OrderTests.clearBus();
    }

    /** The posted notifications' texts, each with the tab its tap opens (-1: none named). */
    static List<String> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // For example, the buyer's cancel gives "订单消息:用户取消订单 -> .ui.activity.HomeActivity 2",
            // where 2 is the TAB extra of the tap intent.
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> "
                    + tap.getComponent().getShortClassName() + " " + tap.getIntExtra(HomeActivity.TAB, -1));
        }
        return texts;
    }

    @Test
    public void buyerCancelsShopAcceptsAndEachSideIsNotified() {
        final User buyer = OrderTests.newUser("买家乙", "13967000002");
        final long a = OrderTests.placeOrder(buyer, "矿泉水", 1, "");
        // Two orders are placed so that one can be cancelled by the buyer and the other accepted
        // by the shop.
        final long b = OrderTests.placeOrder(buyer, "洗衣用洗涤剂", 1, "");

        // The buyer cancels order a: it leaves the waiting list for the cancelled one.
        OrderTests.login(buyer);
        ActivityController<HomeActivity> buyerHome = orderTab();
        HomeActivity home = buyerHome.get();
        runTheStartedChatService();
        final OrderDetailActivity detail = open(home, list(home, 0), a);
        TestApp.tap(detail.findViewById(R.id.btn_order_cancel));
        // The detail screen finishes itself once the cancel has gone through, so the backend
        // status is read only after that.
        TestApp.waitFor(detail::isFinishing);
        assertEquals(Order.Type.ORDER_CANCEL.getState(), OrderTests.statusOf(buyer, a));
        final RecyclerView cancelled = list(home, 2);
        TestApp.waitFor(() -> rowOf(cancelled, a) != null);
        assertEquals("已取消", text(rowOf(cancelled, a), R.id.tv_order_state));
        // The order is in no more than one list: it has left the waiting page.
        assertNull(rowOf(list(home, 0), a));
        // The cancelled page is brought forward so its row can be tapped where it actually shows.
        showList(home, 2);
        OrderDetailActivity again = open(home, cancelled, a);
        // The detail of an already cancelled order offers no cancel button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_order_cancel).getVisibility());
        leave(buyerHome);

        // The shop's phone hears of it when it logs in (EMService) and accepts order b.
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        // The expected tab is 2, the cancelled list, so tapping the notice opens home on that
        // page.
        assertTrue(notifications().toString(), notifications().contains("订单消息:用户取消订单 -> .ui.activity.HomeActivity 2"));
        ActivityController<HomeActivity> shopHome = orderTab();
        HomeActivity shop = shopHome.get();
        final OrderDetailActivity storeDetail = open(shop, list(shop, 0), b);
        TestApp.tap(storeDetail.findViewById(R.id.btn_order_accept));
        TestApp.waitFor(storeDetail::isFinishing);
        final RecyclerView accepted = list(shop, 1);
        TestApp.waitFor(() -> rowOf(accepted, b) != null);
        assertEquals("已接单", text(rowOf(accepted, b), R.id.tv_order_state));
        // Accepting moves order b from the waiting page to the accepted page.
        assertNull(rowOf(list(shop, 0), b));
        leave(shopHome);

        // The buyer's phone, showing order b, hears that the shop accepted it (BasePresenterActivity).
        Order orderB = null;
        // Order b is fetched again from the backend, so it carries the status the shop just set.
        for (Order o : MainFactory.getFPInstance().getUserOrders(buyer.id + "").toBlocking().single().data) {
            if (o.id == b) orderB = o;
        }
        // The order goes in as a Parcelable under "order", and "user" is passed as the type for
        // the buyer's side.
        Intent showB = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order", (android.os.Parcelable) orderB).putExtra("type", "user");
        OrderDetailActivity buyerDetail = Robolectric.buildActivity(OrderDetailActivity.class, showB).setup().get();
        // Once the shop has accepted the order, the buyer is no longer offered a cancel.
        assertEquals(View.GONE, buyerDetail.findViewById(R.id.btn_order_cancel).getVisibility());
        OrderTests.login(buyer);
        // A tab of -1 means the tap intent carries no TAB extra.
        assertTrue(notifications().toString(), notifications().contains("订单消息:店铺确认订单 -> .ui.activity.HomeActivity -1"));
    }

    @Test
    public void onlyAHandledOrderCanBeDeletedAndItLeavesTheList() {
        final User buyer = OrderTests.newUser("买家丁", "13967000005");
        final long open = OrderTests.placeOrder(buyer, "矿泉水", 1, "");
        final long gone = OrderTests.placeOrder(buyer, "冰红茶", 1, "");
        // The order is cancelled straight on the backend, so it starts out in the cancelled list.
        MainFactory.getFPInstance().cancelOrder(gone + "").toBlocking().single();
        OrderTests.login(buyer);
        HomeActivity home = orderTab().get();
        final RecyclerView waiting = list(home, 0);
        final RecyclerView cancelled = list(home, 2);
        TestApp.waitFor(() -> rowOf(waiting, open) != null && rowOf(cancelled, gone) != null);

        // A pending order offers no deletion.
        TestApp.longPress(OrderTests.onScreen(waiting, rowOf(waiting, open)));
        // lastAlert skips plain dialogs, so null means the long press asked for no confirmation.
        assertNull(OrderTests.lastAlert());

        showList(home, 2);
        TestApp.longPress(OrderTests.onScreen(cancelled, rowOf(cancelled, gone)));
        // Confirming the alert's positive button deletes the order.
        TestApp.tap(OrderTests.lastAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitFor(() -> rowOf(cancelled, gone) == null);
        // The backend now holds only the open order for this buyer.
        assertEquals(1, MainFactory.getFPInstance().getUserOrders(buyer.id + "").toBlocking().single().data.size());
        // Deleting from the cancelled page leaves the waiting page's row in place.
        assertTrue(rowOf(waiting, open) != null);
    }

    @Test
    public void aShopThatCancelsTellsTheBuyer() {
        User buyer = OrderTests.newUser("买家戊", "13967000007");
        long id = OrderTests.placeOrder(buyer, "矿泉水", 2, "");
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        ActivityController<HomeActivity> shopHome = orderTab();
        final OrderDetailActivity detail = open(shopHome.get(), list(shopHome.get(), 0), id);
        TestApp.tap(detail.findViewById(R.id.btn_order_cancel));
        TestApp.waitFor(detail::isFinishing);
        assertEquals(Order.Type.ORDER_CANCEL.getState(), OrderTests.statusOf(buyer, id));
        // The shop's own cancel posts no notification on the shop's phone.
        assertTrue(notifications().toString(), notifications().isEmpty());
        leave(shopHome);

        // The EMService start recorded earlier is created only now, after the shop's screens are
        // gone, so the buyer's login receives the shop's notice.
        runTheStartedChatService();
        OrderTests.login(buyer);
        assertTrue(notifications().toString(), notifications().contains("订单消息:店铺取消订单 -> .ui.activity.HomeActivity 2"));
    }
}
