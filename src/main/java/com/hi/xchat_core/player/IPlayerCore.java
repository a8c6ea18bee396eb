package com.hi.xchat_core.player;

import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.ICore;

import java.util.List;

/**
 * 房间里的本地音乐播放（混音）
 */
public interface IPlayerCore extends ICore {

    LocalMusicInfo getCurrent();

    /**
     * 0 停止  1 正在播放  2 已暂停
     */
    int getState();

    int getCurrentVolume();

    /**
     * The same list, in play order, that playNext walks through.
     */
    List<LocalMusicInfo> getPlayerListMusicInfos();

    void addMusicToPlayerList(LocalMusicInfo localMusicInfo);

    void deleteMusicFromPlayerList(LocalMusicInfo localMusicInfo);

    /**
     * @param localMusicInfo 为 null 时继续播放暂停的歌曲
     * @return 0 成功，小于 0 失败（-3 播放列表为空）
     */
    int play(LocalMusicInfo localMusicInfo);

    void pause();

    /**
     * Returns -3 when the list is empty, otherwise the result of play for the next song.
     */
    int playNext();

    /**
     * @param volume 0 到 100
     */
    void seekVolume(int volume);
}
