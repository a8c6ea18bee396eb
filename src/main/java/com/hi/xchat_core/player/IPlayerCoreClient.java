/*
 * Listener for the local music player: track changes and the playing, paused and stopped states.
 */
package com.hi.xchat_core.player;

import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IPlayerCoreClient extends ICoreClient {

    void onCurrentMusicUpdate(LocalMusicInfo localMusicInfo);

    void onMusicPlaying(LocalMusicInfo localMusicInfo);

    void onMusicPause(LocalMusicInfo localMusicInfo);

    void onMusicStop();
}
