/*
 * Shows online chat members as rows and reports a tapped member through a listener. Members are
 * fed in by updateMembers: the first call adopts the given list and later calls append to it.
 * Binding maps gender to an icon, loads the avatar and sets the nickname.
 */
package com.hi.cat.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.online.rapworld.R;

import java.util.List;

public class RoomInviteAdapter extends RecyclerView.Adapter<RoomInviteAdapter.InviteViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This stays null until the first updateMembers call, and getItemCount treats that as zero
     * rows.
     */
    private List<OnlineChatMember> members;
    private OnMemberClickListener listener;

    public RoomInviteAdapter(Context context, OnMemberClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The argument must not be null. When the current list is null or empty, the passed list
     * object itself is kept, so later pages are appended into the caller's list.
     */
    public void updateMembers(List<OnlineChatMember> members) {
        if (ListUtils.isEmpty(this.members)) {
            this.members = members;
            notifyItemRangeChanged(0, members.size());
        } else {
            // Appending changes the item count, so the whole set is refreshed.
            this.members.addAll(members);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteViewHolder(inflater.inflate(R.layout.room_invite_list_item_layout, parent, false));
    }

    public List<OnlineChatMember> getMembers() {
        return members;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        final OnlineChatMember member = members.get(position);
        // Null entries are skipped without binding.
        if (member == null) {
            return;
        }
        ImageView sexV = holder.sexIcon;
        if (member.gender == GenderEnum.MALE.getValue()) {
            sexV.setVisibility(View.VISIBLE);
            sexV.setImageResource(R.drawable.icon_man_by_mine);
        } else if (member.gender == GenderEnum.FEMALE.getValue()) {
            sexV.setVisibility(View.VISIBLE);
            sexV.setImageResource(R.drawable.icon_female_by_mine);
        } else {
            // An unknown or unset gender hides the icon rather than showing a default.
            sexV.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(context, member.avatar, holder.avatar);
        holder.nameView.setText(member.nick);
        // The lambda captures this row's member. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMemberClicked(member);
            }
        });
    }

    static class InviteViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar, sexIcon;
        private TextView nameView;

        InviteViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            sexIcon = itemView.findViewById(R.id.sex);
            nameView = itemView.findViewById(R.id.tv_member_name);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClicked(OnlineChatMember member);
    }
}
