/*
 * Keeps the most recently set banner list in one lazily created, process-wide instance, using the
 * same double-checked creation as the click handler.
 */
package com.hi.cat.banner;

import com.hi.xchat_core.home.bean.BannerInfo;

import java.util.List;

/**
 * 单例缓存banner列表
 */
public class BannerListCache {
    private static BannerListCache instance;
    private List<BannerInfo> banners;

    private BannerListCache() {
    }

    public static BannerListCache getInstance() {
        if (instance == null) {
            synchronized (BannerListCache.class) {
                if (instance == null) {
                    instance = new BannerListCache();
                }
            }
        }
        return instance;
    }

    /**
     * 设置banner列表缓存
     *
     * @param banners banner列表
     */
    public void setBanners(List<BannerInfo> banners) {
        // Stores the caller's list reference as given, so later changes to that list are visible
        // here. Null is accepted.
        this.banners = banners;
    }


}
