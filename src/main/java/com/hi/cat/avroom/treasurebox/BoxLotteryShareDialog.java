/*
 * Share dialog whose share action captures the activity's whole window as a bitmap and hands it to
 * IShareCore for the chosen platform.
 */
package com.hi.cat.avroom.treasurebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hi.cat.ui.widget.ShareDialog;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.hi.xchat_core.share.IShareCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

/**
 * Shares the draw result on screen as a picture to the chosen platform.
 */
public class BoxLotteryShareDialog extends ShareDialog {

    public BoxLotteryShareDialog(Context context, List<PrizeInfo> prizeList, int boxType, int shareType) {
        super(context);
        setOnShareListener(platform -> {
            // The context must be an Activity; any other context fails with a ClassCastException
            // when sharing.
            Activity activity = (Activity) context;
            View screen = activity.getWindow().getDecorView();
            // Math.max keeps the width and height at least 1, because createBitmap rejects zero
            // sizes, which a view not yet laid out reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            CoreEventBus.getCoreInstance(IShareCore.class).sharePicture(platform, bitmap, null, activity);
        });
    }
}
