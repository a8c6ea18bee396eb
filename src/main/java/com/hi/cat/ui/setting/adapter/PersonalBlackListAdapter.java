/*
 * Shows a user's block list in a RecyclerView. setData copies the given users into the adapter's
 * own list, onCreateViewHolder inflates a row, BlackListHolder looks up its views once, and
 * onBindViewHolder fills each row from the UserInfo at that position. Tapping a row's remove text
 * hands that UserInfo to the OnRemoveListener set through setOnRemoveListener. The adapter does
 * not drop the row itself, so the caller must supply new data to update the list.
 */
package com.hi.cat.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalBlackListAdapter extends RecyclerView.Adapter<PersonalBlackListAdapter.BlackListHolder> {

    /**
     * Owned by the adapter: setData replaces the contents, not the reference, so the list returned
     * by getItems stays the same object across updates.
     */
    private List<UserInfo> items = new ArrayList<>();
    private Context mContext;
    private OnRemoveListener listener;

    public PersonalBlackListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input leaves the list empty, and in every case the whole list is redrawn.
     */
    public void setData(List<UserInfo> data) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BlackListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new BlackListHolder(view);
    }

    /**
     * Returns the live backing list, so changes made through it appear only after a notify call on
     * the adapter.
     */
    public List<UserInfo> getItems() {
        return this.items;
    }

    public class BlackListHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nickView;
        private TextView removeView;

        private ImageView genderView;
        private ImageView levelView;
        private ImageView charmView;

        public BlackListHolder(View itemView) {
            super(itemView);
            this.avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            this.nickView = (TextView) itemView.findViewById(R.id.nick);
            this.removeView = (TextView) itemView.findViewById(R.id.remove_operation);

            this.genderView = (ImageView) itemView.findViewById(R.id.iv_sex);
            this.levelView = (ImageView) itemView.findViewById(R.id.iv_level);
            this.charmView = (ImageView) itemView.findViewById(R.id.iv_charm);
        }
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BlackListHolder holder, int position) {
        final UserInfo info = items.get(position);
        holder.nickView.setText(info.getNick());
        // The row's user is also kept as the tag of the remove view.
        holder.removeView.setTag(info);
        // The lambda captures this bind's info, so a recycled row gets a fresh listener on each
        // bind. With no listener set, the tap does nothing.
        holder.removeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemove(info);
            }
        });

        ImageLoader.loadImage(mContext, info.getAvatar(), holder.avatarView);
        // Gender 1 shows the male icon. Any other value shows the female icon.
        if (info.getGender() == 1) {
            holder.genderView.setImageResource(R.drawable.icon_man_by_mine);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_female_by_mine);
        }

        // The level and charm badges are loaded only when a level object is present.
        if (info.getUserLevelVo() != null) {
            com.hi.cat.utils.image.ImageLoader.loadImage(info.getUserLevelVo().experUrl, holder.levelView);
            com.hi.cat.utils.image.ImageLoader.loadImage(info.getUserLevelVo().charmUrl, holder.charmView);
        }

        // Only the first row gets 15dp of top padding. Other rows are reset to zero because a row
        // view padded at position 0 can be recycled to another position.
        if (position == 0) {
            holder.itemView.setPadding(0, SizeUtils.dp2px(15.0F), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Receives the UserInfo of the row whose remove text was tapped.
     */
    public interface OnRemoveListener {
        void onRemove(UserInfo info);
    }
}
