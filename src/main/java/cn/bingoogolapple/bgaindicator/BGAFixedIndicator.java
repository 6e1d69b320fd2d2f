/*
 * Stand-in for BGAFixedIndicator (cn.bingoogolapple.bgaindicator), which can't be had here: Maven
 * Central serves no bga-indicator (only its R class is in this tree). Written from the app's use
 * (StoreActivity binds it as a field) and from the R class: layout view_indicator with the
 * TextView tv_indicator_title, and the styleable BGAIndicator (text colour and normal/selected
 * sizes, triangle colour/height/margin, divider flag/colour/width/margin).
 *
 * A row of equal-width titles bound to a support ViewPager by initData(position, pager), one per
 * page (the adapter's page titles). A tap on a title moves the pager; the current title is drawn
 * at the selected size, with a small triangle under it that follows the pager's scrolling, and
 * dividers between the titles when indicator_hasDivider is set.
 */
package cn.bingoogolapple.bgaindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGAFixedIndicator extends LinearLayout {

    private final ColorStateList mTextColor;
    private final float mTextSizeNormal;
    private final float mTextSizeSelected;
    private final int mTriangleMargin;
    private final int mTriangleHeight;
    private final boolean mHasDivider;
    private final int mDividerWidth;
    private final int mDividerMargin;
    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final Path mTriangle = new Path();

    private ViewPager mViewPager;
    private int mCurrent;
    private float mOffset;

    public BGAFixedIndicator(Context context) {
        this(context, null);
    }

    public BGAFixedIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGAFixedIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGAIndicator, defStyleAttr, 0);
        ColorStateList textColor = a.getColorStateList(R.styleable.BGAIndicator_indicator_textColor);
        mTextColor = textColor != null ? textColor : ColorStateList.valueOf(0xFF333333);
        mTextSizeNormal = a.getDimension(R.styleable.BGAIndicator_indicator_textSizeNormal, 14 * scaled);
        mTextSizeSelected = a.getDimension(R.styleable.BGAIndicator_indicator_textSizeSelected, 16 * scaled);
        mTriangleMargin = a.getDimensionPixelSize(R.styleable.BGAIndicator_indicator_triangleHorizontalMargin, (int) (30 * density));
        mTrianglePaint.setColor(a.getColor(R.styleable.BGAIndicator_indicator_triangleColor, 0xFFD01716));
        mTriangleHeight = a.getDimensionPixelSize(R.styleable.BGAIndicator_indicator_triangleHeight, (int) (6 * density));
        mHasDivider = a.getBoolean(R.styleable.BGAIndicator_indicator_hasDivider, false);
        mDividerPaint.setColor(a.getColor(R.styleable.BGAIndicator_indicator_dividerColor, 0xFFDDDDDD));
        mDividerWidth = a.getDimensionPixelSize(R.styleable.BGAIndicator_indicator_dividerWidth, Math.max(1, (int) density));
        mDividerMargin = a.getDimensionPixelSize(R.styleable.BGAIndicator_indicator_dividerVerticalMargin, (int) (8 * density));
        a.recycle();
    }

    /** Makes one title per page of the pager's adapter and marks the page at position. */
    public void initData(int position, ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            final int page = i;
            View tab = inflater.inflate(R.layout.view_indicator, this, false);
            TextView title = (TextView) tab.findViewById(R.id.tv_indicator_title);
            title.setText(adapter.getPageTitle(i));
            title.setTextColor(mTextColor);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                mCurrent = page;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int page) {
                select(page);
            }
        });
        viewPager.setCurrentItem(position);
        select(position);
    }

    private void select(int position) {
        mCurrent = position;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i).findViewById(R.id.tv_indicator_title);
            boolean selected = i == position;
            getChildAt(i).setSelected(selected);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTextSizeSelected : mTextSizeNormal);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        if (mHasDivider) {
            for (int i = 1; i < count; i++) {
                int x = getChildAt(i).getLeft();
                canvas.drawRect(x - mDividerWidth / 2f, mDividerMargin, x + mDividerWidth / 2f,
                        getHeight() - mDividerMargin, mDividerPaint);
            }
        }
        View tab = getChildAt(Math.min(mCurrent, count - 1));
        float center = tab.getLeft() + tab.getWidth() * (0.5f + mOffset);
        // Its base spans the title less the horizontal margin at each side.
        float half = Math.max(mTriangleHeight, tab.getWidth() / 2f - mTriangleMargin);
        float bottom = getHeight();
        mTriangle.reset();
        mTriangle.moveTo(center - half, bottom);
        mTriangle.lineTo(center + half, bottom);
        mTriangle.lineTo(center, bottom - mTriangleHeight);
        mTriangle.close();
        canvas.drawPath(mTriangle, mTrianglePaint);
    }
}
