/*
 * Turns NIM SDK chat room traffic into app state and event streams. The constructor of the
 * singleton registers three observers: incoming chat room messages, kick-out events and peer
 * messages. Each result is checked against the current room in AvRoomDataManager, then becomes
 * either a RoomEvent on one shared PublishProcessor or an entry in the `messages` list, which is
 * published through a PublishSubject. Messages relayed over HTTP come in through
 * dealHttpChatMessage. Those handlers update AvRoomDataManager's mic map and RtcEngineManager's
 * roles before emitting events. Outgoing messages are built locally and sent as blocking SDK
 * requests, each wrapped in a Single that runs on an io thread.
 */
package com.hi.xchat_core.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.LoginSyncDataStatusObserver;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMicInfo;
import com.hi.xchat_core.bean.RoomQueueInfo;
import com.hi.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.exception.ErrorThrowable;
import com.hi.xchat_core.gift.LuckAnimBean;
import com.hi.xchat_core.hall.notice.NoSpeakObservable;
import com.hi.xchat_core.im.chat.ChatRoomMessageCustom;
import com.hi.xchat_core.im.custom.bean.BoxLuckAttachment;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationAttachment;
import com.hi.xchat_core.im.custom.bean.DecorationReceivedAttachment;
import com.hi.xchat_core.im.custom.bean.GiftLuckAttachment;
import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.GlobalNoticeAttachment;
import com.hi.xchat_core.im.custom.bean.HttpNoticeAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;
import com.hi.xchat_core.im.custom.bean.MicPositionChangeAttachment;
import com.hi.xchat_core.im.custom.bean.NobleAttachment;
import com.hi.xchat_core.im.custom.bean.RefreshHatGiftAttachment;
import com.hi.xchat_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.hi.xchat_core.im.custom.bean.RoomChatMsgAttachment;
import com.hi.xchat_core.im.custom.bean.RoomFollowInAttachment;
import com.hi.xchat_core.im.custom.bean.RoomInfoAttachment;
import com.hi.xchat_core.im.custom.bean.RoomKickoutAttachment;
import com.hi.xchat_core.im.custom.bean.RoomNoticeAttachment;
import com.hi.xchat_core.im.custom.bean.RoomTipAttachment;
import com.hi.xchat_core.im.custom.bean.UnifiedAttachment;
import com.hi.xchat_core.im.custom.bean.UpdateUserAttachment;
import com.hi.xchat_core.im.message.HttpRequestMsgManager;
import com.hi.xchat_core.room.bean.MicUserInfoBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.orhanobut.logger.Logger;

import io.reactivex.SingleEmitter;
import io.reactivex.BackpressureStrategy;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holder-based singleton. Every path in this class reads and writes room state through
 * AvRoomDataManager.get(), so its handlers act on whatever room is current at the moment they run.
 */
public final class IMNetEaseManager {
    private static final String TAG = "IMNetEaseManager";
    /**
     * Trim threshold for `messages`, checked before each append. With 100 entries nothing is
     * removed and the append makes 101. The next call sees 101 > 100, removes index 0 and appends,
     * giving 101 again. In steady state the list therefore holds CACHE_MAG_MAX + 1 entries.
     */
    public static final int CACHE_MAG_MAX = 100;
    //房间公告消息的本地扩展标识
    public static final String ROOM_NOTICE_SHOW_TYPE = "room_notice_show_type";
    /**
     * Created lazily by getChatRoomMsgPublisher. It receives every entry added through addMessages
     * and addRoomNoticeMessage. Because it is a PublishSubject, a subscriber that arrives later
     * gets none of the earlier entries.
     */
    private PublishSubject<ChatRoomMessage> msgProcessor;
    /**
     * A single stream carries every RoomEvent built here. Subscribers tell events apart only by
     * the integer passed to setEvent and by which payload setter was called.
     */
    private PublishProcessor<RoomEvent> roomProcessor;

    /**
     * Created lazily by getRelationShipEventObservable, under the same class-level lock as the
     * other two processors.
     */
    private PublishProcessor<RelationShipEvent> relationShipProcessor;

    /**
     * The first call loads Helper, which runs the private constructor and therefore registers the
     * SDK observers. Class initialisation by the JVM ensures this happens once, even when several
     * threads call get() at the same time.
     */
    public static IMNetEaseManager get() {
        return IMNetEaseManager.Helper.INSTANCE;
    }

    /**
     * Public and mutable, and read by UI code as the chat list. CopyOnWriteArrayList lets readers
     * iterate while SDK callback threads append. addMessages and addRoomNoticeMessage hold the
     * instance lock while they change it.
     */
    public CopyOnWriteArrayList<ChatRoomMessage> messages;

    /**
     * Each observer is registered with `true`, which means subscribe, and no code here unregisters
     * them. As a result, they stay active for as long as the singleton lives.
     */
    private IMNetEaseManager() {
        registerInComingRoomMessage();
        registerKickoutEvent();
        registerServerMessage();
        messages = new CopyOnWriteArrayList<>();
    }

    /**
     * Filters out empty batches before dispatch, so dealChatMessage only ever sees a non-empty
     * list.
     */
    private void registerInComingRoomMessage() {
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = (List<ChatRoomMessage> messages) -> {
            if (ListUtils.isEmpty(messages)) {
                return;
            }
            dealChatMessage(messages);
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**
     * Handles each message in order. Duplicates by UUID and messages from other rooms are dropped
     * first. The rest are dispatched by message type and then by the attachment's first and second
     * codes. Two kinds of work are collected and done once at the end of the batch: HTTP request
     * keys and decoration (first code 9) messages.
     */
    private void dealChatMessage(List<ChatRoomMessage> messages) {
        List<ChatRoomMessage> decorationMsg = null;
        boolean startRequest = false;
        for (ChatRoomMessage message : messages) {
            // FilterSameMessageManager is asked about the UUID before the room check runs, so a
            // duplicate is skipped even when it belongs to another room.
            boolean filterSame = FilterSameMessageManager.getInstance().isIdenticalMessage(message.getUuid());
            // The room filter has a side effect: for a foreign, non-global session it calls
            // exitRoom on that session before the message is skipped.
            if (filterSame || filterAnotherChatRoom(message)) {
                continue;
            }
            // Notification attachments are routed by their NotificationType. For member-in,
            // manager add or remove, and blacklist-add, only the first entry of getTargets() is
            // used.
            if (message.getMsgType() == MsgTypeEnum.notification) { // 通知消息
                NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                if (attachment == null) {
                    continue;
                }
                // The info-updated notification carries a `type` in its extension, which
                // chatRoomInfoUpdate reads to choose between room info and mic info.
                if (attachment.getType() == (NotificationType.ChatRoomInfoUpdated) // 通知更新
                ) {
                    chatRoomInfoUpdate(message);
                } else if (attachment.getType() == (NotificationType.ChatRoomMemberIn)) { // 成员进入
                    String account = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    chatRoomMemberIn(account);
                } else if (attachment.getType() == (NotificationType.ChatRoomManagerAdd)) { // 加管理
                    String account = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    addManagerMember(account);
                } else if (attachment.getType() == (NotificationType.ChatRoomManagerRemove)) { // 减管理
                    String account = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    removeManagerMember(account);
                } else if (attachment.getType() == (NotificationType.ChatRoomMemberBlackAdd)) { // 直接被踢出房间
                    String account = ((ChatRoomNotificationAttachment) attachment).getTargets().get(0);
                    noticeChatMemberBlackAdd(account);
                }
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment == null) {
                    continue;
                }
                // The cast assumes that every custom chat room attachment is a CustomAttachment.
                // Codes 2, 18 and 20 are stored in the chat list. Code 20 is then also dispatched
                // by the switch below, so one message can both appear in the list and raise an
                // event.
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                if (customAttachment.getFirst() == 2
                        || customAttachment.getFirst() == 18
                        || customAttachment.getFirst() == 20) {
                    addMessages(message);
                }

                Logger.t(TAG).d("--自定义消息处理--" + JSON.toJSONString(customAttachment));
                int second = customAttachment.getSecond();
                switch (customAttachment.getFirst()) {
                    //更新房间
                    case 20:
                        // Publishes event 3 with this attachment as the payload, so subscribers
                        // can reload the room from it.
                        noticeUpdateRoomInfo((CustomAttachment) attachment);
                        break;
                    //麦位
                    case 8:
                        // First code 8 is assumed to come with a RoomQueueMsgAttachment. The
                        // current uid is turned into a String because the attachment's uid field
                        // is a String.
                        RoomQueueMsgAttachment qAttachment = (RoomQueueMsgAttachment) attachment;
                        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
                        switch (second) {
                            //邀请上麦
                            case 81:
                                // 上麦通知自己
                                if (Objects.equals(qAttachment.uid, String.valueOf(myUid))) {
                                    // A second code of 81 raises the invite event only when the
                                    // invited uid is this user. It carries the position taken from
                                    // the attachment.
                                    noticeInviteUpMic(qAttachment.micPosition, qAttachment.uid);
                                }
                                break;
                            //踢下麦
                            case 82:
                                // 下麦通知自己
                                if (Objects.equals(qAttachment.uid, String.valueOf(myUid))) {
                                    // For 82, the event's mic position comes from
                                    // AvRoomDataManager's current seat for this user, not from the
                                    // attachment.
                                    noticeKickDownMic(AvRoomDataManager.get().getMicPosition(myUid));
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    //表情消息
                    case 9:
                        // Allocated lazily, so a batch with no first-code-9 messages allocates
                        // nothing and skips the IFaceCore call.
                        if (decorationMsg == null) {
                            decorationMsg = new ArrayList<>();
                        }
                        decorationMsg.add(message);
                        break;
                    case 32:
                        // Each 32/321 key is queued as it arrives. One flag records that at least
                        // one was seen, so the request starts once after the loop however many
                        // keys came in.
                        if (second == 321) {
                            HttpNoticeAttachment noticeAttachment = (HttpNoticeAttachment) attachment;
                            HttpRequestMsgManager.getInstance().addRequestId(noticeAttachment.key);
                            startRequest = true;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Plain text messages enter the chat list unless their session is the hall room.
                // Other message types that reach this branch are ignored.
                if (message.getMsgType() == MsgTypeEnum.text) {
                    if (!String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()).equals(message.getSessionId())) {
                        addMessages(message);
                    }
                }
            }
        }
        // HttpRequestMsgManager starts after the whole batch is queued, so the keys from one SDK
        // callback go out together.
        if (startRequest) {
            HttpRequestMsgManager.getInstance().startRequest();
        }
        // Every first-code-9 message of this batch is handed over as one list, in arrival order.
        if (decorationMsg != null)
            CoreEventBus.getCoreInstance(IFaceCore.class).onReceiveChatRoomMessages(decorationMsg);
    }

    /**
     * Resolves the account to a ChatRoomMember through the SDK before updating local state. The
     * throwable argument is not examined. Only a non-empty member list leads to the update, and
     * then only its first member is used.
     */
    private void addManagerMember(String account) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(new BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> chatRoomMembers, Throwable throwable) throws Exception {
                if (!ListUtils.isEmpty(chatRoomMembers)) {
                    ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
                    addManagerMember(chatRoomMember, account);
                }
            }
        });
    }

    /**
     * Emits event 11 for the account first, then adds the member to AvRoomDataManager's admin
     * list. removeManagerMember(String) does these two steps in the opposite order.
     */
    private void addManagerMember(ChatRoomMember chatRoomMember, String account) {
        noticeManagerChange(true, account);
        AvRoomDataManager.get().addAdminMember(chatRoomMember);
    }

    /**
     * Removes by account string. A null member is ignored.
     */
    private void removeManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null)
            return;
        String account = chatRoomMember.getAccount();
        AvRoomDataManager.get().removeManagerMember(account);
    }

    /**
     * An empty account returns before any fetch. The admin entry is removed before event 12 is
     * emitted, so a subscriber that reads the admin list synchronously no longer sees the account.
     */
    private void removeManagerMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(new BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> chatRoomMembers, Throwable throwable) throws Exception {
                if (!ListUtils.isEmpty(chatRoomMembers)) {
                    ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
                    removeManagerMember(chatRoomMember);
                    noticeManagerChange(false, account);
                }
            }
        });
    }

    /**
     * 云新房间信息是否有更新
     *
     * @param message
     */
    private void chatRoomInfoUpdate(ChatRoomMessage message) {
        // The cast requires a ChatRoomNotificationAttachment. The extension must hold an Integer
        // under "type" when it is present, because the unboxing cast fails otherwise. Types other
        // than 1 and 2 are ignored.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        // 房间相关信息有更新，或者麦位信息有更新
        Map<String, Object> ext = attachment.getExtension();
        if (ext != null) {
            // One Gson instance is shared by whichever of the two parsers runs.
            Gson gson = new Gson();
            int type = (int) ext.get("type");
            if (type == 1) {
                roomInfoUpdate(ext, gson);

            } else if (type == 2) {
                roomQueueMicUpdate(ext, gson);
            }
        }
    }

    /**
     * 房间信息更新
     *
     * @param ext
     * @param gson
     */
    private void roomInfoUpdate(Map<String, Object> ext, Gson gson) {
        // Replaces the whole mCurrentRoomInfo with the object parsed from the "roomInfo" string.
        // Fields missing from that JSON take Gson defaults rather than keeping their old values.
        // The gift-effect flag is re-derived from the new object before event 10 is published.
        String roomInfoStr = (String) ext.get("roomInfo");
        if (!TextUtils.isEmpty(roomInfoStr)) {
            RoomInfo roomInfo = gson.fromJson(roomInfoStr, RoomInfo.class);
            Logger.i("云新同步房间信息===roomUid===" + roomInfo.getUid());
            if (roomInfo != null) {
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    Logger.i("原来房间信息===roomUid===" + AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                }
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
                noticeRoomInfoUpdate(roomInfo);
            }
        }
    }

    /**
     * 麦位信息更新
     *
     * @param ext
     * @param gson
     */
    private void roomQueueMicUpdate(Map<String, Object> ext, Gson gson) {
        // Parses "micInfo" into a RoomMicInfo and stores it on the seat at the same key in
        // mMicQueueMemberMap. Positions with no seat entry are ignored.
        String micStr = (String) ext.get("micInfo");
        Logger.i("chatRoomInfoUpdate=micInfo=" + micStr);
        if (!TextUtils.isEmpty(micStr)) {
            RoomMicInfo micInfo = gson.fromJson(micStr, RoomMicInfo.class);
            if (micInfo != null) {

                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micInfo.getPosition());
                if (roomQueueInfo != null) {
                    roomQueueInfo.mRoomMicInfo = micInfo;
                    if (roomQueueInfo.userInfoBean != null) {
                        // When AvRoomDataManager.isOwner accepts the seated user's id, the RTC
                        // role follows the seat's mute flag: a muted seat makes that user an
                        // audience member, otherwise a broadcaster.
                        if (AvRoomDataManager.get().isOwner(roomQueueInfo.userInfoBean.userId)) {
                            RtcEngineManager.get().setRole(roomQueueInfo.mRoomMicInfo.isMicMute() ? io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE : io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                        }
                    }
                    // The event position is the map key plus one. For example, an update for key 3
                    // is published as position 4. apiMicLockForbidUpdate uses the same offset.
                    noticeMicPosStateChange(micInfo.getPosition() + 1, roomQueueInfo);
                }
            }
        }
    }

    /**
     * The fetched member is appended to mRoomAllMemberList without checking for an existing entry,
     * so repeated entries add repeated members. An ADMIN member also goes through
     * addManagerMember, which raises event 11.
     */
    private void chatRoomMemberIn(String account) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe((chatRoomMembers, throwable) -> {
            if (ListUtils.isEmpty(chatRoomMembers)) {
                return;
            }
            ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
            AvRoomDataManager.get().mRoomAllMemberList.add(chatRoomMember);
            if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                addManagerMember(chatRoomMember, account);
            }
        });
    }

    //系统提示消息
    private boolean checkNoNeedMsg(ChatRoomMessage msg) {
        // Returns true for messages that must not be shown: a null message, or a custom message
        // with second code 82 or 182 whose targetNick is empty. Those two codes are assumed to
        // come with a RoomQueueMsgAttachment.
        if (msg == null) return true;
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
            if (customAttachment.getSecond() == 82
                    || customAttachment.getSecond() == 182) {
                RoomQueueMsgAttachment attachment = (RoomQueueMsgAttachment) customAttachment;
                if (Objects.equals("", attachment.targetNick)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加一条消息
     *
     * @param msg 房间消息
     */
    synchronized public void addMessages(ChatRoomMessage msg) {
        // Messages are dropped while there is no current room. On an empty list, the fixed tip
        // message is seeded and published first. This seeding happens before the filter check, so
        // even a message that is then rejected leaves the tip in place.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (messages.size() == 0) {
            ChatRoomMessage m = getFirstMessageContent();
            messages.add(m);
            noticeReceiverMessage(m);

        }
        // Removes at most one entry per call, and the check runs before the append (see
        // CACHE_MAG_MAX for the resulting size).
        if (messages.size() > CACHE_MAG_MAX) {
            messages.remove(0);
        }
        // 系统提示消息
        if (msg == null || checkNoNeedMsg(msg)) {
            return;
        }
        // The whole list is re-sorted after each append, but only the new message is published.
        // Subscribers that keep their own copy must re-read `messages` to see the new order.
        messages.add(msg);
        sortMessages(messages);
        noticeReceiverMessage(msg);
    }

    /**
     * Keeps at most one room-notice tip. Earlier tips tagged with ROOM_NOTICE_SHOW_TYPE are
     * removed, and the new one goes at index 1, right after the seeded tip. For example, [tip,
     * oldNotice, m1] becomes [tip, m1] and then [tip, newNotice, m1].
     */
    public synchronized void addRoomNoticeMessage(String content) {
        // With one entry or none, no notice can follow the seeded tip, so the scan is skipped.
        if (messages.size() > 1) {
            List<ChatRoomMessage> removeMessages = new ArrayList<>();
            for (ChatRoomMessage msg : messages) {
                if (msg.getMsgType() == MsgTypeEnum.tip) {
                    if (msg.getLocalExtension() != null) {
                        Object value = msg.getLocalExtension().get(ROOM_NOTICE_SHOW_TYPE);
                        if (ROOM_NOTICE_SHOW_TYPE.equals(value)) {
                            removeMessages.add(msg);
                        }
                    }
                }
            }
            // Matches are collected first and removed in a single call, rather than removed while
            // iterating.
            messages.removeAll(removeMessages);
        }
        if (messages.size() == 0) {
            ChatRoomMessage first = getFirstMessageContent();
            messages.add(first);
            noticeReceiverMessage(first);
        }
        ChatRoomMessage msg = getRoomNoticeMessageContent(content);
        // Index 1 is always in range here, because the block above guarantees at least one entry.
        messages.add(1, msg);
        noticeReceiverMessage(msg);
    }

    /**
     * A new local tip message is built on each call. sortMessages recognises this message only by
     * comparing content with the same literal text, so the two strings must stay identical.
     */
    private ChatRoomMessage getFirstMessageContent() {
        String content = "封面、背景及内容含低俗、引导、暴露等都会被屏蔽处理，泄露用户隐私、导流第三方平台、欺诈用户等将被封号处理。请珍惜自己的房间哦！";
        ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(content);
        message.setContent(content);
        return message;
    }

    /**
     * The local extension maps ROOM_NOTICE_SHOW_TYPE to itself. addRoomNoticeMessage and
     * sortMessages look up that key and compare the value to identify room notices.
     */
    private ChatRoomMessage getRoomNoticeMessageContent(String content) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(content);
        message.setContent(content);
        Map<String, Object> map = new HashMap<>();
        map.put(ROOM_NOTICE_SHOW_TYPE, ROOM_NOTICE_SHOW_TYPE);
        message.setLocalExtension(map);
        return message;
    }

    /**
     * 添加一条本地消息,立即返回
     *
     * @param msg
     */
    public void addMessagesImmediately(ChatRoomMessage msg) {
        // Uses the same seeding, trimming, filtering and sorting as addMessages. It differs in
        // three ways: it takes no lock, it does not require a current room, and it publishes
        // through the RoomEvent processor as event 3 instead of the message subject.
        if (messages.size() == 0) {
            ChatRoomMessage m = getFirstMessageContent();
            messages.add(m);
            noticeReceiverMessageImmediately(m);
        }
        if (messages.size() > CACHE_MAG_MAX) {
            messages.remove(0);
        }
        // 系统提示消息
        if (msg == null || checkNoNeedMsg(msg)) {
            return;
        }
        messages.add(msg);
        sortMessages(messages);
        noticeReceiverMessageImmediately(msg);
    }


    /**
     * 清除
     */
    public void clear() {
        // Does not re-add the tip. The next addMessages or addRoomNoticeMessage call seeds it
        // again because the list is empty.
        messages.clear();
        Logger.t(TAG).d("清除房间消息....");
    }

    /**
     * 云新根据消息通知做不同的处理
     *
     * @param observer 收到的消息
     */
    public void dealHttpChatMessage(List<ChatRoomMessage> observer) {
        // Messages from the hall room go to NoSpeakObservable and nothing else. Messages for other
        // rooms are filtered out, and notification messages are skipped here. Custom messages are
        // dispatched by their first code, then their second code.
        for (ChatRoomMessage message : observer) {
            // getSessionId() must not be null here, because equals is called on it directly.
            if (message.getSessionId().equals(String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()))) {
                //公聊中转站
                Logger.d("IMNet--公聊大厅消息");
                NoSpeakObservable.getInstance().receiveCustom(message);
                continue;
            } else {
                // 不是这个房间的消息不处理
                if (filterAnotherChatRoom(message)) {
                    continue;
                }
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    continue;
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    //云新
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment == null) {
                        continue;
                    }
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    // This is the same storage rule as in dealChatMessage. Codes 2, 18 and 20 go
                    // to the chat list before any event is raised.
                    if (customAttachment.getFirst() == 2
                            || customAttachment.getFirst() == 18
                            || customAttachment.getFirst() == 20) {
                        addMessages(message);
                    }

                    Logger.t(TAG).d("--http自定义消息处理--" + JSON.toJSONString(customAttachment));
                    int second = customAttachment.getSecond();
                    switch (customAttachment.getFirst()) {
                        //更新房间
                        case 20:
                            noticeUpdateRoomInfo((CustomAttachment) attachment);
                            break;
                        //麦位
                        case 38:
                            // First code 38 covers mic queue changes. The cases below expect a
                            // MicPositionChangeAttachment, RoomKickoutAttachment or
                            // RoomFollowInAttachment according to the second code.
                            switch (second) {
                                // 381 and 382 pass the changed seat list, the target position and
                                // the classify string to updateMicPosition. That method chooses
                                // between the up-mic and down-mic handlers.
                                case 381:
                                case 382:
                                    MicPositionChangeAttachment micAttach = (MicPositionChangeAttachment) attachment;
                                    updateMicPosition(micAttach.list, second, micAttach.micPosition,micAttach.classify);
                                    break;

                                // 383 updates only the lock and forbid state of one seat, taken
                                // from the seat list in the attachment.
                                case 383:
                                    apiMicLockForbidUpdate((MicPositionChangeAttachment) attachment);
                                    break;
                                //踢人
                                case 384:
                                    RoomKickoutAttachment attach = (RoomKickoutAttachment) attachment;
                                    // Applies only when the kicked uid is this user and the
                                    // attachment's room id equals the current room's id.
                                    if(attach.uid== CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()&&AvRoomDataManager.get().mCurrentRoomInfo!=null&&AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()==attach.roomId) {
                                        // A synthetic ChatRoomKickOutEvent with the manager reason
                                        // and a null extension is emitted before release().
                                        // Subscribers that handle it synchronously therefore still
                                        // see the room data.
                                        noticeKickOutChatMember(new ChatRoomKickOutEvent("" + attach.roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER.getValue(), null), "" + attach.uid);
                                        AvRoomDataManager.get().release();
                                    }
                                    break;
                                //关注房间队列消息
                                case 385:
                                    RoomFollowInAttachment inRoom = (RoomFollowInAttachment)attachment;
                                    noticeFollowInRoom(inRoom);
                                    break;
                                // 386 carries no payload and emits event 1009.
                                case 386:
                                    noticeUpdateMicNum();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // 351 and 352 both publish event 1002 with the UpdateUserAttachment. Other
                        // second codes under 35 are ignored.
                        case 35:
                            switch (second) {
                                case 351:
                                case 352:
                                    noticeUserInfoUpdate((UpdateUserAttachment) attachment);
                                    break;
                            }
                            break;
                        // Only 291 is handled. It publishes event 1001 with the UnifiedAttachment.
                        case 29:
                            if (second == 291) {
                                UnifiedAttachment cAttachment = (UnifiedAttachment) attachment;
                                noticeCharmValue(cAttachment);
                            }
                            break;
                        //全局通知与开宝箱
                        case 27:
                            switch (second) {
                                // The notice is stored in GlobalMessagesManager before event 75 is
                                // emitted, so a subscriber that reads the store on that event
                                // finds it.
                                case 271:
                                    GlobalNoticeAttachment httpMsg = (GlobalNoticeAttachment)attachment;
                                    GlobalMessagesManager.get().addGlobalNoticeAttachment(httpMsg);
                                    globalNotice(httpMsg);
                                    break;
                                case 272:
                                    // 272 and 273 both store their attachment in
                                    // GlobalMessagesManager and then emit the same payload-free
                                    // event 73, so subscribers must read the store to tell them
                                    // apart.
                                    RoomBoxPrizeAttachment cAttachment2 = (RoomBoxPrizeAttachment) attachment;
                                    GlobalMessagesManager.get().addCustomAttachment(cAttachment2);
                                    noticeBox();
                                    break;
                                case 273:
                                    UnifiedAttachment cAttachment3 = (UnifiedAttachment) attachment;
                                    GlobalMessagesManager.get().addCustomAttachment(cAttachment3);
                                    noticeBox();
                                    break;
                            }
                            break;
                        // 301 publishes event 76 with the gift attachment. 302 refreshes the hat
                        // gift (event 1003). 303 is passed to noticeLuckGift, which acts only on
                        // the current user's own luck gift.
                        case 30:
                            switch (second) {
                                case 301:
                                    GiftSendAttachment cAttachment5 = (GiftSendAttachment) message.getAttachment();
                                    drawGiftAnimations(cAttachment5);
                                    break;
                                case 302:
                                    noticeRefreshHatGift((RefreshHatGiftAttachment) message.getAttachment());
                                    break;
                                case 303:
                                    noticeLuckGift((GiftLuckAttachment) message.getAttachment());
                                    break;
                                default:
                                    break;
                            }
                            break;
                        //聊天消息
                        case 28:
                            switch (second) {
                                // 281 is stored unless the attachment's uid equals the hall room
                                // id. 282 is stored only when that uid is the current user.
                                case 281:
                                    if (HallChatRoomManage.getInstance().getHallRoomId() != ((UnifiedAttachment) message.getAttachment()).uid) {
                                        addMessages(message);
                                    }
                                    break;
                                case 282:
                                    if (CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() == ((UnifiedAttachment) message.getAttachment()).uid) {
                                        addMessages(message);
                                    }
                                    break;
                                case 283:
                                    // The relay message is shown only if its session id equals the
                                    // current room id as a string. Otherwise only this message is
                                    // skipped.
                                    if (AvRoomDataManager.get().mCurrentRoomInfo != null && String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.roomId).equals(message.getSessionId())) {
                                        // Builds a local text message from the relay payload: the
                                        // sender nick and avatar go into the extension, and the
                                        // uid becomes the from-account.
                                        RoomChatMsgAttachment chatAttach = (RoomChatMsgAttachment) message.getAttachment();
                                        ChatRoomMessageCustom msg = new ChatRoomMessageCustom();
                                        msg.setCustomSetMsgType(MsgTypeEnum.text);
                                        ChatRoomMessageExtension extension = new ChatRoomMessageExtension();
                                        extension.setSenderNick(chatAttach.nick);
                                        extension.setSenderAvatar(chatAttach.avatar);
                                        // Only the first msgList entry's text is used. When it is
                                        // missing, the content stays unset.
                                        if (chatAttach.msgList != null && chatAttach.msgList.size() > 0 && chatAttach.msgList.get(0).text != null) {
                                            msg.setContent(chatAttach.msgList.get(0).text.text);
                                        }
                                        msg.setChatRoomMessageExtension(extension);
                                        // This goes through addMessagesImmediately, so it is
                                        // published as RoomEvent 3 rather than on the message
                                        // subject.
                                        msg.setFromAccount("" + chatAttach.uid);
                                        get().addMessagesImmediately(msg);
                                    } else {
                                        Logger.e("没在任何房间或者房间聊天消息串屏");
                                        // Only this message is skipped; the rest of the batch is
                                        // still handled.
                                        continue;
                                    }
                                    break;
                                case 284:
                                    BoxLuckAttachment cAttachment4 = (BoxLuckAttachment) attachment;
                                    //通知更新开宝箱时中奖记录,没有入队列而是直接更新
                                    EventBus.getDefault().post(new AppEventBusBean("tag_refresh_box_luck_msg_bus_key", cAttachment4.bean));
                                    break;
                            }
                            break;
                        //房间消息公告
                        case 31:
                            // Only 311 is handled under first code 31.
                            if (second != 311) break;
                            RoomNoticeAttachment attach = (RoomNoticeAttachment) attachment;
                            // The notice is taken from the first msgList entry's text. An empty
                            // value is normalised to "" before addRoomNoticeMessage, so a blank
                            // notice still replaces the previous one.
                            if (attach.msgList != null && attach.msgList.size() > 0 && attach.msgList.get(0).text != null) {
                                String value = attach.msgList.get(0).text.text;
                                if (TextUtils.isEmpty(value)) {
                                    value = "";
                                }
                                get().addRoomNoticeMessage(value);
                            }
                            break;
                        // 341 publishes event 78 with the MemberInAttachment.
                        case 34:
                            if (second == 341) {
                                noticePlayCarEffect((MemberInAttachment) attachment);
                            }
                            break;
                        case 40:
                            // 401 and 402 raise the same event 1004. 403 raises 1005 and 404
                            // raises 1006. Each carries the attachment cast to NobleAttachment.
                            switch (second) {
                                case 401:
                                case 402:
                                    noticePkRoomSwitch((NobleAttachment) attachment);
                                    break;
                                case 403:
                                    noticePkActivesStart((NobleAttachment) attachment);
                                    break;
                                case 404:
                                    noticePkActivesEnd((NobleAttachment) attachment);
                                    break;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Emits event 9 with the seat key and the account id that was placed there.
     */
    private void noticeUpMic(int position, String account) {
        getChatRoomEventObservable().onNext(
                new RoomEvent()
                        .setEvent(9)
                        .setMicPosition(position)
                        .setAccount(account));
    }

    /**
     * Emits event 6. The position string is parsed with Integer.valueOf, so callers must pass a
     * numeric string; both callers here use String.valueOf of an int key.
     */
    private void noticeDownMic(String position, String account) {
        getChatRoomEventObservable().onNext(
                new RoomEvent()
                        .setEvent(6)
                        .setAccount(account)
                        .setMicPosition(Integer.valueOf(position)));
    }

    //外部房间信息更新处理
    private boolean filterAnotherChatRoomInternal(String sessionId) {
        // Used for kick-out events. A true result means the event is ignored. With no current room
        // it always returns true.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null)
            return true;
        String roomId = String.valueOf(currentRoomInfo.getRoomId());
        Logger.t(TAG).d("roomId: " + roomId + ", sessionId: " + sessionId);
        // Object equality of two strings. A null sessionId counts as a different room.
        boolean differentRoom = !Objects.equals(roomId, sessionId);
        UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
        boolean isFullRoom;
        // 如果是全局房间消息不处理
        if (userInfo != null && userInfo.getFullRoomId() > 0) {
            // When the logged-in user has a positive full-room id, the session is global only if
            // it equals that id.
            isFullRoom = Objects.equals(String.valueOf(userInfo.getFullRoomId()), sessionId);
        } else {
            // When the user has no full-room id, every session counts as global here. As a result,
            // the exitRoom branch below never runs in that case.
            isFullRoom = true;
        }
        if (differentRoom && !isFullRoom) {
            //公聊大厅中转
            if (String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()).equals(sessionId)) {
                // Hall-room sessions are filtered without leaving them.
                return true;
            }
            // A foreign session that is not global is left through the SDK, as a side effect of
            // this check.
            exitRoom(sessionId);
            Logger.e("房间状态---退出房间");
        }
        // Returns false, meaning handle it, when sessionId is empty or matches the current room.
        // Otherwise it returns true. For example, with current room 100: session "100" gives
        // false, and session "200" gives true (after exitRoom when it is neither global nor the
        // hall).
        return TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(roomId) || !differentRoom ? false : true;
    }

    /**
     * Used for messages. It returns true, meaning skip, in four cases: a member-in notification
     * from the global room; no current room while the message is not global; a hall-room message;
     * or a foreign non-global message, after that room has been exited. Global-room messages
     * otherwise pass, even with no current room.
     */
    private boolean filterAnotherChatRoomInternal(ChatRoomMessage msg) {
        // 消息判断,不是这个房间的消息，自定义的全局消息除外，都过滤掉
        String remoteRoomId = msg.getSessionId();
        UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
        boolean isFullRoom;
        // 如果是全局房间消息不处理
        if (userInfo != null && userInfo.getFullRoomId() > 0) {
            isFullRoom = Objects.equals(String.valueOf(userInfo.getFullRoomId()), remoteRoomId);
        } else {
            // Without a positive full-room id, no message counts as global here. This is the
            // opposite default from the session-id overload.
            isFullRoom = false;
        }
        if (msg.getAttachment() instanceof NotificationAttachment) {
            NotificationAttachment attachment = (NotificationAttachment) msg.getAttachment();
            if ((attachment.getType() == NotificationType.ChatRoomMemberIn) && isFullRoom) {
                Logger.i("全局房间的（谁来了）");
                return true;
            }
        }
        //消息判断,不是这个房间的消息，自定义的全局消息除外，都过滤掉
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null && !isFullRoom) {
            return true;
        }
        // With no current room, only a global message reaches this line, and it is treated as not
        // the current room.
        boolean isCurrentRoom = roomInfo != null ? String.valueOf(roomInfo.getRoomId()).equals(remoteRoomId) : false;
        if (!isFullRoom && !isCurrentRoom) {
            //公聊大厅中转
            if (String.valueOf(HallChatRoomManage.getInstance().getHallRoomId()).equals(remoteRoomId)) {
                return true;
            }
            // Leaving the foreign room here is what keeps the SDK from delivering more of its
            // messages to dealChatMessage.
            exitRoom(remoteRoomId);
            Logger.i("----filterAnotherChatRoomInternal----房间信息错误-------");
            return true;
        }
        return false;
    }

    /**
     * 错乱地处理其他房间消息
     *
     * @param chatRoomKickOutEvent
     * @return true 不处理这条消息
     */
    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent chatRoomKickOutEvent) {
        // A null event is not filtered, so it reaches the kick-out handler.
        return chatRoomKickOutEvent != null && filterAnotherChatRoomInternal(chatRoomKickOutEvent.getRoomId());
    }

    /**
     * 错乱地处理其他房间消息
     *
     * @param msg 收到的消息
     * @return true 不处理这条消息
     */
    private boolean filterAnotherChatRoom(ChatRoomMessage msg) {
        // A null message is not filtered.
        return msg != null && filterAnotherChatRoomInternal(msg);
    }

    /**
     * Double-checked lazy creation under the class lock, shared with the other two processor
     * getters.
     */
    private PublishSubject<ChatRoomMessage> getChatRoomMsgPublisher() {
        if (msgProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (msgProcessor == null) {
                    msgProcessor = PublishSubject.create();
                    msgProcessor.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }
        return msgProcessor;
    }

    /**
     * Each call builds a new chain. share() only shares among subscribers of the Flowable returned
     * by that one call. BUFFER keeps every undelivered message for slow subscribers with no bound.
     * Delivery happens on the Android main thread.
     */
    public Flowable<ChatRoomMessage> getChatRoomMsgFlowable() {
        return getChatRoomMsgPublisher()
                .toFlowable(BackpressureStrategy.BUFFER)
                .share()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The processor itself is returned. Callers can subscribe to it and can also push events into
     * it with onNext.
     */
    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        if (roomProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (roomProcessor == null) {
                    roomProcessor = PublishProcessor.create();
                    roomProcessor.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }
        return roomProcessor;
    }

    /**
     * Same lazy pattern as the room event processor, with a separate field.
     */
    public PublishProcessor<RelationShipEvent> getRelationShipEventObservable() {
        if (relationShipProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (relationShipProcessor == null) {
                    relationShipProcessor = PublishProcessor.create();
                    relationShipProcessor.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }
        return relationShipProcessor;
    }

    /**
     * 进入房间
     */
    public void joinAvRoom() {
        // Event 1 is always emitted first. A local custom message (20/201) is added to the chat
        // list only when a current room exists and its animation effect is off. That message is
        // added locally and not sent.
        noticeEnterMessages();
        if (AvRoomDataManager.get().mCurrentRoomInfo == null || AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect())
            return;
        RoomInfoAttachment attachment = new RoomInfoAttachment(20, 201);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + AvRoomDataManager.get().mCurrentRoomInfo.roomId, attachment);
        get().addMessages(message);

    }

    // 申请邀请用户上麦(通过SDK)
    public Single<ChatRoomMessage> inviteMicroPhoneBySdk(long micUid, int position) {
        // The room is read once when this is called. With no room, the Single fails right away
        // with code "50012" and nothing is built.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                // The invite is a RoomQueueMsgAttachment with codes 8 and 81 carrying the target
                // uid and position, the same shape that dealChatMessage checks on the receiving
                // side.
                RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8, 81);
                attachment.uid = String.valueOf(micUid);
                attachment.micPosition = position;
                ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
                emitter.onSuccess(customMessage);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .filter(new Predicate<ChatRoomMessage>() {
                    // The invite goes ahead only when the target is off the mic, or the caller is
                    // the room owner or an admin, and the position is not Integer.MIN_VALUE. When
                    // the filter rejects it, toSingle turns the empty result into a
                    // NoSuchElementException error.
                    @Override
                    public boolean test(ChatRoomMessage message) throws Exception {
                        //校验本地数据是否允许申请上麦
                        return (!AvRoomDataManager.get().isOnMic(micUid) || AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())
                                && position != Integer.MIN_VALUE;
                    }
                }).toSingle().flatMap(new Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>() {
                    @Override
                    public SingleSource<? extends ChatRoomMessage> apply(ChatRoomMessage chatRoomMessage) throws Exception {
                        // Sent as a first send, not a resend. Success emits the same message
                        // object.
                        return IMNetEaseManager.this.sendChatRoomMessage(chatRoomMessage, false);
                    }
                });
    }

    /**
     * 退出聊天室
     *
     * @param roomId 房间id
     */
    public void exitRoom(String roomId) {
        // An empty room id is ignored. Otherwise the SDK leaves that chat room without touching
        // AvRoomDataManager.
        if (TextUtils.isEmpty(roomId))
            return;
        // 退出聊天室
        NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
    }

    /**
     * On server success the member is fetched again and added locally as an admin, which also
     * emits event 11. On failure only a non-empty message is shown as a toast.
     */
    public void setRoomManager(long micUid, final String account) {
        ApiManage.setRoomManager(micUid, account, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onSuccess(String data) {
                addManagerMember(account);
            }
        }); // 管理员设置请求
    }

    /**
     * Also sends the current uid to the server. On success the local admin entry is removed and
     * event 12 follows.
     */
    public void removeRoomManager(long micUid, final String account) {
        ApiManage.removeRoomManager(micUid, account, CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), new ResultCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onSuccess(String data) {
                removeManagerMember(account);
            }
        }); // 管理员移除请求
    }

    /**
     * Needs three cached values: the current room, the target's cached user info and the current
     * user's cached user info. There is no network lookup here. The attachment uses first code 2
     * with `mytype` as its second code and carries both uids and nicknames.
     */
    public Single<ChatRoomMessage> sendTipMsg(long tartUid, int mytype) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(tartUid);
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        UserInfo mineinfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(myUid);
        if (roomInfo != null && userInfo != null && mineinfo != null) {
            RoomTipAttachment attachment = new RoomTipAttachment(2, mytype);
            attachment.setUid(myUid);
            attachment.setNick(mineinfo.getNick());
            attachment.setTargetUid(tartUid);
            attachment.setTargetNick(userInfo.getNick());
            ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage("" + roomInfo.getRoomId(), attachment);
            return sendChatRoomMessage(customMessage, false);
        }
        // When any of the three is missing, the Single fails with this exception, and no message
        // is built or sent.
        return Single.error(new Exception("roomInfo or userInfo or myUserInfo is null !"));
    }

    /**
     * 发消息
     *
     * @param message      发送消息体
     * @param resend       是否是重发
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message,boolean resend) {
        // A null message throws at call time rather than through the returned Single.
        if (message == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                // syncRequest blocks until the SDK answers, which is why the Single subscribes on
                // Schedulers.io().
                RequestResult result = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend));
                Throwable throwable = result.exception;
                if (throwable != null) {
                    emitter.onError(throwable);
                } else if (result.code != 200) {
                    emitter.onError(new Exception("错误码: " + result.code));
                } else {
                    emitter.onSuccess(message);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Publishes event 76 with the gift payload.
     */
    private void drawGiftAnimations(GiftSendAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(76)
                .setGiftSendInfo(attachment));
    }

    /**
     * Kick-out events go through the session-id room check. The kicked account is read from the
     * "account" key of the extension, and is null when there is no extension. Event 2 is emitted
     * before AvRoomDataManager.release() clears room data.
     */
    private void registerKickoutEvent() {
        Observer<ChatRoomKickOutEvent> kickOutObserver = (ChatRoomKickOutEvent chatRoomKickOutEvent) -> {
            // 消息判断,房间里面踢人
            if (filterAnotherChatRoom(chatRoomKickOutEvent)) {
                return;
            }
            Logger.t(TAG).w("收到踢人信息");
            Map<String, Object> map = chatRoomKickOutEvent.getExtension();
            String uid = null;
            if (map != null) {
                uid = (String) chatRoomKickOutEvent.getExtension().get("account");
            }
            Logger.t(TAG).w("registerKickoutEvent-----踢人信息");
            noticeKickOutChatMember(chatRoomKickOutEvent, uid);
            AvRoomDataManager.get().release(); // 清除缓存
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(kickOutObserver, true);
    }

    /**
     * Observes peer messages, not chat room messages. The whole batch is dropped while login sync
     * is running. Outgoing messages and messages without an attachment are skipped.
     */
    private void registerServerMessage() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage((List<IMMessage> imMessages) -> {
            if (LoginSyncDataStatusObserver.getInstance().isSyncingData) {
                Logger.t(TAG).d("login sync data is starting,please don't operation messages");
                return;
            }
            for (IMMessage message : imMessages) {
                Logger.e(JsonUtils.toJson(message));
                if (message.getDirect() == MsgDirectionEnum.Out) {
                    continue;
                }
                if (message.getAttachment() == null) continue;
                if (message.getAttachment() instanceof CustomAttachment) {
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    // First code 42 emits event 83 whatever the attachment's subclass, and the
                    // decoration checks below still run for the same message.
                    if (customAttachment.getFirst() == 42) {
                        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(83));
                    }
                    // For DecorationAttachment, 361 marks decorations as expiring soon and 362 as
                    // expired. DecorationReceivedAttachment is forwarded as event 82.
                    if (customAttachment instanceof DecorationAttachment) {
                        switch (customAttachment.getSecond()) {
                            case 361:
                                noticeDecorationToExpire();
                                break;
                            case 362:
                                noticeDecorationExpired();
                                break;
                        }
                    } else if (customAttachment instanceof DecorationReceivedAttachment) {
                        noticeDecorationReceived(customAttachment);
                    }
                }
            }
        }, true);
    }

    /**
     * Publishes event 82 with the received attachment.
     */
    private void noticeDecorationReceived(CustomAttachment customAttachment) {
        // 通知更新装饰
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(82)
                .setCustomAttachment(customAttachment));
    }

    // 即将过期
    private void noticeDecorationToExpire() {
        // The unread flag is saved in DemoCache before event 79, so the unread state persists even
        // when no one is subscribed.
        DemoCache.saveDecorationUnread(true);
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(79));
    }

    /**
     * Clears the flag saved by noticeDecorationToExpire and emits event 80.
     */
    public void noticeDecorationToExpireRead() {
        DemoCache.saveDecorationUnread(false);
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(80));
    }

    // 已经过期
    private void noticeDecorationExpired() {
        // Fetches the current user again, updates UserInfoCacheManager and then wraps the result
        // in a local 35/351 attachment. Subscribers of event 1002 therefore handle it the same way
        // as a server-sent user update.
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo(uid + "")
                .subscribe(userInfo -> {
                    UserInfoCacheManager.getInstance().updateUserInfo(userInfo);
                    UpdateUserAttachment updateUserAttachment = new UpdateUserAttachment(35, 351);
                    updateUserAttachment.userInfo = userInfo;
                    noticeUserInfoUpdate(updateUserAttachment);
                });
    }

    /**
     * 处理用户下麦(麦序发生了改变,http通知)
     * @param ignore 下麦的麦位
     * @param classify 下麦类型
     */
    private void apiDownMicroQueue(int ignore,String classify) {
        // Handles seat key `ignore`: the seated user is cleared and the down event is emitted with
        // that key and uid. Empty seats and unknown keys do nothing.
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap != null) {
            RoomQueueInfo info = mMicQueueMemberMap.get(ignore);
            if (info != null) {
                MicUserInfoBean u = info.userInfoBean;
                if (u != null) {
                    String uid = u.userId;
                    String nickName = u.nickName;
                    // When isOwner accepts the uid, the RTC role drops to audience and
                    // mIsNeedOpenMic is set. That flag stops apiUpMicroQueue from forcing a mute
                    // the next time the user takes a seat.
                    if (AvRoomDataManager.get().isOwner(uid)) {
                        RtcEngineManager.get().setRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                        AvRoomDataManager.get().mIsNeedOpenMic = true;
                    }
                    info.userInfoBean = null;
                    // 通知下麦
                    noticeDownMic(String.valueOf(ignore), uid);
                    // 类型为 artificial 时不作统计
                    if (!"artificial".equals(classify)) {
                        // A statistics record with uid, classify and nickname is sent unless
                        // classify is "artificial".
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("uId", uid);
                        map.put("classify", classify);
                        map.put("nickName", nickName);
                        StatisticManager.getInstance().sendUmeng("mic_change_dowm_mic", map);
                    }
                }
            }
        }
    }

    /**
     * 麦位禁麦与解禁类型信息变化
     * @param micInfo
     */
    private void apiMicLockForbidUpdate(MicPositionChangeAttachment micInfo) {
        // Finds the list entry whose position equals micPosition and copies its position, posState
        // and micState into a new RoomMicInfo. If no entry matches, nothing changes.
        if (micInfo != null) {
            RoomMicInfo micInfo2 = null;
            List<GetMicsResponse> gList = micInfo.list;
            for (GetMicsResponse g : gList) {
                if (g.position == micInfo.micPosition) {
                    // 找到该麦位
                    micInfo2 = new RoomMicInfo();
                    micInfo2.setPosition(g.position);
                    micInfo2.setPosState(g.posState);
                    micInfo2.setMicState(g.micState);
                    break;
                }
            }
            if (micInfo2 == null) {
                return;
            }
            // The new RoomMicInfo replaces the seat's old one whole, then goes through the same
            // role rule and the same plus-one event position as roomQueueMicUpdate.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micInfo2.getPosition());
            if (roomQueueInfo != null) {
                //禁麦位更新表示
                roomQueueInfo.mRoomMicInfo = micInfo2;
                if (roomQueueInfo.userInfoBean != null) {
                    if (AvRoomDataManager.get().isOwner(roomQueueInfo.userInfoBean.userId)) {
                        RtcEngineManager.get().setRole(roomQueueInfo.mRoomMicInfo.isMicMute() ? io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE:io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                    }
                }
                noticeMicPosStateChange(micInfo2.getPosition() + 1, roomQueueInfo);
            }
        }
    }

    /**
     * 处理用户上麦(原麦序用户下麦,变更麦位告知)
     * @param modifyQueues  更变了位置的麦位
     * @param micPosition 上麦的麦位
     */
    private void apiUpMicroQueue(List<GetMicsResponse> modifyQueues, int micPosition) {
        // Picks the entry for micPosition from the changed seat list. The loop has no break, so
        // the last match wins. Without a user on that entry nothing happens.
        UserInfo upMicUser = null;
        GetMicsResponse g1 = null;
        for (GetMicsResponse g : modifyQueues) {
            if (g.position == micPosition) {
                upMicUser = g.user;
                g1 = g;
            }
        }
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        //有上麦用户
        if (upMicUser != null) {
            // Walks every seat. If the incoming user already holds another seat, that seat is
            // cleared and a down event with an empty account is emitted. Every other seated user
            // id is passed to setRemoteMute.
            for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                int key = mMicQueueMemberMap.keyAt(i);
                RoomQueueInfo info = mMicQueueMemberMap.get(key);
                //用户数据存在
                if (info.userInfoBean != null) {
                    //同一用户改变下麦
                    if (info.userInfoBean.userId.equals(String.valueOf(upMicUser.getUid()))) {
                        info.userInfoBean = null;
                        noticeDownMic(String.valueOf(key), "");
                    } else {
                        // User ids here must be numeric, because Integer.parseInt throws on
                        // anything else.
                        if (!TextUtils.isEmpty(info.userInfoBean.userId)) {
                            RtcEngineManager.get().setRemoteMute(Integer.parseInt(info.userInfoBean.userId));
                        }
                    }
                }
            }

            //上麦
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(micPosition);
            // The target key must exist in mMicQueueMemberMap and hold a non-null mRoomMicInfo.
            // Its states are overwritten in place from the server entry.
            roomQueueInfo.mRoomMicInfo.setMicState(g1.micState);
            roomQueueInfo.mRoomMicInfo.setPosState(g1.posState);
            roomQueueInfo.mRoomMicInfo.setPosition(g1.position);

            // The seat's user data is rebuilt from the server UserInfo. The headwear and car URLs
            // come from its ornamentsUrl and driverUrl fields.
            MicUserInfoBean userInfo = new MicUserInfoBean();
            userInfo.userId = "" + upMicUser.getUid();
            userInfo.nickName = upMicUser.getNick();
            userInfo.avatar = upMicUser.getAvatar();
            userInfo.gender = upMicUser.getGender();
            userInfo.headwear = upMicUser.ornamentsUrl;
            userInfo.carUrl = upMicUser.driverUrl;
            roomQueueInfo.userInfoBean = userInfo;
            RtcEngineManager.get().setRemoteMute(Integer.parseInt(roomQueueInfo.userInfoBean.userId));

            // When isOwner accepts the incoming user and the seat is not muted, that user becomes
            // a broadcaster. On a muted seat the user stays an audience member.
            if (AvRoomDataManager.get().isOwner(upMicUser.getUid())) {
                if (!roomQueueInfo.mRoomMicInfo.isMicMute()) {
                    RtcEngineManager.get().setRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                    // 如果是房主且是第一次上麦，操作需要静麦
                    if (!AvRoomDataManager.get().mIsNeedOpenMic) {
                        // The mute is forced only while mIsNeedOpenMic is false. apiDownMicroQueue
                        // sets that flag when this user leaves a seat, so only the first seating
                        // is muted.
                        RtcEngineManager.get().setMute(true);
                    }
                    // 是否有权限mute,是否已经mute过
                    RtcEngineManager.get().setRemoteMuteClick(RtcEngineManager.get().isRemoteMute);

                } else {
                    //房主禁麦状态,房主不上麦
                    RtcEngineManager.get().setRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                }
            } else {
                // Non-owners only reapply the stored remote-mute setting.
                RtcEngineManager.get().setRemoteMuteClick(RtcEngineManager.get().isRemoteMute);
            }
            // The up event is emitted last, after the seat data and RTC state are final.
            noticeUpMic(micPosition, roomQueueInfo.userInfoBean.userId);

        }
    }

    /**
     * 382 routes to the down handler with the classify value. 381 routes to the up handler with
     * the changed seat list. Other codes are ignored.
     */
    private void updateMicPosition(List<GetMicsResponse> modifyQueues, int dir, int micPosition, String classify) {
        switch (dir) {
            //被下麦
            case 382:
                apiDownMicroQueue(micPosition,classify);
                break;
            case 381:
                apiUpMicroQueue(modifyQueues, micPosition);
                break;
            default:
                break;
        }
    }


    /**
     * Publishes event 10 with the newly parsed RoomInfo.
     */
    private void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(10)
                .setRoomInfo(roomInfo));
    }

    /**
     * Publishes event 1009 with no payload.
     */
    private void noticeUpdateMicNum() {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1009));
    }

    /**
     * Publishes event 3 with a custom attachment. noticeReceiverMessageImmediately also uses code
     * 3 but sets a ChatRoomMessage instead, so subscribers must check which payload is present.
     */
    private void noticeUpdateRoomInfo(CustomAttachment customAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(3)
                .setCustomAttachment(customAttachment));
    }

    /**
     * Publishes event 11 when a manager is added and event 12 when one is removed, with the
     * account in both cases.
     */
    public void noticeManagerChange(boolean isAdd, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(isAdd ? 11 : 12)
                .setAccount(account));
    }

    /**
     * Publishes event 2 with the kick-out event and account. The account may be null when the SDK
     * event had no extension.
     */
    public void noticeKickOutChatMember(ChatRoomKickOutEvent reason, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(2).setReason(reason)
                .setAccount(account));
    }

    /**
     * Publishes event 8 with the first target account of the blacklist notification.
     */
    private void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(8)
                .setAccount(account));
    }

    /**
     * Publishes event 4 with the current user's seat position.
     */
    private void noticeKickDownMic(int micPosition) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(4)
                .setMicPosition(micPosition));
    }

    /**
     * Publishes event 5 with the offered position and the invited uid.
     */
    private void noticeInviteUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(5)
                .setMicPosition(micPosition)
                .setAccount(account));
    }

    /**
     * Publishes event 1 with no payload, at the start of joinAvRoom.
     */
    private void noticeEnterMessages() {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1));
    }

    /**
     * Publishes event 7. Callers pass the map key plus one as the position.
     */
    private void noticeMicPosStateChange(int position, RoomQueueInfo roomQueueInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(7)
                .setMicPosition(position)
                .setRoomQueueInfo(roomQueueInfo));
    }

    /**
     * Publishes event 1001 with the charm attachment.
     */
    private void noticeCharmValue(UnifiedAttachment cAttachment3) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1001)
                .setCustomAttachment(cAttachment3));
    }

    /**
     * Publishes event 1007 with the follow-in attachment.
     */
    private void noticeFollowInRoom(RoomFollowInAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1007)
                .setCustomAttachment(attachment));
    }

    /**
     * Reaches only the subscribers of getChatRoomMsgFlowable chains that are subscribed at this
     * moment.
     */
    private void noticeReceiverMessage(ChatRoomMessage message) {
        getChatRoomMsgPublisher().onNext(message);
    }

    /**
     * Goes to the RoomEvent stream rather than the message subject, under the same code 3 as
     * noticeUpdateRoomInfo.
     */
    private void noticeReceiverMessageImmediately(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(3)
                .setChatRoomMessage(message));
    }

    /**
     * A null attachment is ignored. Only a luck gift whose uid equals the current user's uid is
     * queued for animation with its gold amount and factor, and then published as event 1010.
     */
    private void noticeLuckGift(GiftLuckAttachment giftLuckAttachment) {
        if (giftLuckAttachment == null) return;
        if (giftLuckAttachment.getUid() == UserUtils.getUserUid()) {
            LuckGiftAnimHelper.Companion.getInstance().addQueue(new LuckAnimBean(giftLuckAttachment.getGoldNum(), giftLuckAttachment.getFactor()));
            getChatRoomEventObservable().onNext(new RoomEvent()
                    .setEvent(1010)
                    .setCustomAttachment(giftLuckAttachment));
        }

    }

    /**
     * Publishes event 1003 with the hat gift attachment.
     */
    private void noticeRefreshHatGift(RefreshHatGiftAttachment refreshHatGiftAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1003)
                .setCustomAttachment(refreshHatGiftAttachment));
    }

    /**
     * Public so that other code can raise event 1002. noticeDecorationExpired also calls it with a
     * locally built attachment.
     */
    public void noticeUserInfoUpdate(UpdateUserAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1002)
                .setCustomAttachment(attachment));
    }

    /**
     * Used by both 401 and 402, publishing event 1004.
     */
    private void noticePkRoomSwitch(NobleAttachment customAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1004)
                .setCustomAttachment(customAttachment));
    }

    /**
     * Publishes event 1005 for second code 403.
     */
    private void noticePkActivesStart(NobleAttachment customAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1005)
                .setCustomAttachment(customAttachment));
    }

    /**
     * Publishes event 1006 for second code 404.
     */
    private void noticePkActivesEnd(NobleAttachment customAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1006)
                .setCustomAttachment(customAttachment));
    }

    /**
     * Publishes event 73 with no payload. The box data itself is stored in GlobalMessagesManager.
     */
    private void noticeBox() {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(73));
    }

    /**
     * Publishes event 75 with the global notice, after it has been stored in
     * GlobalMessagesManager.
     */
    private void globalNotice(GlobalNoticeAttachment data) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(75)
                .setGlobalNoticeAttachment(data));
    }


    /**
     * Publishes event 78 with the member-in attachment.
     */
    private void noticePlayCarEffect(MemberInAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(78)
                .setCustomAttachment(attachment));
    }


    /**
     * 查询房间成员信息
     */
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<String> accounts) {
        // The current room is read when the Single is subscribed, not when this method is called.
        // The SDK callback's success, failed code and exception each map onto the emitter once.
        // Subscription happens on the computation scheduler and results are delivered on the main
        // thread.
        return Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {
            @Override
            public void subscribe(final SingleEmitter<List<ChatRoomMember>> emitter) throws Exception {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // A missing room or an empty account list fails the Single without any SDK call.
                if (roomInfo == null || ListUtils.isEmpty(accounts)) {
                    emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                } else {
                    NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(roomInfo.getRoomId()), accounts).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> members) {
                            emitter.onSuccess(members);
                        }

                        @Override
                        public void onFailed(int code) {
                            emitter.onError(new Exception("错误码: " + code));
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            emitter.onError(throwable);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对消息集合排序
     *
     * @param messages
     */
    private synchronized void sortMessages(final CopyOnWriteArrayList<ChatRoomMessage> messages) {
        // Sorts a copy and then replaces the list's contents. If sorting throws, the exception is
        // caught before clear(), so the list keeps its previous order.
        if (messages.size() == 0) {
            return;
        }
        try {
            ArrayList<ChatRoomMessage> cacheMessages = new ArrayList<ChatRoomMessage>(messages);
            // When m2 is the fixed tip (matched by text), the comparison returns 0. When m2 is a
            // room notice, it returns 1, which places m1 after it. All other pairs are ordered by
            // time. For example, times 5 and 9 give 5 - 9 = -4, so m1 comes first.
            // Collections.sort is stable, so ties keep their insertion order.
            Collections.sort(cacheMessages, (m1, m2) -> {
                //第一条消息内容
                if (Objects.equals(m2.getContent(),
                        "封面、背景及内容含低俗、引导、暴露等都会被屏蔽处理，泄露用户隐私、导流第三方平台、欺诈用户等将被封号处理。请珍惜自己的房间哦！")) {
                    return 0;
                }
                if (m2.getLocalExtension() != null) {
                    Object value = m2.getLocalExtension().get(ROOM_NOTICE_SHOW_TYPE);
                    if (ROOM_NOTICE_SHOW_TYPE.equals(value)) {
                        return 1;
                    }
                }
                long value = m1.getTime() - m2.getTime();
                if (value == 0) {
                    return 0;
                }
                // Only the sign of the comparator's result matters, so 2 acts the same as any
                // positive value.
                return value < 0 ? -1 : 2;
            });
            messages.clear();
            messages.addAll(cacheMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder class. INSTANCE is created when Helper is first loaded, which is the first get()
     * call.
     */
    private static final class Helper {
        private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();
    }
}
