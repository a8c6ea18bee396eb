/*
 * Lists local tracks, each with an add button that puts the track on the player's playlist. The
 * adapter holds the caller's list by reference and does not notify when it is set, so the caller
 * must refresh it. One click handler, the adapter itself, serves every add button. It reads the
 * track from the button's tag and asks the player core to add it. It then rebinds all rows so each
 * reads isInPlayerList again.
 */
package com.hi.cat.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.xchat_core.player.IPlayerCore;
import com.hi.xchat_core.player.bean.LocalMusicInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

import java.util.List;

public class LocalMusicListAdapter extends RecyclerView.Adapter<LocalMusicListAdapter.LocalMusicViewHolder> implements View.OnClickListener {
    /**
     * Null until setMusicList is called; getItemCount treats null as empty.
     */
    private List<LocalMusicInfo> musicList;

    private Context context;

    public LocalMusicListAdapter(Context context) {
        this.context = context;
    }

    public void setMusicList(List<LocalMusicInfo> musicList) {
        // Stores the reference only, with no notify call.
        this.musicList = musicList;
    }

    @Override
    public int getItemCount() {
        return null == musicList ? 0 : musicList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is set in onBindViewHolder; since all buttons share this listener, the tag is
        // the only thing that tells rows apart.
        LocalMusicInfo localMusicInfo = (LocalMusicInfo)view.getTag();
        CoreEventBus.getCore(IPlayerCore.class).addMusicToPlayerList(localMusicInfo);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LocalMusicViewHolder holder, int position) {
        LocalMusicInfo music = musicList.get(position);
        holder.musicName.setText(music.getSongName());
        // Position plus one gives numbering from 1.
        holder.serialNumber.setText(position + 1 + "");
        holder.durationText.setText(DateUtil.formatTime(music.getDuration(), "min:sec"));
        if (null != music.getArtistNames() && music.getArtistNames().size() > 0) {
            StringBuffer artistNames = new StringBuffer();
            for(int i = 0; i < music.getArtistNames().size(); i++) {
                artistNames.append(music.getArtistNames().get(i));
                artistNames.append(",");
            }
            artistNames.deleteCharAt(artistNames.length()-1);
        }
        if (music.isInPlayerList()) {
            // INVISIBLE rather than GONE keeps the button's space, so rows do not reflow.
            holder.addButton.setVisibility(View.INVISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
        }
        holder.addButton.setTag(music);
        holder.addButton.setOnClickListener(this);
    }

    @NonNull
    @Override
    public LocalMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View localMusicView = LayoutInflater.from(context).inflate(R.layout.list_item_local_music, parent, false);
        LocalMusicViewHolder localMusicViewHolder = new LocalMusicViewHolder(localMusicView);
        return localMusicViewHolder;
    }

    static class LocalMusicViewHolder extends RecyclerView.ViewHolder {
        TextView addButton;

        TextView musicName;
        TextView durationText;
        TextView serialNumber;

        public LocalMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add_btn);
            musicName = itemView.findViewById(R.id.music_name);
            durationText = itemView.findViewById(R.id.duration);
            // The number view is looked up with an id from another module's R class.
            serialNumber = itemView.findViewById(com.hi.papa.utils.R.id.tv_position);
        }
    }
}
