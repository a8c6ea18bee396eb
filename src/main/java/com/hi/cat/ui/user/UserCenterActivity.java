/*
 * Shows a user's profile page. A UserHeadView header sits above the gift wall in one RecyclerView,
 * with a top strip and a bottom bar for follow and chat. onCreate reads the user id, wires the
 * listeners, registers an audio listener and asks UserCenterPresenter for the profile. The
 * presenter answers through onUserInfo, onUserRoom, onGiftWall, onLikeVoice and onRequestFail.
 * Follow state comes from IPraiseCore calls, whose IPraiseClient events are each filtered by
 * userId.
 */
package com.hi.cat.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.audio.PlayAudioManager;
import com.hi.cat.audio.player.AudioListener;
import com.hi.cat.audio.player.AudioPlayerManager;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.user.adapter.MyGiftAdapter;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.praise.IPraiseClient;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.presenter.UserCenterPresenter;
import com.hi.xchat_core.user.view.IUserCenterView;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

/**
 * 个人主页：资料头部、礼物墙，关注、私聊，进入对方所在房间；自己的主页可编辑资料
 */
@CreatePresenter(UserCenterPresenter.class)
public class UserCenterActivity extends BaseMvpActivity<IUserCenterView, UserCenterPresenter> implements IUserCenterView {

    UserHeadView headerView;
    View topInfoLayout;
    View titleBar2;
    /**
     * Holds the last profile from the presenter and is null until onUserInfo runs, so chat and
     * like updates do nothing before then.
     */
    UserInfo userInfo;
    long userId;
    int avatarSizePx;
    private TextView followView;
    /**
     * Starts false and decides whether a follow click cancels or adds the follow.
     */
    private boolean followed;
    private MyGiftAdapter giftAdapter;
    /**
     * A single final instance, so the listener added in onCreate is the same one removed in
     * onDestroy.
     */
    private final AudioListener audioListener = new UserCenterAudioListener(this);

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // A missing extra yields 0, and every later load and event filter uses that value.
        userId = getIntent().getLongExtra("userId", 0);
        avatarSizePx = DpUtils.dp2px(70);
        titleBar2 = findViewById(R.id.title_bar2);
        topInfoLayout = findViewById(R.id.ll_top_info);
        // The top name/avatar strip starts fully transparent.
        topInfoLayout.setAlpha(0.0F);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        headerView = new UserHeadView(this);
        headerView.setCallback(new UserCenterVoiceListener(this));
        headerView.observeHeadwearLayout();
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        giftAdapter = new MyGiftAdapter();
        // The profile header is the adapter's header view, so it scrolls together with the gift
        // items below it.
        giftAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(giftAdapter);
        recyclerView.addOnScrollListener(new UserCenterScrollListener(this));

        followView = findViewById(R.id.tv_follow);
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // On the user's own profile, the follow/chat bar is hidden and the edit button starts
        // UserInfoModifyActivity with request code 203; an OK result there reloads the profile in
        // onActivityResult. On anyone else's profile, the follow state is requested and comes back
        // through onIsLiked.
        if (myUid == userId) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_edit).setOnClickListener(v -> UserInfoModifyActivity.start(this, 203));
        } else {
            CoreEventBus.getCoreInstance(IPraiseCore.class).isPraised(myUid, userId);
        }
        // The waiting dialog shown here is closed by onPraise, onCanceledPraise or the failure
        // events. The action is chosen from the followed flag at the moment of the click.
        followView.setOnClickListener(v -> {
            showWaitingDialog();
            if (followed) {
                CoreEventBus.getCoreInstance(IPraiseCore.class).cancelPraise(userId);
            } else {
                CoreEventBus.getCoreInstance(IPraiseCore.class).praise(userId);
            }
        });
        findViewById(R.id.tv_chat).setOnClickListener(v -> {
            // The click is ignored until the profile has loaded, because the chat needs the IM uid
            // from it.
            if (userInfo != null) {
                NimP2PMessageActivity.start(this, userInfo.getImUid(), String.valueOf(userId));
            }
        });
        AudioPlayerManager.getInstance().addListener(audioListener);
        getPresenter().loadUserInfo(userId);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener and stops voice playback so that nothing keeps playing after
        // the page closes.
        AudioPlayerManager.getInstance().removeListener(audioListener);
        PlayAudioManager.getInstance().stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK reloads the profile; any other result is ignored.
        if ((requestCode == 202 || requestCode == 203) && resultCode == RESULT_OK) {
            getPresenter().loadUserInfo(userId);
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // A null profile leaves the page unchanged.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        headerView.bindUserInfo(userInfo);
        headerView.bindVoice(userInfo.getUserVoice());
        headerView.updateLikeState(userInfo.isSoundThumbs, userInfo.soundThumbs);
        ((TextView) findViewById(R.id.tv_top_name)).setText(userInfo.getNick());
        ImageLoader.loadImage(userInfo.getAvatar(), (ImageView) findViewById(R.id.iv_top_avatar), R.drawable.default_user_head);
    }

    @Override
    public void onUserRoom(RoomInfo roomInfo) {
        // The room entry is shown only when the room has a positive owner uid.
        if (roomInfo != null && roomInfo.getUid() > 0) {
            headerView.showOthersRoom();
        }
    }

    @Override
    public void onGiftWall(List<GiftWallInfo> gifts) {
        // Replaces the whole gift list with the new data.
        giftAdapter.setNewData(gifts);
    }

    @Override
    public void onLikeVoice(boolean like) {
        dismissWaitingDialog();
        if (userInfo != null) {
            userInfo.isSoundThumbs = like;
            // Adjusts the local count instead of reloading: liking at 10 gives 11, and unliking at
            // 10 gives 9.
            userInfo.soundThumbs += like ? 1 : -1;
            headerView.updateLikeState(like, userInfo.soundThumbs);
        }
    }

    @Override
    public void onRequestFail(String error) {
        dismissWaitingDialog();
        toast(error);
    }

    /**
     * Keeps the followed flag and the button text in step with each other.
     */
    private void setFollowed(boolean followed) {
        this.followed = followed;
        followView.setText(followed ? R.string.followed : R.string.follow);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isLiked, long uid) {
        // These events are broadcast, so results for other uids are ignored.
        if (uid == userId) {
            setFollowed(isLiked);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long likedUid) {
        // The dialog is dismissed for any uid, but the follow state changes only for this page's
        // user.
        dismissWaitingDialog();
        if (likedUid == userId) {
            setFollowed(true);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long canceledUid) {
        dismissWaitingDialog();
        if (canceledUid == userId) {
            setFollowed(false);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        // Both failure events reuse onRequestFail, which dismisses the waiting dialog and shows
        // the error as a toast.
        onRequestFail(error);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String error) {
        onRequestFail(error);
    }
}
