package com.zalranor.fp.widget.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.activity.chat.GroupChatActivity;
import com.zalranor.fp.ui.activity.store.StorePushActivity;

/**
 * The drop-down menu of the messages tab's title bar. Its rows are the given labels, in order:
 * the first starts a group chat (GroupChatActivity), the second shows the shops' recommendations
 * (StorePushActivity), the third opens the customer-service chat (ChatActivity with "admin1").
 * A tap closes the menu.
 */
public class PopupMenuHomeMessage extends PopupWindow {

    private static final String CUSTOM_SERVICE = "admin1";

    private final Activity mActivity;

    public PopupMenuHomeMessage(Activity activity, String[] items) {
        super(activity);
        this.mActivity = activity;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2333333"));
        int padH = dp(20);
        int padV = dp(12);
        for (int i = 0; i < items.length; i++) {
            TextView row = new TextView(activity);
            row.setText(items[i]);
            row.setTextColor(Color.WHITE);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItemClick(index);
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the menu below the view with this id, or at the top right of the screen when the
     * activity has no such view.
     */
    public void showLocation(int resId) {
        View anchor = resId == View.NO_ID ? null : mActivity.findViewById(resId);
        if (anchor != null) {
            showAsDropDown(anchor, 0, 0);
        } else {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, dp(8), dp(72));
        }
    }

    private void onItemClick(int index) {
        switch (index) {
            case 0://发起群聊
                mActivity.startActivity(GroupChatActivity.getIntent(mActivity));
                break;
            case 1://商家推荐
                mActivity.startActivity(StorePushActivity.getIntent(mActivity));
                break;
            case 2://客服
                Bundle args = new Bundle();
                args.putString("userId", CUSTOM_SERVICE);
                Intent intent = new Intent();
                intent.putExtras(args);
                intent.setClass(mActivity, ChatActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
