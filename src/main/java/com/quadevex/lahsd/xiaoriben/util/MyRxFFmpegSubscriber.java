package com.quadevex.lahsd.xiaoriben.util;

import android.app.Activity;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

/**
 * Passes an ffmpeg run's results to a Listener on the UI thread, and only while the activity is
 * alive. The subscriber does not know the command, so outPutFilePath is always null.
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private final WeakReference<Activity> mActivity;
    private Listener mListener;

    public interface Listener {
        void onSuccess(String outPutFilePath);

        void onFail(String outPutFilePath, String message);

        void onProgress(int progress);

        void cancel();
    }

    public MyRxFFmpegSubscriber(Activity activity) {
        // A weak reference, so a long ffmpeg run does not keep a closed activity in memory.
        mActivity = new WeakReference<>(activity);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Events are dropped when the activity has already been collected.
     */
    private void post(Runnable r) {
        Activity a = mActivity.get();
        if (a != null) {
            a.runOnUiThread(() -> {
                // Checked again when the runnable runs on the UI thread, since the activity may
                // finish after posting.
                if (mListener != null && !a.isFinishing() && !a.isDestroyed()) r.run();
            });
        }
    }

    @Override
    public void onFinish() {
        // A finished run is reported as success with a null path.
        post(() -> mListener.onSuccess(null));
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        post(() -> mListener.onProgress(progress));
    }

    @Override
    public void onCancel() {
        post(() -> mListener.cancel());
    }

    @Override
    public void onError(String message) {
        post(() -> mListener.onFail(null, message));
    }
}
