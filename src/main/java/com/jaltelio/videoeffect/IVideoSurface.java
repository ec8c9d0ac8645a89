package com.jaltelio.videoeffect;

import android.graphics.SurfaceTexture;

/** Told when the preview's surface exists, so a player can draw into it. */
public interface IVideoSurface {
    /**
     * surfaceTexture is the target the player's decoded frames are drawn into.
     */
    void onCreated(SurfaceTexture surfaceTexture);
}
