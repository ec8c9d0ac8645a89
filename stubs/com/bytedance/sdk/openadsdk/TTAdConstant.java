// Stand-in for the Pangle (bytedance) ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant; a replacement written for this project.
package com.bytedance.sdk.openadsdk;

/** How an ad reacts to a click. */
public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
