/*
 * Opens the photo-editing screen for the user with the given id.
 */
package com.hi.cat;

import android.content.Context;

import com.hi.cat.ui.user.UserModifyPhotosActivity;

/**
 * 个人资料相关的跳转
 */
public class Navigator {

    public static void openUserPhotos(Context context, long userId) {
        UserModifyPhotosActivity.start(context, userId);
    }
}
