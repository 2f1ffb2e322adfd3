/*
 * Static helpers around the support library's runtime permission calls. hasPermissions checks each
 * permission in turn. requestPermissions asks for all of them in one system request, first showing
 * a rationale dialog when the system says one is due for any of them. Results reach the activity's
 * onRequestPermissionsResult with the given request code.
 */
package com.android.common.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查与申请
 */
public class EasyPermissions {

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // An empty list has nothing to fail, so it returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限; 用户曾拒绝过时先用对话框说明理由, 确定后再申请
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // Short-circuits: once one permission needs a rationale, the rest are not queried.
            shouldShowRationale = shouldShowRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        // The system reports no rationale on a first request and after the user chose not to be
        // asked again, so in those cases the request goes straight out.
        if (shouldShowRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the dialog requests nothing, so the activity gets no
                            // permission result.
                            ActivityCompat.requestPermissions(activity, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }
}
