/*
 * Shows the player's playlist as swipe rows, numbered from 1 and with the player core's current
 * track highlighted. setMusicList copies the given tracks into the adapter's own list and rebinds
 * every row. Each bind wires the remove button to delete that track from the player list, and
 * gives the content area a touch listener. On touch-down the listener slides every other visible
 * row back to rest. If the finger lifts near where it went down, the listener plays the track. The
 * listener walks rows through recyclerView, which is captured when the adapter is attached.
 */
package com.hi.cat.audio.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.common.widget.SwipeDeleteLayout;
import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class AddMusicListAdapter extends RecyclerView.Adapter<AddMusicListAdapter.MusicViewHolder> {
    /**
     * Never null. setMusicList replaces its contents rather than the reference, so later changes
     * to the caller's list do not show here until setMusicList is called again.
     */
    private List<LocalMusicInfo> musicList = new ArrayList<>();

    private Context context;
    private RecyclerView recyclerView;

    public AddMusicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so MusicTouchListener can walk the rows that are currently visible.
        this.recyclerView = recyclerView;
    }

    public void setMusicList(List<LocalMusicInfo> musicList) {
        // Clearing first means null or empty input leaves the list empty. The notify below then
        // rebinds every row, which also moves the current-track highlight.
        this.musicList.clear();
        if (null != musicList && musicList.size() > 0) {
            this.musicList.addAll(musicList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row wraps the item layout in a SwipeDeleteLayout built from the constructor's
        // context; parent and viewType are not used.
        return new MusicViewHolder(new SwipeDeleteLayout(context, R.layout.list_item_add_music));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        LocalMusicInfo music = musicList.get(position);
        // The current track is read on every bind, so the highlight is only as fresh as the last
        // rebind.
        LocalMusicInfo playingMusic = CoreEventBus.getCore(IPlayerCore.class).getCurrent();
        holder.musicName.setText(music.getSongName());
        holder.serialNumber.setText(String.valueOf(position + 1));
        // Tracks are matched by local id, so a different LocalMusicInfo instance of the same track
        // is still highlighted; the playing row swaps its number for the voice icon.
        if (null != playingMusic && playingMusic.getLocalId() == music.getLocalId()) {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_solid_play_music);
            holder.voiceIcon.setVisibility(View.VISIBLE);
            holder.serialNumber.setVisibility(View.GONE);
            holder.durationText.setTextColor(context.getResources().getColor(com.hi.papa.views.R.color.app_color_white));
        } else {
            holder.contentLayout.setBackgroundResource(R.color.app_main_theme_bg_color);
            holder.serialNumber.setVisibility(View.VISIBLE);
            holder.voiceIcon.setVisibility(View.GONE);
            holder.durationText.setTextColor(context.getResources().getColor(com.hi.papa.views.R.color.app_color_ff999999));
        }

        holder.durationText.setText(DateUtil.formatTime(music.getDuration(), "min:sec"));
        if (null != music.getArtistNames() && music.getArtistNames().size() > 0) {
            StringBuffer artistNames = new StringBuffer();
            for (int i = 0; i < music.getArtistNames().size(); i++) {
                artistNames.append(music.getArtistNames().get(i));
                artistNames.append(",");
            }
            artistNames.deleteCharAt(artistNames.length() - 1);
        }
        // The lambda captures the track bound now; rebinding a recycled holder replaces the
        // listener, so the remove button never points at a stale row.
        holder.removeButton.setOnClickListener(view -> CoreEventBus.getCore(IPlayerCore.class).deleteMusicFromPlayerList(music));
        // A new listener per bind, each holding its own down coordinates and track.
        holder.contentLayout.setOnTouchListener(new MusicTouchListener(music));
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView removeButton;

        TextView musicName;

        TextView durationText;
        TextView serialNumber;

        ImageView voiceIcon;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            removeButton = itemView.findViewById(R.id.tv_remove);
            musicName = itemView.findViewById(R.id.music_name);
            durationText = itemView.findViewById(R.id.duration);
            serialNumber = itemView.findViewById(R.id.serial_number);
            voiceIcon = itemView.findViewById(R.id.iv_blue_voice);
        }

        /**
         * Slides the content row back to translationX 0 over 70 ms, undoing any swipe offset.
         */
        void resetSwipe(){
            contentLayout.animate().setDuration(70).translationX(0).start();
        }
    }

    /**
     * Not static, because it needs the adapter's recyclerView.
     */
    class MusicTouchListener implements View.OnTouchListener
    {
        private LocalMusicInfo musicInfo;
        float downX = 0;
        float downY = 0;

        public MusicTouchListener(LocalMusicInfo musicInfo)
        {
            this.musicInfo = musicInfo;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the row itself may be translated
                    // during a swipe, which would skew view-relative positions.
                    downX = event.getRawX();
                    downY = event.getRawY();

                    // Only attached children are visited; the touched row (v) is skipped so its
                    // own swipe is not undone.
                    int items = recyclerView.getChildCount();
                    for (int i = 0; i < items; i++) {
                        View childAt = recyclerView.getChildAt(i);
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
                        if (childViewHolder instanceof MusicViewHolder) {
                            if (((MusicViewHolder)childViewHolder).contentLayout != v) {
                                ((MusicViewHolder)childViewHolder).resetSwipe();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getRawX();
                    float upY = event.getRawY();
                    // Example: down at (100,200) and up at (108,205) gives offsets of 8 and 5, so
                    // the track plays. Up at (110,200) gives an offset of exactly 10, which fails
                    // the strict less-than, so nothing plays.
                    if (Math.abs(upX-downX) < 10 && Math.abs(upY-downY)< 10)//移动超过10个像素则不做处理
                    {
                        CoreEventBus.getCore(IPlayerCore.class).play(musicInfo);
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event, including ACTION_DOWN, is what keeps the later ACTION_UP
            // coming to this listener.
            return true;
        }
    }
}
