/*
 * Stand-in for Flipboard's BottomSheetLayout (com.flipboard.bottomsheet), which can't be had
 * here: Maven Central does not serve bottomsheet-core. Written from the app's calls:
 * showWithSheetView(view) and dismissSheet(). A FrameLayout around its content (the child given
 * in the layout): showing a sheet dims the content and puts the sheet view at the bottom; a tap
 * on the dimmed part, or dismissSheet(), takes it away. A new sheet replaces one already shown.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View mDim;
    private View mSheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithSheetView(View sheetView) {
        if (mSheetView != null) removeSheet();
        mDim = new View(getContext());
        mDim.setBackgroundColor(0x99000000);
        mDim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams given = sheetView.getLayoutParams();
        LayoutParams params = given instanceof LayoutParams ? (LayoutParams) given
                : new LayoutParams(LayoutParams.MATCH_PARENT, given != null ? given.height : LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        sheetView.setClickable(true);
        if (sheetView.getParent() instanceof ViewGroup) ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        mSheetView = sheetView;
        addView(sheetView, params);
    }

    public void dismissSheet() {
        removeSheet();
    }

    /** Test hook (the library has it too): whether a sheet is shown. */
    public boolean isSheetShowing() {
        return mSheetView != null;
    }

    /** Test hook (the library has it too): the sheet shown, or null. */
    public View getSheetView() {
        return mSheetView;
    }

    private void removeSheet() {
        if (mSheetView != null) removeView(mSheetView);
        if (mDim != null) removeView(mDim);
        mSheetView = null;
        mDim = null;
    }
}
