/*
 * Holds PermissionCallback, whose default onGranted simply forwards to onPermissionGranted.
 */
package com.hi.cat.common.permission;

/**
 * 权限申请结果回调的宿主
 */
public class PermissionActivity {

    public interface PermissionCallback {
        void onPermissionGranted();

        default void onGranted() {
            onPermissionGranted();
        }
    }
}
