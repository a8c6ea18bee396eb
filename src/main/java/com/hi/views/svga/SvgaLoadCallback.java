/*
 * Empty hooks, so a subclass overrides only what it needs. SvgaManager.load calls onSvgaLoaded
 * then onEntityLoaded on a cache hit, and otherwise onSvgaUrl then onLoadFromUrl.
 */
package com.hi.views.svga;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * SvgaManager.load 的回调：已缓存时直接给动画，否则给地址由调用方解析
 */
public abstract class SvgaLoadCallback {

    public void onSvgaLoaded(SVGAVideoEntity videoItem) {
    }

    public void onEntityLoaded(SVGAVideoEntity videoItem) {
    }

    public void onSvgaUrl(String url) {
    }

    public void onLoadFromUrl(String url) {
    }
}
