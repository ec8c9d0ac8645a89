package com.jaltelio.videoeffect.helper;

/** The filters offered in the edit screen; NONE leaves the picture unchanged. */
public enum MagicFilterType {
    /**
     * The order matters: MagicFilterFactory's arrays are indexed by ordinal.
     */
    NONE, INVERT, SEPIA, BLACKANDWHITE, TEMPERATURE, OVERLAY, BARRELBLUR, POSTERIZE, CONTRAST, GAMMA,
    HUE, CROSSPROCESS, GRAYSCALE, CGACOLORSPACE
}
