// Stand-in for QMUI arch's QMUISwipeBackActivityManager (qmui arch is not served); written for this project.
package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * It keeps the application that App registers; no screen of this app swipes back.
 */
public class QMUISwipeBackActivityManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
