// Stands in for the GL preview renderer of com.jaltelio.videoeffect (not rebuilt); a replacement written for this project.
package com.jaltelio.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jaltelio.videoeffect.filter.base.GlFilter;

/** Plain preview: hands out a surface once laid out and keeps the chosen filter. */
public class EffectPreviewView extends FrameLayout {
    private GlFilter filter = new GlFilter();

    public EffectPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The surface is reported after the view is attached and laid out, like a real GL surface. */
    public void init(IVideoSurface callback) {
        post(() -> callback.onCreated(new SurfaceTexture(false)));
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public GlFilter getFilter() {
        return filter;
    }
}
