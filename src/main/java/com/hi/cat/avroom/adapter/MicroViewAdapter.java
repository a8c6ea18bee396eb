/*
 * Renders a fixed grid of nine mic seats from the AvRoomDataManager queue. Adapter position 0 is
 * the owner seat, drawn by BossMicroViewHolder, and positions 1 to 8 map to mic positions 0 to 7.
 * Each bind looks up its seat by mic position; the holder clears old decorations, then shows an up
 * button, a lock, or the occupant's avatar, nickname, headwear, hats and charm value from
 * CharmValueManager. The owner holder also shows the room tag image and topic. Clicks reach the
 * MicroClickListener set through setOnMicroClickListener as mic positions, and the context
 * captured in onCreateViewHolder must exist before any bind, since holders use it for Glide.
 */
package com.hi.cat.avroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.RegexUtils;
import com.hi.views.HatImageView;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.CharmValueManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.online.rapworld.R;

import java.util.List;

public class MicroViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by setOnMicroClickListener; while it is null, onClick returns without doing anything.
     */
    private MicroClickListener clickListener;
    /**
     * If either this flag or isGuestMode is true, the owner seat shows the room description icon.
     */
    private boolean isHostMode;
    private boolean isGuestMode;
    /**
     * Taken from the parent in onCreateViewHolder and used for Glide by bindMicro and
     * refreshBossTag, so it is only set once the first holder has been created.
     */
    private Context context;
    int spanCount;

    public void setOnMicroClickListener(MicroClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives mic positions, not adapter positions: -1 for the owner seat and 0 to 7 for the
     * rest.
     */
    public interface MicroClickListener {
        void onAvatarClick(int position);

        void onLockClick(int position);

        void onUpMicroClick(int position);

        void onRoomDescClick();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a grid layout manager; any other manager is left
        // alone.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new MicroViewSpanSizeLookup(this));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvRoomDataManager roomDataManager = AvRoomDataManager.get();
        // Adapter position minus one gives the mic position, so row 0 asks for seat -1 and row 8
        // for seat 7. Both holder types extend NormalMicroViewHolder, so the cast below holds for
        // either.
        RoomQueueInfo roomQueueInfo = roomDataManager.getRoomQueueMemberInfoByMicPosition(position - 1);
        // With no queue entry for that seat, the holder is not bound and keeps whatever a recycled
        // view last showed.
        if (roomQueueInfo == null) {
            return;
        }

        ((NormalMicroViewHolder) holder).bindMicro(roomQueueInfo, position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // View type 1 is returned only for adapter position 0, so the owner seat alone uses the
        // boss layout and holder.
        if (viewType == 1) {
            View bossView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_micro, parent, false);
            return new BossMicroViewHolder(bossView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_micro, parent, false);
        return new NormalMicroViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The seat count is fixed at nine: the owner seat plus mic positions 0 to 7.
        return 9;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    public class NormalMicroViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * -2 means not yet bound, and onClick ignores taps until bindMicro replaces it.
         */
        int position = -2; // 若为-1，则是房主位
        RoomQueueInfo queueInfo;
        ImageView upImage;
        ImageView lockImage;
        ImageView muteImage;
        CircleImageView avatarImage;
        HeadwearView headwearView;
        TextView nickText;
        ImageView haloImage;
        TextView charmValueText;//魅力值数字
        ImageView gradeImage;//魅力值等级
        LinearLayout charmLayout;//魅力值布局
        HatImageView hatImage;

        NormalMicroViewHolder(View view) {
            super(view);
            haloImage = view.findViewById(R.id.iv_halo);
            upImage = (ImageView) view.findViewById(R.id.up_image);
            lockImage = (ImageView) view.findViewById(R.id.lock_image);
            muteImage = (ImageView) view.findViewById(R.id.mute_image);
            avatarImage = (CircleImageView) view.findViewById(R.id.avatar);
            headwearView = view.findViewById(R.id.iv_head_wear);
            nickText = (TextView) view.findViewById(R.id.nick);

            // Only the up, lock and avatar views are wired here; the description layout is wired
            // in BossMicroViewHolder.
            upImage.setOnClickListener(this);
            lockImage.setOnClickListener(this);
            avatarImage.setOnClickListener(this);

            charmValueText = (TextView) view.findViewById(R.id.tv_charm_value);
            gradeImage = (ImageView) view.findViewById(R.id.iv_grade);
            charmLayout = (LinearLayout) view.findViewById(R.id.ll_charm_value);
            //帽子
            hatImage = view.findViewById(R.id.iv_hat_gift);
        }

        /**
         * Chooses one of three states from the queue entry. With no mic info, only the up button
         * shows. With mic info and a user bean, it shows the user or an empty seat. With mic info
         * but no bean, it shows a lock or an up button according to the lock flag.
         */
        void bindMicro(RoomQueueInfo queueInfo, int position) {
            this.queueInfo = queueInfo;
            this.position = position;

            RoomMicInfo roomMicInfo = queueInfo.mRoomMicInfo;
            MicUserInfoBean micMemberInfo = queueInfo.userInfoBean;

            // Decorations from a previous bind are cleared first, because holders are recycled
            // between seats.
            haloImage.setBackground(null);
            haloImage.clearAnimation();
            headwearView.clearAnimation();
            headwearView.setVisibility(View.GONE);
            hatImage.setVisibility(View.GONE);
            gradeImage.setImageDrawable(null);

            GlideApp.with(context).clear(gradeImage);
            // This branch returns before the charm and up-icon steps below, so those views keep
            // their prior state.
            if (roomMicInfo == null) {
                upImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                muteImage.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                nickText.setVisibility(View.INVISIBLE);
                return;
            } else {
                // The charm layout and grade image start hidden and are shown again only when a
                // positive charm value is found.
                hideCharmLayout();
                hideGradeImage();
                if (micMemberInfo != null) {
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(roomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    // A seat counts as occupied only when the user id is non-empty and parses to a
                    // number above zero; otherwise the user bean is drawn as an empty seat.
                    if (!TextUtils.isEmpty(micMemberInfo.userId)
                            && Long.valueOf(micMemberInfo.userId) > 0) {
                        upImage.setVisibility(View.GONE);
                        avatarImage.setVisibility(View.VISIBLE);
                        nickText.setVisibility(View.VISIBLE);
                        nickText.setText(StringUtil.removeBlanks(RegexUtils.replaceInvisibleChars(micMemberInfo.nickName)));
                        // The avatar ring colour follows queueInfo.isMan(): one colour when it is
                        // true, the other otherwise.
                        avatarImage.setBorderColor(Color.parseColor(queueInfo.isMan() ? "#ff00acff" : "#ffff0082"));
                        ImageLoader.loadAvatar(micMemberInfo.avatar, avatarImage);

                        bindHeadwear(micMemberInfo);

                        bindHatGifts(queueInfo.hatGiftList);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                        nickText.setVisibility(View.INVISIBLE);
                    }
                    // Charm is looked up by user id even when the seat is drawn empty. It appears
                    // only when charisma is above 0, and the grade crown only when its URL is
                    // non-empty.
                    if (queueInfo.userInfoBean != null) {
                        RoomCharmResponse response = CharmValueManager.getInstance().getCharmValue(queueInfo.userInfoBean.userId);
                        if (response!=null&&response.charisma > 0) {
                            setCharmText(String.valueOf(response.charisma));
                            showCharmLayout();
                            if (!TextUtils.isEmpty(response.crownUrl)) {
                                showGradeImage();
                                loadGradeImage(response.crownUrl);
                            }
                        }
                    }
                } else {
                    muteImage.setVisibility(roomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    // Without a user bean, a locked seat shows only the lock and an unlocked one
                    // shows the up button. The mute icon follows the mic's mute flag in both
                    // cases.
                    if (roomMicInfo.isMicLock()) {
                        upImage.setVisibility(View.GONE);
                        lockImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                    } else {
                        upImage.setVisibility(View.VISIBLE);
                        avatarImage.setVisibility(View.GONE);
                        lockImage.setVisibility(View.GONE);
                    }
                    nickText.setVisibility(View.INVISIBLE);
                }
            }
            //上麦按钮图片，沙发位使用沙发图标
            if (position == getItemCount() - 2) {
                // Here position is the mic position, so getItemCount() - 2 is 7, the last row,
                // which gets the sofa icon. Every other seat that reaches this step gets the
                // normal up icon.
                upImage.setImageResource(R.drawable.icon_room_sofa_micro);
            } else {
                upImage.setImageResource(R.drawable.icon_room_up_micro);
            }
        }


        //展示魅力值
        public void showCharmLayout() {
            if (charmLayout != null) {
                charmLayout.setVisibility(View.VISIBLE);
            }
        }

        public void hideGradeImage() {
            if (gradeImage != null) {
                gradeImage.setVisibility(View.INVISIBLE);
            }
        }

        public void showGradeImage() {
            if (gradeImage != null) {
                gradeImage.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View view) {
            // Taps before the first bind, or with no listener set, are dropped.
            if (queueInfo == null || position == -2 || clickListener == null) {
                return;
            }
            // Taps on the up and lock images both go to onUpMicroClick with the mic position.
            // Avatar taps go to onAvatarClick, and the description layout, registered only on the
            // owner seat, goes to onRoomDescClick.
            if (view.getId() == R.id.up_image || view.getId() == R.id.lock_image) {
                clickListener.onUpMicroClick(position);
            } else if (view.getId() == R.id.lock_image) {
                clickListener.onLockClick(position);
            } else if (view.getId() == R.id.avatar) {
                clickListener.onAvatarClick(position);
            }else if(view.getId() == R.id.desc_layout){
                clickListener.onRoomDescClick();
            }
        }

        public void loadGradeImage(String url) {
            if (gradeImage != null) {
                com.hi.cat.utils.image.ImageLoader.loadImage(url, gradeImage);
            }
        }


        private void bindHeadwear(MicUserInfoBean userInfo) {
            String headwearUrl = userInfo.headwear;

            // An empty headwear URL stops any running animation and hides the view.
            if (!TextUtils.isEmpty(headwearUrl)) {
                headwearView.setVisibility(View.VISIBLE);
                headwearView.loadHeadwear(headwearUrl);
            } else {
                headwearView.clearAnimation();
                headwearView.setVisibility(View.GONE);
            }

        }

        private void bindHatGifts(List<String> hatGifts) {
            // A null or empty hat list hides the hat view; otherwise the whole list is handed to
            // it.
            if (hatGifts == null || hatGifts.size() <= 0) {
                hatImage.setVisibility(View.GONE);
            } else {
                hatImage.setVisibility(View.VISIBLE);
                hatImage.setHatGifts(hatGifts);
            }
        }

        //设置魅力值
        public void setCharmText(String charmValue) {
            if (charmValueText != null) {
                charmValueText.setText(charmValue);
            }

        }

        //隐藏魅力值布局
        public void hideCharmLayout() {
            if (charmLayout != null) {
                charmLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Owner seat holder. It binds like a normal seat, then shows the room tag image and the topic
     * in the nickname slot and adjusts the charm layout.
     */
    public class BossMicroViewHolder extends NormalMicroViewHolder {
        final MicroViewAdapter adapter = MicroViewAdapter.this;
        ImageView tagImage;
        ImageView descIcon;

        BossMicroViewHolder(View view) {
            super(view);
            tagImage = (ImageView) view.findViewById(R.id.iv_room_type);
            descIcon= (ImageView) view.findViewById(R.id.iv_room_desc);
            View descLayout = view.findViewById(R.id.desc_layout);
            // Only this holder registers the description layout, so onRoomDescClick can only come
            // from the owner seat.
            descLayout.setOnClickListener(this);
        }

        @Override
        void bindMicro(RoomQueueInfo queueInfo, int position) {
            // The base bind runs first; the two refresh steps then overwrite the nickname text and
            // the charm layout visibility it set.
            super.bindMicro(queueInfo, position);
            refreshBossTag();
            refreshCharmLayout(queueInfo);
        }

        void refreshBossTag() {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // Without a current room, the tag and topic are not refreshed.
            if (roomInfo == null) {
                return;
            }

            // The default tag icon shows while loading and on failure, and
            // BossMicroViewImageListener receives the load result.
            GlideApp.with(context).load(roomInfo.tagPict)
                    .placeholder(R.mipmap.ic_tag_default)
                    .error(R.mipmap.ic_tag_default)
                    .listener(new BossMicroViewImageListener(this))
                    .into(tagImage);
            nickText.setVisibility(View.VISIBLE);
            descIcon.setVisibility(isHostMode||isGuestMode?View.VISIBLE:View.GONE);
            // The nickname view shows the room topic instead of the owner's name, or a prompt to
            // set a topic when it is empty.
            nickText.setText(TextUtils.isEmpty(roomInfo.getRoomDesc()) ?
                    "请设置房间话题" :
                    roomInfo.getRoomDesc());
        }

        private void refreshCharmLayout(RoomQueueInfo queueInfo) {
            if (queueInfo.userInfoBean != null) {
                RoomCharmResponse response = CharmValueManager.getInstance().getCharmValue(queueInfo.userInfoBean.userId);
                // Normal seats hide the charm layout with INVISIBLE, but the owner seat uses GONE
                // when there is no positive charm value, so the layout takes no space.
                if (response != null && response.charisma > 0) {
                    charmLayout.setVisibility(View.VISIBLE);
                } else {
                    charmLayout.setVisibility(View.GONE);
                }
            } else {
                charmLayout.setVisibility(View.GONE);
            }

        }
    }
}
