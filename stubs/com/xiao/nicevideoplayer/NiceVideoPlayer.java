// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry serves; a replacement written for this project.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video view: plays one URL through android.media.MediaPlayer on a TextureView, with a controller
 * on top; can move itself into the window's content view for full screen.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int TYPE_NATIVE = 222;

    private String mUrl;
    private Map<String, String> mHeaders;
    private NiceVideoPlayerController mController;
    private TextureView mTexture;
    private Surface mSurface;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mFull;
    private ViewGroup mParent;
    private int mIndex;
    private ViewGroup.LayoutParams mParams;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Only the native MediaPlayer exists in this replacement, so every type plays natively. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeView(mController);
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens and plays the URL set in setUp, or resumes after a pause. */
    public void start() {
        if (mPlayer != null) {
            if (mPrepared) {
                mPlayer.start();
                state(true, false);
            }
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (mTexture == null) {
            mTexture = new TextureView(getContext());
            mTexture.setSurfaceTextureListener(this);
            addView(mTexture, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            start();
        });
        mPlayer.setOnCompletionListener(mp -> state(false, false));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            state(false, true);
            return true;
        });
        if (mSurface != null) mPlayer.setSurface(mSurface);
        try {
            mPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            state(false, true);
        }
    }

    void toggle() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            state(false, false);
        } else {
            start();
        }
    }

    private void state(boolean playing, boolean error) {
        if (mController != null) mController.onPlayStateChanged(playing, error);
    }

    public boolean isFullScreen() {
        return mFull;
    }

    /**
     * This only moves the view into the content view, while NiceVideoPlayer also turns the
     * activity to landscape and hides the action bar.
     */
    void enterFullScreen() {
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        mParent = (ViewGroup) getParent();
        mIndex = mParent.indexOfChild(this);
        mParams = getLayoutParams();
        mParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFull = true;
    }

    public void exitFullScreen() {
        ((ViewGroup) getParent()).removeView(this);
        mParent.addView(this, mIndex, mParams);
        mFull = false;
    }

    /**
     * Only the MediaPlayer is freed, so the view stays full screen and the controller keeps its
     * last icon, while NiceVideoPlayer's release also leaves full screen and resets the
     * controller.
     */
    void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) mPlayer.setSurface(null);
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
