// Stand-in for the XXPermissions library (com.hjq.permissions); a replacement written for this project.
package com.hjq.permissions;

import android.Manifest;

/** Permission names the app asks for as a group. */
public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
