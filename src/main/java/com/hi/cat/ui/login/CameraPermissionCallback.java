/*
 * Runs once camera access is granted. It names a timestamped cache file into AddUserInfoActivity's
 * photoFile and makes sure its folder exists. It then turns on compression with default settings
 * and starts a capture with crop into that file through the activity's TakePhoto instance.
 */
package com.hi.cat.ui.login;

import android.net.Uri;

import com.hi.cat.common.permission.PermissionActivity;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * With the camera allowed, takes a picture into a new cache file, cropped and compressed.
 */
class CameraPermissionCallback implements PermissionActivity.PermissionCallback {

    final AddUserInfoActivity activity;

    CameraPermissionCallback(AddUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.photoFile = CacheDirs.getCacheFile(activity, "picture_" + System.currentTimeMillis() + ".jpg");
        File parent = activity.photoFile.getParentFile();
        // Creates the cache folder when it is missing, so that the capture has a folder to write
        // the picture into.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // Compression is configured before the capture call, so that it applies to this picture.
        activity.getTakePhoto().onEnableCompress(new CompressConfig.Builder().create(), true);
        // setWithOwnCrop(true) selects the TakePhoto library's own crop screen instead of an
        // external crop app.
        CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
        activity.getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(activity.photoFile), options);
    }
}
