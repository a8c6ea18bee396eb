/*
 * One recipient's entry in a face message. FaceCoreImpl builds one per receiver when sending and
 * reads them back from received attachments.
 */
package com.hi.xchat_core.room.face;

import java.util.List;

/**
 * 收到的一个表情：谁发的、哪个表情、结果图序号。表情消息用 fastjson 解析它，所以字段都有 setter
 */
public class FaceReceiveInfo {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public List<Integer> getResultIndexes() {
        return resultIndexes;
    }

    /**
     * Stays null for faces without results. FaceCoreImpl uses that to decide whether the message
     * also goes to the public screen.
     */
    public void setResultIndexes(List<Integer> resultIndexes) {
        this.resultIndexes = resultIndexes;
    }
}
