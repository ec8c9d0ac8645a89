// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry serves; a replacement written for this project.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Control layer drawn over a NiceVideoPlayer; told when playback starts, pauses or fails.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    /** playing: true while playing, false when paused; error: playback could not start. */
    protected abstract void onPlayStateChanged(boolean playing, boolean error);
}
