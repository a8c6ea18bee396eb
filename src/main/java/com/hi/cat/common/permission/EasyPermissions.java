/*
 * Wraps runtime permission handling in static helpers. hasPermissions checks grants.
 * requestPermissions either asks the system directly or first shows a rationale dialog.
 * onRequestPermissionsResult sorts the system's answer into granted and denied lists and reports
 * them to receivers that implement PermissionCallbacks. checkDeniedPermissionsNeverAskAgain sends
 * the user to the app's settings page. The lists reach callbacks only through
 * onRequestPermissionsResult, so the activity's own result callback has to pass its arguments
 * there.
 */
package com.hi.cat.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明理由）、分发结果、被永久拒绝时引导去设置页
 */
public final class EasyPermissions {

    /**
     * Extends the platform result callback, so an implementer also receives the raw arrays and can
     * hand them to onRequestPermissionsResult below.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * 本次申请的权限全部通过
         */
        void onPermissionsAllGranted();
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // With no perms the loop is skipped and the result is true; otherwise it stops at the
        // first permission that is not granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // Once showRationale is true, the || short-circuits and later perms are not queried;
            // one permission that needs an explanation is enough to show the dialog for the whole
            // set.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            // When no explanation is needed (a first request, or never-ask-again), the request
            // goes straight to the system dialog.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // Refusing the explanation counts as a denial of every permission asked for.
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .create()
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Assumes grantResults runs parallel to permissions; an empty pair of arrays leaves both
        // lists empty, so no callback fires at all.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement PermissionCallbacks are skipped, and every implementer
        // receives the same two lists.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
            // Example: 2 of 2 granted gives onPermissionsGranted then onPermissionsAllGranted; 1
            // of 2 gives granted and denied but no all-granted call.
            if (!granted.isEmpty() && denied.isEmpty()) {
                callbacks.onPermissionsAllGranted();
            }
        }
    }

    /**
     * 有权限被勾选了"不再询问"时弹框引导去应用设置页，返回是否弹出
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Activity activity, String rationale, int positiveButton,
                                                              int negativeButton, DialogInterface.OnClickListener negativeListener,
                                                              List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // For a permission that was just denied, false here means the system will not ask
            // again; the first such permission shows the dialog, so at most one dialog appears.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> {
                            // Opens the app details settings screen for this package.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(negativeButton, negativeListener)
                        .create()
                        .show();
                return true;
            }
        }
        // An empty list, or one where every permission can still be requested, returns false and
        // shows nothing.
        return false;
    }

    public static boolean showSettingsDialog(Activity activity, String rationale, int positiveButton, int negativeButton,
                                             DialogInterface.OnClickListener negativeListener, List<String> deniedPerms) {
        // Same behaviour under another name.
        return checkDeniedPermissionsNeverAskAgain(activity, rationale, positiveButton, negativeButton, negativeListener, deniedPerms);
    }
}
