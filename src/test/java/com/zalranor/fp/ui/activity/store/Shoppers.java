package com.zalranor.fp.ui.activity.store;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.adapter.StoreCarItemAdapter;

import stub.backend.BackendServer;

/** Test support for the shopping tests: the seed shop, fresh buyers and the shop page's product rows. */
public final class Shoppers {
    private Shoppers() {
    }

    /** The seed shop 榕华便利店, as the village list gives it. */
    public static Store seedStore() {
        for (Store s : MainFactory.getFPInstance().findByVillageId("fp-stub-poi-0001").toBlocking().single().data) {
            if ("榕华便利店".equals(s.storeName)) {
                return s;
            }
        }
        throw new AssertionError("seed store missing");
    }

    /** Registers a new buyer through the backend and logs in as it. */
    public static User newBuyer(String phone) {
        FP fp = MainFactory.getFPInstance();
        fp.sendValid2(phone).toBlocking().single();
        assertEquals("1001", fp.signUp2("买家" + phone.substring(7), phone, "pw1234",
                BackendServer.lastSmsCode(phone), "", "1").toBlocking().single().getErrorCode());
        return TestApp.loginAs(phone, "pw1234");
    }

    /** The shop page's product row of the named product, scrolled into place. */
    public static View productRow(StoreActivity page, String name) {
        RecyclerView products = (RecyclerView) page.findViewById(R.id.rv_right);
        StoreCarItemAdapter adapter = (StoreCarItemAdapter) products.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getCarItems().get(i).product.productName)) {
                products.scrollToPosition(i);
                TestApp.settle();
                return products.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name);
    }
}
