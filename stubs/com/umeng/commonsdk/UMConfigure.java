// Stand-in for Umeng's UMConfigure; written for this project.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * The served SDK's classes fail the
 * JVM's bytecode verifier under Robolectric and would report to Umeng's servers. It sends nothing;
 * init only marks the analytics as started.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }
}
