/*
 * Shows room users with an action button whose label is the same roleText on every row, and
 * forwards a tap on that button to an OnUserClickListener. The adapter owns its list: replaceUsers
 * copies entries in, and binding attaches each user to its button as a tag so the one shared
 * onClick can tell which user was tapped.
 */
package com.hi.cat.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerListAdapter extends RecyclerView.Adapter<RoomManagerListAdapter.RoomNormalListHolder>
        implements View.OnClickListener {

    private Context context;
    private String roleText; // 每个条目操作按钮上显示的文字

    /**
     * Never null. getUsers hands out this same list, so outside changes need a notify call before
     * they show.
     */
    private List<UserInfo> users = new ArrayList<>();
    private OnUserClickListener listener;

    public RoomManagerListAdapter(Context context, String roleText) {
        this.context = context;
        this.roleText = roleText;
    }

    /**
     * Clears first, so a null or empty argument leaves no rows.
     */
    public void replaceUsers(List<UserInfo> chatRoomMembers) {
        this.users.clear();
        if (chatRoomMembers != null && chatRoomMembers.size() > 0) {
            this.users.addAll(chatRoomMembers);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View v) {
        // Only taps on views tagged with a UserInfo are forwarded, and only when a listener is
        // set.
        if (v.getTag() != null && v.getTag() instanceof UserInfo) {
            UserInfo user = (UserInfo) v.getTag();
            if (listener != null) {
                listener.onUserClick(user);
            }
        }
    }

    @Override
    public RoomNormalListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_manager, parent, false);
        return new RoomNormalListHolder(root);
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    /**
     * May be set at any time, because onClick reads the field when the tap happens.
     */
    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.listener = onUserClickListener;
    }

    @Override
    public void onBindViewHolder(RoomNormalListHolder holder, int position) {
        UserInfo user = users.get(position);
        holder.nickView.setText(user.getNick());
        holder.actionView.setText(roleText);
        // The tag is refreshed on each bind, so a recycled button always reports the user it now
        // shows.
        holder.actionView.setTag(user);
        // The adapter itself is the click handler for every row.
        holder.actionView.setOnClickListener(this);
        ImageLoader.loadImage(context, user.getAvatar(), holder.avatar);
        // Users not reported as male get the female icon.
        holder.sexView.setImageResource(user.isMan() ? R.drawable.icon_man_by_mine : R.drawable.icon_female_by_mine);
        // Badges load only when level info exists.
        if (user.getUserLevelVo() != null) {
            ImageLoader.loadUrlImage(user.getUserLevelVo().experUrl, holder.levelView);
            ImageLoader.loadUrlImage(user.getUserLevelVo().charmUrl, holder.charmView);
        }
    }

    public interface OnUserClickListener {
        void onUserClick(UserInfo user);
    }

    public class RoomNormalListHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nickView;
        private TextView actionView;
        private ImageView sexView;
        private ImageView levelView, charmView;

        public RoomNormalListHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickView = itemView.findViewById(R.id.nick);
            actionView = itemView.findViewById(R.id.remove_operation);
            sexView = itemView.findViewById(R.id.iv_sex);
            levelView = itemView.findViewById(R.id.iv_level);
            charmView = itemView.findViewById(R.id.iv_charm);
        }
    }
}
