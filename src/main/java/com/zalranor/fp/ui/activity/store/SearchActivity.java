/*
 * Switches between a village search tab and a store search tab, shown as fragments in
 * R.id.tab_content and selected through a segmented radio group. Each switch hides whichever
 * fragments already exist. It then adds the chosen fragment with a tag the first time, or shows it
 * on later switches. After the activity is recreated, the tags let onCreate reattach the fragments
 * the fragment manager restored, so they are not added a second time. Every onCreate selects the
 * village tab.
 */
package com.zalranor.fp.ui.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.fragment.SearchStoreFragment;
import com.zalranor.fp.ui.fragment.searchvillagefragment.SearchVillageFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SearchActivity extends AppCompatActivity {

    @Bind(R.id.in_search_village)
    RadioButton inSearchVillage;
    @Bind(R.id.in_search_store)
    RadioButton inSearchStore;
    @Bind(R.id.segmented4)
    SegmentedGroup segmented4;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Both fragment fields stay null until their tab is first selected. After that, the same
     * instance is hidden and shown, not recreated.
     */
    private SearchVillageFragment searchVillageFragment = null;
    private SearchStoreFragment searchStoreFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        segmented4.setTintColor(Color.WHITE, -1762269);

        // A non-null saved state means the fragment manager has already restored any fragments
        // that were added. Looking them up by their tags keeps setSelection from adding
        // duplicates. A tag that is not found leaves its field null, so that fragment is created
        // fresh.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            searchVillageFragment = (SearchVillageFragment) fm.findFragmentByTag("search_village");
            searchStoreFragment = (SearchStoreFragment) fm.findFragmentByTag("search_store");
        }

        // 初始化为搜索小区.
        doSearchVillage();
    }

    /**
     * Only the two radio button IDs reach this method. Any other ID falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.in_search_village, R.id.in_search_store})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.in_search_village:
                doSearchVillage();
                break;
            case R.id.in_search_store:
                doSearchStore();
                break;
        }
    }

    /**
     * Checks the radio button in code so the group stays in step when this is called from onCreate
     * rather than by a tap. Position 1 means the village fragment.
     */
    public void doSearchVillage() {
        segmented4.check(R.id.in_search_village);
        setSelection(1);
    }

    public void doSearchStore() {
        segmented4.check(R.id.in_search_store);
        setSelection(0);
    }

    /**
     * Position 0 shows the store fragment and 1 shows the village fragment. Any other value only
     * hides the fragments in the transaction.
     */
    private void setSelection(int position) {
        FragmentManager fm = this.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        //1、把所有的fragment隐藏
        hideAllFragments(ft);

        switch (position) {
            case 0:
                if (null == searchStoreFragment) {
                    searchStoreFragment = new SearchStoreFragment();
                    ft.add(R.id.tab_content, searchStoreFragment, "search_store");
                } else {
                    ft.show(searchStoreFragment);
                }
                break;

            case 1:
                if (null == searchVillageFragment) {
                    searchVillageFragment = new SearchVillageFragment();
                    // Only the village fragment gets the activity's intent extras as its
                    // arguments, and only when it is first created.
                    searchVillageFragment.setArguments(getIntent().getExtras());
                    ft.add(R.id.tab_content, searchVillageFragment, "search_village");
                } else {
                    ft.show(searchVillageFragment);
                }
                break;
        }
        //commit是异步操作
        ft.commit();
    }

    // 隐藏所有已创建的fragment
    private void hideAllFragments(FragmentTransaction ft) {
        // Only fragments that already exist can be hidden. On the first switch both fields may be
        // null and nothing is hidden.
        if (searchVillageFragment != null) {
            ft.hide(searchVillageFragment);
        }
        if (null != searchStoreFragment) {
            ft.hide(searchStoreFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nearyby, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map action acts as a back press. Control then still passes to super, and its return
        // value is used.
        switch (item.getItemId()) {
            case R.id.action_map:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
