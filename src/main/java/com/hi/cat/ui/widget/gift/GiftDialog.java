/*
 * Picks gift recipients from the room's seat map and keeps the chosen recipient in step with a
 * horizontal avatar strip. The constructor collects eligible seated users into members and may
 * preselect one. Once views are bound and adapters set up, refreshAvatarList shows the members
 * behind a leading all-members entry and hands the adapter a selection taken from the rebuilt
 * list. Picks from the strip come back through onAvatarSelected. updateSendState then turns the
 * selection into a recipient count that decides whether the message text is shown.
 */
package com.hi.cat.ui.widget.gift;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.ui.widget.BaseGiftDialog;
import com.hi.cat.ui.widget.GiftAvatarAdapter;
import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends BaseGiftDialog implements GiftAvatarAdapter.AvatarSelectListener {

    private List<MicMemberInfo> members = new ArrayList<>();

    private RecyclerView avatarList;
    private GiftAvatarAdapter avatarAdapter;

    /**
     * Kept across reloads and matched back by uid, because loadMembers creates new MicMemberInfo
     * objects each time.
     */
    private MicMemberInfo selectedMember;
    private Activity activity;

    public GiftDialog(Activity activity, MicUserInfoBean micUserInfoBean) {
        super(activity);
        this.activity = activity;
        loadMembers(micUserInfoBean);
    }

    /**
     * Skips seats whose user lacks an id, nickname or avatar, and users for whom isOwner is true.
     * A non-null micUserInfoBean preselects the seat with the same userId; null leaves the
     * previous selection untouched.
     */
    private void loadMembers(MicUserInfoBean micUserInfoBean) {
        members.clear();
        SparseArray<RoomQueueInfo> sparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            MicUserInfoBean userInfoBean = sparseArray.get(key).userInfoBean;
            if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.userId)
                    || TextUtils.isEmpty(userInfoBean.nickName)
                    || TextUtils.isEmpty(userInfoBean.avatar)
                    || AvRoomDataManager.get().isOwner(userInfoBean.userId)) {
                continue;
            }

            if (micUserInfoBean != null && micUserInfoBean.userId.equals(userInfoBean.userId)) {
                selectedMember = micMemberInfo;
            }
            if (AvRoomDataManager.get().isRoomOwner(userInfoBean.userId)) {
                micMemberInfo.setRoomOwner(true);
            }

            micMemberInfo.setNick(userInfoBean.nickName);
            micMemberInfo.setAvatar(userInfoBean.avatar);
            micMemberInfo.setMicPosition(key);
            // A userId that is not a decimal number makes Long.parseLong throw
            // NumberFormatException.
            micMemberInfo.setUid(Long.parseLong(userInfoBean.userId));
            micMemberInfo.setGender(userInfoBean.gender);
            members.add(micMemberInfo);
        }
    }

    /**
     * Rebuilds the adapter list as an all-members entry at index 0 followed by members. An
     * all-members selection maps to index 0 and any other selection is matched by uid. If that
     * match fails, the first real member is chosen. With no members the strip is hidden and the
     * selection is left as it was.
     */
    private void refreshAvatarList() {
        if (members != null && members.size() > 0) {
            List<MicMemberInfo> list = new ArrayList<>();
            list.add(new MicMemberInfo(true));
            list.addAll(members);
            avatarAdapter.setMembers(list);
            if (selectedMember != null && selectedMember.isAllMember()) {
                selectedMember = list.get(0);
            } else if (selectedMember != null) {
                selectedMember = findMember(selectedMember.getUid());
            }
            if (selectedMember == null) {
                selectedMember = members.get(0);
            }
            avatarAdapter.setSelectedMember(selectedMember);
            avatarList.setVisibility(View.VISIBLE);
        } else {
            avatarList.setVisibility(View.GONE);
        }
    }

    private MicMemberInfo findMember(long uid) {
        for (MicMemberInfo member : members) {
            if (member.getUid() == uid) {
                return member;
            }
        }
        return null;
    }

    @Override
    public void onGiftListUpdated() {
        refreshGiftPage();
    }


    @Override
    public int getRoomType() {
        return 1;
    }

    @Override
    public List<MicMemberInfo> getMicMembers() {
        return this.members;
    }

    @Override
    public MicMemberInfo getCurrentMember() {
        if (avatarAdapter == null) {
            return null;
        }
        return avatarAdapter.getSelectedMember();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_gift;
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        selectedTab = 0;
        updateTabStyles();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(layoutManager);
        SpacingDecoration spacingDecoration = new SpacingDecoration(DpUtils.dp2px(5.0F), 0, false);
        avatarList.addItemDecoration(spacingDecoration);
        avatarAdapter = new GiftAvatarAdapter(getContext());
        avatarList.setAdapter(avatarAdapter);
        avatarAdapter.setSelectListener(this);
        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(avatarList, 1);
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        avatarList = (RecyclerView) findViewById(R.id.avatar_list);
    }

    @Override
    public void refreshMicState() {
        // Passing null keeps selectedMember, so refreshAvatarList can find the same user again by
        // uid.
        loadMembers(null);
        refreshAvatarList();
    }

    @Override
    protected void refreshGiftPage() {
        updateTabStyles();
        super.refreshGiftPage();
        refreshAvatarList();
        updateSendState();
    }

    @Override
    public void updateSendState() {
        messageText.setText("");
        int availableCount = 1;
        if (avatarAdapter.getSelectedMember() != null && avatarAdapter.getSelectedMember().isAllMember()) {
            availableCount = members.size();
        } else if (avatarAdapter.getSelectedMember() != null && avatarAdapter.getSelectedMember().getUid() > 0) {
            availableCount = 1;
        } else {
            availableCount = 0;
        }

        if (shouldNotifyGift(availableCount, selectedGift)) {
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAvatarSelected(int selected) {
        // Copies the adapter's pick into selectedMember so later reloads keep it.
        selectedMember = avatarAdapter.getSelectedMember();
        avatarList.smoothScrollToPosition(selected);
        updateSendState();
    }
}
