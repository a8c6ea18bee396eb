/*
 * Room aggregate data: activity banners, recommendations, labels and fast-filter entries, each
 * held in a public list.
 */
package com.hi.xchat_core.home.bean;

import java.util.List;

/**
 * 房间聚合信息实体
 */
public class RoomIndex {
    public List<BannerInfo> activity;// 广告条
    public List<HomeRecommendBean> recommend;
    public List<LabelInfo> labels;
    public List<FastBean> fast; // 快速筛选

}
