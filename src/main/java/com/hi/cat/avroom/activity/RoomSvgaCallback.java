package com.hi.cat.avroom.activity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

//房间背景加载svga回调
class RoomSvgaCallback implements SVGAParser.ParseCompletion{
    final BaseRoomActivity activity;

    RoomSvgaCallback(BaseRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * The parsed entity is wrapped in a drawable and set on the room background view before startAnimation() is
     * called on that same view.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        activity.backgroundView.setImageDrawable(drawable);
        activity.backgroundView.startAnimation();
    }

    /**
     * When parsing fails, the background view keeps whatever it already showed.
     */
    @Override
    public void onError() {

    }
}
