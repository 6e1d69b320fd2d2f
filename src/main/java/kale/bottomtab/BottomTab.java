/*
 * Stand-in for kale's BottomTab (kale.bottomtab), which can't be had here: no repository serves
 * the library (only its R class, kale.bottombar.R, and BottomTabImpl are in this tree). Written
 * from BottomTabImpl, the R class and what the main screen needs: layout bottom_tab_main (ids
 * tab_icon, tab_title, tab_hint) and the styleable BottomTab: drawableTop (the icon; a selector on
 * state_checked changes with the tab), tabText, tabTextColor (likewise), tabTextSize, hintText,
 * hintTextColor, hintTextSize, hintTextBackground, hintEnable and verticalSpace (between icon and
 * title). android:checked sets the starting state.
 *
 * A checkable tab: the icon and title show the checked state; setChecked tells the listener when
 * the state changes. A tap checks an unchecked tab and leaves a checked one checked, as a radio
 * button does, so that a BottomTabGroup always has one tab checked. The hint is a small badge
 * beside the icon, shown while hintEnable is on and the hint text is not empty.
 */
package kale.bottomtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kale.bottombar.R;

public class BottomTab extends FrameLayout implements BottomTabImpl {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mHint;
    private boolean mChecked;
    private boolean mHintEnable;
    private OnCheckedChangeListener mListener;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon and the title take their drawable state (checked or not) from this tab: the layout
        // sets duplicateParentState, so it is set before each view is added to its parent.
        View content = LayoutInflater.from(context).inflate(R.layout.bottom_tab_main, this, false);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mIcon = (ImageView) content.findViewById(R.id.tab_icon);
        mTitle = (TextView) content.findViewById(R.id.tab_title);
        mHint = (TextView) content.findViewById(R.id.tab_hint);
        setClickable(true);

        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTab, defStyleAttr, 0);
        Drawable icon = a.getDrawable(R.styleable.BottomTab_drawableTop);
        if (icon != null) mIcon.setImageDrawable(icon);
        mTitle.setText(a.getText(R.styleable.BottomTab_tabText));
        ColorStateList textColor = a.getColorStateList(R.styleable.BottomTab_tabTextColor);
        mTitle.setTextColor(textColor != null ? textColor : new ColorStateList(
                new int[][]{CHECKED_STATE_SET, new int[0]}, new int[]{0xFFD01716, 0xFF888888}));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BottomTab_tabTextSize, 12 * scaled));
        int space = a.getDimensionPixelSize(R.styleable.BottomTab_verticalSpace, (int) (2 * density));
        ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).topMargin = space;

        mHint.setText(a.getText(R.styleable.BottomTab_hintText));
        mHint.setTextColor(a.getColor(R.styleable.BottomTab_hintTextColor, 0xFFFFFFFF));
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BottomTab_hintTextSize, 10 * scaled));
        Drawable hintBackground = a.getDrawable(R.styleable.BottomTab_hintTextBackground);
        if (hintBackground == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFF43530);
            badge.setCornerRadius(8 * density);
            hintBackground = badge;
        }
        mHint.setBackground(hintBackground);
        mHint.setGravity(Gravity.CENTER);
        mHint.setMinWidth((int) (16 * density));
        mHint.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        mHintEnable = a.getBoolean(R.styleable.BottomTab_hintEnable, true);
        a.recycle();
        updateHint();

        TypedArray checked = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        mChecked = checked.getBoolean(0, false);
        checked.recycle();
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) return;
        mChecked = checked;
        refreshDrawableState();
        if (mListener != null) mListener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /** Checks the tab if it is not checked; a checked tab stays checked. */
    @Override
    public void toggle() {
        if (!mChecked) setChecked(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }

    public void setTabText(CharSequence text) {
        mTitle.setText(text);
    }

    /** The badge text, e.g. an unread count; empty hides the badge. */
    public void setHintText(CharSequence text) {
        mHint.setText(text);
        updateHint();
    }

    public CharSequence getHintText() {
        return mHint.getText();
    }

    public void setHintEnable(boolean enable) {
        mHintEnable = enable;
        updateHint();
    }

    private void updateHint() {
        mHint.setVisibility(mHintEnable && !TextUtils.isEmpty(mHint.getText()) ? VISIBLE : GONE);
    }
}
