package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalranor.fp.R;

/**
 * 店铺装修提示
 */
public class StoreDecorationTipsActivity extends AppCompatActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, StoreDecorationTipsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText("店铺装修");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.store_decoration_tips);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
