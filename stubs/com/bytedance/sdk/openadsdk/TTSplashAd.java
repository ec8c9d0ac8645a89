// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** A loaded splash placeholder: once its listener is set it reports shown, then its countdown end. */
public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.main().post(() -> listener.onAdShow(view, getInteractionType()));
        TTAdNative.main().postDelayed(listener::onAdTimeOver, TTAdNative.SHOW_MS);
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** The placeholder never downloads anything, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
