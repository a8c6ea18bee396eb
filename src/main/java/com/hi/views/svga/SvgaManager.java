/*
 * Singleton that pairs a lazily built SVGAParser with an LRU cache. The getParser parser stores
 * each successful parse under url.toString() before passing it on. load then either gives back the
 * cached entity or gives back the address for the caller to parse. Parses by other SVGAParser
 * instances never fill the cache.
 */
package com.hi.views.svga;

import android.util.LruCache;

import com.hi.cat.utils.AppContextHolder;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/**
 * SVGA 解析：网络地址解析出的动画按地址缓存，再次 load 时直接给出
 */
public final class SvgaManager {

    private static final SvgaManager INSTANCE = new SvgaManager();

    /**
     * sizeOf is not overridden, so the limit is 20 entries, and the least recently used one is
     * evicted beyond that.
     */
    private final LruCache<String, SVGAVideoEntity> cache = new LruCache<>(20);
    private SVGAParser parser;

    public static SvgaManager getInstance() {
        return INSTANCE;
    }

    public SVGAParser getParser() {
        if (parser == null) {
            parser = new CachingParser();
        }
        return parser;
    }

    public void load(String url, SvgaLoadCallback callback) {
        if (url == null || url.isEmpty()) {
            return;
        }
        SVGAVideoEntity entity = cache.get(url);
        if (entity != null) {
            callback.onSvgaLoaded(entity);
            callback.onEntityLoaded(entity);
        } else {
            callback.onSvgaUrl(url);
            callback.onLoadFromUrl(url);
        }
    }

    public void loadSvga(String url, SvgaLoadCallback callback) {
        load(url, callback);
    }

    private class CachingParser extends SVGAParser {

        CachingParser() {
            super(AppContextHolder.getContext());
        }

        @Override
        public void parse(URL url, ParseCompletion callback) {
            super.parse(url, new ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // A later hit needs load's string to equal this url.toString(). A failed parse
                    // stores nothing, so that address keeps taking the url path.
                    cache.put(url.toString(), videoItem);
                    callback.onComplete(videoItem);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
        }
    }
}
