/*
 * Tests the shop page as a buyer sees it, using the shared seed store. The marquee header must
 * show the shop's notice. Choosing a specification chip in the bottom sheet changes the shown
 * price and carries that price into checkout through 购买. A product discount must be counted only
 * once on buy-now. The discount test sets the product's discount back to 1 in a finally block,
 * because the other tests read the same product.
 */
package com.zalranor.fp.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zalranor.fp.R;
import com.zalranor.fp.ShopTestSupport;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.activity.order.CheckoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop page's notices, a chosen specification's price, and 购买 in the specification sheet. */
@RunWith(RobolectricTestRunner.class)
public class StorePageRulesTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Builds the page for the store and waits until the product list rv_right has an adapter with
     * at least one row, so callers can find product rows.
     */
    private static StoreActivity open(Store store) {
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), store)).setup().get();
        final RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_right);
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        return page;
    }

    /** Opens the specification sheet of the named product and taps the named chip in it. */
    private static View chooseInSheet(StoreActivity page, String product, String chip) {
        // Each call reopens the sheet from the product row's btn_guige button, so one test can
        // choose twice.
        TestApp.tap(Shoppers.productRow(page, product).findViewById(R.id.btn_guige));
        final BottomSheetLayout sheet = (BottomSheetLayout) page.findViewById(R.id.bottomsheet);
        TestApp.waitFor(sheet::isSheetShowing);
        // Lets the sheet's chips be laid out before one is looked up by its text.
        TestApp.settle();
        TestApp.tap(ShopTestSupport.withText(sheet.getSheetView(), chip));
        return sheet.getSheetView();
    }

    @Test
    public void theHeaderStripShowsTheShopsNotices() {
        final MarqueeView strip = (MarqueeView) open(Shoppers.seedStore()).findViewById(R.id.marqueeView);
        TestApp.waitFor(() -> strip.getChildCount() > 0);
        assertEquals("公告: 本店满30元免费送货上楼。", ((TextView) strip.getChildAt(0)).getText().toString());
        assertTrue(strip.isShown());
    }

    @Test
    public void aChosenCombinationsPriceIsShownAndCheckedOut() {
        Shoppers.newBuyer("13966000021");
        StoreActivity page = open(Shoppers.seedStore());
        View sheet = chooseInSheet(page, "矿泉水", "1.5L");   // 1.5L is ￥4.50, the product ￥2.00
        assertEquals("￥4.50", ((TextView) sheet.findViewById(R.id.tv_product_price)).getText().toString());
        // Puts one 1.5L in the cart first, so the buy-now below reaches checkout with two of them.
        TestApp.tap(sheet.findViewById(R.id.btn_add_to_shopping));
        // one more 1.5L through 购买: checkout shows what the order costs, two at ￥4.50
        TestApp.tap(chooseInSheet(page, "矿泉水", "1.5L").findViewById(R.id.btn_buy_now));
        CheckoutActivity checkout = ShopTestSupport.next(page, CheckoutActivity.class);
        final TextView pay = (TextView) checkout.findViewById(R.id.tv_pay);
        // The pay field fills in later, so the test waits for an amount with two decimals; the
        // pattern also accepts an amount with no integer digits, such as ".50".
        TestApp.waitFor(() -> pay.getText().toString().matches("\\d*\\.\\d\\d"));
        assertEquals("9.00", pay.getText().toString());
    }

    @Test
    public void buyNowInTheSheetDiscountsOnce() {
        Store store = Shoppers.seedStore();
        String water = null;
        // Finds the id of the product named 矿泉水 among the seed store's products; if no product has
        // that name, the id stays null.
        for (Product p : MainFactory.getFPInstance().getProductBySid2("" + store.id).toBlocking().single().data) {
            if ("矿泉水".equals(p.productName)) water = p.id + "";
        }
        // At 0.9, one 550ml at ￥2.00 costs 2.00 × 0.9 = 1.80; a discount applied twice would give
        // 1.62.
        discount(water, "0.9");
        try {
            Shoppers.newBuyer("13966000022");
            StoreActivity page = open(store);
            View sheet = chooseInSheet(page, "矿泉水", "550ml");  // ￥2.00 at 9 折
            TestApp.tap(sheet.findViewById(R.id.btn_buy_now));
            CheckoutActivity checkout = ShopTestSupport.next(page, CheckoutActivity.class);
            final TextView pay = (TextView) checkout.findViewById(R.id.tv_pay);
            TestApp.waitFor(() -> pay.getText().toString().matches("\\d*\\.\\d\\d"));
            assertEquals("1.80", pay.getText().toString());
        } finally {
            discount(water, "1");   // the seed shop is shared with the other tests
        }
    }

    /**
     * Changes only the discount argument, passing null for all the others, and fails unless the
     * backend answers with errorCode "1001".
     */
    private static void discount(String productId, String discount) {
        assertEquals("1001", MainFactory.getFPInstance().editProduct(productId, null, null, null, null, null,
                discount, null, null).toBlocking().single().errorCode);
    }
}
