package com.zalranor.fp.ui.activity.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.TestBackend;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.core.Constants;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.entity.Order;
import com.zalranor.fp.data.entity.Product;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the order and review tests: buyers, orders placed through FP.ordersSave, rows. */
public final class OrderTests {
    private OrderTests() {
    }

    /** TestApp.reset(), and drops the bus subscribers that screens of earlier tests left behind. */
    public static void reset() {
        TestApp.reset();
        clearBus();
    }

    /** Drops every bus subscriber (screens that a test leaves open keep theirs). */
    public static void clearBus() {
        TestApp.bus().clear();
    }

    /** Registers a new account through the app's sign-up calls. */
    public static User newUser(String name, String phone) {
        FP fp = MainFactory.getFPInstance();
        fp.sendValid2(phone).toBlocking().single();
        BaseResponse<User> reg = fp.signUp2(name, phone, "pw" + phone, TestBackend.get().smsCode(phone),
                "me.png", Constants.CELLPHONE_TYPE).toBlocking().single();
        assertEquals("1001", reg.getErrorCode());
        return reg.getData();
    }

    public static User login(User user) {
        return TestApp.loginAs(user.cellphone, "pw" + user.cellphone);
    }

    /** The seed shop (owned by TestApp.SELLER). */
    public static Store seedStore() {
        return MainFactory.getFPInstance().findStoreByCellphone(TestApp.SELLER).toBlocking().single().data;
    }

    /** Places an order of the seed shop's product through FP.ordersSave, as checkout does; its id. */
    public static long placeOrder(User buyer, String productName, int amount, String remark) {
        FP fp = MainFactory.getFPInstance();
        Store store = seedStore();
        Product product = null;
        for (Product p : fp.getProductBySid2(store.id + "").toBlocking().single().data) {
            if (productName.equals(p.productName)) product = p;
        }
        Map<String, Object> good = new LinkedHashMap<>();
        good.put("proid", product.id + "");
        good.put("amount", amount + "");
        good.put("price", product.productPrice + "");
        good.put("asf_id", "0");
        List<Object> goods = new ArrayList<>();
        goods.add(good);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("sid", store.id + "");
        order.put("uid", buyer.id + "");
        order.put("status", "1");
        order.put("remark", remark);
        order.put("address", "上门取货");
        order.put("goods", goods);
        assertEquals("1001", fp.ordersSave(new Gson().toJson(order)).toBlocking().single().getErrorCode());
        OrdersData mine = fp.getUserOrders(buyer.id + "").toBlocking().single();
        return mine.data.get(0).id;
    }

    /** The order's status on the backend. */
    public static int statusOf(User buyer, long orderId) {
        for (Order o : MainFactory.getFPInstance().getUserOrders(buyer.id + "").toBlocking().single().data) {
            if (o.id == orderId) return o.status;
        }
        throw new AssertionError("no order " + orderId);
    }

    /** Lays the list out and gives the row that shows the order, or null. */
    public static View rowOf(RecyclerView rv, long orderId) {
        return rowWith(rv, R.id.tv_order_id, "订单号：" + orderId);
    }

    /** Lays the list out and gives the row whose view textId shows the text, or null. */
    public static View rowWith(RecyclerView rv, int textId, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView shown = (TextView) row.findViewById(textId);
            if (shown != null && text.equals(shown.getText().toString())) return row;
        }
        return null;
    }

    /** The row at its place on the screen, its list scrolled to it (rowWith lays lists out at a test size). */
    public static View onScreen(RecyclerView rv, View row) {
        int at = rv.getChildAdapterPosition(row);
        rv.requestLayout();
        rv.scrollToPosition(at);
        TestApp.idle();
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Taps a tab of the tab row bound to the pager; the pager's scroll to its page runs on in time only (no frames are drawn here). */
    public static void tapTab(View tabs, ViewPager pager, int page) {
        TestApp.tapTab(((ViewGroup) tabs).getChildAt(page), pager);
    }

    /** The AlertDialog shown last (progress HUDs are plain dialogs), or null. */
    public static AlertDialog lastAlert() {
        AlertDialog asked = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) asked = (AlertDialog) d;
        }
        return asked;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
