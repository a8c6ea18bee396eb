/*
 * Static factories that each return a DialogButton with a label and a click action. Several
 * actions read the current room from AvRoomDataManager, call ApiManage or IMNetEaseManager, and
 * show failures as toasts. buildMenuItems assembles the public-screen menu from these factories
 * and tags each button with a flags value. Actions that parse the user id with Long.parseLong
 * throw NumberFormatException on a non-numeric id.
 */
package com.hi.cat.menu;

import android.content.Context;

import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the buttons of the user menus in the room (mic avatar and public screen); each button
 * carries its own action. Callers set the flags.
 */
public class RoomMenuBuilder {

    /**
     * The click action is entirely the caller's listener.
     */
    public static DialogButton sendGiftItem(DialogButton.ButtonClickListener listener) {
        return new DialogButton("送礼物", listener);
    }

    /**
     * Like the unforbid item below, the click action is the caller's listener.
     */
    public static DialogButton forbidMicItem(int micPosition, DialogButton.ButtonClickListener listener) {
        return new DialogButton("禁麦", listener);
    }

    public static DialogButton unforbidMicItem(int micPosition, DialogButton.ButtonClickListener listener) {
        return new DialogButton("解除禁麦", listener);
    }

    /**
     * Owner or manager takes another user off his mic.
     */
    public static DialogButton embraceDownMicItem(String userId, String nickName) {
        // Makes the same server call as downMicItem; only the label differs.
        return new DialogButton("抱TA下麦", () -> downMic(userId));
    }

    public static DialogButton downMicItem(String userId) {
        return new DialogButton("下麦", () -> downMic(userId));
    }

    public static DialogButton setManagerItem(long roomUid, String userId) {
        // Runs through IMNetEaseManager with no result callback, so neither success nor failure
        // shows a toast here.
        return new DialogButton("设为管理员", () -> IMNetEaseManager.get().setRoomManager(roomUid, userId));
    }

    public static DialogButton removeManagerItem(long roomUid, String userId) {
        return new DialogButton("取消管理员", () -> IMNetEaseManager.get().removeRoomManager(roomUid, userId));
    }

    /**
     * Asks first; on confirmation the user is put on the room's black list, which also puts him
     * out of the room.
     */
    public static DialogButton blacklistItem(Context context, String userId, String roomId, String nickName) {
        // The dialog is built from the captured context on each click, not when the menu is built.
        return new DialogButton("加入黑名单", () -> new ConfirmDialog(context).showOkCancelDialog("是否将" + nickName + "加入黑名单？", true,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        // Reads the room when the user confirms, not when the menu was built; if
                        // no room is current, nothing happens.
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo == null) return;
                        // Sends the room's uid together with the parsed target id.
                        ApiManage.roomAddBlack(roomInfo.getUid(), Long.parseLong(userId), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.show("已加入黑名单");
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                    }
                }));
    }

    public static DialogButton homePageItem(Context context, String userId) {
        // Opens the user's page with the captured context; the id must parse as a long.
        return new DialogButton("主页", () -> UserCenterActivity.start(context, Long.parseLong(userId)));
    }

    public static DialogButton decorationItem(Context context, String userId) {
        // Plain alias of sendDecorationItem.
        return sendDecorationItem(context, userId);
    }

    public static DialogButton sendDecorationItem(Context context, String userId) {
        return new DialogButton("送装扮", () -> ShoppingMallActivity.start(context, Long.parseLong(userId), 2, 1));
    }

    /**
     * The result goes out as room event 14, which the user card listens for.
     */
    public static DialogButton followItem(String account) {
        // The follower is the logged-in user, read at click time; both ids are sent as strings.
        return new DialogButton("关注", () -> ApiManage.updateFollowStatus(
                CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "", account, "1",
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Success and failure both emit event 14, but only success sets the
                        // success flag, so listeners can tell the two apart.
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(14).setSuccess(true));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(msg);
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(14));
                    }
                }));
    }

    /**
     * Menu for a user picked on the public screen: gift and dress-up for others, plus the black
     * list for the owner and managers. Returns null for the current user himself.
     */
    public static List<DialogButton> buildMenuItems(Context context, String uid, String nickName, MicUserInfoCallback listener) {
        // Compares the decimal text of the current uid with uid, so an id written with leading
        // zeros would not match.
        if (uid.equals(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()))) {
            return null;
        }
        List<DialogButton> items = new ArrayList<>();
        // Builds a MicUserInfoBean with only the id and nickname set and hands it to the listener;
        // with a null listener the button does nothing.
        DialogButton giftItem = sendGiftItem(() -> {
            if (listener != null) {
                MicUserInfoBean bean = new MicUserInfoBean();
                bean.userId = uid;
                bean.nickName = nickName;
                listener.onMicUserInfo(bean);
            }
        });
        // The flags values are set here for the caller to read: 1 for gift, 15 for dress-up, 8 for
        // black list.
        giftItem.flags = 1;
        items.add(giftItem);
        DialogButton dressItem = decorationItem(context, uid);
        dressItem.flags = 15;
        items.add(dressItem);
        // The room is read when the menu is built. The black-list button is added only inside a
        // room, for an owner or admin viewer, and only when isOwner(uid) is false. A plain member
        // gets two items; an admin picking an ordinary user gets three.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())
                && !AvRoomDataManager.get().isOwner(uid)) {
            // The confirm action reads the current room again itself when it runs.
            DialogButton blackItem = blacklistItem(context, uid, String.valueOf(roomInfo.getRoomId()), nickName);
            blackItem.flags = 8;
            items.add(blackItem);
        }
        return items;
    }

    /**
     * Shared by downMicItem and embraceDownMicItem. Sends the room uid, the logged-in user as the
     * actor, and the parsed target id.
     */
    private static void downMic(String userId) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        ApiManage.downMic(roomInfo.getUid(), CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), Long.parseLong(userId),
                new ResultCallback<List<GetMicsResponse>>() {
                    @Override
                    public void onSuccess(List<GetMicsResponse> data) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only failures are shown; success needs no handling here.
                        ToastUtils.show(msg);
                    }
                });
    }
}
