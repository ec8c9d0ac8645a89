package com.quadevex.lahsd.xiaoriben.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quadevex.lahsd.xiaoriben.App;

/**
 * Starts the ad SDK with the app id from AdConfig and hands out its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        // The SDK is started with the application context, not a screen's, and with the app id
        // that AdConfig supplies.
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build(), callback);
    }
}
