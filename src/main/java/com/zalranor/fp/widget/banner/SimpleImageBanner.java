/*
 * Auto-turning image carousel made of a ViewPager and a row of dots stacked in a FrameLayout.
 * mDatas is the one list behind both: setSource replaces it, has the adapter rebuild every page,
 * jumps to page 0 and rebuilds the dots, and onPageSelected keeps the filled dot in step with the
 * page. Turning is a self-reposting main-thread Runnable guarded by mScrolling; startScroll begins
 * it, and pauseScroll or detaching from the window stops it, with nothing restarting it after a
 * detach.
 */
package com.zalranor.fp.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalranor.fp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures: one page per BannerItem (its imgUrl loaded with Picasso), with a row of dots
 * at the bottom marking the page shown. setSource(list).startScroll() fills it and turns the pages
 * by themselves every few seconds. Without a fixed height it is half as tall as it is wide.
 */
public class SimpleImageBanner extends FrameLayout {

    private static final long DELAY = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<BannerItem> mDatas = new ArrayList<>();
    /**
     * Main-looper handler so page turns run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mScrolling;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            // Checked on every turn: if scrolling was switched off or the list now has at most one
            // item, the loop ends by not reposting.
            if (mScrolling && mDatas.size() > 1) {
                // Wraps to the first page after the last, e.g. with 3 items the pages go 0, 1, 2,
                // 0; the jump back from 2 to 0 is animated too.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
                mHandler.postDelayed(this, DELAY);
            }
        }
    };

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new BannerAdapter());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        int pad = dp(6);
        mIndicator.setPadding(pad, pad, pad, pad);
        // Added after the pager, so the dots draw over the images, pinned to the bottom edge.
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** Shows these items, from the first. */
    public SimpleImageBanner setSource(List<BannerItem> list) {
        // Copies the items into mDatas, so later changes to the caller's list don't reach the
        // banner; null gives an empty banner.
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        // Rebuilds every page for the new list, because getItemPosition reports each old page as
        // gone.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        // Built after the jump to page 0, so the first dot is the filled one.
        buildIndicator();
        return this;
    }

    /** Turns the pages every few seconds while there is more than one. */
    public void startScroll() {
        // Clears any pending turn first, so calling startScroll twice does not run two loops.
        pauseScroll();
        if (mDatas.size() > 1) {
            mScrolling = true;
            mHandler.postDelayed(mTurnPage, DELAY);
        }
    }

    public void pauseScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mTurnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept; otherwise the height is half the width, capped by an AT_MOST
        // limit, e.g. width 1080 px gives 540 px, or 400 px under an AT_MOST of 400.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) / 2;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // One page or none gets no dots.
        if (mDatas.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Dots are 6dp circles with a 3dp margin on each side, so neighbours sit 6dp apart.
            lp.leftMargin = lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Builds a new oval for every dot on each page change: white for the current page,
            // translucent white for the rest.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicator.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel, e.g. 6dp at density 2.75 is 16.5 + 0.5, so 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of
            // keeping pages built from the old list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null item, or one without imgUrl, shows the default picture; otherwise Picasso
            // loads the URL with that picture as placeholder.
            BannerItem item = mDatas.get(position);
            if (item != null && !TextUtils.isEmpty(item.imgUrl)) {
                Picasso.with(container.getContext()).load(item.imgUrl)
                        .placeholder(R.drawable.def_img_bg).into(iv);
            } else {
                iv.setImageResource(R.drawable.def_img_bg);
            }
            // The title is used only as the page's accessibility description.
            if (item != null && item.title != null) {
                iv.setContentDescription(item.title);
            }
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem returned, which isViewFromObject treats
            // as the page's key.
            container.removeView((View) object);
        }
    }
}
