/*
 * Stand-in for MaterialIntroView (co.mobiwise.materialintro.view), which can't be had here: Maven
 * Central does not serve material-intro-view. Written from the app's calls: new
 * MaterialIntroView.Builder(activity).enableDotAnimation(..).setFocusGravity(..).setFocusType(..)
 * .setDelayMillis(..).enableFadeAnimation(..).performClick(..).setInfoText(..).setTarget(view)
 * .setUsageId(..).show(). A plain overlay: after the delay it dims the activity's window and
 * shows the info text below the target, once per usage id (remembered in SharedPreferences, as
 * the library does). A tap anywhere closes it; with performClick(true) a tap on the target also
 * clicks the target. No focus circle, dot or fade animations are drawn.
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * Builder writes each setting straight into the one view it creates. show() posts a delayed task
 * on the main looper. That task attaches the view to the decor view, but only while the activity
 * is still alive and the view is not already attached. The info text is placed at the target's
 * bottom edge, measured against the decor view, or centred while the target has zero width. Every
 * touch is consumed, and on release the target rectangle is taken before the overlay is dismissed.
 */
public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES = "material_intro_preferences";

    private final Activity mActivity;
    private final TextView mInfo;
    private View mTarget;
    private String mUsageId;
    private long mDelayMillis;
    private boolean mPerformClick;

    private MaterialIntroView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(0xB3000000);
        setClickable(true);
        mInfo = new TextView(activity);
        mInfo.setTextColor(0xFFFFFFFF);
        mInfo.setTextSize(15);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        mInfo.setPadding(pad, pad / 2, pad, pad / 2);
        mInfo.setGravity(Gravity.CENTER);
        addView(mInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences preferences() {
        return mActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void showOnce() {
        if (mUsageId != null && preferences().getBoolean(mUsageId, false)) return;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing() || mActivity.isDestroyed() || getParent() != null) return;
                ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
                decor.addView(MaterialIntroView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                placeInfo();
                if (mUsageId != null) preferences().edit().putBoolean(mUsageId, true).apply();
            }
        }, mDelayMillis);
    }

    private void placeInfo() {
        Rect target = targetRect();
        LayoutParams params = (LayoutParams) mInfo.getLayoutParams();
        if (target != null) {
            params.gravity = Gravity.TOP;
            params.topMargin = target.bottom;
        } else {
            params.gravity = Gravity.CENTER;
        }
        mInfo.setLayoutParams(params);
    }

    private Rect targetRect() {
        if (mTarget == null || mTarget.getWidth() == 0) return null;
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        mActivity.getWindow().getDecorView().getLocationInWindow(self);
        int left = target[0] - self[0];
        int top = target[1] - self[1];
        return new Rect(left, top, left + mTarget.getWidth(), top + mTarget.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect target = targetRect();
            dismiss();
            if (mPerformClick && target != null && target.contains((int) event.getX(), (int) event.getY())) {
                mTarget.performClick();
            }
        }
        return true;
    }

    /** Takes the overlay off the window. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final MaterialIntroView mView;

        public Builder(Activity activity) {
            mView = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int millis) {
            mView.mDelayMillis = millis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            mView.mPerformClick = performClick;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            mView.mInfo.setText(text);
            return this;
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            mView.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            mView.showOnce();
            return mView;
        }
    }
}
