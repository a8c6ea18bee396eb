/*
 * Shows headwear from one address. An empty address clears the image, one ending in .svga in any
 * case (for example HAT.SVGA) goes to SvgaUtils as an animation, and any other goes to
 * ImageLoader. a only calls loadHeadwear.
 */
package com.hi.views.svga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 头饰：.svga 地址循环播放动画，其它地址显示图片
 */
public class HeadwearView extends SVGAImageView {

    public HeadwearView(Context context) {
        super(context);
    }

    public HeadwearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHeadwear(String url) {
        // Stopping with clear first keeps the old animation from playing under the new source.
        stopAnimation(true);
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
        } else if (url.toLowerCase().endsWith(".svga")) {
            SvgaUtils.loadFromUrl(this, url);
        } else {
            ImageLoader.loadImage(url, this);
        }
    }

    public void a(String url) {
        loadHeadwear(url);
    }
}
