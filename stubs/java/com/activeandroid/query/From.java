/*
 * Stand-in for ActiveAndroid's query API (com.activeandroid.query), which can't be had
 * here: it was only ever a Sonatype snapshot. Written from the older screens' calls:
 * .where(clause, args).execute(). See Select: the table is always empty.
 */
package com.activeandroid.query;

import java.util.ArrayList;
import java.util.List;

public final class From {

    From() {
    }

    public From where(String clause, Object... args) {
        return this;
    }

    public <T> List<T> execute() {
        return new ArrayList<>();
    }
}
