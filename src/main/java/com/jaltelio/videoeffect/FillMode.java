package com.jaltelio.videoeffect;

/** How the picture is fitted into the output frame. */
public enum FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    /**
     * CUSTOM is the mode that a FillModeCustomItem's placement goes with.
     */
    CUSTOM
}
