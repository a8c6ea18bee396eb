/*
 * RecyclerView adapter over a list of RecentContactUserBean rows that belongs to the caller. Each
 * bind takes name and avatar from the bean's user info when present, otherwise the contact's
 * sender nick and the default head. It then fills last message, time and unread badge from the
 * RecentContact. Taps and long presses go to the ItemClickListener. remove deletes from that same
 * list and notifies the removal, so changes to the list made elsewhere need their own notify
 * calls.
 */
package com.hi.cat.ui.im.recent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.im.chat.RecentContactUserBean;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.online.rapworld.R;

import java.util.List;

/**
 * Recent sessions: avatar, name, last message, time and unread count. A tap opens the session, a
 * long press removes it.
 */
public class RecentContactByNewAdapter extends RecyclerView.Adapter<RecentContactByNewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as given: remove changes the caller's list directly.
     */
    private final List<RecentContactUserBean> data;
    /**
     * May stay null, in which case taps and long presses do nothing.
     */
    private ItemClickListener itemClickListener;

    public RecentContactByNewAdapter(Context context, List<RecentContactUserBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position must be within the list; data.remove throws IndexOutOfBoundsException for anything
     * else.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_recent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecentContactUserBean bean = data.get(position);
        RecentContact contact = bean.recentContact;
        if (bean.userInfo != null) {
            holder.nick.setText(bean.userInfo.getNick());
            // With user info, the avatar url is loaded with default_user_head passed alongside;
            // without it, default_user_head is set directly.
            ImageLoader.loadImage(bean.userInfo.getAvatar(), holder.avatar, R.drawable.default_user_head);
        } else {
            holder.nick.setText(contact.getFromNick());
            holder.avatar.setImageResource(R.drawable.default_user_head);
        }
        holder.content.setText(contact.getContent());
        // Shows month-day and 24-hour time, with no year.
        holder.time.setText(TimeUtil.getDateTimeString(contact.getTime(), "MM-dd HH:mm"));
        int unread = contact.getUnreadCount();
        // The badge is hidden when the unread count is 0 or less.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Caps the text: 5 shows "5" and 150 shows "99+".
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                // getAdapterPosition is read at press time rather than the bound position, so
                // earlier removals don't shift it; it is -1 (NO_POSITION) when the row is no
                // longer bound.
                itemClickListener.onRemoveClick(bean, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    public interface ItemClickListener {
        void onItemClick(RecentContactUserBean recent);

        void onRemoveClick(RecentContactUserBean recent, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick, content, time, unread;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nick);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
