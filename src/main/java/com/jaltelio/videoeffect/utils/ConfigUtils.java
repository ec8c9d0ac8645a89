package com.jaltelio.videoeffect.utils;

import com.jaltelio.videoeffect.helper.MagicFilterType;

/** App-wide holder of the chosen filter type, shared by preview and export. */
public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();
    /**
     * Starts as NONE, so export leaves the picture unchanged until a filter is chosen.
     */
    private MagicFilterType magicFilterType = MagicFilterType.NONE;

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public MagicFilterType getMagicFilterType() {
        return magicFilterType;
    }

    public void setMagicFilterType(MagicFilterType magicFilterType) {
        this.magicFilterType = magicFilterType;
    }
}
