// Stand-in for the NetEase IM SDK (not served at the API the code calls): the in-process IM service behind the SDK facades; its public put/receive calls are the server side a backend stand-in or a test can drive.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimServer {
    public static final String ONLINE = "online";
    public static final String SYNC = "sync";
    public static final String RECEIVE = "receive";
    public static final String RECENT = "recent";
    public static final String COMMAND = "command";
    public static final String SYSTEM = "system";
    public static final String FRIEND = "friend";
    public static final String ROOM_RECEIVE = "roomReceive";
    public static final String ROOM_KICK = "roomKick";

    private static final Map<String, List<Observer<Object>>> observers = new HashMap<>();
    private static String account;
    private static IMMessageFilter filter;
    private static final List<IMMessage> history = new ArrayList<>();
    private static final Map<String, Recent> recents = new LinkedHashMap<>();
    private static final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final List<String> friends = new ArrayList<>();
    private static final List<String> blackList = new ArrayList<>();

    private NimServer() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void observe(String topic, Observer<?> observer, boolean register) {
        List<Observer<Object>> list = observers.get(topic);
        if (list == null) {
            observers.put(topic, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add((Observer<Object>) observer);
        }
    }

    /** Each observer registered now gets the event on the main looper, unless it is unregistered before that. */
    public static synchronized void dispatch(String topic, Object event) {
        List<Observer<Object>> list = observers.get(topic);
        if (list == null) {
            return;
        }
        for (Observer<Object> observer : new ArrayList<>(list)) {
            post(() -> {
                if (isObserving(topic, observer)) {
                    observer.onEvent(event);
                }
            });
        }
    }

    private static synchronized boolean isObserving(String topic, Observer<Object> observer) {
        return observers.get(topic).contains(observer);
    }

    public static synchronized void login(String newAccount) {
        // Unlike the SDK, whose login is asynchronous and checks a token with the server, this
        // stub logs any account in at once. A null account only clears it and sends no status
        // event.
        account = newAccount;
        if (newAccount != null) {
            dispatch(ONLINE, StatusCode.LOGINING);
            dispatch(ONLINE, StatusCode.LOGINED);
            dispatch(SYNC, LoginSyncStatus.BEGIN_SYNC);
            dispatch(SYNC, LoginSyncStatus.SYNC_COMPLETED);
        }
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized void setFilter(IMMessageFilter messageFilter) {
        filter = messageFilter;
    }

    // ---- P2P messages, history and recent contacts

    /** A sent P2P message is stored and echoed to this account's observers, as the service does for the peer. */
    public static synchronized void sendMessage(IMMessage message) {
        message.setStatus(MsgStatusEnum.success);
        // The SDK's receive observers get only incoming messages, but here the sender's own copy
        // reaches them too.
        store(((MessageImpl) message).deliveredCopy(), false);
    }

    /** A P2P message from a peer: the app's filter may drop it, else it is stored and counted unread. */
    public static synchronized void receive(IMMessage message) {
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.unread);
        if (filter != null && filter.shouldIgnore(message)) {
            return;
        }
        store(message, true);
    }

    private static void store(IMMessage message, boolean unread) {
        history.add(message);
        String key = key(message.getSessionId(), message.getSessionType());
        Recent recent = recents.get(key);
        recents.put(key, recent = new Recent(message, (recent == null ? 0 : recent.unread) + (unread ? 1 : 0)));
        dispatch(RECEIVE, Collections.singletonList(message));
        dispatch(RECENT, Collections.singletonList(recent));
    }

    public static synchronized List<IMMessage> history(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : history) {
            boolean old = message.getTime() < anchor.getTime() || anchor.getTime() == 0;
            if (message.getSessionId().equals(anchor.getSessionId()) && message.getSessionType() == anchor.getSessionType()
                    && !message.isTheSame(anchor) && old == (direction == QueryDirectionEnum.QUERY_OLD)) {
                found.add(message);
            }
        }
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            found = found.subList(Math.max(0, found.size() - limit), found.size());
        } else if (found.size() > limit) {
            found = found.subList(0, limit);
        }
        found = new ArrayList<>(found);
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }

    public static synchronized List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static synchronized void deleteRecent(String contactId, SessionTypeEnum type) {
        recents.remove(key(contactId, type));
    }

    public static synchronized void clearHistory(String contactId, SessionTypeEnum type) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getSessionId().equals(contactId) && history.get(i).getSessionType() == type) {
                history.remove(i);
            }
        }
    }

    public static synchronized int unreadCount() {
        int count = 0;
        for (Recent recent : recents.values()) {
            count += recent.unread;
        }
        return count;
    }

    public static synchronized void clearUnread(String contactId, SessionTypeEnum type) {
        Recent recent = recents.get(key(contactId, type));
        if (recent != null && recent.unread > 0) {
            recents.put(key(contactId, type), recent = new Recent(recent.last, 0));
            dispatch(RECENT, Collections.singletonList(recent));
        }
    }

    private static String key(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    public static synchronized void receive(CustomNotification notification) {
        dispatch(COMMAND, notification);
    }

    public static synchronized void receive(SystemMessage message) {
        dispatch(SYSTEM, message);
    }

    // ---- chat rooms

    public static synchronized ChatRoomMember enter(EnterChatRoomData data) {
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(data.getRoomId());
        member.setAccount(account);
        member.setNick(data.getNick());
        member.setAvatar(data.getAvatar());
        member.setExtension(data.getExtension());
        // This stub makes every entrant a guest, while the IM service gives each member its role
        // in the room, such as the room's creator.
        member.setMemberType(MemberType.GUEST);
        Map<String, ChatRoomMember> members = rooms.get(data.getRoomId());
        if (members == null) {
            rooms.put(data.getRoomId(), members = new LinkedHashMap<>());
        }
        members.put(account, member);
        roomNotice(data.getRoomId(), NotificationType.ChatRoomMemberIn, account);
        return member;
    }

    public static synchronized int memberCount(String roomId) {
        return rooms.containsKey(roomId) ? rooms.get(roomId).size() : 0;
    }

    public static synchronized void exit(String roomId) {
        if (rooms.containsKey(roomId) && rooms.get(roomId).remove(account) != null) {
            roomNotice(roomId, NotificationType.ChatRoomMemberExit, account);
        }
    }

    public static synchronized List<ChatRoomMember> members(String roomId, List<String> accounts) {
        List<ChatRoomMember> list = new ArrayList<>();
        Map<String, ChatRoomMember> members = rooms.get(roomId);
        for (String id : accounts) {
            if (members != null && members.containsKey(id)) {
                list.add(members.get(id));
            }
        }
        return list;
    }

    /** A chat-room message goes to the room, and the room echoes it to the observers with the sender's member data. */
    public static synchronized void sendRoomMessage(MessageImpl message) {
        message.setStatus(MsgStatusEnum.success);
        Map<String, ChatRoomMember> members = rooms.get(message.getSessionId());
        ChatRoomMember member = members == null ? null : members.get(message.getFromAccount());
        if (member != null) {
            message.chatRoomMessageExtension = new ChatRoomMessageExtension();
            message.chatRoomMessageExtension.setSenderNick(member.getNick());
            message.chatRoomMessageExtension.setSenderAvatar(member.getAvatar());
            message.chatRoomMessageExtension.setSenderExtension(member.getExtension());
        }
        dispatch(ROOM_RECEIVE, Collections.singletonList(message.deliveredCopy()));
    }

    /** A custom message that the app's backend puts into a chat room, as the IM server's API does. */
    public static synchronized void putRoomMessage(String roomId, MsgAttachment attachment) {
        MessageImpl message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        sendRoomMessage(message);
    }

    private static void roomNotice(String roomId, NotificationType type, String target) {
        MessageImpl message = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification);
        ArrayList<String> targets = new ArrayList<>();
        targets.add(target);
        message.setAttachment(new ChatRoomNotificationAttachment(type, targets, null));
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        dispatch(ROOM_RECEIVE, Collections.singletonList(message));
    }

    // ---- users, friends and the black list

    public static synchronized void putUser(NimUserInfo info) {
        users.put(info.getAccount(), info);
    }

    public static synchronized NimUserInfo user(String id) {
        return users.get(id);
    }

    /** Makes or ends a friendship of this account, and tells the friend observers. */
    public static synchronized void setFriend(String id, boolean friend) {
        friends.remove(id);
        if (friend) {
            friends.add(id);
        }
        List<String> changed = Collections.singletonList(id);
        dispatch(FRIEND, new FriendChangedNotify(friend ? changed : new ArrayList<>(), friend ? new ArrayList<>() : changed));
    }

    public static synchronized List<String> friends() {
        return new ArrayList<>(friends);
    }

    public static synchronized void setBlack(String id, boolean black) {
        blackList.remove(id);
        if (black) {
            blackList.add(id);
        }
    }

    public static synchronized List<String> blackList() {
        return new ArrayList<>(blackList);
    }

    private static final class Recent implements RecentContact {
        final IMMessage last;
        final int unread;

        Recent(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public String getFromNick() {
            return last.getFromNick();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.getMsgType();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
