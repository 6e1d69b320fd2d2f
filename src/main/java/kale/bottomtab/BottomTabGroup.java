/*
 * Stand-in for kale's BottomTabGroup (kale.bottomtab), which can't be had here: no repository
 * serves the library (only kale.bottombar.R and BottomTabImpl are in this tree). Written for the
 * main screen, which hosts its tabs in it. A horizontal LinearLayout that keeps at most one of
 * its BottomTabImpl children (e.g. BottomTab) checked, as a RadioGroup does: checking a tab (a
 * tap, setChecked(true) or check(id)) unchecks the one checked before and calls
 * onCheckedChanged(group, checkedId). A tab added already checked becomes the checked one. Tabs
 * without an id get one.
 */
package kale.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BottomTabGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(BottomTabGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mListener;

    private final BottomTabImpl.OnCheckedChangeListener mChildListener = new BottomTabImpl.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(BottomTabImpl tab, boolean checked) {
            if (mProtectFromCheckedChange) return;
            if (checked) {
                setCheckedId(tab.getId());
            } else if (tab.getId() == mCheckedId) {
                // Unchecked from outside: no tab is checked any more.
                mCheckedId = View.NO_ID;
                if (mListener != null) mListener.onCheckedChanged(BottomTabGroup.this, View.NO_ID);
            }
        }
    };

    public BottomTabGroup(Context context) {
        this(context, null);
    }

    public BottomTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof BottomTabImpl) {
            if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
            BottomTabImpl tab = (BottomTabImpl) child;
            tab.setOnCheckedChangeWidgetListener(mChildListener);
            if (tab.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID) setCheckedStateForView(mCheckedId, false);
                mProtectFromCheckedChange = false;
                mCheckedId = child.getId();
            }
        }
        super.addView(child, index, params);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Checks the tab with this id (and unchecks the others); NO_ID clears the check. */
    public void check(int id) {
        if (id != View.NO_ID && id == mCheckedId) return;
        if (id == View.NO_ID) {
            if (mCheckedId != View.NO_ID) {
                mProtectFromCheckedChange = true;
                setCheckedStateForView(mCheckedId, false);
                mProtectFromCheckedChange = false;
                mCheckedId = View.NO_ID;
                if (mListener != null) mListener.onCheckedChanged(this, View.NO_ID);
            }
            return;
        }
        mProtectFromCheckedChange = true;
        setCheckedStateForView(id, true);
        mProtectFromCheckedChange = false;
        setCheckedId(id);
    }

    public int getCheckedTabId() {
        return mCheckedId;
    }

    private void setCheckedId(int id) {
        if (id == mCheckedId) return;
        int previous = mCheckedId;
        mCheckedId = id;
        if (previous != View.NO_ID) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(previous, false);
            mProtectFromCheckedChange = false;
        }
        if (mListener != null) mListener.onCheckedChanged(this, id);
    }

    private void setCheckedStateForView(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof BottomTabImpl) ((BottomTabImpl) view).setChecked(checked);
    }
}
