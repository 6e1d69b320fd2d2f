/*
 * Stand-in for BGATitlebar (cn.bingoogolapple.titlebar), which can't be had here: Maven Central
 * serves no bga-titlebar. Written from the app's calls: setDelegate(new BGATitlebarDelegate() {
 * onClickLeftCtv, onClickTitleCtv, onClickRightCtv }), setTitleText, getLeftCtv() and
 * getRightCtv(). A bar in the theme's primary colour with three CheckedTextViews built in code:
 * left, title (centred) and right; a tap on each calls the delegate's matching method.
 *
 * Texts from a layout: android:text gives the title. If the app declares attributes named
 * bgatitlebar_titleText, bgatitlebar_leftText, bgatitlebar_rightText (strings) or
 * bgatitlebar_leftDrawable, bgatitlebar_rightDrawable (references), they are read by name. With
 * no left text or drawable given, the left side says "返回"; a side with neither is hidden.
 */
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

/**
 * The bar is built entirely in code: the constructor makes the three views, places them, fills
 * them from layout attributes found by name rather than through a declared styleable, and wires
 * each tap to the delegate. The delegate is looked up at tap time, so taps before setDelegate do
 * nothing, and a later setDelegate replaces the earlier one. setTitleText hides the title again
 * whenever it is given null or empty text. onMeasure turns any height that is not exact into the
 * 48dp minimum, cut down to an AT_MOST limit, so the full-height children fill the bar. getLeftCtv
 * and getRightCtv return the live views, so a caller can change them directly.
 */
public class BGATitlebar extends RelativeLayout {

    /** Override the taps you need; the others do nothing. */
    public static class BGATitlebarDelegate {
        public void onClickLeftCtv() {
        }

        public void onClickTitleCtv() {
        }

        public void onClickRightCtv() {
        }
    }

    private final CheckedTextView mLeftCtv;
    private final CheckedTextView mTitleCtv;
    private final CheckedTextView mRightCtv;
    private BGATitlebarDelegate mDelegate;

    public BGATitlebar(Context context) {
        this(context, null);
    }

    public BGATitlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGATitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getBackground() == null) {
            setBackgroundColor(themeColor(context, android.R.attr.colorPrimary, 0xFFD01716));
        }

        mLeftCtv = newCtv(context, 15);
        mTitleCtv = newCtv(context, 18);
        mRightCtv = newCtv(context, 15);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        title.addRule(CENTER_IN_PARENT);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mLeftCtv, left);
        addView(mTitleCtv, title);
        addView(mRightCtv, right);
        mTitleCtv.setMaxWidth((int) (200 * density));
        mTitleCtv.setMaxLines(1);
        mTitleCtv.setEllipsize(TextUtils.TruncateAt.END);

        String titleText = namedString(context, attrs, "bgatitlebar_titleText");
        if (titleText == null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            titleText = text == null ? null : text.toString();
        }
        String leftText = namedString(context, attrs, "bgatitlebar_leftText");
        Drawable leftDrawable = namedDrawable(context, attrs, "bgatitlebar_leftDrawable");
        if (leftText == null && leftDrawable == null) leftText = "返回";
        setSide(mLeftCtv, leftText, leftDrawable);
        setSide(mRightCtv, namedString(context, attrs, "bgatitlebar_rightText"),
                namedDrawable(context, attrs, "bgatitlebar_rightDrawable"));
        setTitleText(titleText);

        mLeftCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) mDelegate.onClickLeftCtv();
            }
        });
        mTitleCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) mDelegate.onClickTitleCtv();
            }
        });
        mRightCtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) mDelegate.onClickRightCtv();
            }
        });
    }

    /** Unless the layout fixes the height, the bar is 48dp high and its three parts fill it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getMinimumHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static CheckedTextView newCtv(Context context, int sp) {
        CheckedTextView ctv = new CheckedTextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        ctv.setPadding(pad, 0, pad, 0);
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextColor(0xFFFFFFFF);
        ctv.setTextSize(sp);
        ctv.setCompoundDrawablePadding(pad / 3);
        return ctv;
    }

    private static void setSide(CheckedTextView ctv, String text, Drawable drawable) {
        ctv.setText(text);
        ctv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ctv.setVisibility(TextUtils.isEmpty(text) && drawable == null ? GONE : VISIBLE);
    }

    public void setDelegate(BGATitlebarDelegate delegate) {
        mDelegate = delegate;
    }

    public void setTitleText(CharSequence text) {
        mTitleCtv.setText(text);
        mTitleCtv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    private static int namedIndex(AttributeSet attrs, String name) {
        if (attrs == null) return -1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return i;
        }
        return -1;
    }

    private static String namedString(Context context, AttributeSet attrs, String name) {
        int i = namedIndex(attrs, name);
        if (i < 0) return null;
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
    }

    private static Drawable namedDrawable(Context context, AttributeSet attrs, String name) {
        int i = namedIndex(attrs, name);
        int res = i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }
}
