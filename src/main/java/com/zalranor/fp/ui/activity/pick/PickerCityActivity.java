package com.zalranor.fp.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalranor.fp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择城市。The picked name goes back under CITY ("city") with RESULT_OK. Names carry no 市
 * (福州, 厦门 ...), as the searches take them. With isNeedAll an entry 全国 (no particular city)
 * comes first.
 */
public class PickerCityActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final String CITY = "city";

    private final List<String> mCities = new ArrayList<>();

    /** No extras: only the cities are listed. */
    public static Intent getIntent(Context ctx) {
        return new Intent(ctx, PickerCityActivity.class);
    }

    public static Intent getIntent(Context ctx, boolean isNeedAll) {
        Intent intent = new Intent(ctx, PickerCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedAll", isNeedAll);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_city);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ListView lvCity = (ListView) findViewById(R.id.lv_city);

        setTitle("");
        toolbarTitle.setText("选择城市");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getBooleanExtra("isNeedAll", false)) {
            mCities.add(getString(R.string.picker_city_all));
        }
        mCities.addAll(Arrays.asList(getResources().getStringArray(R.array.picker_cities)));

        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCities));
        lvCity.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback(mCities.get(position));
    }

    public void callback(String city) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CITY, city);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
