/*
 * Builds one ffmpeg command from a ComproserParams, runs it through FFmpegCmd.exec, and passes the
 * run's success, failure and progress on to a Listener. The -vf chain starts with the filter's
 * expression, then adds the rotation step, then the flips. Muting drops the audio track. The
 * listener field is read only when a callback fires, so a listener set after start still gets the
 * callbacks that come later. cancel only flips a flag that the callbacks check, and nothing here
 * stops the ffmpeg run itself.
 */
package com.jaltelio.videoeffect.composer;

import com.jaltelio.videoeffect.utils.ComproserParams;

import Jni.FFmpegCmd;
import VideoHandle.OnEditorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes params.destPath from params.srcPath with the params' filter, rotation, flips and mute,
 * by handing one ffmpeg run to FFmpegCmd; the listener is called on the worker thread.
 */
public class Mp4Composer {
    private final ComproserParams params;
    private Listener listener;
    /**
     * Volatile so that a cancel made on another thread is seen by the callbacks running on the
     * ffmpeg worker thread.
     */
    private volatile boolean cancelled;

    public Mp4Composer(ComproserParams params) {
        this.params = params;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        // With the default "null" expression, ROTATION_90 and a horizontal flip give
        // "null,transpose=1,hflip".
        StringBuilder vf = new StringBuilder(params.filter.getExpression());
        // NORMAL adds nothing. In ffmpeg, transpose=1 turns the picture 90° clockwise and
        // transpose=2 turns it 90° counterclockwise, which equals 270° clockwise. 180° is done as
        // both flips.
        switch (params.rotation) {
            case ROTATION_90:
                vf.append(",transpose=1");
                break;
            case ROTATION_180:
                vf.append(",hflip,vflip");
                break;
            case ROTATION_270:
                vf.append(",transpose=2");
                break;
        }
        // The flips come after the rotation, so they act on the already turned picture.
        if (params.flipVertical) vf.append(",vflip");
        if (params.flipHorizontal) vf.append(",hflip");
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-i", params.srcPath, "-vf", vf.toString(), "-pix_fmt", "yuv420p"));
        // -an drops the audio. It is added before destPath because ffmpeg applies options to the
        // output file named after them.
        if (params.mute) cmd.add("-an");
        cmd.add(params.destPath);
        FFmpegCmd.exec(cmd.toArray(new String[0]), params.durationUs, new OnEditorListener() {
            @Override
            public void onSuccess() {
                if (!cancelled && listener != null) listener.onCompleted();
            }

            @Override
            public void onFailure() {
                // The message carries the whole argument list, which shows the exact command that
                // failed.
                if (!cancelled && listener != null) listener.onFailed(new Exception("compose failed: " + cmd));
            }

            @Override
            public void onProgress(float progress) {
                if (!cancelled && listener != null) listener.onProgress(progress);
            }
        });
        return this;
    }

    /** Stops reporting: no callback reaches the listener after this. */
    public void cancel() {
        cancelled = true;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }
}
