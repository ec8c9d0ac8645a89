package com.jaltelio.videoeffect.filter.base;

/**
 * A picture effect, carried as the ffmpeg video-filter expression that reproduces it on export;
 * the default one ("null") leaves the picture unchanged.
 */
public class GlFilter {
    private final String expression;

    /**
     * "null" is ffmpeg's pass-through filter, so filters appended after a comma still form a valid
     * chain.
     */
    public GlFilter() {
        this("null");
    }

    public GlFilter(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }
}
