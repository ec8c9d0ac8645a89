/*
 * Wraps an XXPermissions request so that the listener runs only when every requested permission is
 * granted, while a toast reports any denial.
 */
package com.quadevex.lahsd.xiaoriben.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks permissions and runs the follow-up only once all of them are granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant, where all is false, does not run the listener.
                if (all) listener.havePermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // The same toast shows for any denial, whether or not the never flag is set.
                Toast.makeText(activity, "获取权限失败，无法使用该功能！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
