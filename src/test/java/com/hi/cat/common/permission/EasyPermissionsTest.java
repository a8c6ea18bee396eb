/*
 * Checks how EasyPermissions.onRequestPermissionsResult splits a result into granted and denied
 * permissions, and when it reports a full grant. Each callback appends a line to calls, so the
 * assertions check both which callbacks ran and in what order. calls is cleared between the three
 * cases.
 */
package com.hi.cat.common.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Entries take the form "granted <code> <perms>", "denied <code> <perms>" or "all", with the
     * permissions written as the list's bracketed toString.
     */
    private final List<String> calls = new ArrayList<>();

    private final EasyPermissions.PermissionCallbacks callbacks = new EasyPermissions.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            calls.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            calls.add("denied " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsAllGranted() {
            calls.add("all");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    @Test
    public void onlyAFullGrantRunsTheGrantedCallback() {
        // The trailing string is an extra receiver that implements none of the callbacks. The
        // exact list asserted next shows that only the two expected entries were recorded.
        EasyPermissions.onRequestPermissionsResult(123, new String[]{CAMERA, AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, callbacks, "not a receiver");
        assertEquals(List.of("granted 123 [" + CAMERA + ", " + AUDIO + "]", "all"), calls);

        calls.clear();
        // With one grant and one denial, each permission lands in its own callback and "all" is
        // not reported.
        EasyPermissions.onRequestPermissionsResult(123, new String[]{CAMERA, AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, callbacks);
        assertEquals(List.of("granted 123 [" + CAMERA + "]", "denied 123 [" + AUDIO + "]"), calls);

        // A cancelled request comes back empty and reports nothing.
        calls.clear();
        EasyPermissions.onRequestPermissionsResult(123, new String[0], new int[0], callbacks);
        assertEquals(List.of(), calls);
    }
}
