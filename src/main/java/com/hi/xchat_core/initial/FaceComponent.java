/*
 * Read-only holder for the magic face list and the zip URL of their images, with a version number
 * tied to that zip. It has no setters, so its fields are filled from outside the class.
 */
package com.hi.xchat_core.initial;

import com.hi.xchat_core.room.face.FaceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天魔法表情请求数据：表情列表和装着表情图片的压缩包，包随 version 更新
 */
public class FaceComponent implements Serializable {
    private int version;
    private String zipUrl;
    private List<FaceInfo> faces;

    public int getVersion() {
        return version;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public List<FaceInfo> getFaces() {
        return faces;
    }
}
