// Stand-in for QMUI arch's SwipeBackLayout (qmui arch is not served); written for this project.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain container that only remembers whether swiping back is enabled.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean mEnableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        mEnableSwipeBack = enable;
    }
}
