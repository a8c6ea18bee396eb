/*
 * Builds frame animations for received room face effects and for a glow effect. Each is returned
 * as an RxJava Single that does its work on the io scheduler and delivers the result on the main
 * thread. The drawables it creates load their bitmaps synchronously in their constructors, so the
 * work must stay off the main thread. createFaceAnimation looks up the face definition by id and
 * adds its rolling frames once per repeat. It then adds a result frame, whose drawable class
 * depends on the display type and the number of result images, and a short transparent frame.
 * createGlowAnimation adds one-shot GlowDrawable frames with a growing radius and a fade-out.
 */
package com.hi.cat.face.anim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.hi.xchat_core.room.face.FaceInfo;
import com.hi.xchat_core.room.face.FaceReceiveInfo;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceAnimFactory {
    /**
     * The Single fails when no face definition exists for the id, or when the display type is not
     * 0, 1 or 2 and more than one result image is present.
     */
    public static Single<AnimationDrawable> createFaceAnimation(final FaceReceiveInfo info
            , final Context context, final int width, final int height) {
        return Single.create(new SingleOnSubscribe<AnimationDrawable>() {
            @Override
            public void subscribe(SingleEmitter<AnimationDrawable> emitter) throws Exception {
                // use this to see the time consumed
                long timeConsumed = System.currentTimeMillis();
                AnimationDrawable animation = new AnimationDrawable();
                // The face definition is looked up through the IFaceCore instance held by
                // CoreEventBus.
                FaceInfo faceInfo = CoreEventBus.getCoreInstance(IFaceCore.class).findFaceInfoById(info.getFaceId());
                if (faceInfo == null) {
                    emitter.onError(new Throwable("no face"));
                    return;
                }
                // default show animation first and then show faceInfo result
                int startIndex = faceInfo.getAnimationIndexStart();
                int endIndex = faceInfo.getAnimationIndexEnd();
                // The duration is made a float so the per-frame division keeps its fraction until
                // the final cast.
                float rawDuration = faceInfo.getAnimationDuration()+0.0f;

                // Example: a duration of 600 with indexes 0 to 6 gives 100 ms per frame. The loop
                // below adds 7 frames (end - start + 1), so one pass lasts 700 ms.
                int perFrameDuration = (int) (rawDuration / (endIndex - startIndex));
                int repeatCount = faceInfo.getRepeatCount();

                // A repeat count of zero or less adds no rolling frames.
                while (repeatCount > 0) {
                    for (int i = startIndex; i <= endIndex; ++i) {
                        animation.addFrame(new SingleImageDrawable(context, faceInfo.getFacePath(i), width, height), perFrameDuration);
                    }
                    repeatCount--;
                }
                // With no result images, the sequence ends after the rolling frames with a 10 ms
                // transparent frame.
                if (faceInfo.getResultCount() <= 0) {
                    animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
                    emitter.onSuccess(animation);
                    return;
                }

                // The received info carries the chosen result indexes, and the face definition
                // maps each index to a file path.
                List<Integer> resultIndexes = info.getResultIndexes();
                int resultDuration = faceInfo.getResultDuration();
                List<String> resultFiles = new ArrayList<>();
                for (int i = 0; i < resultIndexes.size(); ++i) {
                    AbsNimLog.e("AnimFactory", faceInfo.getFacePath(resultIndexes.get(i)));
                    resultFiles.add(faceInfo.getFacePath(resultIndexes.get(i)));
                }
                int displayType = faceInfo.getDisplayType();
                // Display type 0, or exactly one result file, uses a SingleImageDrawable. Type 1
                // uses a grid and type 2 an overlapping row. Any other type fails the Single
                // without emitting a drawable.
                if (displayType != 0 && resultFiles.size() != 1) {
                    if (displayType == 1) {
                        MultiImageDrawable multiImageDrawable = new MultiImageDrawable(context, resultFiles, width, height);
                        multiImageDrawable.setBounds(0, 0, width, height);
                        animation.addFrame(multiImageDrawable, resultDuration);
                    } else if (displayType == 2) {
                        RowImageDrawable rowImageDrawable = new RowImageDrawable(context, resultFiles, width, height);
                        rowImageDrawable.setBounds(0, 0, width, height);
                        animation.addFrame(rowImageDrawable, resultDuration);
                    } else {
                        emitter.onError(new Throwable("未知类型,不显示动画"));
                        return;
                    }
                } else {
                    animation.addFrame(new SingleImageDrawable(context, resultFiles.get(0), width, height), resultDuration);
                }
                ColorDrawable transpart = new ColorDrawable(Color.TRANSPARENT);
                transpart.setBounds(0, 0, width, height);
                // Every face sequence ends with a 10 ms transparent frame.
                animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);

                Log.e("AnimFactory", "time consumed: " + (System.currentTimeMillis() - timeConsumed));
                emitter.onSuccess(animation);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds 30 frames of 50 ms each, 1.5 s in all, plus a 5 ms transparent frame. setOneShot makes
     * it play once.
     */
    public static Single<AnimationDrawable> createGlowAnimation(final Context context, final int width, final int height, final int color, final int startRadius) {
        return Single.create(new SingleOnSubscribe<AnimationDrawable>() {
            @Override
            public void subscribe(SingleEmitter<AnimationDrawable> emitter) throws Exception {
                AnimationDrawable animation = new AnimationDrawable();
                animation.setOneShot(true);
                int repeatCount = 30;
                int perFrameDuration = 50;
                // The radius grows linearly from startRadius toward width. Example: width 300 and
                // startRadius 60 give 8 per frame, so frame 29 uses 60 + 29*8 = 292. GlowDrawable
                // then halves that value.
                float increamentRadius = (float) (width-startRadius) / 30;
                int maxAlpha;
                // Only pure opaque white is capped at alpha 200; every other color uses 255.
                if(Color.argb(255, 255, 255, 255) == color) {
                    maxAlpha = 200;
                }
                else {
                    maxAlpha = 255;
                }
                for(int i = 0; i < repeatCount; ++i) {
                    // The stop argument runs from 1/30 up to 1. Frames 0 to 15 keep maxAlpha;
                    // after that alpha falls linearly. With maxAlpha 255, frame 20 gets (1 -
                    // 5/15)*255 = 170 and frame 29 gets 17.
                    GlowDrawable glow = new GlowDrawable(context, width, height, color, (int) (startRadius+i*increamentRadius), 255, (i+1) / (float) (repeatCount));
                    // fade out over the second half of the frames
                    glow.setAlpha(i <= 15 ? maxAlpha : (int)((1-(i-15.0f)/15)*maxAlpha));
                    animation.addFrame(glow, perFrameDuration);
                }
                ColorDrawable transpart = new ColorDrawable(Color.TRANSPARENT);
                animation.addFrame(transpart, 5);

                emitter.onSuccess(animation);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
