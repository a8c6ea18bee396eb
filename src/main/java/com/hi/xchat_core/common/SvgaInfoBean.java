/*
 * Holds one SVGA animation's settings: file URL, width, height, fractional windows for showing and
 * hiding playback, and a string map.
 */
package com.hi.xchat_core.common;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 角色特权配置
 */
public class SvgaInfoBean {
    /**
     * url:文件地址
     * w：控制svga宽度
     * h：高度
     *
     * displayBeginTime：控制播放开始视频，值区间【0-1】，并与displayDuration联合使用
     * displayDuration：控制播放时长，displayDuration + displayBeginTime不能大于1
     * 例子：视频时长为5s，播放时只需要1-4s视频就填displayBeginTime=0.2,displayDuration=0.6
     *
     * hiddenBeginTime：隐藏开始视频，值区间【0-1】，并与hiddenDuration联合使用
     * hiddenDuration：控制播放时长，hiddenDuration + hiddenBeginTime不能大于1
     * 例子：视频时长为5s，隐藏的是1-2s视频就填hiddenBeginTime=0.2,hiddenDuration=0.2
     *
     */
    public String url;
    public float w;
    public float h;
    public float displayBeginTime;
    public float displayDuration;
    public float hiddenBeginTime;
    public float hiddenDuration;
    /**
     * Gson fills this map from the JSON field named key, not from the Java field name.
     */
    @SerializedName("key")
    public Map<String,String> svgaResourceMap;


}
