/*
 * Glide listener for a bitmap that feeds AddUserInfoActivity's avatar step. On success it writes
 * the bitmap as a JPEG cache file into the activity's photoFile and uploads it, with
 * UserInfoSaveCallback receiving the result. If the load or the write fails, it sets avatarUrl to
 * iconUrl and calls submitUserInfo. Follow-up work goes through runOnUiThread, and both callbacks
 * return false so that Glide still handles the target itself.
 */
package com.hi.cat.ui.login;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.files.CacheDirs;

import java.io.FileOutputStream;

/**
 * Saves the loaded third-party avatar to a file and uploads it as the new avatar; when it cannot
 * be loaded or saved, the profile is submitted with the third-party address itself.
 */
class AvatarLoadListener implements RequestListener<Bitmap> {

    final AddUserInfoActivity activity;

    AvatarLoadListener(AddUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        activity.runOnUiThread(this::submitWithIcon);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The timestamped name gives each attempt its own file.
        activity.photoFile = CacheDirs.getCacheFile(activity, "avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(activity.photoFile)) {
            // JPEG at quality 90 out of 100.
            resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write skips the upload and submits the profile with the original icon url.
            activity.runOnUiThread(this::submitWithIcon);
            return false;
        }
        activity.runOnUiThread(() -> CoreEventBus.getCoreInstance(IFileCore.class)
                .upload(activity.photoFile, new UserInfoSaveCallback(activity)));
        return false;
    }

    private void submitWithIcon() {
        activity.avatarUrl = activity.iconUrl;
        activity.submitUserInfo();
    }
}
