/*
 * Mutable holder of public fields for one video compose job, covering paths, filter, resolutions,
 * fill mode, flips, rotation, timing, audio and bitrate; the constructor sets defaults that
 * callers then overwrite field by field.
 */
package com.jaltelio.videoeffect.utils;

import com.jaltelio.videoeffect.FillMode;
import com.jaltelio.videoeffect.FillModeCustomItem;
import com.jaltelio.videoeffect.Resolution;
import com.jaltelio.videoeffect.Rotation;
import com.jaltelio.videoeffect.filter.base.GlFilter;

public class ComproserParams {
    public int orientation;
    public Rotation rotation;
    public String srcPath;
    public String destPath;
    public GlFilter filter;
    public Resolution inputResolution;
    public Resolution outputResolution;
    public FillMode fillMode;
    public FillModeCustomItem fillModeCustomItem;
    public boolean flipVertical;
    public boolean flipHorizontal;
    public int timeScale;
    public long durationUs;
    public boolean hasAudio;
    public int bitrate;
    public boolean mute;

    /**
     * srcPath, destPath, both resolutions and fillModeCustomItem are not assigned here, so they
     * stay null until a caller sets them.
     */
    public ComproserParams() {
        // Each instance gets its own new GlFilter rather than sharing one.
        this.filter = new GlFilter();
        this.bitrate = -1;
        this.mute = false;
        this.orientation = 0;
        this.rotation = Rotation.NORMAL;
        this.fillMode = FillMode.PRESERVE_ASPECT_FIT;
        this.timeScale = 1;
        this.flipVertical = false;
        this.flipHorizontal = false;
        this.durationUs = 0L;
        this.hasAudio = true;
    }
}
