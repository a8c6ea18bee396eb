/*
 * Bottom-sheet dialog that shows one user's profile card and a set of action buttons supplied by
 * the caller. setupViews splits those buttons by flag: gift (1), dress-up (15) and follow (17) go
 * to dedicated icons, flag 16 gets no view, and the rest feed the horizontal list whose taps
 * arrive in onClick2. In onCreate it registers on CoreEventBus and subscribes to chat-room events,
 * and onDetachedFromWindow undoes both; room events drive follow, unfollow and kick-out handling.
 * Profile data reaches the views through the userInfo field and bindUserInfo, after setupViews
 * starts a cached-then-refreshed user lookup.
 */
package com.hi.cat.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.ui.widget.adapter.MicroPersonalInfoAdapter;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.views.svga.HeadwearView;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.follow.IFollowView;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.PropInfoBean;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.online.rapworld.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MicroPersonalInfoDialog extends Dialog implements View.OnClickListener, IFollowView, MicroPersonalInfoAdapter.OnButtonClickListener {

    private ImageView avatarView;
    private TextView nickView;
    private HeadwearView headwearView;
    private ImageView userLabView;
    private ImageView goodNumberView;
    private ImageView levelView;
    private ImageView charmView;
    private ConstraintLayout sendGiftDressLayout;
    private DialogButton sendGiftItem;
    private DialogButton dressUpItem;
    private DialogButton followItem;
    /**
     * -1 is the default; a value of 4 hides the button list in bindUserInfo.
     */
    private int sourceType = -1;
    private RecyclerView recyclerView;
    private ImageView followView;
    private TextView constellationView, autographView, yearView;
    private ImageView sexView, chatView;
    private TextView papaIdView;

    /**
     * The dialog's own copy of the caller's buttons. setupViews later removes the buttons that
     * have a dedicated view, so the list ends up holding only the entries for the horizontal list.
     */
    private List<DialogButton> items = new ArrayList<>();
    private Context context;
    private long userId;
    private Disposable disposable;

    /**
     * Package-visible and never assigned in this class, so it is filled from outside. Until then
     * it is null, and the code that reads it checks for that, except loadOrnaments.
     */
    UserInfo userInfo;


    public MicroPersonalInfoDialog(@NonNull Context context, long userId, List<DialogButton> items) {
        this(context, userId, items, -1);
    }


    public MicroPersonalInfoDialog(@NonNull Context context, long userId, List<DialogButton> items, int sourceType) {
        this(context, R.style.MicroPapaUserInfoDialog, userId, items, sourceType);
    }

    public MicroPersonalInfoDialog(@NonNull Context context, @StyleRes int theme, long userId, List<DialogButton> items, int sourceType) {
        super(context, theme);
        this.context = context;
        this.userId = userId;
        this.sourceType = sourceType;
        // Copying into the field's own list keeps the later removeAll from changing the caller's
        // list. A null or empty argument leaves no buttons.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist; the matching unregister is in onDetachedFromWindow.
        CoreEventBus.registerObject(this);
        setContentView(R.layout.dialog_micro_personal_info);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nickView = (TextView) findViewById(R.id.nick);
        constellationView = (TextView) findViewById(R.id.tv_constellation);
        headwearView = (HeadwearView) findViewById(R.id.iv_avatar_head_wear);
        userLabView = (ImageView) findViewById(R.id.iv_user_lab);
        goodNumberView = (ImageView) findViewById(R.id.iv_good_number);
        levelView = (ImageView) findViewById(R.id.iv_user_level);
        charmView = (ImageView) findViewById(R.id.iv_user_charm);
        sendGiftDressLayout = (ConstraintLayout) findViewById(R.id.ll_send_gift_dress);
        recyclerView = findViewById(R.id.recyclerView);
        followView = findViewById(R.id.iv_follow);
        autographView = findViewById(R.id.tv_autograph);
        yearView = findViewById(R.id.tv_year);
        sexView = findViewById(R.id.iv_user_sex);
        chatView = findViewById(R.id.iv_chat);
        papaIdView = findViewById(R.id.tv_papa_id);

        avatarView.setOnClickListener(this);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_send_dress_up).setOnClickListener(this);
        findViewById(R.id.iv_send_gift).setOnClickListener(this);
        chatView.setOnClickListener(this);
        followView.setOnClickListener(this);

        // Must run after all views are bound, because it hides and fills several of them.
        setupViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops room events from reaching a dialog that is no longer shown. The
        // field is set to null so that a second detach does nothing.
        CoreEventBus.unregister(this);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home://打开个人主页
                //自己的资料不跳转
                if (userId == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
                    return;
                }
                UserCenterActivity.start(context, userId);
                dismiss();
                break;
            case R.id.iv_send_dress_up://装扮
                // The dedicated icons dismiss the dialog only when their button has a listener;
                // without one, the tap does nothing.
                if (dressUpItem != null) {
                    if (dressUpItem.listener != null) {
                        dressUpItem.listener.onClick();
                        dismiss();
                    }
                }
                break;
            case R.id.iv_send_gift://打开礼物弹框
                if (sendGiftItem != null) {
                    if (sendGiftItem.listener != null) {
                        sendGiftItem.listener.onClick();
                        dismiss();
                    }
                }
                break;
            case R.id.iv_chat://点击私聊
                // Chat needs the loaded profile, because the IM id comes from userInfo; a tap
                // before the profile loads is ignored.
                if (userInfo != null) {
                    NimP2PMessageActivity.start(context, userInfo.getImUid(), userInfo.getUid() + "");
                    dismiss();
                }
                break;
            case R.id.iv_follow:
                // Follow does not dismiss the dialog; the icon is hidden later by onFollow when
                // the follow event reports success.
                if (followItem != null) {
                    if (followItem.listener != null) {
                        followItem.listener.onClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every room event goes to handleRoomEvent on whatever thread the observable emits on, since
     * no scheduler is set here. The subscription is kept in disposable so it can be disposed on
     * detach.
     */
    private void setupViews() {
        /**
         * 观察者
         */
        disposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(new Consumer<RoomEvent>() {
            @Override
            public void accept(RoomEvent roomEvent) throws Exception {
                handleRoomEvent(roomEvent);
            }
        });
        List<DialogButton> tempItems = new ArrayList<>();
        for (DialogButton item : items) {
            // Flags 1, 15 and 17 also store the button for use by onClick. Flag 16 is collected
            // only so it can be removed, so it gets no view at all. Buttons with any other flag
            // stay in items.
            if (item.flags == 1) {
                sendGiftItem = item;
                tempItems.add(item);
            } else if (item.flags == 15) {
                dressUpItem = item;
                tempItems.add(item);
            } else if (item.flags == 17) {
                followItem = item;
                tempItems.add(item);
            } else if (item.flags == 16) {
                tempItems.add(item);
            }
        }

        // The row is hidden only when neither a gift nor a dress-up button exists; bindUserInfo
        // hides it again on the viewer's own card.
        if (sendGiftItem == null && dressUpItem == null) {
            sendGiftDressLayout.setVisibility(View.GONE);
        }

        // Done after the loop, not inside the for-each. After this, items holds only the buttons
        // without a dedicated view, and the positions passed to onClick2 index into it.
        items.removeAll(tempItems);

        followView.setVisibility(followItem == null ? View.GONE : View.VISIBLE);

        MicroPersonalInfoAdapter microPersonalInfoAdapter = new MicroPersonalInfoAdapter(context, items);
        microPersonalInfoAdapter.setOnButtonClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(microPersonalInfoAdapter);

        // Starts the user lookup; the callback object is built with this dialog.
        UserInfoCacheManager.getInstance().getCacheUserAndHttpRefresh(userId, new UserCacheCallback(this));
    }

    private void handleRoomEvent(RoomEvent roomEvent) {
        // Null events and event 0 are ignored. Event 14 goes to onFollow, 15 goes to onUnFollow
        // and 2 goes to kick-out handling; other codes do nothing.
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }
        int event = roomEvent.getEvent();
        if (event == 14) {
            onFollow(roomEvent.isSuccess());
        } else if (event == 15) {
            onUnFollow(roomEvent.isSuccess());
        } else if (2 == event) {
            handleKickOut(roomEvent.getReason());
        }
    }

    private void handleKickOut(ChatRoomKickOutEvent chatRoomKickOutEvent) {
        if (chatRoomKickOutEvent == null) {
            return;
        }
        // Only the invalid-room reason closes the dialog; other kick-out reasons leave it open.
        if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            dismiss();
        }
    }

    /**
     * 点击回调
     *
     * @param position
     */
    @Override
    public void onClick2(int position) {
        // position indexes the filtered items list, which is the same list given to the adapter in
        // setupViews. The dialog closes only when the tapped button has a listener.
        DialogButton item = items.get(position);//获取点击的哪个item
        if (item != null) {
            if (item.listener != null) {
                item.listener.onClick();
                dismiss();
            }
        }
    }

    /**
     * 关注成功
     *
     * @param success
     */
    @Override
    public void onFollow(boolean success) {
        if (success) {
            // Clearing followItem as well makes a later tap on the follow icon do nothing.
            if (followView != null) {
                followItem = null;
                followView.setVisibility(View.GONE);
            }
            // Requests fresh user info for this id; the result is not handled in this class.
            CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(userId);
            // A tip message is posted to the room only when the followed user is the room owner.
            // The returned message, if it is not null, is added to the local message list at once.
            if (userInfo != null) {
                //关注房主时通知房间成员
                if (AvRoomDataManager.get().isRoomOwner(userInfo.getUid())) {
                    IMNetEaseManager.get().sendTipMsg(userInfo.getUid(), 22).subscribe(new Consumer<ChatRoomMessage>() {
                        @Override
                        public void accept(ChatRoomMessage chatRoomMessage) throws Exception {
                            if (chatRoomMessage == null) return;
                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                        }
                    });
                }
            }
        }
    }

    /**
     * 取消关注
     *
     * @param success
     */
    @Override
    public void onUnFollow(boolean success) {
        if (success) {
            // A failed unfollow changes nothing.
            CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(userId);
        }
    }

    private void loadOrnaments() {
        // Called only from inside bindUserInfo's null check, because it reads userInfo without
        // checking it.
        if (!TextUtils.isEmpty(userInfo.ornamentsUrl)) {
            headwearView.loadHeadwear(userInfo.ornamentsUrl);
        }
    }

    final void bindUserInfo() {
        // On the viewer's own card, the gift and dress-up row, the follow icon and the chat icon
        // are all hidden.
        if (userId == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
            sendGiftDressLayout.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
            chatView.setVisibility(View.GONE);
        }

        if (sourceType == 4) {
            recyclerView.setVisibility(View.GONE);
        }

        if (userInfo != null) {
            //头像
            ImageLoader.loadImage(userInfo.getAvatar(), avatarView, R.drawable.default_user_head);
            //昵称
            nickView.setText(RegexUtils.replaceInvisibleChars(userInfo.getNick()));
            Drawable drawable = ContextCompat.getDrawable(context, userInfo.isMan() ? R.drawable.icon_man_by_mine : R.drawable.icon_female_by_mine);
            //性别
            sexView.setImageDrawable(drawable);
            //年龄
            yearView.setText(userInfo.getYears() + "");
            // The age colour follows gender, like the icon above. The next line joins emotion and
            // constellation with a separator. An empty emotion drops its separator too, so a lone
            // constellation shows on its own, while an emotion with no constellation keeps a
            // trailing separator.
            yearView.setTextColor(Color.parseColor(userInfo.isMan() ? "#07FFF7" : "#F894FF"));
            //星座或情绪
            constellationView.setText((TextUtils.isEmpty(userInfo.getEmotion()) ? "" : userInfo.getEmotion() + "\u00b7") + (TextUtils.isEmpty(userInfo.getConstellation()) ? "" : userInfo.getConstellation()));
            //ID号
            papaIdView.setText("ID:" + userInfo.getPapaNo());
            //签名
            if (!TextUtils.isEmpty(userInfo.getUserDesc())) {
                autographView.setText(userInfo.getUserDesc());
            } else {
                autographView.setText(context.getResources().getString(R.string.room_user_dialog_no_describe));
            }

            UserLevelVo userLevelVo = userInfo.getUserLevelVo();
            if (userLevelVo != null) {
                if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                    ImageLoader.loadImage(context, userLevelVo.getExperUrl(), levelView);
                }
                if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                    ImageLoader.loadImage(context, userLevelVo.getCharmUrl(), charmView);
                }
            }
            // Hidden first, so a user without a usable first certification tag shows no tag; only
            // the first tag is ever shown.
            userLabView .setVisibility(View.GONE);
            if (userInfo.getCertTags() != null && userInfo.getCertTags().size() > 0
                    && !TextUtils.isEmpty(userInfo.getCertTags().get(0).img)) {
                userLabView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(userInfo.getCertTags().get(0).img, userLabView);
            }
            loadOrnaments();
            bindPropInfo(userInfo.propInfo);
        }
    }

    private void bindPropInfo(PropInfoBean propInfoBean) {
    }
}
