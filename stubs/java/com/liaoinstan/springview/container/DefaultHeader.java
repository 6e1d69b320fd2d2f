/*
 * Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview), which can't be had here:
 * the library is not on Maven Central. Written from the app's calls: new DefaultHeader(ctx),
 * handed to SpringView.setHeader and (the app does this too) setFooter. A one-line text built in
 * code that says the list is loading while the SpringView refreshes or loads more.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader implements SpringView.DragHander {

    private final Context mContext;
    private TextView mText;

    public DefaultHeader(Context context) {
        mContext = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        mText = new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFF888888);
        mText.setBackgroundColor(0xFFF5F5F5);
        mText.setText("正在加载...");
        return mText;
    }

    @Override
    public void onStartAnim() {
        if (mText != null) mText.setText("正在加载...");
    }

    @Override
    public void onFinishAnim() {
        if (mText != null) mText.setText("加载完成");
    }
}
