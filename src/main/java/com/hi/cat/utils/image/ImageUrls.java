package com.hi.cat.utils.image;

import android.text.TextUtils;

/**
 * 按控件尺寸拼七牛缩略图参数
 */
public final class ImageUrls {

    /**
     * Only absolute http(s) urls get parameters. For example, a 200 by 100 view gives
     * url?imageView2/1/w/200/h/100.
     */
    public static String buildUrl(String url, int width, int height) {
        // Local paths, urls that already carry parameters and unknown sizes are kept as they are.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains("?") || width <= 0 || height <= 0) {
            return url;
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
