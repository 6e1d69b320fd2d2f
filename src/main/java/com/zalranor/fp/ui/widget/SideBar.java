/*
 * Vertical alphabet index drawn as 27 equal rows between the top and bottom padding. onMeasure
 * asks for 1.5 lines of 12sp text per letter. onDraw and dispatchTouchEvent both divide the padded
 * height by LETTERS.length, so the row a letter is drawn in is the row that selects it. choose is
 * shared state: touch handling sets it, drawing highlights it, and -1 means no finger is down.
 */
package com.zalranor.fp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A–Z index bar (with "#" last). Touching or sliding over it reports the letter under the finger
 * to the OnTouchingLetterChangedListener, highlights it, and shows it in the TextView given to
 * setTextView while the finger is down.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;
    private final float letterSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 12sp in pixels for the screen's density and font scale, used for drawing and for the
        // size wanted in onMeasure.
        letterSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        paint.setAntiAlias(true);
        paint.setTextSize(letterSize);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lineHeight = (int) Math.ceil(letterSize * 1.5f);
        // Wants twice the width of "W" plus horizontal padding; resolveSize lets a fixed or
        // bounded parent size win.
        int wantedWidth = (int) Math.ceil(paint.measureText("W")) * 2 + getPaddingLeft() + getPaddingRight();
        int wantedHeight = lineHeight * LETTERS.length + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Row height as a float so the rows fill the height exactly, e.g. 540 px of content gives
        // 20 px rows.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Centres the text vertically in its row: ascent is negative, so subtracting (descent
            // + ascent) / 2 moves the baseline down by half the glyph height.
            float yPos = getPaddingTop() + singleHeight * i + singleHeight / 2f
                    - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a row, e.g. with no padding and height 540, y = 105 gives 105 / 540 * 27 =
        // 5.25, index 5, "F". Values just above the top truncate to 0; those further out fall
        // outside 0..26 and are ignored below, and a view with no height gives -1.
        int letterIndex = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);

        // Lifting or cancelling clears the highlight and hides the dialog without reporting a
        // letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Reports only when the row changes, so sliding within one letter fires the listener once.
        if (oldChoose != letterIndex && letterIndex >= 0 && letterIndex < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[letterIndex]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[letterIndex]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = letterIndex;
            invalidate();
        }
        // Consumes every event so the whole gesture, including MOVE and UP, keeps coming here.
        return true;
    }
}
