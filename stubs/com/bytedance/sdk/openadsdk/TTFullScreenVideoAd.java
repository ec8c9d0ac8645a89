// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

/** A loaded full-screen ad: a placeholder dialog that closes itself after a short while or on back. */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(TTAdNative.placeholder(activity));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
        TTAdNative.main().postDelayed(() -> {
            if (!activity.isDestroyed()) dialog.dismiss();
        }, TTAdNative.SHOW_MS);
    }
}
