package com.jaltelio.videoeffect;

/** Placement used with FillMode.CUSTOM: scale, rotation and offset of the picture. */
public class FillModeCustomItem {
    /**
     * No defaults are set here: a new item has all four at 0, scale included.
     */
    public float scale, rotate, translateX, translateY;
}
