// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry serves; a replacement written for this project.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple controller: a bottom bar with a play/pause button, the title and a full-screen toggle.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView mTitle;
    private final TextView mPlay;

    /**
     * Only a bottom bar with play, title and full-screen buttons is built, without the seek bar,
     * times, cover image or brightness and volume gestures of NiceVideoPlayer's
     * TxVideoPlayerController.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x88000000);
        mPlay = text(context, "▶");
        mPlay.setOnClickListener(v -> mNiceVideoPlayer.toggle());
        mTitle = text(context, "");
        TextView full = text(context, "⛶");
        full.setOnClickListener(v -> {
            if (mNiceVideoPlayer.isFullScreen()) mNiceVideoPlayer.exitFullScreen();
            else mNiceVideoPlayer.enterFullScreen();
        });
        bar.addView(mPlay);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(full);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 16, 24, 16);
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected void onPlayStateChanged(boolean playing, boolean error) {
        mPlay.setText(error ? "!" : playing ? "❚❚" : "▶");
    }
}
