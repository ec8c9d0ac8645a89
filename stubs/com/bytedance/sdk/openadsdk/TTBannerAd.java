// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTBannerAd; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A loaded banner: a placeholder view. */
public class TTBannerAd {
    private final View view;

    TTBannerAd(Context context) {
        view = TTAdNative.placeholder(context);
        ((TextView) view).setTextSize(14);
    }

    public View getBannerView() {
        return view;
    }
}
