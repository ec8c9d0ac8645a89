// Stand-in for the XXPermissions library (com.hjq.permissions); a replacement written for this project.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks runtime permissions and asks the missing ones through the activity's result registry.
 * MANAGE_EXTERNAL_STORAGE is no runtime permission: from Android 11 it is held when the app is the
 * external storage manager (never asked here), before that it stands for the storage permissions.
 */
public final class XXPermissions {
    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private static boolean sScopedStorage;
    private static int sKey;
    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private ActivityResultLauncher<String[]> mLauncher;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    /** With scoped storage, WRITE_EXTERNAL_STORAGE grants nothing from Android 10 on and counts as held. */
    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Set<String> ask = new LinkedHashSet<>();
        for (String p : mPermissions) {
            if (granted(p)) continue;
            // From Android 11 a missing MANAGE_EXTERNAL_STORAGE is only reported back as denied
            // here, while XXPermissions opens the system's all-files-access settings page to ask
            // for it.
            if (!MANAGE.equals(p)) {
                ask.add(p);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ask.addAll(Arrays.asList(Permission.Group.STORAGE));
            }
        }
        if (ask.isEmpty()) {
            report(callback);
            return;
        }
        // The cast throws ClassCastException for an Activity that is not a ComponentActivity,
        // unlike XXPermissions, which accepts any Activity.
        mLauncher = ((ComponentActivity) mActivity).getActivityResultRegistry().register("XXPermissions" + sKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    mLauncher.unregister();
                    report(callback);
                });
        mLauncher.launch(ask.toArray(new String[0]));
    }

    private boolean granted(String p) {
        if (MANAGE.equals(p)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : granted(Manifest.permission.READ_EXTERNAL_STORAGE) && granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (sScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        boolean never = true;
        for (String p : mPermissions) {
            if (granted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // never ends up true only when every denied permission shows no rationale, while
                // XXPermissions passes true when any one of them is permanently denied.
                never &= !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
