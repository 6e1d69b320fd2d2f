/*
 * Adds a tappable clear icon to an EditText by using the right compound drawable slot. init picks
 * and sizes the icon and registers the view as its own focus and text listener. Focus changes,
 * setEnabled and text changes all go through updateClearIcon, which puts the icon into slot 2 or
 * takes it out of it. onTouchEvent treats a finger lifted over that slot as a tap on the icon.
 * hasFocus and mClearDrawable are the state these paths share.
 */
package com.zalranor.fp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * EditText with a clear button at its right end. The button shows while the field has focus,
 * is enabled and holds text; tapping it empties the field.
 */
public class EditTextWithClear extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public EditTextWithClear(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The right compound drawable given in the layout is the button, if there is one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // The icon is a square 1.2 times the text size, e.g. 40 px text gives a 48 px icon; a
            // zero text size falls back to the drawable's intrinsic width.
            int size = (int) (getTextSize() * 1.2f);
            if (size <= 0) {
                size = mClearDrawable.getIntrinsicWidth();
            }
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden, since a new field has neither focus nor text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the slot rather than mClearDrawable, so a tap only clears the text while the icon
        // is actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's strip runs from where the total right padding begins (drawable plus its
            // padding) to the inner edge of the plain right padding; an up event with x in that
            // strip empties the field and is consumed.
            int right = getWidth() - getTotalPaddingRight();
            boolean touchable = event.getX() > right && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is cached because updateClearIcon also runs on text and enabled changes, which
        // carry no focus value.
        this.hasFocus = hasFocus;
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            // Not set up yet (TextView's constructor may call setEnabled).
            return;
        }
        setClearIconVisible(hasFocus && isEnabled() && getText() != null && getText().length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        // Only calls setCompoundDrawables when the slot really changes, so typing while the icon
        // is already shown does not reset the drawables on each keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
