/*
 * Feeds a list of fragments and matching titles to a ViewPager, and lets the fragment list be
 * swapped at runtime. setFragments removes the old fragments from the FragmentManager before
 * switching lists. getItemPosition returning POSITION_NONE makes the pager drop and rebuild every
 * page on notifyDataSetChanged.
 */
package com.zalranor.fp.ui.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentVPAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManger;
    private List<Fragment> mFragments;
	private List<String> mTitles;

    /**
     * Titles and fragments are matched by index, so a non-null title list must be at least as long
     * as the fragment list.
     */
    public FragmentVPAdapter(FragmentManager fm,List<String> titles, List<Fragment> fragments) {
        super(fm);
        mFragmentManger = fm;
        mFragments = fragments;
        mTitles = titles;
    }

    public void setFragments(ArrayList<Fragment> fragments){
        if(this.mFragments != null){
            FragmentTransaction ft = mFragmentManger.beginTransaction();
            for(Fragment f:this.mFragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removal now rather than later, so the pager finds no old fragment under its
            // tag and asks getItem for the new ones.
            mFragmentManger.executePendingTransactions();
        }
        this.mFragments = fragments;
        notifyDataSetChanged();
    }
    
    	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles == null ? "" : mTitles.get(position);
	}
	
	//用于更新 fragment 或者 viewpager 
	@Override
    public int getItemPosition(Object object){ 
    	return POSITION_NONE;
	}
	
    @Override
    public Fragment getItem(int position) {
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
