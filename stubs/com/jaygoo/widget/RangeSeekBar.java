// Stand-in for the RangeSeekBar library (com.jaygoo.widget); a replacement written for this project.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-value step bar over 1..5 (the range this app uses): the steps are drawn with the given
 * drawables, and touch snaps the value to the nearest step.
 */
public class RangeSeekBar extends View {
    /**
     * The bounds are fixed at 1 and 5, and XML attributes and range mode are ignored, unlike
     * RangeSeekBar, which reads its range, mode and steps from attributes or setRange.
     */
    private static final int MIN = 1, MAX = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Drawable> mSteps = new ArrayList<>();
    private final float mHalf;
    private OnRangeChangedListener mListener;
    private float mValue = MIN;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHalf = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mHalf / 3);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** One drawable per step, from the left. */
    public void setStepsDrawable(List<Integer> drawableIds) {
        mSteps.clear();
        for (Integer id : drawableIds) mSteps.add(ContextCompat.getDrawable(getContext(), id));
        invalidate();
    }

    public void setProgress(float value) {
        set(value, false);
    }

    private void set(float value, boolean fromUser) {
        mValue = value;
        invalidate();
        if (mListener != null) mListener.onRangeChanged(this, value, value, fromUser);
    }

    private float x(float value) {
        return mHalf + (getWidth() - 2 * mHalf) * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getHeight() / 2;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mHalf, y, getWidth() - mHalf, y, mPaint);
        for (int i = 0; i < mSteps.size() && i <= MAX - MIN; i++) {
            int cx = (int) x(MIN + i), h = (int) mHalf;
            mSteps.get(i).setBounds(cx - h, y - h, cx + h, y + h);
            mSteps.get(i).draw(canvas);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x(mValue), y, mHalf / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch always snaps to the nearest whole step, so a drag can only move the value between
        // 1, 2, 3, 4 and 5.
        float step = Math.round((event.getX() - mHalf) / Math.max(getWidth() - 2 * mHalf, 1) * (MAX - MIN));
        float value = Math.max(MIN, Math.min(MAX, MIN + step));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) mListener.onStartTrackingTouch(this, true);
                set(value, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (value != mValue) set(value, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onStopTrackingTouch(this, true);
        }
        return true;
    }
}
