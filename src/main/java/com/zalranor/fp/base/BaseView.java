/*
 * Marker interface; BaseActivity calls the presenter's setVM only when the activity implements it.
 */
package com.zalranor.fp.base;

public interface BaseView {
}
