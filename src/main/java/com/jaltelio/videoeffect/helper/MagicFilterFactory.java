/*
 * Maps each MagicFilterType to an ffmpeg video-filter expression, a thumbnail drawable and a name
 * string, using three parallel arrays indexed by the enum's ordinal. getFilter reads the app-wide
 * choice from ConfigUtils and wraps the matching expression in a GlFilter. The enum and each array
 * all have 14 entries. Adding, removing or reordering a constant needs the same change in all
 * three arrays, or lookups land on the wrong entry or go past the end.
 */
package com.jaltelio.videoeffect.helper;

import com.jaltelio.videoeffect.filter.base.GlFilter;
import com.jaltelio.videoeffect.utils.ConfigUtils;
import com.quadevex.lahsd.xiaoriben.R;

/** Builds filters, thumbnails and names for each MagicFilterType (arrays follow the enum order). */
public class MagicFilterFactory {
    /**
     * The posterize entry maps each channel with trunc(val/64)*85: 100 gives 1*85=85 and 200 gives
     * 3*85=255, so only 0, 85, 170 or 255 remain. The last entry uses trunc(val/128)*255, which
     * leaves only 0 or 255.
     */
    private static final String[] EXPRESSIONS = {
            "null",
            "negate",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131",
            "hue=s=0,eq=contrast=1.8",
            "colortemperature=temperature=3500",
            "curves=preset=vintage",
            "lenscorrection=k1=-0.3:k2=0.1,boxblur=2",
            "lutrgb=r=trunc(val/64)*85:g=trunc(val/64)*85:b=trunc(val/64)*85",
            "eq=contrast=1.8",
            "eq=gamma=2",
            "hue=h=90",
            "curves=preset=cross_process",
            "hue=s=0",
            "lutrgb=r=trunc(val/128)*255:g=trunc(val/128)*255:b=trunc(val/128)*255"};
    private static final int[] THUMBS = {R.drawable.filter_none, R.drawable.filter_invert,
            R.drawable.filter_sepia, R.drawable.filter_blackandwhite, R.drawable.filter_temperature,
            R.drawable.filter_overlay, R.drawable.filter_barrelblur, R.drawable.filter_posterize,
            R.drawable.filter_contrast, R.drawable.filter_gamma, R.drawable.filter_hue,
            R.drawable.filter_crossprocess, R.drawable.filter_grayscale, R.drawable.filter_cgacolorspace};
    private static final int[] NAMES = {R.string.filter_none, R.string.filter_invert,
            R.string.filter_sepia, R.string.filter_blackandwhite, R.string.filter_temperature,
            R.string.filter_overlay, R.string.filter_barrelblur, R.string.filter_posterize,
            R.string.filter_contrast, R.string.filter_gamma, R.string.filter_hue,
            R.string.filter_crossprocess, R.string.filter_grayscale, R.string.filter_cgacolorspace};

    /** The filter for the type currently chosen in ConfigUtils. */
    public static GlFilter getFilter() {
        // The default NONE has ordinal 0 and yields "null", ffmpeg's pass-through filter. Each
        // call builds a new GlFilter.
        return new GlFilter(EXPRESSIONS[ConfigUtils.getInstance().getMagicFilterType().ordinal()]);
    }

    public static int filterType2Thumb(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }

    public static int filterType2Name(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }
}
