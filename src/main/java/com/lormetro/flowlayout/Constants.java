/*
 * Holds a -1 sentinel for an invalid result and two Bundle key strings.
 */
package com.lormetro.flowlayout;

public class Constants {
    public static final int INVALID_RESULT = -1;
    public static final String BUNDLE_KEY_SELECTS = "selects";
    public static final String BUNDLE_KEY_STATE = "savedInstance";
}
