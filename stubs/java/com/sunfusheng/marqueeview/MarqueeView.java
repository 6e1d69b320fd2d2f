/*
 * Stand-in for MarqueeView (com.sunfusheng.marqueeview), which can't be had here: Maven Central
 * does not serve it. Written from the app's calls: setNotices(list), startWithList(list) and
 * setOnItemClickListener(OnItemClickListener). A ViewFlipper of one-line TextViews made in code,
 * one per notice, that moves to the next notice every 3 seconds (when there is more than one); a
 * tap on a notice calls the listener set at that time with its position and TextView.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private List<String> mNotices = new ArrayList<>();
    private OnItemClickListener mListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setNotices(List<String> notices) {
        mNotices = notices == null ? new ArrayList<String>() : notices;
    }

    /** Shows these notices and starts moving through them. */
    public void startWithList(List<String> notices) {
        setNotices(notices);
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mNotices.size(); i++) {
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(mNotices.get(i));
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(0xFF333333);
            text.setTextSize(14);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(position, text);
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mNotices.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
