// Stand-in for the RangeSeekBar library (com.jaygoo.widget); a replacement written for this project.
package com.jaygoo.widget;

/** Value changes and touch start/stop of a RangeSeekBar. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
