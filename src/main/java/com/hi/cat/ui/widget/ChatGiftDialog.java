/*
 * Bottom-sheet gift picker for a one-to-one chat, bound to a single receiver uid rather than to
 * mic seats. bindViews finds the receiver's avatar and nickname views and subscribes the dialog to
 * CoreEventBus. initAdapters then fills them from the user cache, and onRequestUserInfo refreshes
 * them when fresh info for that uid arrives. The subscription is dropped when the dialog leaves
 * the window. Sending and recharging are passed to the ChatGiftListener, together with the
 * sourceTag and uid given to the constructor.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.cat.common.widget.CircleImageView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.room.queue.bean.MicMemberInfo;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;

import java.util.List;

/**
 * 私聊礼物弹窗
 */
public class ChatGiftDialog extends BaseGiftDialog {

    private Context context;
    private CircleImageView avatarView;
    private TextView nickView;

    /**
     * Start empty and are filled only from the user cache or from a user-info event.
     */
    private String nick, avatarUrl;
    /**
     * Passed unchanged as the anchorType argument of onSendGiftBtnClick.
     */
    private String sourceTag;
    /**
     * Values of zero or below disable the header setup and make sendGift fail with a toast.
     */
    private long targetUid;

    public interface ChatGiftListener {
        void onSendGiftBtnClick(GiftInfo giftInfo, String anchorType, long targetUid, int giftNum, String giftType, boolean sendAll);

        void onRechargeBtnClick();
    }

    private ChatGiftListener giftListener;

    public void setGiftListener(ChatGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public ChatGiftDialog(Context context, String sourceTag, long targetUid) {
        super(context);
        this.context = context;
        this.sourceTag = sourceTag;
        this.targetUid = targetUid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_bottom_gift;
    }

    @Override
    public int getRoomType() {
        return 3;
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();
        // Resets to the first tab; selectedTab == 1 later means "send all".
        selectedTab = 0;
        updateTabStyles();
        // avatarView and nickView are dereferenced below, so bindViews must already have bound
        // them.
        if (targetUid > 0) {
            // The cache is consulted only when nick or avatar is still missing; a cache miss
            // leaves both null.
            if (StringUtil.isEmpty(nick) || StringUtil.isEmpty(avatarUrl)) {
                UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheUserInfoByUid(targetUid);
                if (userInfo != null) {
                    nick = userInfo.getNick();
                    avatarUrl = userInfo.getAvatar();
                    // Only the cache path sets the border colour, by gender; onRequestUserInfo
                    // keeps it unchanged.
                    avatarView.setBorderColor(Color.parseColor(userInfo.isMan() ? "#21FFAB" : "#7E29FF"));
                }
            }
            nickView.setText(nick);
            ImageLoader.loadImage(context, avatarUrl, avatarView);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Paired with the unregister in onDetachedFromWindow.
        CoreEventBus.registerObject(this);
        avatarView = findViewById(R.id.avatar);
        nickView = findViewById(R.id.nick);
    }

    @Override
    public void onGiftListUpdated() {
        refreshGiftPage();
    }

    @Override
    protected void refreshGiftPage() {
        // Tab styles are refreshed before the base class rebuilds the page, and the send state
        // after it.
        updateTabStyles();
        super.refreshGiftPage();
        updateSendState();
    }

    @Override
    public List<MicMemberInfo> getMicMembers() {
        // Returns null; receivers come from targetUid, not a mic member list.
        return null;
    }

    @Override
    public MicMemberInfo getCurrentMember() {
        return null;
    }


    @Override
    public void refreshMicState() {

    }

    @Override
    public void updateSendState() {

    }

    @Override
    public void sendGift() {
        if (giftListener != null && selectedGift != null && targetUid > 0) {
            // The receiver count is 1, and the last argument passes "send all" when the second tab
            // is selected; a refusal returns without this dialog's toast.
            if (!canSendGift(selectedGift, giftCount, 1, selectedTab == 1)) {
                return;
            }
            // An empty string goes out as the gift type.
            giftListener.onSendGiftBtnClick(selectedGift, sourceTag, targetUid, giftCount, "", selectedTab == 1);
        } else {
            Toast.makeText(context, "赠送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRechargeAction() {
        if (giftListener != null) {
            giftListener.onRechargeBtnClick();
        }
    }

    //礼物窗口关闭
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreEventBus.unregister(this);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo info) {
        // Events for other uids are ignored, since the bus delivers user info for any request.
        if (info.getUid() == targetUid) {
            nick = info.getNick();
            avatarUrl = info.getAvatar();
            nickView.setText(nick);
            ImageLoader.loadImage(context, avatarUrl, avatarView);
        }
    }

}
