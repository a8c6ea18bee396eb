/*
 * Provides one shared, lazily created instance that clears Glide's in-memory image cache.
 */
package com.hi.cat.imagecache;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * <p> 图片缓存管理</p>
 */

public class ImageCacheManager {
    private static ImageCacheManager instance;

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    //清除内存数据，仅在主线程执行
    public void clearMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so calls from other threads are
            // skipped silently instead of failing. Any exception is printed and swallowed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
