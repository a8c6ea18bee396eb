/*
 * Builds the app's root directory path under external storage when the class loads, derives the
 * channel file path from it, and creates that directory in initDirectories.
 */
package com.hi.cat.utils;

/**
 * 应用路径管理
 * 统一管理应用中使用的各种路径常量
 */
public class AppPaths {

    /**
     * 应用根目录
     */
    public static String appDirectory = com.blankj.utilcode.util.PathUtils.getExternalStoragePath() + "/dongxin/";

    /**
     * 渠道配置文件路径
     */
    public static String channelFilePath = appDirectory + "channel.txt";

    /**
     * 初始化必要的应用目录
     * 该方法在应用初始化时调用
     */
    public static void initDirectories() {
        DirectoryUtils.createDir(appDirectory);
    }
}
