/*
 * LinearLayoutManager that only forwards the context, so it keeps the default vertical layout.
 */
package com.zalranor.fp.ui.adapter.layoutmanger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SMLinearLayoutManager extends LinearLayoutManager {

    public SMLinearLayoutManager(Context context) {
        super(context);
    }

}
