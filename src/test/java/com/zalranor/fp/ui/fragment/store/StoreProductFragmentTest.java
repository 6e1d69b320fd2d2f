/*
 * Tests the shop page's product list and cart on the seeded store, which lists three products. A
 * visitor who is not logged in is sent to the log-in screen on buying or favouriting, and the
 * shop's owner gets no favourite button and a toast instead of a purchase. The cart test checks
 * that a product with sizes needs one picked, and that added items show in the count and the cart
 * sheet. It also checks that the minus button removes them one by one and that the delete icon
 * clears the cart. Helpers open the shop, read the latest custom toast, close the bottom sheet and
 * look up a product id.
 */
package com.zalranor.fp.ui.fragment.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.store.Shoppers;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.StoreCarItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreProductFragmentTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Opens the seed store's page, waits until the right-hand list holds all three products, then
     * settles so rows can be found by name.
     */
    private static StoreActivity openShop() {
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), Shoppers.seedStore())).setup().get();
        final RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_right);
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        TestApp.settle();
        return page;
    }

    /**
     * Toasts use a custom view, so the message is read from its toastMessage text view.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void aVisitorIsSentToLogInAndAnOwnerCannotBuyFromTheOwnShop() {
        StoreActivity visitor = openShop();
        // Adding the tea works without a login; only the buy tap asks for one, by starting the
        // log-in screen.
        TestApp.tap(Shoppers.productRow(visitor, "冰红茶").findViewById(R.id.bt_add));
        TestApp.settle();
        TestApp.tap(visitor.findViewById(R.id.btn_buy));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        // idle runs pending main-thread work before the favourite tap is made.
        TestApp.idle();
        TestApp.tap(visitor.findViewById(R.id.tv_favor));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        StoreActivity owner = openShop();
        assertEquals(View.GONE, owner.findViewById(R.id.tv_favor).getVisibility());
        TestApp.tap(Shoppers.productRow(owner, "冰红茶").findViewById(R.id.bt_add));
        TestApp.settle();
        TestApp.tap(owner.findViewById(R.id.btn_buy));
        // The owner's buy starts nothing and shows the own-shop toast instead.
        assertNull(shadowOf(owner).getNextStartedActivity());
        assertEquals("不能购买自己店铺的商品", lastToast());
    }

    @Test
    public void cartNeedsASpecificationAndEmptiesRowByRowOrAtOnce() {
        Shoppers.newBuyer("13966000004");
        StoreActivity page = openShop();
        final TextView count = (TextView) page.findViewById(R.id.tv_buy_num);
        final View empty = page.findViewById(R.id.tv_car_empty);

        // the water comes in sizes: adding it without a size puts nothing in the cart
        TestApp.tap(Shoppers.productRow(page, "矿泉水").findViewById(R.id.btn_guige));
        final BottomSheetLayout sheet = (BottomSheetLayout) page.findViewById(R.id.bottomsheet);
        // The size sheet slides in, so the test waits for it and settles before tapping its add
        // button.
        TestApp.waitFor(sheet::isSheetShowing);
        TestApp.settle();
        TestApp.tap(sheet.getSheetView().findViewById(R.id.btn_add_to_shopping));
        assertEquals("请选择商品规格", lastToast());
        // Nothing is stored for the water: queryShoppingCar with its product id returns null.
        assertNull(FeiPuApp.getApplication().getAtDbManager().queryShoppingCar("" + productId(page, "矿泉水")));
        closeSheet(sheet);

        // two teas, each picture flying to the cart on a layer that leaves once it lands; then
        // the cart sheet's minus takes them out one by one
        final ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // The decor view's child count is kept from before the adds, because each flying picture
        // adds a layer that must be gone again before the cart is opened.
        final int layers = decor.getChildCount();
        TestApp.tap(Shoppers.productRow(page, "冰红茶").findViewById(R.id.bt_add));
        TestApp.tap(Shoppers.productRow(page, "冰红茶").findViewById(R.id.bt_add));
        // The count reads 2 once both adds land.
        TestApp.waitFor(() -> "2".equals(count.getText().toString()));
        TestApp.waitFor(() -> decor.getChildCount() == layers);
        TestApp.idle();
        TestApp.tap(page.findViewById(R.id.iv_car));
        // Both teas share one cart row, so the sheet's list holds a single item.
        TestApp.waitFor(() -> sheet.isSheetShowing() && ((RecyclerView) sheet.getSheetView().findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        TestApp.settle();
        View cartRow = ((RecyclerView) sheet.getSheetView().findViewById(R.id.rv)).getChildAt(0);
        TestApp.tap(cartRow.findViewById(R.id.bt_sub));
        TestApp.waitFor(() -> "1".equals(count.getText().toString()));
        // The second minus empties the cart: the empty view shows and the buy button is disabled.
        TestApp.tap(cartRow.findViewById(R.id.bt_sub));
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.btn_buy).isEnabled());
        closeSheet(sheet);

        // 清空 empties the cart at once
        TestApp.tap(Shoppers.productRow(page, "冰红茶").findViewById(R.id.bt_add));
        // Once the tea is back in the cart, the empty view hides.
        TestApp.waitFor(() -> empty.getVisibility() == View.GONE);
        TestApp.idle();
        TestApp.tap(page.findViewById(R.id.iv_car));
        TestApp.waitFor(sheet::isSheetShowing);
        TestApp.settle();
        // The delete icon on the cart sheet clears every row at once.
        TestApp.tap(sheet.getSheetView().findViewById(R.id.iv_delete_shoppings));
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** A tap on the dimmed page above a sheet closes the sheet. */
    private static void closeSheet(BottomSheetLayout sheet) {
        TestApp.tap(sheet.getChildAt(1));
        // The sheet must be closed right after the tap, with no wait.
        assertFalse(sheet.isSheetShowing());
    }

    /**
     * Finds a product's id by name among the right list's cart items, failing with an
     * AssertionError that names the product if none matches.
     */
    private static long productId(StoreActivity page, String name) {
        StoreCarItemAdapter adapter = (StoreCarItemAdapter) ((RecyclerView) page.findViewById(R.id.rv_right)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getCarItems().get(i).product.productName)) {
                return adapter.getCarItems().get(i).product.id;
            }
        }
        throw new AssertionError(name);
    }
}
