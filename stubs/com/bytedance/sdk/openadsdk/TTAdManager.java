// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTAdManager; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point of a started ad SDK. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
