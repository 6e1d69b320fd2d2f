/*
 * Exercises the cart table of the app's own ATDbManager. Rows are added, read back by product id,
 * updated, deleted one at a time and then all at once. Single-row calls return directly. The full
 * list comes from an Rx query whose first emission is awaited by polling the main looper.
 */
package com.zalranor.fp.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalranor.fp.FeiPuApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarTest {

    /**
     * Every distinguishing field comes from productId: for "p1" the asf_id is "asf-p1" and the
     * name is "大米 p1". Price, unit and content are the same for all rows.
     */
    private static ShoppingCar item(String productId, int num) {
        ShoppingCar car = new ShoppingCar();
        car.asf_id = "asf-" + productId;
        car.asf_content = "500g";
        car.productid = productId;
        car.productprice = 12.5f;
        car.productunit = "袋";
        car.procuctname = "大米 " + productId;
        car.procuctpricture = productId + ".jpg";
        car.procuctnum = num;
        car.discount = 1f;
        return car;
    }

    private static List<ShoppingCar> allItems(ATDbManager db) throws InterruptedException {
        // A final list holds the emission, so the anonymous Action1 can hand its result out.
        final List<List<ShoppingCar>> seen = new ArrayList<>();
        db.queryShoppingCars().first().subscribe(new Action1<List<ShoppingCar>>() {
            @Override
            public void call(List<ShoppingCar> cars) {
                seen.add(cars);
            }
        });
        // Polls at most 100 times at 20 ms, about 2 s, and idles the main looper each round in
        // case the result is posted there. If nothing arrives, seen.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return seen.get(0);
    }

    @Test
    public void cartKeepsItemsThroughTheAppsDatabase() throws Exception {
        ATDbManager db = ((FeiPuApp) RuntimeEnvironment.getApplication()).getAtDbManager();
        db.addShoppingCar(item("p1", 2));
        db.addShoppingCar(item("p2", 1));

        ShoppingCar read = db.queryShoppingCar("p1");
        assertEquals("大米 p1", read.procuctname);
        assertEquals(2, read.procuctnum);
        assertEquals(12.5f, read.productprice, 0.001f);
        assertEquals(2, allItems(db).size());

        ShoppingCar more = item("p1", 5);
        // A null unit is expected to read back as an empty string after the update.
        more.productunit = null;
        // updateShoppingCar returns the number of rows changed, and only the p1 row matches.
        assertEquals(1, db.updateShoppingCar(more));
        assertEquals(5, db.queryShoppingCar("p1").procuctnum);
        assertEquals("", db.queryShoppingCar("p1").productunit);

        assertEquals(1, db.deleteShoppingCar("p2"));
        assertNull(db.queryShoppingCar("p2"));
        // Only p1 is left after p2's delete, so clearing the cart reports one row.
        assertEquals(1, db.deleteShoppingCars());
        assertEquals(0, allItems(db).size());
    }
}
