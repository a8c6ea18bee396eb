/*
 * Row of mic-seat avatars for the room gift dialog, with one selection that can be a single member
 * or the "all members" entry. setMembers copies the list and redraws. A tap changes
 * selectedMember, rebinds every row and reports the tapped position to AvatarSelectListener.
 * onBindViewHolder draws the all-members entry as a single icon, and each other member as an
 * avatar with a role-specific badge: owner, position 7, or a numbered seat.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>房间 礼物弹窗 头像 Adapter </p>
 */
public class GiftAvatarAdapter extends RecyclerView.Adapter<GiftAvatarAdapter.ViewHolder>
        implements View.OnClickListener {

    public interface AvatarSelectListener {
        /**
         * 头像选中
         */
        void onAvatarSelected(int position);
    }

    private Context context;
    private AvatarSelectListener selectListener;

    public void setSelectListener(AvatarSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Owned copy filled by setMembers; index 0 is expected to hold the all-members entry when one
     * exists.
     */
    private List<MicMemberInfo> members = new ArrayList<>();

    /**
     * Null means nothing is selected; an all-members value marks every individual row as selected.
     */
    private MicMemberInfo selectedMember;

    public GiftAvatarAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the bound position set in onBindViewHolder.
        Integer position = (Integer) v.getTag();
        // Tapping the all-members entry while it is selected moves the selection to the first
        // individual seat at index 1, which must exist.
        if (position == 0 && selectedMember != null && selectedMember.isAllMember()) {
            selectedMember = members.get(1);
        } else {
            // Tapping the selected member again clears the selection; any other tap selects that
            // row, the all-members entry included.
            if (selectedMember != null && selectedMember.getUid() == members.get(position).getUid()) {
                selectedMember = null;
            } else  {
                selectedMember = members.get(position);
            }
        }
        // A full refresh is needed because changing the selection can change every row's badge.
        notifyDataSetChanged();
        if(selectListener!=null){
            selectListener.onAvatarSelected(position);
        }
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setMembers(List<MicMemberInfo> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public GiftAvatarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View noteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_avatar,
                parent, false);
        return new ViewHolder(noteView);
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh for the new selection to show.
     */
    public void setSelectedMember(MicMemberInfo selectedMember) {
        this.selectedMember = selectedMember;
    }

    public MicMemberInfo getSelectedMember() {
        return selectedMember;
    }

    @Override
    public void onBindViewHolder(GiftAvatarAdapter.ViewHolder holder, int position) {
        MicMemberInfo member = members.get(position);
        // Stored so that the shared onClick can look up the row.
        holder.itemView.setTag(position);
        if (member.isAllMember()) {
            holder.micNumberText.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.allMicImage.setVisibility(View.VISIBLE);
            holder.selectStatusImage.setVisibility(View.GONE);
            // The all-members icon is lit only while the all-members entry itself is selected.
            holder.allMicImage.setImageResource(getSelectedMember() != null&& getSelectedMember().isAllMember()?
                    R.drawable.icon_gift_avatar_all_mic:
                    R.drawable.icon_gift_avatar_all_mic_disable);
        } else {
            holder.allMicImage.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.selectStatusImage.setVisibility(View.VISIBLE);
            holder.micNumberText.setVisibility(View.GONE);
            // The seat number is shown only for ordinary seats, as pos + 1.
            int pos = member.getMicPosition();
            // A member is shown as selected when everyone is selected or when the uids match.
            boolean selected = getSelectedMember() == null
                    ? false : (getSelectedMember().isAllMember() ||
                    getSelectedMember().getUid() == member.getUid());

            // The owner check comes first, so an owner at position 7 still gets the owner badge.
            if (member.isRoomOwner()) {//房主
                holder.selectStatusImage.setImageResource(selected? R.drawable.icon_gift_dialog_n_owner_select:
                        R.drawable.icon_gift_dialog_n_owner_unselect);
            } else if (pos == 7) {//主持人
                holder.selectStatusImage.setImageResource(selected? R.drawable.icon_gift_dialog_n_host_select:
                        R.drawable.icon_gift_dialog_n_host_unselect);
            } else {//普通麦位
                holder.micNumberText.setVisibility(View.VISIBLE);
                //注意：麦位 0-7，UI 1-8
                holder.micNumberText.setText("" + (pos + 1));
                holder.selectStatusImage.setImageResource(selected? R.drawable.icon_gift_dialog_n_normal_select:
                        R.drawable.icon_gift_dialog_n_normal_unselect);
            }

            // Falls back to the default head drawable when the avatar cannot be loaded.
            ImageLoader.loadAvatar(member.getAvatar(), holder.avatarImage, R.drawable.default_user_head);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView avatarImage, allMicImage, selectStatusImage;
        private TextView micNumberText;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.avatar);
            micNumberText = itemView.findViewById(R.id.mic_number);
            allMicImage = itemView.findViewById(R.id.all_mic_state);
            selectStatusImage = itemView.findViewById(R.id.iv_select_status);
            // Every row shares the adapter as its click listener, and onClick tells rows apart by
            // their tag.
            itemView.setOnClickListener(GiftAvatarAdapter.this);
        }
    }
}
