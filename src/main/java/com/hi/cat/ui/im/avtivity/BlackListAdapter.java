/*
 * RecyclerView adapter for a blacklist in which each row is a SwipeDeleteLayout whose content
 * slides left to reveal a remove button. The adapter is also the touch listener of every row's
 * content area: on finger-down it animates every other visible row back to closed. A remove tap on
 * a fully opened row drops the user from the list, animates the removal and asks BlackListManager
 * to remove the account, toasting the outcome.
 */
package com.hi.cat.ui.im.avtivity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.online.rapworld.R;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * The caller's list is stored as is and replaced by setNewData; removals in the holder mutate
     * that same list.
     */
    private List<NimUserInfo> users;
    /**
     * Kept so onTouch can walk its attached children.
     */
    private RecyclerView recyclerView;

    BlackListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlackListViewHolder) {
            ((BlackListViewHolder) holder).bind(users.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Rows are built in code rather than inflated, and the holder finds its views by id inside
        // SwipeDeleteLayout.
        SwipeDeleteLayout swipeDeleteLayout = new SwipeDeleteLayout(context);
        return new BlackListViewHolder(swipeDeleteLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is acted on. Returning false leaves the event to the row's own swipe
        // handling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int childCount = recyclerView.getChildCount();
            // Only attached children are visited; rows that are later recycled are reset in bind.
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof BlackListViewHolder) {
                    BlackListViewHolder blackListViewHolder = (BlackListViewHolder) viewHolder;
                    if (blackListViewHolder.contentLayout != v) {
                        blackListViewHolder.resetSwipe();
                    }
                }
            }
        }
        return false;
    }

    public void setNewData(List<NimUserInfo> users) {
        this.users = users;
        // A full refresh with no diffing.
        notifyDataSetChanged();
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set in bind; it is the user that a remove tap acts on.
         */
        private NimUserInfo user;
        private ImageView avatarView;
        private RelativeLayout contentLayout;
        private TextView nameView;
        private TextView removeView;

        BlackListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentLayout = itemView.findViewById(R.id.rl_content);
            contentLayout.setOnTouchListener(BlackListAdapter.this);
            nameView = itemView.findViewById(R.id.tv_name);
            removeView = itemView.findViewById(R.id.tv_remove);
            removeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_remove) {
                // Proceeds only when the row is fully open. With a 180px remove view, translationX
                // -120 returns here, while -180 continues.
                if (contentLayout.getTranslationX() > -removeView.getWidth()) {
                    return;
                }
                if (ListUtils.isEmpty(users)) {
                    return;
                }
                // Removal uses equals, so an absent user does nothing.
                if (users.remove(user)) {
                    // The adapter has not yet been told of the removal, so getAdapterPosition
                    // still returns this row's old index.
                    notifyItemRemoved(getAdapterPosition());
                    // The row leaves the list before the server call. On failure a toast is shown,
                    // but the user is not put back.
                    BlackListManager.getInstance().removeFromBlackList2(user.getAccount())
                            .subscribe((avoid, throwable) -> {
                                if (throwable != null) {
                                    Toast.makeText(itemView.getContext(), "移除黑名单失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(itemView.getContext(), "移除黑名单成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }

        void bind(NimUserInfo user) {
            this.user = user;
            ImageLoader.loadUserHead(itemView.getContext(), user.getAvatar(), avatarView, true);
            nameView.setText(user.getName());
            // Clears any leftover swipe so a recycled row doesn't appear open.
            contentLayout.setTranslationX(0f);
        }

        void resetSwipe() {
            // Animates back to closed over 70ms.
            contentLayout.animate().setDuration(70L).translationX(0f).start();
        }

    }

}
