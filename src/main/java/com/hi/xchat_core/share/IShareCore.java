/*
 * Core service contract for sharing a room or a picture to a platform chosen by an int type, and
 * for reporting a share's success or failure back to the core.
 */
package com.hi.xchat_core.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.hi.xchat_framework.coremanager.ICore;

public interface IShareCore extends ICore {

    void shareRoom(Activity activity, int type, long roomId,String from);

    void shareSuccess();

    void shareFail(String error);


    //分享图片
    void sharePicture(int type, Bitmap bitmap, String iamgePath, Activity activity);

}
