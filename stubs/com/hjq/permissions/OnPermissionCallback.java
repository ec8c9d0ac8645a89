// Stand-in for the XXPermissions library (com.hjq.permissions); a replacement written for this project.
package com.hjq.permissions;

import java.util.List;

/** Outcome of a request: the granted ones (all = nothing denied), then the denied ones if any. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: none of the denied ones may be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
