/*
 * Supplies one newly created SVGAImageView page per URL to a rolling pager. Each page fills its
 * container. An SVGA address is handed to SvgaUtils, and any other address goes to ImageLoader,
 * with or without the placeholder.
 */
package com.hi.cat.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * 房间浮动轮播：.svga 地址循环播放动画，其它地址显示图片；placeholderId 大于 0 时作占位图
 */
public class FloatViewSvgaBannerAdapter extends StaticPagerAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; getCount reads its current size.
     */
    private final List<String> urls;
    private final int placeholderId;

    public FloatViewSvgaBannerAdapter(Context context, List<String> urls, int placeholderId) {
        this.context = context;
        this.urls = urls;
        this.placeholderId = placeholderId;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        String url = urls.get(position);
        SVGAImageView view = new SVGAImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The check ignores case, so ".SVGA" also counts; a null url skips this branch and goes to
        // image loading.
        if (url != null && url.toLowerCase().endsWith(".svga")) {
            SvgaUtils.loadFromUrl(view, url);
        } else if (placeholderId > 0) {
            ImageLoader.loadImage(url, view, placeholderId);
        } else {
            ImageLoader.loadImage(url, view);
        }
        return view;
    }
}
