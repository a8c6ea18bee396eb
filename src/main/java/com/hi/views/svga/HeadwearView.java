package com.hi.views.svga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hi.cat.utils.image.ImageLoader;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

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
        stopAnimation(true);
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
        } else if (url.toLowerCase().endsWith(".svga")) {
            SvgaManager.getInstance().load(url, new SvgaLoadCallback() {
                @Override
                public void onSvgaLoaded(SVGAVideoEntity videoItem) {
                    play(videoItem);
                }

                @Override
                public void onSvgaUrl(String svgaUrl) {
                    try {
                        SvgaManager.getInstance().getParser().parse(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                play(videoItem);
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ImageLoader.loadImage(url, this);
        }
    }

    public void a(String url) {
        loadHeadwear(url);
    }

    private void play(SVGAVideoEntity videoItem) {
        setImageDrawable(new SVGADrawable(videoItem));
        startAnimation();
    }
}
