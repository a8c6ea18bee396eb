/*
 * Plays room background music by mixing local files into the voice stream through
 * RtcEngineManager. It tracks one current song and a state of stopped, playing or paused. play and
 * pause change state only when the engine call reports success, while stop always resets it. Each
 * change is announced to IPlayerCoreClient listeners, and chat room events drive automatic advance
 * and stopping. The playlist, current song, state and volume are plain fields shared by every
 * call.
 */
package com.hi.xchat_core.player;

import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.CoreBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表在内存里，歌曲经声网混音播放；房间里混音播完（事件 40）放下一首，退出房间（事件 20）停止
 */
public class PlayerCoreImpl extends CoreBase implements IPlayerCore {

    /**
     * getPlayerListMusicInfos returns this same list, so callers share it. Entries are unique by
     * localId.
     */
    private final List<LocalMusicInfo> playerList = new ArrayList<>();
    private LocalMusicInfo current;
    /**
     * 0 停止  1 正在播放  2 已暂停
     */
    private int state;
    /**
     * Kept so that each new song started by play gets the last chosen volume. It starts at 50.
     */
    private int volume = 50;

    public PlayerCoreImpl() {
        IMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
            // Auto-advance happens only while playing, so a paused or stopped player ignores this
            // event.
            if (roomEvent.getEvent() == 40 && state == 1) {
                playNext();
            } else if (roomEvent.getEvent() == 20) {
                stop();
            }
        });
    }

    @Override
    public LocalMusicInfo getCurrent() {
        return current;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentVolume() {
        return volume;
    }

    @Override
    public List<LocalMusicInfo> getPlayerListMusicInfos() {
        return playerList;
    }

    @Override
    public void addMusicToPlayerList(LocalMusicInfo localMusicInfo) {
        // The flag is set on the given object even when an entry with the same localId is already
        // listed. In that case the older object stays in the list unchanged.
        localMusicInfo.setInPlayerList(true);
        if (indexOf(localMusicInfo) < 0) {
            playerList.add(localMusicInfo);
        }
    }

    @Override
    public void deleteMusicFromPlayerList(LocalMusicInfo localMusicInfo) {
        localMusicInfo.setInPlayerList(false);
        int index = indexOf(localMusicInfo);
        if (index >= 0) {
            playerList.remove(index);
        }
        // Deleting the loaded song, whether playing or paused, also stops playback and clears
        // current.
        if (current != null && current.getLocalId() == localMusicInfo.getLocalId()) {
            stop();
        }
    }

    @Override
    public int play(LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null) {
            // A null argument only resumes. It returns -1 unless a song is loaded, it is paused,
            // and the engine resumes it.
            if (current == null || state != 2 || RtcEngineManager.get().resumeAudioMixing() < 0) {
                return -1;
            }
        } else {
            int result = RtcEngineManager.get().startAudioMixing(localMusicInfo.getLocalUri(), false, 1);
            // Engine errors are negative and are returned as they are, leaving current and state
            // unchanged.
            if (result < 0) {
                return result;
            }
            // A new mixing session has started, so the stored volume is applied again.
            RtcEngineManager.get().adjustAudioMixingVolume(volume);
            current = localMusicInfo;
            notifyClients(IPlayerCoreClient.class, "onCurrentMusicUpdate", current);
        }
        state = 1;
        notifyClients(IPlayerCoreClient.class, "onMusicPlaying", current);
        return 0;
    }

    @Override
    public void pause() {
        // Does nothing unless playing and the engine pause succeeds, so listeners get onMusicPause
        // only on a real change.
        if (state == 1 && RtcEngineManager.get().pauseAudioMixing() >= 0) {
            state = 2;
            notifyClients(IPlayerCoreClient.class, "onMusicPause", current);
        }
    }

    @Override
    public int playNext() {
        if (playerList.isEmpty()) {
            return -3;
        }
        // The index wraps round. With 3 songs and current at index 2, 3 % 3 gives 0, the first
        // song. A current that is no longer listed gives indexOf -1, so index 0, also the first
        // song.
        int index = current == null ? 0 : indexOf(current) + 1;
        return play(playerList.get(index % playerList.size()));
    }

    @Override
    public void seekVolume(int volume) {
        // The value is not range-checked here. It is applied to the running mixing at once and
        // kept for later songs.
        this.volume = volume;
        RtcEngineManager.get().adjustAudioMixingVolume(volume);
    }

    /**
     * 歌曲列表每次从媒体库重新读出，按 localId 认同一首歌
     */
    private int indexOf(LocalMusicInfo localMusicInfo) {
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getLocalId() == localMusicInfo.getLocalId()) {
                return i;
            }
        }
        return -1;
    }

    private void stop() {
        // Runs on leaving the room and when the current song is deleted. It resets state to 0
        // whatever the engine returns.
        RtcEngineManager.get().stopAudioMixing();
        current = null;
        state = 0;
        notifyClients(IPlayerCoreClient.class, "onMusicStop");
    }
}
