/*
 * Exercises checkout from cart to stored order. The first test fills the cart on the shop page
 * with two iced teas and one 1.5L water chosen on the specification sheet. It checks out for home
 * delivery to an address added through the picker, then reads the order back through the FP API.
 * The second test puts a line straight into the cart database and walks through the refusals in
 * turn: a visitor is sent to log in, a missing delivery way and a missing address each raise a
 * dialog and store no order, and pick-up then succeeds. The third test checks that a total under
 * one keeps its leading zero. Each test builds the next activity from the intent the shadow
 * recorded, and hands results back by hand.
 */
package com.zalranor.fp.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.core.db.ShoppingCar;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.account.accountlogin.AccountLoginActivity;
import com.zalranor.fp.ui.activity.address.AddressAddActivity;
import com.zalranor.fp.ui.activity.pick.PickerDeliveryActivity;
import com.zalranor.fp.ui.activity.store.Shoppers;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.StoreCarItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void cartFromTheShopPageIsOrderedAtCheckout() {
        User buyer = Shoppers.newBuyer("13966000002");
        StoreActivity page = Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), Shoppers.seedStore())).setup().get();
        final RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_right);
        // The product list loads in the background, and the seed shop has three products.
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);

        // two iced teas with the +, one 1.5L water through the specification sheet
        View tea = Shoppers.productRow(page, "冰红茶");
        TestApp.tap(tea.findViewById(R.id.bt_add));
        TestApp.idle();
        // The row is looked up again after idling, because the list may rebind and the earlier
        // view may no longer be the tea's row.
        TestApp.tap(Shoppers.productRow(page, "冰红茶").findViewById(R.id.bt_add));
        TestApp.tap(Shoppers.productRow(page, "矿泉水").findViewById(R.id.btn_guige));
        final BottomSheetLayout sheet = (BottomSheetLayout) page.findViewById(R.id.bottomsheet);
        TestApp.waitFor(sheet::isSheetShowing);
        TestApp.idle();
        RecyclerView kinds = (RecyclerView) sheet.getSheetView().findViewById(R.id.rv_guige);
        // The chips for the first kind of specification sit in its flow layout. The second chip is
        // the 1.5L option, as the tip text then confirms.
        ViewGroup chips = (ViewGroup) kinds.getChildAt(0).findViewById(R.id.flowlayout);
        TestApp.tap(chips.getChildAt(1));
        assertTrue(((TextView) sheet.getSheetView().findViewById(R.id.tv_product_tips)).getText().toString().endsWith("已选\"1.5L\" "));
        TestApp.tap(sheet.getSheetView().findViewById(R.id.btn_add_to_shopping));
        final TextView count = (TextView) page.findViewById(R.id.tv_buy_num);
        // The cart count reads 3: two teas and one water.
        TestApp.waitFor(() -> "3".equals(count.getText().toString()));

        TestApp.tap(page.findViewById(R.id.btn_buy));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        final RecyclerView lines = (RecyclerView) checkout.findViewById(R.id.rv_products);
        // Checkout shows two lines, the tea at quantity 2 and the water, not one line per unit.
        TestApp.waitFor(() -> lines.getAdapter().getItemCount() == 2);

        // 送货上门 to an address added through the picker
        TestApp.tap(checkout.findViewById(R.id.rb_0));
        TestApp.tap(checkout.findViewById(R.id.ry_seladdress));
        Intent pick = shadowOf(checkout).getNextStartedActivityForResult().intent;
        PickerDeliveryActivity picker = Robolectric.buildActivity(PickerDeliveryActivity.class, pick).setup().get();
        final RecyclerView addresses = (RecyclerView) picker.findViewById(R.id.rv_address);
        TestApp.idle();
        // With only one row in the picker, tapping row 0 opens the add-address screen. After the
        // save the list has two rows, and row 0 is tapped again, this time to choose the new
        // address before confirming.
        TestApp.tap(addresses.findViewHolderForAdapterPosition(0).itemView);
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_username)).setText("林先生");
        ((EditText) add.findViewById(R.id.et_cellphone)).setText("13966000002");
        ((EditText) add.findViewById(R.id.et_address)).setText("榕华小区3号楼201");
        // The save menu item is fired straight at the activity, because no action bar is laid out
        // for it to be tapped.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        TestApp.waitFor(() -> addresses.getAdapter().getItemCount() == 2);
        TestApp.idle();
        TestApp.tap(addresses.findViewHolderForAdapterPosition(0).itemView);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_sure));
        assertTrue(picker.isFinishing());
        // The picker's result is handed to checkout by hand, and the address row then shows the
        // new address.
        shadowOf(checkout).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("榕华小区3号楼201", ((TextView) checkout.findViewById(R.id.tv_address_address)).getText().toString());

        TestApp.tap(checkout.findViewById(R.id.btn_buy));
        TestApp.waitFor(checkout::isFinishing);
        OrdersData orders = MainFactory.getFPInstance().getUserOrders("" + buyer.id).toBlocking().single();
        assertEquals(1, orders.data.size());
        Order order = orders.data.get(0);
        assertEquals("榕华便利店", order.store.storeName);
        // Home delivery stores the address with the "送货地址：" prefix.
        assertTrue(order.address.contains("送货地址：榕华小区3号楼201"));
        // The order has one detail row per cart line, so there are two.
        assertEquals(2, MainFactory.getFPInstance().findAllOrdersdetail("" + order.id).toBlocking().single().data.size());
        // the cart is emptied when a shop page opens next
        Robolectric.buildActivity(StoreActivity.class,
                StoreActivity.getIntent(RuntimeEnvironment.getApplication(), Shoppers.seedStore())).setup();
        // The old page's adapter still holds the cart items, so the tea's product id can be read
        // from it. A null lookup shows that the cart row is gone.
        assertEquals(null, FeiPuApp.getApplication().getAtDbManager().queryShoppingCar(
                "" + ((StoreCarItemAdapter) products.getAdapter()).getCarItems().get(0).product.id));
    }

    @Test
    public void checkoutAsksForALoginThenADeliveryWayAndAnAddress() {
        Store store = Shoppers.seedStore();
        // Only the iced tea goes into the cart, copied field by field from the product so that
        // checkout prices it as the shop does.
        for (Product p : MainFactory.getFPInstance().getProductBySid2("" + store.id).toBlocking().single().data) {
            if ("冰红茶".equals(p.productName)) {
                ShoppingCar tea = new ShoppingCar();
                tea.asf_id = "0";
                tea.asf_content = "";
                tea.productid = "" + p.id;
                tea.productprice = p.productPrice;
                tea.procuctname = p.productName;
                tea.productunit = p.productUnit;
                tea.procuctnum = 1;
                tea.procuctpricture = p.productPicture;
                tea.discount = p.discount;
                FeiPuApp.getApplication().getAtDbManager().addShoppingCar(tea);
            }
        }
        // The cast picks the Parcelable overload of putExtra. The same intent is reused for the
        // visitor and for the logged-in buyer.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class).putExtra("store", (android.os.Parcelable) store);

        CheckoutActivity visitor = Robolectric.buildActivity(CheckoutActivity.class, start).setup().get();
        TestApp.tap(visitor.findViewById(R.id.rb_1));
        TestApp.tap(visitor.findViewById(R.id.btn_buy));
        // Nobody is logged in yet, so buying starts the login screen before any other check.
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        User buyer = Shoppers.newBuyer("13966000003");
        final CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start).setup().get();
        TestApp.settle();
        // With no delivery way chosen, buying shows a dialog and places no order.
        TestApp.tap(checkout.findViewById(R.id.btn_buy));       // no delivery way chosen
        Dialog noWay = ShadowDialog.getLatestDialog();
        assertTrue(noWay.isShowing());
        // Idling lets that dialog's work finish before the next taps.
        TestApp.idle();
        TestApp.tap(checkout.findViewById(R.id.rb_0));          // 送货上门 without an address
        TestApp.tap(checkout.findViewById(R.id.ry_seladdress)); // its address row opens the picker
        assertEquals(PickerDeliveryActivity.class.getName(),
                shadowOf(checkout).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TestApp.tap(checkout.findViewById(R.id.btn_buy));
        // A second, different dialog must show, the one for the missing address.
        assertTrue(ShadowDialog.getLatestDialog() != noWay && ShadowDialog.getLatestDialog().isShowing());
        TestApp.settle();
        // Neither refusal may have stored an order.
        assertEquals(0, MainFactory.getFPInstance().getUserOrders("" + buyer.id).toBlocking().single().data.size());

        TestApp.idle();
        TestApp.tap(checkout.findViewById(R.id.rb_1));          // 上门取货
        TestApp.tap(checkout.findViewById(R.id.btn_buy));
        TestApp.waitFor(checkout::isFinishing);
        Order order = MainFactory.getFPInstance().getUserOrders("" + buyer.id).toBlocking().single().data.get(0);
        // A pick-up order stores the text "上门取货" as its address.
        assertEquals("上门取货", order.address);
    }

    @Test
    public void aTotalBelowOneKeepsItsLeadingZero() {
        ShoppingCar gum = new ShoppingCar();
        gum.asf_id = "0";
        gum.asf_content = "";
        gum.productid = "9001";
        // A price of 0.5 with a discount of 1 makes a line total of 0.5, which must print with two
        // decimals and a leading zero.
        gum.productprice = 0.5f;
        gum.procuctname = "口香糖";
        gum.productunit = "个";
        gum.procuctnum = 1;
        gum.procuctpricture = "";
        gum.discount = 1;
        FeiPuApp.getApplication().getAtDbManager().addShoppingCar(gum);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("store", (android.os.Parcelable) Shoppers.seedStore());
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start).setup().get();
        final RecyclerView lines = (RecyclerView) checkout.findViewById(R.id.rv_products);
        TestApp.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        TestApp.idle();
        // The total reads "0.50" and the line price "￥0.50", not ".50".
        assertEquals("0.50", ((TextView) checkout.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("￥0.50", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_product_price)).getText().toString());
    }
}
