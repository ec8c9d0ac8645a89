/*
 * Custom view holding a selected range mLeft..mRight within 0..mMax milliseconds. A touch maps x
 * to a time, picks a handle on down and moves it through setSection, which redraws and calls the
 * listener. setCropMaxInterval must be called first, or every position maps to 0. onDraw and
 * onTouchEvent share toX's inset by the handle radius, so the handles stay fully visible at both
 * ends.
 */
package com.quadevex.lahsd.xiaoriben.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Time-range bar over 0..max interval (ms) with two handles dragged by touch; each change of the
 * range is reported.
 */
public class VideoCropSeekBar extends View {

    public interface OnSectionChange {
        void onChange(long leftSecond, long rightSecond);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private OnSectionChange mListener;
    private Uri mVideoUri;
    /**
     * All three are in milliseconds, and the listener and the getters receive these same values.
     */
    private long mMax, mLeft, mRight;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean mDragLeft;

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mRadius / 2);
    }

    public void setVideoUri(Uri uri) {
        mVideoUri = uri;
    }

    /** Sets the longest range and selects all of it. */
    public void setCropMaxInterval(long ms) {
        mMax = ms;
        // Does not call the listener; only setSection reports a change.
        mRight = ms;
        invalidate();
    }

    public void setOnSectionChange(OnSectionChange listener) {
        mListener = listener;
    }

    public long getLeftSlideSecond() {
        return mLeft;
    }

    public long getRightSlideSecond() {
        return mRight;
    }

    /** Selects left..right (ms) and reports it. */
    public void setSection(long left, long right) {
        mLeft = left;
        mRight = right;
        invalidate();
        if (mListener != null) mListener.onChange(left, right);
    }

    private float toX(long ms) {
        // Maps a time onto the track between the two handle insets. With width 220 px, radius 10
        // and max 10000 ms, 5000 ms gives 10 + 200 * 0.5 = 110. When mMax is 0, every time is
        // drawn at the left inset instead of dividing by zero.
        return mRadius + (getWidth() - 2 * mRadius) * (mMax == 0 ? 0 : (float) ms / mMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, l = toX(mLeft), r = toX(mRight);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mRadius, y, getWidth() - mRadius, y, mPaint);
        mPaint.setColor(Color.YELLOW);
        canvas.drawLine(l, y, r, y, mPaint);
        canvas.drawCircle(l, y, mRadius, mPaint);
        canvas.drawCircle(r, y, mRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Picks the handle on the touch's side of the midpoint between the two handles; when
            // they coincide, a touch left of them picks the left one.
            mDragLeft = x < (toX(mLeft) + toX(mRight)) / 2;
        }
        // Inverse of toX, clamped to 0..1 before scaling, so touches on the insets or outside the
        // view give 0 or mMax.
        long ms = (long) (mMax * Math.max(0, Math.min(1, (x - mRadius) / (getWidth() - 2 * mRadius))));
        if (mDragLeft) {
            // Clamping against the other handle keeps mLeft <= mRight, so the handles can meet but
            // not cross.
            setSection(Math.min(ms, mRight), mRight);
        } else {
            setSection(mLeft, Math.max(ms, mLeft));
        }
        // Returning true for every action keeps the view receiving the rest of the gesture's
        // events.
        return true;
    }
}
