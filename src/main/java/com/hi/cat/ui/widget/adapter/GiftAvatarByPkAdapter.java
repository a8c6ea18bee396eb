/*
 * Shows the members on the mic in a pk room as a row of avatars, sorted by mic position, each with
 * its mic number and a selected or unselected ring. Tapping an avatar makes that member the
 * selected one, reports the row position to the listener and rebinds every row so only one ring
 * shows as selected. Selection is matched by uid, not by object, so it survives a fresh member
 * list for the same user. setSelectedMember does not refresh on its own, while clearSelection and
 * a tap both do.
 */
package com.hi.cat.ui.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * pk房专用的头像位置
 */
public class GiftAvatarByPkAdapter extends RecyclerView.Adapter<GiftAvatarByPkAdapter.ViewHolder> {

    private Context context;
    private int displayCount = 2;
    /**
     * Owned by the adapter: setMembers clears it and refills it, so the caller's list is never
     * held directly.
     */
    private List<MicMemberInfo> members = new ArrayList<MicMemberInfo>();
    private OnAvatarClickListener listener;
    /**
     * Null means nothing is selected; set by a tap, setSelectedMember or clearSelection.
     */
    private MicMemberInfo selectedMember;

    public GiftAvatarByPkAdapter(Context context, int displayCount) {
        this.context = context;
        this.displayCount = displayCount
        ;
    }

    @Override
    public GiftAvatarByPkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pk_room_gift_avatar, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GiftAvatarByPkAdapter.ViewHolder holder, final int position) {
        MicMemberInfo memberInfo = members.get(position);
        if (memberInfo == null) {
            return;
        }

        // Members with a mic position of 0 or below get no number badge.
        holder.micNumberView.setVisibility(memberInfo.getMicPosition() > 0 ? View.VISIBLE : View.GONE);
        // Compares uids, so a member object from a newer list still matches the one selected
        // earlier.
        boolean b = getSelectedMember() != null && getSelectedMember().getUid() == memberInfo.getUid();
        holder.micCircleView.setImageResource(b ?
                R.drawable.mic_member_selected : R.drawable.mic_member_unselected);
        // The font is read from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        holder.micNumberView.setTypeface(typeface);
        holder.micNumberView.setText(memberInfo.getMicPosition() + "");
        ImageLoader.loadImage(memberInfo.getAvatar(), holder.avatarView, R.drawable.default_user_head);
        // The position is the one captured at bind time. The full refresh after the listener runs
        // removes the ring from the previously selected row.
        holder.containerView.setOnClickListener(view -> {
            setSelectedMember(memberInfo);
            if (listener != null) {
                listener.onAvatarClick(position);
            }
            notifyDataSetChanged();
        });
    }


    public MicMemberInfo getSelectedMember() {
        return selectedMember;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<MicMemberInfo> members) {
        this.members.clear();
        if (members != null && members.size() > 0) {
            // Sorts the caller's list in place, ascending by mic position; positions 3, 1, 2
            // become 1, 2, 3.
            Collections.sort(members, (o1, o2) -> o1.getMicPosition() - o2.getMicPosition());
            this.members.addAll(members);
        }

        notifyDataSetChanged();
    }

    /**
     * Only stores the member; the caller must refresh the adapter for rows to show the change.
     */
    public void setSelectedMember(MicMemberInfo selectedMember) {
        this.selectedMember = selectedMember;
    }

    /**
     * Refreshes only when a member was selected, so clearing an empty selection costs no rebind.
     */
    public void clearSelection() {
        if (getSelectedMember() != null) {
            this.setSelectedMember(null);
            notifyDataSetChanged();
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView micNumberView;
        private ImageView micCircleView;
        private RelativeLayout containerView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            micNumberView = (TextView) itemView.findViewById(R.id.tv_mic_number);
            micCircleView = (ImageView) itemView.findViewById(R.id.iv_mic_circle);
            containerView = (RelativeLayout) itemView.findViewById(R.id.rl_container);
        }
    }
}
