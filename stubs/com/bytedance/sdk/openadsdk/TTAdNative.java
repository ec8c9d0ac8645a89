// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTAdNative; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Loads ads. Every ad here is a local placeholder (a coloured view reading 广告); results arrive on
 * the main thread, and an empty code id is an error.
 */
public class TTAdNative {
    /** How long a placeholder ad stays on screen before it ends by itself. */
    static final long SHOW_MS = 500;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(TTBannerAd ad);
    }

    /** The placeholder loads at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        deliver(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        deliver(slot, listener::onError, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        deliver(slot, listener::onError, () -> listener.onBannerAdLoad(new TTBannerAd(context)));
    }

    private interface Error {
        void onError(int code, String msg);
    }

    private static void deliver(AdSlot slot, Error error, Runnable loaded) {
        main().post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                error.onError(40000, "code id is empty");
            } else {
                loaded.run();
            }
        });
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(28);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setBackgroundColor(0xFFFFC107);
        return view;
    }
}
