package com.zalranor.fp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.FragmentBaseActivity;
import com.zalranor.fp.ui.fragment.home.HomeConversationFragment;
import com.zalranor.fp.ui.fragment.home.HomeMineFragment;
import com.zalranor.fp.ui.fragment.home.HomeNearbyFragment;
import com.zalranor.fp.ui.fragment.home.HomeOrderFragment;

import kale.bottomtab.BottomTabGroup;

/**
 * 主界面：底部四个标签，依次是 附近(0)、消息(1)、订单(2)、我的(3)，每个标签对应 ui/fragment/home 下的一个 Fragment。
 * Leaving a group chat comes back with tab 1 (the conversations) and an order notification opens
 * tab 2, so the tabs stand in that order.
 */
public class HomeActivity extends FragmentBaseActivity {

    /**
     * Extra holding the tab to open. It is "1" because the order notification (EMService) opens
     * this screen with a bundle of {"1": 2}, i.e. the order tab.
     */
    public static final String TAB = "1";

    public static final int TAB_NEARBY = 0;
    public static final int TAB_CONVERSATION = 1;
    public static final int TAB_ORDER = 2;
    public static final int TAB_MINE = 3;

    /** The BottomTab ids in tab order. */
    private static final int[] TAB_IDS = {R.id.tab_nearby, R.id.tab_conversation, R.id.tab_order, R.id.tab_mine};

    private static final String FRAGMENT_TAG = "home_tab_";

    private BottomTabGroup mTabGroup;
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private int mCurrentTab = -1;

    /**
     * Opens the main screen on the given tab. An existing main screen is brought back to the top
     * (the screens above it are closed) and switches to that tab.
     */
    public static Intent getIntent(Context ctx, int tab) {
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.putExtra(TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // After a re-creation the fragment manager already holds the fragments it restored.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(FRAGMENT_TAG + i);
        }

        mTabGroup = (BottomTabGroup) findViewById(R.id.home_tabs);
        mTabGroup.setOnCheckedChangeListener(new BottomTabGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomTabGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                        break;
                    }
                }
            }
        });

        int tab = savedInstanceState != null
                ? savedInstanceState.getInt(TAB, TAB_NEARBY)
                : readTab(getIntent());
        selectTab(tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only an intent that names a tab switches; a plain one (a chat notification) keeps the
        // tab that is showing.
        if (intent.hasExtra(TAB)) {
            selectTab(readTab(intent));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAB, mCurrentTab < 0 ? TAB_NEARBY : mCurrentTab);
    }

    /** The tab named by the intent, 附近 when it names none or one out of range. */
    private static int readTab(Intent intent) {
        int tab = intent == null ? TAB_NEARBY : intent.getIntExtra(TAB, TAB_NEARBY);
        return tab < 0 || tab >= TAB_IDS.length ? TAB_NEARBY : tab;
    }

    /** Checks the tab in the bar and shows its fragment. */
    public void selectTab(int tab) {
        if (tab < 0 || tab >= TAB_IDS.length) {
            tab = TAB_NEARBY;
        }
        mTabGroup.check(TAB_IDS[tab]);
        // check() normally reports through the listener; this covers a tab that was checked already.
        showTab(tab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Hides every created fragment and shows (creating it on first use) the one of the tab. */
    private void showTab(int tab) {
        if (tab == mCurrentTab && mFragments[tab] != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : mFragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        if (mFragments[tab] == null) {
            mFragments[tab] = newFragment(tab);
            ft.add(R.id.home_content, mFragments[tab], FRAGMENT_TAG + tab);
        } else {
            ft.show(mFragments[tab]);
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = tab;
    }

    private static Fragment newFragment(int tab) {
        switch (tab) {
            case TAB_CONVERSATION:
                return new HomeConversationFragment();
            case TAB_ORDER:
                return new HomeOrderFragment();
            case TAB_MINE:
                return new HomeMineFragment();
            case TAB_NEARBY:
            default:
                return new HomeNearbyFragment();
        }
    }
}
