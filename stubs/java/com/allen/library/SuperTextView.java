/*
 * Stand-in for SuperTextView (com.allen.library), which can't be had here: Maven Central does not
 * serve it. Written from the app's calls: setLeftString, setRightString and getView(7) (the right
 * ImageView, which the app shows, hides and loads a picture into), plus the View API. A row built
 * in code: [left icon][left text ........][right text][right icon].
 *
 * Texts from a layout: android:text gives the left text. If the app declares attributes named
 * sLeftTextString, sRightTextString (strings), sLeftIconRes or sRightIconRes (references), they
 * are read by name.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    /** Ids for getView(int), as the library numbers them. */
    public static final int leftTextViewId = 0;
    public static final int rightTextViewId = 4;
    public static final int leftImageViewId = 6;
    public static final int rightImageViewId = 7;

    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final ImageView mRightIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 4);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        if (getBackground() == null) setBackgroundColor(0xFFFFFFFF);

        mLeftIcon = new ImageView(context);
        mLeftText = new TextView(context);
        mRightText = new TextView(context);
        mRightIcon = new ImageView(context);
        mLeftText.setTextColor(0xFF373737);
        mLeftText.setTextSize(15);
        mRightText.setTextColor(0xFF888888);
        mRightText.setTextSize(14);
        mLeftText.setPadding(pad / 2, 0, pad / 2, 0);
        mRightText.setPadding(pad / 2, 0, pad / 2, 0);
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        String left = namedString(context, attrs, "sLeftTextString");
        if (left == null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            left = text == null ? null : text.toString();
        }
        setLeftString(left);
        setRightString(namedString(context, attrs, "sRightTextString"));
        int leftIcon = namedResource(attrs, "sLeftIconRes");
        if (leftIcon != 0) mLeftIcon.setImageDrawable(ContextCompat.getDrawable(context, leftIcon));
        int rightIcon = namedResource(attrs, "sRightIconRes");
        if (rightIcon != 0) mRightIcon.setImageDrawable(ContextCompat.getDrawable(context, rightIcon));
    }

    public SuperTextView setLeftString(String text) {
        mLeftText.setText(text);
        return this;
    }

    public SuperTextView setRightString(String text) {
        mRightText.setText(text);
        return this;
    }

    /** The part named by one of the ids above (the app uses 7, the right ImageView), else null. */
    public View getView(int id) {
        switch (id) {
            case leftTextViewId:
                return mLeftText;
            case rightTextViewId:
                return mRightText;
            case leftImageViewId:
                return mLeftIcon;
            case rightImageViewId:
                return mRightIcon;
            default:
                return null;
        }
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

    private static int namedResource(AttributeSet attrs, String name) {
        int i = namedIndex(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }
}
