package com.quadevex.lahsd.xiaoriben.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over 0..max with two thumbs dragged by touch; every progress change is reported.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private SeekBarChangeListener mListener;
    private int mMax, mLeft, mRight, mMinDiff;
    private boolean mDragLeft;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mRadius / 2);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setMaxValue(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgressMinDiff(int minDiff) {
        mMinDiff = minDiff;
    }

    public int getLeftProgress() {
        return mLeft;
    }

    /** Kept within 0 and the right thumb less the minimum gap. */
    public void setLeftProgress(int progress) {
        // While mRight is still 0, the left thumb is held at 0, so set the right thumb first.
        mLeft = Math.max(0, Math.min(progress, mRight - mMinDiff));
        changed();
    }

    public int getRightProgress() {
        return mRight;
    }

    /** Kept within the left thumb plus the minimum gap and max. */
    public void setRightProgress(int progress) {
        // The gap wins over max: right is at least left plus the gap, even past max.
        mRight = Math.max(mLeft + mMinDiff, Math.min(progress, mMax));
        changed();
    }

    private void changed() {
        invalidate();
        if (mListener != null) mListener.SeekBarValueChanged(mLeft, mRight);
    }

    private float x(int value) {
        // Math.max(mMax, 1) avoids dividing by zero before a max is set.
        return mRadius + (getWidth() - 2 * mRadius) * value / Math.max(mMax, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, l = x(mLeft), r = x(mRight);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mRadius, y, getWidth() - mRadius, y, mPaint);
        mPaint.setColor(0xFFFF9800);
        canvas.drawLine(l, y, r, y, mPaint);
        canvas.drawCircle(l, y, mRadius, mPaint);
        canvas.drawCircle(r, y, mRadius, mPaint);
    }

    /** Down picks the nearer thumb (the left one when the touch is left of it); down and move place it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inverse of x(), left unclamped because the setters clamp. For example, width 220,
        // radius 10, max 1000 and x = 60 give 250.
        int value = (int) ((event.getX() - mRadius) * mMax / Math.max(getWidth() - 2 * mRadius, 1));
        // The masked action, so pointer index bits do not hide down and move events.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie the right thumb is dragged, unless the touch is left of the left thumb.
                mDragLeft = value < mLeft || Math.abs(value - mLeft) < Math.abs(value - mRight);
                // falls through: the touch also places the thumb
            case MotionEvent.ACTION_MOVE:
                if (mDragLeft) setLeftProgress(value);
                else setRightProgress(value);
        }
        return true;
    }
}
