// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber; a replacement written for this project.
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

import java.util.concurrent.CancellationException;

/** Turns a RxFFmpegInvoke stream into finish / progress / cancel / error callbacks. */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<long[]> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(long[] p) {
        onProgress((int) p[0], p[1]);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof CancellationException) onCancel();
        else onError(t.getMessage());
    }
}
