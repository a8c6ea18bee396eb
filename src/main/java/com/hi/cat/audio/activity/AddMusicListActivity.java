/*
 * Room music screen with two lists: the top one shows the player core's play list, and the bottom
 * one shows songs queried from the device's media store. The top list is reloaded from
 * IPlayerCore, which both lists share, whenever the local adapter reports a full data change or
 * the player core fires a current-music or stop event.
 */
package com.hi.cat.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.audio.adapter.AddMusicListAdapter;
import com.hi.cat.audio.adapter.LocalMusicListAdapter;
import com.hi.cat.base.BaseActivity;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.IPlayerCoreClient;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 房间音乐：上面是播放列表，下面是本机歌曲（点添加放进播放列表）
 */
public class AddMusicListActivity extends BaseActivity {
    /**
     * Created in onCreate before any refresh, so refreshPlayList must not run earlier.
     */
    private AddMusicListAdapter playListAdapter;

    public static void start(Context context, String imageBg) {
        context.startActivity(new Intent(context, AddMusicListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music_list);
        initTitleBar("我的音乐");
        RecyclerView playListView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        playListView.setLayoutManager(new LinearLayoutManager(this));
        playListAdapter = new AddMusicListAdapter(this);
        playListView.setAdapter(playListAdapter);

        RecyclerView localView = findViewById(R.id.local_music_list);
        localView.setLayoutManager(new LinearLayoutManager(this));
        LocalMusicListAdapter localAdapter = new LocalMusicListAdapter(this);
        localAdapter.setMusicList(queryLocalMusic());
        // An added song shows up in the play list at once.
        localAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshPlayList();
            }
        });
        localView.setAdapter(localAdapter);
        // Initial fill of the play list; the observer only covers later changes.
        refreshPlayList();
    }

    private void refreshPlayList() {
        playListAdapter.setMusicList(CoreEventBus.getCore(IPlayerCore.class).getPlayerListMusicInfos());
    }

    /**
     * Songs of the media store; those already in the play list are marked so.
     */
    private List<LocalMusicInfo> queryLocalMusic() {
        List<LocalMusicInfo> list = new ArrayList<>();
        List<LocalMusicInfo> playList = CoreEventBus.getCore(IPlayerCore.class).getPlayerListMusicInfos();
        // Only rows whose IS_MUSIC is non-zero are returned, sorted by title. The indexes read
        // below (0 id, 1 title, 2 artist, 3 duration, 4 data path) follow this projection's order,
        // so changing one means changing the other. Try-with-resources closes the cursor, and a
        // null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // The one artist is wrapped in a single-element immutable list.
                LocalMusicInfo info = new LocalMusicInfo(cursor.getLong(0), cursor.getString(1),
                        Collections.singletonList(cursor.getString(2)), cursor.getLong(3), cursor.getString(4));
                // Each song is compared by local id with every play-list entry, so n songs and m
                // entries cost n times m checks; a match marks the song as already in the play
                // list.
                for (LocalMusicInfo inList : playList) {
                    if (inList.getLocalId() == info.getLocalId()) {
                        info.setInPlayerList(true);
                    }
                }
                list.add(info);
            }
        }
        return list;
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onCurrentMusicUpdate(LocalMusicInfo localMusicInfo) {
        refreshPlayList();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        refreshPlayList();
    }
}
