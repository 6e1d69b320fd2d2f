/*
 * Stand-in for ProgressImageView (me.taldevex.lib.progressimageview), which can't be had here: no
 * repository serves it (only its R class is in this tree). Written from StoreSignUpActivity's
 * calls, setImageBitmap and setProgress(0..100) while a picture uploads, and from the R class:
 * the styleable ProgressImageView (pi_progress, pi_mask_color = the colour over the part not yet
 * done, pi_stroke = the ring's width, pi_radius = the ring's radius, pi_force_square).
 *
 * An ImageView that, while the progress is below 100, covers the picture with the mask colour
 * and draws a ring whose arc grows with the progress, with the percentage in the middle. At 100
 * the picture shows plainly.
 */
package me.taldevex.lib.progressimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRadius;
    private final boolean mForceSquare;
    private int mProgress;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressImageView, defStyleAttr, 0);
        mProgress = clamp(a.getInt(R.styleable.ProgressImageView_pi_progress, 0));
        mMaskPaint.setColor(a.getColor(R.styleable.ProgressImageView_pi_mask_color, 0x99000000));
        mRingPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressImageView_pi_stroke, 3 * density));
        mRadius = a.getDimension(R.styleable.ProgressImageView_pi_radius, 20 * density);
        mForceSquare = a.getBoolean(R.styleable.ProgressImageView_pi_force_square, false);
        a.recycle();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(0xFFFFFFFF);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static int clamp(int progress) {
        return Math.max(0, Math.min(100, progress));
    }

    /** 0 to 100; below 100 the mask and ring show. */
    public void setProgress(int progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    /** Test hook: the progress last set. */
    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mForceSquare) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress >= 100) return;
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(mRadius, Math.min(cx, cy) - mRingPaint.getStrokeWidth());
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
