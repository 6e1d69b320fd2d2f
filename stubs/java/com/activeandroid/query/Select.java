/*
 * Stand-in for ActiveAndroid's Select (com.activeandroid.query), which can't be had here: it was
 * only ever a Sonatype snapshot. Written from the older screens' calls (MineAddressActivity, the
 * older CheckoutActivity): new Select().from(Delivery.class).where("objectid = ?", id).execute().
 * Nothing in this build writes ActiveAndroid rows (Delivery is a plain class, and addresses come
 * from the backend), so the table is always empty and execute() returns an empty list.
 */
package com.activeandroid.query;

public final class Select {

    public From from(Class<?> table) {
        return new From();
    }
}
