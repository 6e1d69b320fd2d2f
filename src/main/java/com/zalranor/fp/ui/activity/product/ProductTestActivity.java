/*
 * Shows the activity_product_test layout and does nothing else; it has no fields, extras or
 * listeners.
 */
package com.zalranor.fp.ui.activity.product;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalranor.fp.R;

public class ProductTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_test);
    }
}
