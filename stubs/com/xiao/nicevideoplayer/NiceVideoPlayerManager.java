// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry serves; a replacement written for this project.
package com.xiao.nicevideoplayer;

/**
 * Keeps the player that is currently playing so that it can be released from anywhere.
 */
public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer mPlayer;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mPlayer != player) releaseNiceVideoPlayer();
        mPlayer = player;
    }

    public void releaseNiceVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
