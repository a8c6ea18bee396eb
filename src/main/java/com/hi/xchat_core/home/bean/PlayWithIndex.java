/*
 * Groups the banner list with the hot-recommend and guess-you-like lists of recommendation beans.
 */
package com.hi.xchat_core.home.bean;

import java.util.List;

public class PlayWithIndex {
    public List<BannerInfo> bannerList;
    public List<HomePlayWithRecommendBean> recommend; //热门推荐
    public List<HomePlayWithRecommendBean> guess; // 猜你喜欢

}
