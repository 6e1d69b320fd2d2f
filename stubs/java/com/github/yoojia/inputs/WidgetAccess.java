/*
 * Stand-in for NextInputs' WidgetAccess (com.github.yoojia.inputs), which can't be had here: the
 * library is served only from jcenter, not Maven Central. Written from the app's calls:
 * new WidgetAccess(activity) and findEditText(id).
 */
package com.github.yoojia.inputs;

import android.app.Activity;
import android.widget.EditText;

public class WidgetAccess {

    private final Activity mActivity;

    public WidgetAccess(Activity activity) {
        mActivity = activity;
    }

    public EditText findEditText(int viewId) {
        return (EditText) mActivity.findViewById(viewId);
    }
}
