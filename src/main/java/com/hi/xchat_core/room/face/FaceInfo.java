/*
 * Face configuration entry. Only resourcePath is set in code, after the image pack is unpacked,
 * and getFacePath turns an image index into a file path.
 */
package com.hi.xchat_core.room.face;

import java.io.File;
import java.io.Serializable;

/**
 * 麦上表情：先播 animationIndexStart..animationIndexEnd 的帧 repeatCount 次，
 * 有结果的表情再显示 resultCount 张结果图 resultDuration 毫秒。
 * 图片文件为 resourcePath 目录下的 enName_序号.png。
 */
public class FaceInfo implements Serializable {
    private int id;
    private String enName;
    private int animationIndexStart;
    private int animationIndexEnd;
    /**
     * Milliseconds for one pass of the frames. FaceCoreImpl multiplies it by repeatCount for its
     * showing timer.
     */
    private int animationDuration;
    private int repeatCount;
    private int resultCount;
    private int resultDuration;
    /**
     * 多张结果图的排列：0 单张，1 宫格，2 一行
     */
    private int displayType;
    /**
     * 表情图片所在的目录：表情配置的压缩包解开的地方
     */
    private String resourcePath;

    public int getId() {
        return id;
    }

    public String getENName() {
        return enName;
    }

    public int getAnimationIndexStart() {
        return animationIndexStart;
    }

    public int getAnimationIndexEnd() {
        return animationIndexEnd;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public int getResultDuration() {
        return resultDuration;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Package-private, so only code in this package sets the directory; here that is FaceCoreImpl
     * after unpacking.
     */
    void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * Example: resourcePath files/face/3, enName smile and index 12 give
     * files/face/3/smile_12.png.
     */
    public String getFacePath(int index) {
        return resourcePath + File.separator + enName + "_" + index + ".png";
    }
}
