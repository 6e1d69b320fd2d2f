/*
 * Stand-in for baoyz's ActionSheet (com.baoyz.actionsheet), which can't be had here: Maven
 * Central does not serve it. Written from the app's calls: ActionSheet.createBuilder(ctx,
 * fragmentManager).setCancelButtonTitle().setOtherButtonTitles(...).setCancelableOnTouchOutside()
 * .setListener(ActionSheetListener).show(). A plain AlertDialog at the bottom of the screen
 * listing the other buttons, with the cancel button below them. A tap on item i calls
 * onOtherButtonClick(sheet, i) and then onDismiss(sheet, false); cancel (or back, or a tap
 * outside when allowed) calls onDismiss(sheet, true). Tests can reach the dialog through
 * Robolectric's ShadowAlertDialog.getLatestAlertDialog().
 */
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;

public class ActionSheet {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private AlertDialog mDialog;
    private boolean mCancelled = true;

    private ActionSheet() {
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        private String mCancelTitle = "取消";
        private String[] mOtherTitles = new String[0];
        private boolean mCancelableOnTouchOutside = true;
        private ActionSheetListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            sheet.mDialog = new AlertDialog.Builder(mContext)
                    .setItems(mOtherTitles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sheet.mCancelled = false;
                            if (mListener != null) mListener.onOtherButtonClick(sheet, which);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(mCancelTitle, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mListener != null) mListener.onDismiss(sheet, sheet.mCancelled);
                        }
                    })
                    .create();
            sheet.mDialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
            sheet.mDialog.show();
            if (sheet.mDialog.getWindow() != null) sheet.mDialog.getWindow().setGravity(Gravity.BOTTOM);
            return sheet;
        }
    }
}
