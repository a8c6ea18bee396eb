/*
 * Gift dialog for a PK room where on-mic members are split into a blue team and a red team, each
 * shown in its own horizontal avatar list. loadMembers reads the shared mic queue, skips the room
 * owner and incomplete entries, and sorts members by team type: 2 is blue and 1 is red.
 * refreshAdapters then pushes copies of those lists into the two adapters. The inherited
 * selectedIndex records which team holds the current recipient, and getCurrentMember and sendGift
 * use it to choose which adapter to read. A tap in one list clears the other list's selection, so
 * the two teams do not both show a selection after a tap.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.ui.widget.adapter.GiftAvatarByPkAdapter;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * <p> PK房间礼物弹窗 </p>
 */
public class GiftDialogByPkRoom extends BaseGiftDialog {

    /** 蓝色队员列表 */
    private List<MicMemberInfo> blueMembers = new ArrayList<>();
    private List<MicMemberInfo> redMembers = new ArrayList<>();

    private RecyclerView avatarListView;
    private RecyclerView redAvatarListView;

    private GiftAvatarByPkAdapter blueAdapter;
    private GiftAvatarByPkAdapter redAdapter;
    private MicMemberInfo selectedMember;
    private Context context;

    /**
     * The away member, if given and found on the mic queue, becomes the preselected recipient.
     */
    public GiftDialogByPkRoom(Context context, MicUserInfoBean awayMember) {
        super(context, R.style.PapaBottomSheetDialog);
        this.context = context;
        loadMembers(awayMember);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_gift_by_pk;
    }

    /**
     * Rebuilds both team lists from the mic queue. An entry needs a user with a non-empty id,
     * nickname and avatar, and must not be the owner. A non-numeric userId makes Long.valueOf
     * throw NumberFormatException.
     */
    private void loadMembers(MicUserInfoBean awayMember) {
        blueMembers.clear();
        redMembers.clear();
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        int queueSize = mMicQueueMemberMap.size();
        for (int i = 0; i < queueSize; i++) {
            int key = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo info = mMicQueueMemberMap.get(key);
            if (info != null) {
                MicUserInfoBean micMember = info.userInfoBean;
                if (micMember != null) {
                    if (!TextUtils.isEmpty(micMember.userId) && !TextUtils.isEmpty(micMember.nickName) && !TextUtils.isEmpty(micMember.avatar)) {
                        if (!AvRoomDataManager.get().isOwner(micMember.userId)) {//非房主才能添加
                            MicMemberInfo memberInfo = new MicMemberInfo();
                            // When awayMember matches, the new entry itself becomes
                            // selectedMember. On later reloads awayMember is null, so the old
                            // selectedMember's uid is matched instead and selectedIndex follows
                            // that user to whichever team they now sit in.
                            if (awayMember != null && awayMember.userId.equals(micMember.userId)) {
                                selectedMember = memberInfo;
                                selectedIndex = info.getPkRoomTeamType();
                            } else if (selectedMember != null && micMember.userId.equals(String.valueOf(selectedMember.getUid()))) {
                                selectedIndex = info.getPkRoomTeamType();
                            }
                            memberInfo.setNick(micMember.nickName);
                            memberInfo.setAvatar(micMember.avatar);
                            // The mic position comes from the loop index i in SparseArray order,
                            // not from the key.
                            memberInfo.setMicPosition(getMicPosition(i));
                            memberInfo.setUid(Long.valueOf(micMember.userId));
                            memberInfo.setGender(micMember.gender);
                            // Team types other than 2 and 1 are left out of both lists.
                            if (info.getPkRoomTeamType() == 2) {
                                blueMembers.add(memberInfo);
                            } else if (info.getPkRoomTeamType() == 1) {
                                redMembers.add(memberInfo);
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Needs initAdapters to have created both adapters. Each adapter gets a fresh copy of its team
     * list, and only the adapter that matches selectedIndex receives selectedMember; the other one
     * is cleared. For example, with selectedIndex 1 the blue adapter gets null and the red adapter
     * gets the member.
     */
    private void refreshAdapters() {
        if (blueMembers != null) {
            List<MicMemberInfo> members = new ArrayList<>();
            members.addAll(blueMembers);
            if (selectedIndex == 2) {
                blueAdapter.setSelectedMember(selectedMember);
            } else {
                blueAdapter.setSelectedMember((MicMemberInfo) null);
            }
            blueAdapter.setMembers(members);
        }
        if (redMembers != null) {
            List<MicMemberInfo> members = new ArrayList<>();
            members.addAll(redMembers);
            if (selectedIndex == 1) {
                redAdapter.setSelectedMember(selectedMember);
            } else {
                redAdapter.setSelectedMember((MicMemberInfo) null);
            }
            redAdapter.setMembers(members);
        }
    }

    @Override
    public void onGiftListUpdated() {
        refreshGiftPage();
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        // 默认选中第一个页签
        selectedTab = 0;
        updateTabStyles();

        // 用户头像列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        avatarListView.setLayoutManager(layoutManager);

        blueAdapter = new GiftAvatarByPkAdapter(getContext(), 2);
        avatarListView.setAdapter(blueAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(avatarListView,1);


        LinearLayoutManager redLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        redAvatarListView.setLayoutManager(redLayoutManager);
        redAdapter = new GiftAvatarByPkAdapter(getContext(), 1);
        redAvatarListView.setAdapter(redAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(redAvatarListView,1);

        // Clearing the other team first leaves one recipient across both lists. A tap that leaves
        // this adapter with no selection keeps the previous selectedMember and selectedIndex
        // fields.
        blueAdapter.setListener(position -> {
            redAdapter.clearSelection();
            avatarListView.smoothScrollToPosition(position);
            MicMemberInfo selectedMember = blueAdapter.getSelectedMember();
            if (selectedMember != null) {
                GiftDialogByPkRoom.this.selectedMember = selectedMember;
                selectedIndex = 2;
            }
            updateSendState();
        });
        redAdapter.setListener(position -> {
            blueAdapter.clearSelection();
            redAvatarListView.smoothScrollToPosition(position);
            MicMemberInfo selectedMember = redAdapter.getSelectedMember();
            if (selectedMember != null) {
                GiftDialogByPkRoom.this.selectedMember = selectedMember;
                selectedIndex = 1;
            }
            updateSendState();
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        avatarListView = findViewById(R.id.avatar_list);
        redAvatarListView = findViewById(R.id.red_avatar_list);
    }

    /**
     * Reloads without an away member, so the previous selection is matched again by uid, then
     * redraws both lists.
     */
    @Override
    public void refreshMicState() {
        loadMembers(null);
        refreshAdapters();
    }

    /**
     * Tab styles are refreshed before the base page refresh, and the avatar lists and send state
     * are updated after it.
     */
    @Override
    protected void refreshGiftPage() {
        updateTabStyles();
        super.refreshGiftPage();
        refreshAdapters();
        // 更新发送状态
        updateSendState();
    }

    @Override
    public void updateSendState() {
        // The message text is cleared on every call. It is then shown only if shouldNotifyGift
        // returns true for 1 (a member with a uid above 0 is selected) or 0.
        messageText.setText("");
        // Both adapters are checked, so a selection in either team counts as a member here.
        boolean memberSelected = (blueAdapter != null && blueAdapter.getSelectedMember() != null
                && blueAdapter.getSelectedMember().getUid() > 0L)
                || (redAdapter != null && redAdapter.getSelectedMember() != null
                && redAdapter.getSelectedMember().getUid() > 0L);
        boolean showNotification =
                shouldNotifyGift(memberSelected ? 1 : 0, selectedGift);
        if (showNotification) {
            messageText.setVisibility(View.VISIBLE);
        }else{
            messageText.setVisibility(View.GONE);

        }
    }

    /**
     * 发送礼物
     */
    @Override
    public void sendGift() {
        // Nothing happens without a listener and a chosen gift. If both teams are empty, a toast
        // is shown and no gift is sent.
        if (listener != null && selectedGift != null) {
            if (blueMembers.size() == 0 && redMembers.size() == 0) {
               ToastUtils.show("\u6682\u65e0\u6210\u5458\u5728\u9ea6\u4e0a");
                return;
            }
            if (!canSendGift(selectedGift, giftCount, 1, selectedTab == 1)) {
                return;
            }
            // The recipient comes from the adapter picked by selectedIndex, and selectedIndex is
            // passed on as the team. The message box is cleared only after a send.
            MicMemberInfo member = getCurrentMember();
            if (member != null) {
                listener.onGiftSelected(selectedGift, member.getUid(), giftCount,
                        messageText.getText().toString().trim(), selectedTab,selectedIndex);
                messageText.setText("");
            }
        }
    }

    @Override
    public void showTipDialog() {
        if (blueMembers.size() == 0 && redMembers.size() == 0) {
             ToastUtils.show("\u6682\u65e0\u6210\u5458\u5728\u9ea6\u4e0a");
            return;
        }
        super.showTipDialog();
    }

    @Override
    public List<MicMemberInfo> getMicMembers() {
        return blueMembers;
    }

    /**
     * selectedIndex 2 reads the blue adapter; every other value, including an unset one, reads the
     * red adapter.
     */
    @Override
    public MicMemberInfo getCurrentMember() {
        if (selectedIndex == 2) {
            return blueAdapter.getSelectedMember();
        } else {
            return redAdapter.getSelectedMember();
        }
    }

    /**
     * Maps the queue index to a seat number from 1 to 4 within each group of four. Indices 0 to 3
     * give 1 to 4, indices 4 to 7 repeat 1 to 4 (for example, 5 gives 2), and any other index
     * gives 0.
     */
    private int getMicPosition(int index) {
        if (index == 0) {
            return 1;
        } else if (index == 1) {
            return 2;
        } else if (index == 2) {
            return 3;
        } else if (index == 3) {
            return 4;
        } else if (index == 4) {
            return 1;
        } else if (index == 5) {
            return 2;
        } else if (index == 6) {
            return 3;
        } else if (index == 7) {
            return 4;
        }

        return 0;
    }

    @Override
    public int getRoomType() {
        return 2;
    }
}
