/*
 * Tests the order tab of HomeActivity for buyers, shop owners and logged-out visitors, with orders
 * placed through OrderTests helpers. The tab holds a ViewPager of state pages, and list(home,
 * page) reaches each page's RecyclerView through the fragment tagged "home_tab_2"; rowOf finds the
 * row for an order id. Tests open order details from the intents the rows start and switch the
 * same phone between shop and buyer. They also check that a screen destroyed right after a
 * load-more call leaves no bus registrations behind. Most checks wait for rows to appear, since
 * the lists load asynchronously.
 */
package com.zalranor.fp.ui.fragment.home;

import static com.zalranor.fp.ui.activity.order.OrderTests.rowOf;
import static com.zalranor.fp.ui.activity.order.OrderTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.widget.SpringView;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.account.AccountScreens;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.order.OrderDetailActivity;
import com.zalranor.fp.ui.activity.order.OrderTests;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeOrderFragmentTest {

    @Before
    public void setUp() {
        OrderTests.reset();
    }

    /** The order tab's list of one state (0 not accepted, 1 accepted, 2 cancelled). */
    static RecyclerView list(HomeActivity home, int page) {
        // The tab fragment is found by its tag, and getItem(page) gives the page fragment whose
        // view holds the list. That page must already have been created with a view, or getView()
        // is null.
        HomeOrderFragment tab = (HomeOrderFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_2");
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv);
    }

    /**
     * Opens HomeActivity straight on the order tab for whoever is logged in at that moment.
     */
    static HomeActivity orderTab() {
        return Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_ORDER)).setup().get();
    }

    @Test
    public void buyerAndShopSeeTheOrderAndItOpensWithItsProducts() {
        User buyer = OrderTests.newUser("买家甲", "13967000001");
        // The buyer orders two of the tea with a remark; the returned id is how rowOf picks out
        // the row.
        final long id = OrderTests.placeOrder(buyer, "冰红茶", 2, "少冰");

        OrderTests.login(buyer);
        HomeActivity home = orderTab();
        final RecyclerView notAccepted = list(home, 0);
        TestApp.waitFor(() -> rowOf(notAccepted, id) != null);
        View row = rowOf(notAccepted, id);
        assertEquals("未接单", text(row, R.id.tv_order_state));
        assertEquals("榕华便利店", text(row, R.id.tv_order_name));
        assertEquals("5.40", text(row, R.id.tv_order_pay));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_title).getVisibility());

        TestApp.tap(row);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // Rows opened by a buyer pass type "user", and the detail then shows cancel but not
        // accept. For the shop owner it is "store", and accept shows.
        assertEquals("user", open.getStringExtra("type"));
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        assertEquals("少冰", text(detail.getWindow().getDecorView(), R.id.tv_remark));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_accept).getVisibility());
        final RecyclerView products = (RecyclerView) detail.findViewById(R.id.myrecyclerview);
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        // The product list is laid out again and the looper idled, so getChildAt(0) returns a
        // bound row.
        products.requestLayout();
        TestApp.idle();
        View line = products.getChildAt(0);
        assertEquals("冰红茶", text(line, R.id.tv_product_name));
        assertEquals("2", text(line, R.id.tv_orderitem_amount));
        TestApp.tap(line);
        // The product screen is not started at once, so the test waits on peekNextStartedActivity
        // before taking the intent.
        TestApp.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        Product shown = product.getExtras().getParcelable("product");
        assertEquals("冰红茶", shown.productName);

        // The shop owner sees it among the shop's (sell) orders, with the buyer's name.
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        HomeActivity shop = orderTab();
        // The segment bar tl_1 shows for the shop owner, and on its page 0 the row names the buyer
        // instead of the shop.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tl_1).getVisibility());
        final RecyclerView sells = list(shop, 0);
        TestApp.waitFor(() -> rowOf(sells, id) != null);
        assertEquals("买家甲", text(rowOf(sells, id), R.id.tv_order_name));
        TestApp.tap(rowOf(sells, id));
        Intent openStore = shadowOf(shop).getNextStartedActivity();
        assertEquals("store", openStore.getStringExtra("type"));
        OrderDetailActivity storeDetail = Robolectric.buildActivity(OrderDetailActivity.class, openStore).setup().get();
        assertEquals(View.VISIBLE, storeDetail.findViewById(R.id.btn_order_accept).getVisibility());
    }

    @Test
    public void loggedOutSeesTheSignInCoverAndASegmentWithNoOrdersShowsNone() {
        HomeActivity out = orderTab();
        // Logged out, the tab shows the sign-in cover, whose button starts the log-in screen.
        assertEquals(View.VISIBLE, out.findViewById(R.id.ly_offline).getVisibility());
        TestApp.tap(out.findViewById(R.id.btn_signIn));
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // Clears the test bus before the shop owner's screen is built.
        OrderTests.clearBus();

        User buyer = OrderTests.newUser("买家丙", "13967000004");
        final long id = OrderTests.placeOrder(buyer, "矿泉水", 1, "");
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        HomeActivity shop = orderTab();
        assertEquals(View.GONE, shop.findViewById(R.id.ly_offline).getVisibility());
        final RecyclerView waiting = list(shop, 0);
        TestApp.waitFor(() -> rowOf(waiting, id) != null);
        // The buy segment: the shop owner has bought nothing here, so the shop's order must go.
        TestApp.tap(((ViewGroup) shop.findViewById(R.id.tl_1)).getChildAt(1));
        TestApp.waitFor(() -> waiting.getAdapter().getItemCount() == 0);
        assertNull(rowOf(waiting, id));
    }

    @Test
    public void aShopOwnerWhoSignsInAsABuyerSeesTheCancelledOrderAmongTheBuyersOrders() {
        User buyer = OrderTests.newUser("买家己", "13967000009");
        final long id = OrderTests.placeOrder(buyer, "矿泉水", 1, "");
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        final HomeActivity home = orderTab();
        // The shop owner's view lists the order first, before the switch of account.
        TestApp.waitFor(() -> rowOf(list(home, 0), id) != null);

        // The same phone signs in as the buyer; the log-in screen tells the tab of the switch.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        AccountScreens.type(login, R.id.et_phonenum, buyer.cellphone);
        // As typed here, the buyer's password is "pw" followed by the phone number.
        AccountScreens.type(login, R.id.et_password, "pw" + buyer.cellphone);
        AccountScreens.click(login, R.id.btn_sign_in);
        TestApp.waitFor(login::isFinishing);
        TestApp.waitFor(() -> rowOf(list(home, 0), id) != null
                && "榕华便利店".equals(text(rowOf(list(home, 0), id), R.id.tv_order_name)));

        // Cancelling refreshes the tab, which must load the buyer's orders again, not a shop's.
        TestApp.tap(rowOf(list(home, 0), id));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Cancelling as the buyer finishes the detail screen; the order must then appear on page
        // 2, the cancelled list of the buyer's orders.
        TestApp.tap(detail.findViewById(R.id.btn_order_cancel));
        TestApp.waitFor(detail::isFinishing);
        TestApp.waitFor(() -> rowOf(list(home, 2), id) != null);
    }

    @Test
    public void leavingWithinASecondOfPullingForMoreOrders() {
        OrderTests.login(OrderTests.newUser("买家戊", "13967000008"));
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getIntent(RuntimeEnvironment.getApplication(), HomeActivity.TAB_ORDER)).setup();
        ((SpringView) list(screen.get(), 0).getParent()).callLoadmore();
        screen.pause().stop().destroy();
        // Idling the main looper for one second runs any callback posted with a delay of up to a
        // second, now after the destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.get().isDestroyed());
        // The tabs' bus registrations went with the screen.
        for (Object registrations : TestApp.bus().values()) {
            assertEquals("[]", registrations.toString());
        }
    }
}
