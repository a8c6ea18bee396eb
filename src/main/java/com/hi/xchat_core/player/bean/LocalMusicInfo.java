/*
 * One song read from the device media library, used by the player core as a playlist entry.
 */
package com.hi.xchat_core.player.bean;

import java.util.List;

/**
 * 本地音乐
 */
public class LocalMusicInfo {
    /**
     * 媒体库里的 id，列表按它认同一首歌
     */
    private long localId;
    private String songName;
    private List<String> artistNames;
    /**
     * 时长(毫秒)
     */
    private long duration;
    /**
     * 文件路径，交给混音播放
     */
    private String localUri;
    /**
     * 是否已加入播放列表
     */
    private boolean inPlayerList;

    /**
     * inPlayerList starts false. The player core's add and delete methods set it.
     */
    public LocalMusicInfo(long localId, String songName, List<String> artistNames, long duration, String localUri) {
        this.localId = localId;
        this.songName = songName;
        this.artistNames = artistNames;
        this.duration = duration;
        this.localUri = localUri;
    }

    public long getLocalId() {
        return localId;
    }

    public String getSongName() {
        return songName;
    }

    public List<String> getArtistNames() {
        return artistNames;
    }

    public long getDuration() {
        return duration;
    }

    public String getLocalUri() {
        return localUri;
    }

    public boolean isInPlayerList() {
        return inPlayerList;
    }

    public void setInPlayerList(boolean inPlayerList) {
        this.inPlayerList = inPlayerList;
    }
}
