package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * Stand-in for QMUI arch's swipe-back manager (qmui arch is not served); written for this project.
 * It keeps the application that App registers; no screen of this app swipes back.
 */
public class QMUISwipeBackActivityManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
