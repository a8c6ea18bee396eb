/*
 * Shows a live chat room message list: a RecyclerView bound to MessageAdapter, with a tip button
 * over it that appears when messages arrive while the user is scrolled away from the end. While
 * the view is attached, room messages and some room events pass through shouldFilterMessage and
 * addMessage into pendingQueue. A 500 ms main-thread tick drains that queue through
 * flushPendingMessages, then either scrolls to the end or shows the tip. For chat bubble items
 * whose sender is not cached, addMessage also collects uids, and syncUserInfos fetches them one
 * batch at a time before refreshing the list. MessageAdapter binds notice, system, gift, face and
 * chat rows, and opens a user menu dialog when a row is clicked.
 */
package com.hi.cat.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.adapter.ChatMessageItem;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.menu.MicUserInfoCallback;
import com.hi.cat.menu.RoomMenuBuilder;
import com.hi.cat.ui.widget.DividerItemDecoration;
import com.hi.cat.ui.widget.MicroPersonalInfoDialog;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.utils.AppLog;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.RegexUtils;
import com.hi.cat.utils.SvgaUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.image.ImageUrls;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMessageInfo;
import com.hi.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.hi.xchat_core.follow.FollowModel;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.FaceAttachment;
import com.hi.xchat_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.hi.xchat_core.im.custom.bean.RoomTipAttachment;
import com.hi.xchat_core.im.custom.bean.UnifiedAttachment;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.noble.NobleUtil;
import com.hi.xchat_core.room.face.FaceInfo;
import com.hi.xchat_core.room.face.FaceReceiveInfo;
import com.hi.xchat_core.room.face.IFaceCore;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.StringUtil2;
import com.netease.nim.uikit.common.ui.widget.CustomImageSpan;
import com.netease.nim.uikit.common.ui.widget.CustomTypefaceSpan;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.online.rapworld.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MessageView extends FrameLayout {

    private int paddingHorizontal;
    private int paddingRight;
    private int paddingVertical;
    /**
     * Colors are resolved once in initView and reused by every bind. grayTextColor is used for
     * sender nicks, greenTextColor for nicks inside prize, face, blacklist and tip rows, and
     * roomTipColor for tip labels and prize counts.
     */
    private int grayTextColor;
    private int greenTextColor;
    private int roomTipColor;
    /**
     * Pixel sizes for inline images, converted from dp in initView. Badge and level icons are 15
     * and 14 dp squares, faceSize sizes face results, largeFaceSize is the width used for card
     * faces, and prizeGiftSize is the gift image in prize rows.
     */
    private int badgeWidth;
    private int badgeHeight;
    private int largeFaceSize;
    private int faceSize;
    private int levelWidth;
    private int levelHeight;
    private int prizeGiftSize;
    LinearLayoutManager layoutManager;
    private RecyclerView messageList;
    MessageAdapter adapter;
    TextView newMessageTips;
    /**
     * Backing list for the adapter. It is created after the adapter in initView, so the adapter
     * only shares it once loadHistoryMessages or addMessage passes it through setNewData; after
     * that, adapter.addData grows this same list.
     */
    private List<ChatMessageItem> messageItems;
    /**
     * Buffer between the message callbacks and the list. addMessage only enqueues, and the 500 ms
     * tick or a tap on the tip moves the items into the adapter, so rows are added in batches on
     * the main thread.
     */
    volatile LinkedBlockingQueue<ChatMessageItem> pendingQueue;
    /**
     * Follow-the-end state read by the tick. While both flags are true, new messages scroll the
     * list even when it is not idle. The fields are volatile and package-visible, and
     * MessageScrollListener is constructed with this view.
     */
    volatile boolean isAtBottom;
    volatile boolean autoScrollEnabled;
    private ConfirmDialog dialogManager;
    /**
     * Passed on to RoomMenuBuilder.buildMenuItems when a row is clicked.
     */
    private MicUserInfoCallback giftItemClickListener;

    private Context context;

    /**
     * Holds the subscriptions made in onAttachedToWindow. It is created in initView and created
     * again on attach if a detach has set it to null.
     */
    private CompositeDisposable disposables;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Uids seen in chat messages that are not yet in UserInfoCacheManager. The same uid can be
     * added twice before its batch ends; removeAll then drops every copy.
     */
    private List<String> pendingUids = new ArrayList<>();
    /**
     * A non-null, undisposed value means a batch is running, and new uids just wait in pendingUids
     * until it ends.
     */
    private Disposable userInfoDisposable = null;

    private void enqueuePending(ChatMessageItem item) {
        pendingQueue.add(item);
    }

    /**
     * Fetches user info for pendingUids one request at a time. The list is copied before the call,
     * so uids added while the request runs stay in pendingUids. When the request ends, only the
     * copied uids are removed and the method calls itself for the rest. The adapter is refreshed
     * only after a success that leaves nothing pending, so chat rows re-bind with the cached
     * avatars and nicks.
     */
    private void syncUserInfos() {
        if (pendingUids.size() > 0) {
            if (userInfoDisposable == null || userInfoDisposable.isDisposed()) {
                userInfoDisposable = null;
                final List<String> uids = new ArrayList<>();
                uids.addAll(pendingUids);
                userInfoDisposable = UserInfoCacheManager.getInstance().requestUsersInfo(uids).subscribe(r -> {
                    Logger.e("消息用户信息初始化成功");
                    pendingUids.removeAll(uids);
                    if (pendingUids.size() > 0) {
                        syncUserInfos();
                    } else {
                        if (adapter != null) {
                            Logger.e("消息用户信息初始化成功--mMessageAdapter.notifyDataSetChanged()");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, e -> {
                    // A failed batch is not retried. Its uids are removed, and no refresh happens,
                    // so the next pass covers only later arrivals.
                    Logger.e("消息用户信息初始化失败");
                    pendingUids.removeAll(uids);
                    if (pendingUids.size() > 0) {
                        syncUserInfos();
                    }
                });
            } else {
                Logger.e("消息用户信息已经在同步");
            }
        }
    }

    /**
     * Builds the list and tip views in code and sizes everything from dp. The tip is added after
     * the list, so the FrameLayout draws it on top, at the bottom of the frame.
     */
    private void initView(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
        grayTextColor = Color.parseColor("#80FFFFFF");
        greenTextColor = Color.parseColor("#00FFC6");
        roomTipColor = context.getResources().getColor(R.color.room_tip_color);

        paddingHorizontal = DensityUtils.dp2px(context, 16);
        paddingRight = DensityUtils.dp2px(context, 36);
        paddingVertical = DensityUtils.dp2px(context, 2);

        badgeWidth = DensityUtils.dp2px(context, 15);
        badgeHeight = DensityUtils.dp2px(context, 15);
        largeFaceSize = DensityUtils.dp2px(context, 22);
        faceSize = DensityUtils.dp2px(context, 30);
        levelWidth = DensityUtils.dp2px(context, 14);
        levelHeight = DensityUtils.dp2px(context, 14);

        prizeGiftSize = DensityUtils.dp2px(context, 28);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageList = new RecyclerView(context);
        messageList.setLayoutParams(params);
        messageList.setHorizontalScrollBarEnabled(false);
        addView(messageList);

        messageList.setLayoutManager(layoutManager);
        // A 10 dp transparent divider spaces the rows.
        messageList.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation(), DensityUtils.dp2px(context, 10f), R.color.transparent));
        adapter = new MessageAdapter(messageItems);
        messageList.setAdapter(adapter);
        // All item animations are zeroed and change animations are turned off, so batch inserts
        // and the re-binds after notifyDataSetChanged appear at once.
        messageList.getItemAnimator().setAddDuration(0);
        messageList.getItemAnimator().setChangeDuration(0);
        messageList.getItemAnimator().setMoveDuration(0);
        messageList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) messageList.getItemAnimator()).setSupportsChangeAnimations(false);
        OverScrollDecoratorHelper.setUpOverScroll(this.messageList, 0);

        newMessageTips = new TextView(context);
        newMessageTips.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LayoutParams) newMessageTips.getLayoutParams()).gravity = Gravity.BOTTOM;
        ((LayoutParams) newMessageTips.getLayoutParams()).bottomMargin = DensityUtils.dp2px(context, 10);
        newMessageTips.setBackgroundResource(R.drawable.bg_room_msg_new_tips);
        newMessageTips.setText(context.getString(R.string.message_view_bottom_tip));
        newMessageTips.setTextColor(Color.WHITE);
        newMessageTips.setTextSize(12);

        // Re-applying the mutated params makes the view pick up the new gravity and bottom margin.
        newMessageTips.setLayoutParams(newMessageTips.getLayoutParams());
        newMessageTips.setVisibility(View.GONE);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_chatting_msg_arrow_down);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set to the
        // intrinsic size first or the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        newMessageTips.setCompoundDrawables(null, null, drawable, null);
        newMessageTips.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5));
        newMessageTips.setPadding(DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 5));
        // A tap adds every pending message at once, without the notice and size handling in
        // flushPendingMessages, then hides the tip and scrolls toward the end. With 10 items, pos
        // is 10; with none, it is 0.
        newMessageTips.setOnClickListener(v -> {
            if (pendingQueue != null && pendingQueue.size() > 0) {
                adapter.addData(pendingQueue);
                pendingQueue.clear();
            }
            newMessageTips.setVisibility(GONE);
            int pos = adapter.getItemCount() - 1 < 0 ? 0 : adapter.getItemCount();
            messageList.smoothScrollToPosition(pos);
        });
        addView(newMessageTips);

        // Both collections must exist before loadHistoryMessages and before any message callback,
        // which starts only on attach.
        messageItems = new ArrayList<>();
        pendingQueue = new LinkedBlockingQueue<>();

        // The list starts with the messages IMNetEaseManager already holds.
        loadHistoryMessages();

        messageList.addOnScrollListener(new MessageScrollListener(this));
    }

    public void setDialogManager(ConfirmDialog manager) {
        dialogManager = manager;
    }

    public void setOnGiftItemClickListener(MicUserInfoCallback listener) {
        giftItemClickListener = listener;
    }

    /**
     * Starts three subscriptions tied to the window: room messages, room events and the 500 ms
     * flush tick. All three end in onDetachedFromWindow, so messages that arrive while the view is
     * detached are not queued here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Each non-null message that is not filtered out becomes a ChatMessageItem in
        // pendingQueue.
        disposables.add(IMNetEaseManager.get().getChatRoomMsgFlowable().subscribe((Consumer<ChatRoomMessage>) msg -> {//房间msg
            if (msg == null) {
                return;
            }

            if (shouldFilterMessage(msg)) {
                return;
            }
            addMessage(new ChatMessageItem(msg));
        }));

        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe((Consumer<RoomEvent>) roomEvent -> {//房间event
            if (roomEvent == null)
                return;
            // Only events with codes 2, 3, 4 or 8 become list items, and only when they carry a
            // message that passes the filter.
            if (roomEvent.getEvent() != 3 && roomEvent.getEvent() != 2 &&
                    roomEvent.getEvent() != 4 && roomEvent.getEvent() != 8) {
                return;
            }

            ChatRoomMessage chatRoomMessage = roomEvent.getChatRoomMessage();
            if (chatRoomMessage == null)
                return;
            if (shouldFilterMessage(chatRoomMessage)) {
                return;
            }

            addMessage(new ChatMessageItem(chatRoomMessage));
        }));
        // The timer runs on the computation scheduler, and the filter skips ticks with nothing
        // pending. The handler runs on the main thread because it changes the adapter and views.
        disposables.add(Observable.interval(500, TimeUnit.MILLISECONDS)
                .filter((Predicate<Long>) aLong -> pendingQueue != null && pendingQueue.size() > 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    flushPendingMessages();
                    // Measured after the flush, so count includes the new rows. count is the last
                    // index, clamped to 0 for an empty list.
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    int count = adapter.getItemCount() - 1 < 0 ? 0 : adapter.getItemCount() - 1;
                    // -1 means no row is completely visible, as on the first batch into an empty
                    // list. The view then switches into follow mode and scrolls to the end.
                    if (lastVisibleItem == -1) {//首次加载数据
                        newMessageTips.setVisibility(GONE);
                        isAtBottom = true;
                        autoScrollEnabled = true;
                        messageList.smoothScrollToPosition(count);
                        return;
                    }
                    switch (messageList.getScrollState()) {
                        case RecyclerView.SCROLL_STATE_IDLE://静止状态
                            Log.e("MessageView", "showTipsOrScrollToBottom: SCROLL_STATE_IDLE：" + isAtBottom);
                            // A row within three of the end counts as the bottom. With count 50, a
                            // last visible row of 47 scrolls and turns following back on; 46 falls
                            // through to the flags or the tip.
                            if (lastVisibleItem + 3 >= count) {
                                autoScrollEnabled = true;
                                isAtBottom = true;
                                messageList.smoothScrollToPosition(count);
                            } else {
                                // Further up, the list keeps following only if both flags are
                                // still set; otherwise its position is left alone and the tip
                                // appears.
                                if (isAtBottom && autoScrollEnabled) {
                                    messageList.smoothScrollToPosition(count);
                                } else {
                                    newMessageTips.setVisibility(VISIBLE);
                                }
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING://正在被外部拖拽
                        case RecyclerView.SCROLL_STATE_SETTLING://拖拽后惯性滚动
                            // While the user drags or a fling settles, the list moves only if
                            // following is on, and no tip is shown.
                            if (isAtBottom && autoScrollEnabled) {
                                messageList.smoothScrollToPosition(count);
                            }
                            break;
                    }
                }));
        IMNetEaseManager.get().addMessagesImmediately(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The disposables are set to null after dispose, so a second detach is a no-op. A later
        // attach creates a new container.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 过滤一些消息
     */
    private boolean shouldFilterMessage(ChatRoomMessage msg) {
        // A null message counts as filtered.
        if (msg == null) {
            return true;
        }
        // Custom messages with second code 201 are hidden while AvRoomDataManager reports
        // haveSelfChange; when one gets through, convert renders it as the gift-effects-closed
        // tip. The cast expects every custom message to carry a CustomAttachment.
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
            if (customAttachment.getSecond() == 201
                    && AvRoomDataManager.get().haveSelfChange) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies IMNetEaseManager.messages into messageItems and binds that list to the adapter. When
     * ListUtils reports the list empty, nothing happens, and addMessage does the binding later.
     */
    private void loadHistoryMessages() {
        List<ChatRoomMessage> messages = IMNetEaseManager.get().messages;
        if (!ListUtils.isEmpty(messages)) {
            for (ChatRoomMessage msg : messages) {
                messageItems.add(new ChatMessageItem(msg));
            }
            adapter.setNewData(messageItems);
            messageList.smoothScrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Moves all pending items into the adapter in one call, after two adjustments. A room notice
     * found in the batch replaces the existing one at index 1, and rows from index 2 on are
     * dropped to keep the total near 100. Only the main-thread tick calls it.
     */
    private void flushPendingMessages() {
        if (pendingQueue == null || pendingQueue.size() == 0) {
            return;
        }

        //将等待队列里的房间公告移到列表第二条的位置
        List<ChatMessageItem> roomNoticeList = null;
        ChatMessageItem roomNoticeMsg = null;
        // A notice is a tip message whose local extension maps room_notice_show_type to that same
        // string. Every notice is taken out of the queue, but only the last one found is kept, so
        // of three notices in one batch only the last queued survives.
        for (ChatMessageItem item : pendingQueue) {
            IMMessage message = item.message;
            if (message.getMsgType() == MsgTypeEnum.tip
                    && message.getLocalExtension() != null
                    && "room_notice_show_type".equals(message.getLocalExtension().get("room_notice_show_type"))) {
                if (roomNoticeList == null) {
                    roomNoticeList = new ArrayList<>();
                }
                roomNoticeList.add(item);
                roomNoticeMsg = item;
            }
        }

        if (roomNoticeList != null) {
            pendingQueue.removeAll(roomNoticeList);
        }

        // Only the first notice already in the list is removed, then the new one is placed at
        // index 1, behind whatever sits at index 0. If the list is empty, the notice is not added
        // at all.
        if (roomNoticeMsg != null) {
            List<ChatMessageItem> data = adapter.getData();
            ChatMessageItem chatMessageItem = null;
            for (int i = 0; i < data.size(); i++) {
                chatMessageItem = data.get(i);
                IMMessage message = chatMessageItem.message;
                if (message.getMsgType() == MsgTypeEnum.tip
                        && message.getLocalExtension() != null
                        && "room_notice_show_type".equals(message.getLocalExtension().get("room_notice_show_type"))) {
                    adapter.remove(i);
                    break;
                }
            }
            if (adapter.getData().size() > 0)
                adapter.addData(1, roomNoticeMsg);
        }

        // The trim counts rows still pending too. For example, 98 rows plus 5 pending gives 103,
        // so removeCount is 3. If index 1 is a notice, the loop removes 1 row; otherwise it
        // removes 2. Each removal is at index 2, so indexes 0 and 1 always stay.
        int adapterSize = adapter.getItemCount();
        int pendingSize = pendingQueue.size();
        int dataCount = adapterSize + pendingSize;
        if (dataCount > 100) {
            int removeCount = dataCount - 100;
            //也要判断下插入位置是房间公告的情况
            ChatMessageItem pos1ChatMsgItem = adapter.getItem(1);
            IMMessage pos1IMMessage = pos1ChatMsgItem.message;
            if (pos1IMMessage.getMsgType() == MsgTypeEnum.tip
                    && pos1IMMessage.getLocalExtension() != null
                    && "room_notice_show_type".equals(pos1IMMessage.getLocalExtension().get("room_notice_show_type"))) {
                //删除房间公告之后的消息
                for (int i = 2; i < removeCount; i++) {
                    adapter.remove(2);
                }
                AppLog.logInfo("msg remove position == 2 移除房间公告的下一条消息");
            } else {
                //删除系统公告之后的消息
                for (int i = 1; i < removeCount; i++) {
                    adapter.remove(2);
                }
                AppLog.logInfo("msg remove position == 1 移除系统公告的下一条消息");
            }
        }

        // Appends the remaining queue in arrival order, then empties it.
        adapter.addData(pendingQueue);
        pendingQueue.clear();
    }

    /**
     * 添加一条消息
     */
    public void addMessage(ChatMessageItem message) {
        if (message == null) {
            return;
        }
        // While messageItems is empty, the adapter is bound to it again; this covers the case
        // where initView loaded no history.
        if (messageItems.size() == 0) {
            adapter.setNewData(messageItems);
        }

        // Type 1 is the chat bubble row. Its sender uid is resolved from the message and queued
        // for syncUserInfos when the cache lacks it, so the row can later show the avatar and
        // nick.
        if (message.getItemType() == 1) {
            ChatRoomMessage chatRoomMessage = message.message;
            if (chatRoomMessage != null) {
                String messageMyPlatefromUid = EvnImUIdParseUtil.getMessageMyPlatefromUid(chatRoomMessage);
                if (!TextUtils.isEmpty(messageMyPlatefromUid)
                        && !UserInfoCacheManager.getInstance().isContainsKey(messageMyPlatefromUid)) {
                    pendingUids.add(messageMyPlatefromUid);
                    syncUserInfos();
                }
            }
        }

        // The item is only queued; it appears on the next tick or when the tip is tapped.
        enqueuePending(message);
    }

    public void reset() {

    }

    /**
     * Wraps a SpannableStringBuilder for one TextView. Every append is skipped for null or empty
     * input, and each span covers exactly the text that call appended.
     */
    private class SpanBuilder {

        private TextView textView;

        private SpannableStringBuilder builder = new SpannableStringBuilder();

        SpanBuilder(TextView textView) {
            this.textView = textView;
        }

        SpanBuilder appendText(CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            builder.append(text);
            return this;
        }

        SpanBuilder appendSpan(CharSequence text, Object span) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span start would take the span. The
            // builder only appends, so later text stays outside it.
            builder.setSpan(span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Sets color and relative size over the new range. The typeface changes only for the one
         * asset font name, which is loaded from the assets fonts folder on each call; any other
         * font name is ignored.
         */
        public SpanBuilder appendColoredText(String text, int color, float relativeSize, String font, Context context) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(relativeSize), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(font)) {
                if ("DIN-BoldItalic.otf".equals(font)) {//仅此字体从 assets 加载
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
                    builder.setSpan(new CustomTypefaceSpan(text, typeface), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * An image takes a one-character placeholder carrying a CustomImageSpan, built with a
         * transparent ColorDrawable, the url, the target size and the TextView.
         */
        SpanBuilder appendImage(String url, int width, int height) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new CustomImageSpan(new ColorDrawable(Color.TRANSPARENT), this.textView, url, width, height), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Same as appendImage, but also passes the Style from the message part to the span.
         */
        SpanBuilder appendStyledImage(String url, int width, int height, RoomMessageInfo.Style style) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new CustomImageSpan(new ColorDrawable(Color.TRANSPARENT), this.textView, url, width, height, style), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        private SpannableStringBuilder getBuilder() {
            return builder;
        }
    }

    /**
     * 消息列表适配器
     */
    class MessageAdapter extends BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder> implements View.OnClickListener {

        /**
         * Avatar size in pixels, requested through ImageUrls.buildUrl.
         */
        private int avatarSize = DpUtils.dp2px(34f);
        /**
         * The last dialog opened by onClick; while it is showing, further clicks are ignored.
         */
        private MicroPersonalInfoDialog popupDialog = null;

        /**
         * View type 0 uses the system message layout and type 1 the chat bubble layout;
         * BaseMultiItemQuickAdapter picks the type from each item's getItemType.
         */
        MessageAdapter(List<ChatMessageItem> data) {
            super(data);
            addItemType(0, R.layout.list_item_chatrrom_msg);
            addItemType(1, R.layout.list_item_chatrrom_chatting_msg);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChatMessageItem item) {
            if (item == null) {
                return;
            }
            ChatRoomMessage message = item.message;
            if (message == null) {
                return;
            }
            // Every type other than 1 is drawn into the single tv_content TextView, and the
            // message is stored as its tag for onClick.
            if (holder.getItemViewType() != 1) {
                TextView messageTV = holder.getView(R.id.tv_content);
                messageTV.setLineSpacing(0, 1.2f);
                messageTV.setTextColor(0xFFE8E1E7);
                messageTV.setOnClickListener(this);
                messageTV.setTag(message);

                String iconKey = "bubble";
                // aaTag is the noble bubble resource for the sender; it is applied only to plain
                // text rows.
                final String aaTag = NobleUtil.getResource(iconKey, message);
                if (message.getMsgType() == MsgTypeEnum.tip) {
                    messageTV.setTextSize(13);

                    boolean isRoomNoticeMsg = false;
                    if (message.getLocalExtension() != null
                            && "room_notice_show_type".equals(message.getLocalExtension().get("room_notice_show_type"))) {
                        isRoomNoticeMsg = true;
                    }
                    // Room notices hide the row when the content is empty. System notices always
                    // show, even with empty content.
                    if (isRoomNoticeMsg) {//房间公告
                        applyBackground(messageTV, R.drawable.bg_solid_ffffff90_corners10);
                        if (TextUtils.isEmpty(message.getContent())) {
                            messageTV.setVisibility(GONE);
                        } else {
                            SpanBuilder builder = new SpanBuilder(messageTV);
                            builder.appendSpan("房间公告：" + message.getContent(), new ForegroundColorSpan(getResources().getColor(R.color.room_notice_color)));
                            messageTV.setText(builder.getBuilder());
                        }
                    } else {
                        applyBackground(messageTV, R.drawable.icon_room_notice_msg_bg);
                        SpanBuilder builder = new SpanBuilder(messageTV);
                        builder.appendSpan("系统公告：" + message.getContent(), new ForegroundColorSpan(getResources().getColor(R.color.room_system_notice_color)));
                        messageTV.setText(builder.getBuilder());
                    }
                } else if (message.getMsgType() == MsgTypeEnum.text) {
                    applyNormalStyle(messageTV);
                    renderNobleMessage(message, messageTV);
                    NobleUtil.loadResource(mContext, aaTag, messageTV);
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    // Custom rows dispatch on the attachment's first code and, for codes 18 and
                    // 20, on its second code. Each cast expects the code to match the attachment
                    // class.
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    int first = customAttachment.getFirst();
                    int second = customAttachment.getSecond();
                    if (first == 2) {
                        applyNormalStyle(messageTV);
                        renderRoomTip(messageTV, (RoomTipAttachment) customAttachment, message);
                    } else if (first == 18) {
                        if (second == 182) {
                            renderBlacklist(messageTV, (RoomQueueMsgAttachment) customAttachment);
                        }

                    } else if (first == 20) {
                        if (second == 202) {
                            renderHighVoiceTip(messageTV);
                        } else if (second == 201) {
                            applyNormalStyle(messageTV);
                            renderGiftClosedTip(messageTV);
                        }
                    } else if (first == 26) {
                        applyNormalStyle(messageTV);
                        renderBoxPrize(message, messageTV);
                    } else if (first == 28) {
                        applyNormalStyle(messageTV);
                        renderUnifiedMessage(message, messageTV);
                    } else if (first == 29) {
                        applyNormalStyle(messageTV);
                        renderUnifiedMessage(message, messageTV);
                    } else if (first == 9) {
                        // Each bind first sets spacing to 0 added with a 1.2 multiplier, so this
                        // applies only to face rows: 6 dp added with a multiplier of 1.
                        messageTV.setLineSpacing(DensityUtils.dp2px(mContext, 6f), 1);
                        applyNormalStyle(messageTV);
                        renderFace(messageTV, (FaceAttachment) customAttachment, message);
                    }
                }
            } else {
                // Chat rows without a sender account are left unbound.
                if (TextUtils.isEmpty(message.getFromAccount())) {
                    return;
                }

                ImageView ivHead = holder.getView(R.id.iv_head);
                LinearLayout parent = holder.getView(R.id.ll_msg_content);
                SVGAImageView simpleTaillight = holder.getView(R.id.simple_taillight);
                // User info comes only from the cache. When it is missing, defaults are shown, and
                // the row re-binds after syncUserInfos has fetched the info.
                UserInfo userInfo = UserInfoCacheManager.getInstance().getHttpCacheUserInfo(EvnImUIdParseUtil.getMessageMyPlatefromUid(message));
                // Both nameplates are hidden first, then up to two from nameplateUrl are shown;
                // further entries are ignored.
                holder.setGone(R.id.simple_name_plate_first, false);
                holder.setGone(R.id.simple_name_plate_second, false);
                if (userInfo != null) {
                    String avatar = userInfo.getAvatar();
                    ImageLoader.loadAvatar(ImageUrls.buildUrl(avatar, avatarSize, avatarSize), ivHead, R.drawable.default_user_head);
                    renderUserName(userInfo, holder.getView(R.id.tv_name));
                    if (userInfo.propInfo != null) {
                        // 显示铭牌
                        if (userInfo.propInfo.nameplateUrl != null && userInfo.propInfo.nameplateUrl.length > 0) {
                            for (int i = 0; i < userInfo.propInfo.nameplateUrl.length; i++) {
                                if (i == 0) {
                                    holder.setGone(R.id.simple_name_plate_first, true);
                                    SvgaUtils.loadFromUrl(holder.getView(R.id.simple_name_plate_first), userInfo.propInfo.nameplateUrl[i]);
                                } else if (i == 1) {
                                    holder.setGone(R.id.simple_name_plate_second, true);
                                    SvgaUtils.loadFromUrl(holder.getView(R.id.simple_name_plate_second), userInfo.propInfo.nameplateUrl[i]);
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(userInfo.propInfo.taillightUrl)) {
                            ViewGroup.LayoutParams layoutParams = simpleTaillight.getLayoutParams();
                            // Short taillights get a width of 28 dp, others 58 dp.
                            if (userInfo.propInfo.isShortTailLight()) {
                                layoutParams.width = DpUtils.dp2px(28);
                            } else {
                                layoutParams.width = DpUtils.dp2px(58);
                            }
                            simpleTaillight.setLayoutParams(layoutParams);
                            simpleTaillight.setVisibility(View.VISIBLE);
                            SvgaUtils.loadFromUrl(simpleTaillight, userInfo.propInfo.taillightUrl);
                        } else {
                            simpleTaillight.setVisibility(View.GONE);
                        }

                        // 气泡
                        if (!TextUtils.isEmpty(userInfo.propInfo.bubbleAndroid)) {
                            ImageLoader.loadBubble(userInfo.propInfo.bubbleAndroid, userInfo.propInfo.bubbleAndroidx2, userInfo.propInfo.bubbleAndroidx3, parent);
                        } else {
                            parent.setBackgroundResource(R.drawable.bg_room_msg_chatting_normal);
                        }
                        // 字体颜色
                        if (!TextUtils.isEmpty(userInfo.propInfo.color)) {
                            try {
                                // If Color.parseColor rejects the color string, the exception is
                                // swallowed and no text color is set for this bind.
                                holder.setTextColor(com.hi.papa.views.R.id.tv_message, Color.parseColor(userInfo.propInfo.color));
                            } catch (Exception e) {

                            }
                        } else {
                            holder.setTextColor(com.hi.papa.views.R.id.tv_message, Color.parseColor("#CCFFFFFF"));
                        }
                    } else {
                        simpleTaillight.setVisibility(View.GONE);
                        holder.setTextColor(com.hi.papa.views.R.id.tv_message, Color.parseColor("#CCFFFFFF"));
                        parent.setBackgroundResource(R.drawable.bg_room_msg_chatting_normal);
                    }
                } else {
                    simpleTaillight.setVisibility(View.GONE);
                    holder.setTextColor(com.hi.papa.views.R.id.tv_message, Color.parseColor("#CCFFFFFF"));
                    parent.setBackgroundResource(R.drawable.bg_room_msg_chatting_normal);
                }
                // Type 1 rows use the whole itemView as the click target, with the message as its
                // tag.
                holder.setText(com.hi.papa.views.R.id.tv_message, message.getContent());
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(message);
            }
        }

        /**
         * Builds one line from the attachment's msgList: type 1 parts become styled text, type 2
         * parts become images, and other types are skipped. Nothing is set when the attachment or
         * its list is null.
         */
        private void renderUnifiedMessage(ChatRoomMessage message, TextView messageTV) {
            final UnifiedAttachment attachment = (UnifiedAttachment) message.getAttachment();
            if (attachment == null || attachment.msgList == null) {
                return;
            }
            final SpanBuilder builder = new SpanBuilder(messageTV);
            for (RoomMessageInfo item : attachment.msgList) {
                if (item.type == 1) {
                    RoomMessageInfo.Text textMsg = item.text;
                    // density holds the text size of a new Paint. Dividing the server size by it
                    // gives the RelativeSizeSpan factor, so a size twice that default renders at
                    // 2.0 times the TextView's size.
                    float density = new Paint().getTextSize();
                    String color = textMsg.color.trim();
                    // A color such as FF0000 becomes #FF0000; an empty color falls back to white.
                    if (!TextUtils.isEmpty(color) && !color.startsWith("#")) {
                        color = "#" + color;
                    }
                    int textColor = Color.WHITE;
                    try {
                        textColor = Color.parseColor(TextUtils.isEmpty(color) ? "#FFFFFF" : color);
                    } catch (IllegalArgumentException e) {
                        // An unparseable color keeps the white default.
                    }
                    builder.appendColoredText(textMsg.text, textColor, textMsg.size / density, textMsg.font, context);
                } else if (item.type == 2) {
                    RoomMessageInfo.Image imageMsg = item.image;
                    // Image width and height arrive in dp and are converted to pixels here.
                    builder.appendStyledImage(
                            imageMsg.url,
                            DpUtils.dp2px(imageMsg.width),
                            DpUtils.dp2px(imageMsg.height),
                            imageMsg.style);
                }
            }
            messageTV.setText(builder.getBuilder());
        }

        @Override
        public void onClick(View v) {
            // A second dialog is not opened while one is showing.
            if (popupDialog != null && popupDialog.isShowing()) {
                return;
            }
            View view = v;
            ChatRoomMessage chatMessage = (ChatRoomMessage) view.getTag();
            if (chatMessage.getMsgType() == MsgTypeEnum.tip) {
                return;
            }
            String uid = "";
            if (chatMessage.getMsgType() == MsgTypeEnum.text) { //普通消息 头像点击
                uid = chatMessage.getFromAccount();
            } else if (chatMessage.getMsgType() == MsgTypeEnum.notification) { //进入房间消息 头像点击
                uid = chatMessage.getFromAccount();
            } else if (chatMessage.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment customAttachment = (CustomAttachment) chatMessage.getAttachment();
                if (customAttachment.getFirst() == 2) {//系统通知 头像点击
                    uid = "" + ((RoomTipAttachment) customAttachment).getUid();
                } else if (customAttachment.getFirst() == 26) {
                    uid = "" + ((RoomBoxPrizeAttachment) customAttachment).getUid();
                } else if (customAttachment.getFirst() == 9) {
                    uid = "" + ((FaceAttachment) customAttachment).getUid();
                } else if (customAttachment.getFirst() == 28) {//通用消息
                    uid = "" + ((UnifiedAttachment) customAttachment).uid;
                }
            }

            if (TextUtils.isEmpty(uid)) {
                return;
            }

            List<DialogButton> models = new ArrayList<>();

            // The menu needs the user in IUserCore's cache; with no cached info, the click does
            // nothing.
            UserInfo userInfo1 = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(EvnImUIdParseUtil.strToLong(uid));
            if (userInfo1 == null) {
                return;
            }
            List<DialogButton> dialogButtons = RoomMenuBuilder.buildMenuItems(mContext, uid, userInfo1.getNick(), giftItemClickListener);
            if (dialogButtons == null) {
                return;
            }
            models.addAll(dialogButtons);
            // For anyone but the room owner, the follow state is checked first and the dialog
            // opens from the callback; on error, no dialog opens. If the user is not followed, a
            // follow button with flags 17 is put first.
            if (!AvRoomDataManager.get().isOwner(uid)) {
                final String uidTemp = uid;

                FollowModel.get().isFollowed(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), Long.parseLong(uid))
                        .subscribe((r, e) -> {
                            if (e != null) {
                                return;
                            }
                            boolean followed = r != null && r.getData() != null && (Boolean) r.getData();
                            if (!followed) {
                                DialogButton followButton = RoomMenuBuilder.followItem(uidTemp);
                                followButton.flags = 17;
                                models.add(0, followButton);
                            }

                            popupDialog = new MicroPersonalInfoDialog(mContext, Long.parseLong(uidTemp), models);
                            popupDialog.show();
                        });
            } else {
                // 房主不显示关注按钮
                popupDialog = new MicroPersonalInfoDialog(mContext, Long.parseLong(uid), models);
                popupDialog.show();
            }
        }

        /**
         * A text row reads: noble badge, level icon, gray nick, then the colon and the content.
         * Without a message extension the nick shows as 我, and empty badge or level urls add no
         * image.
         */
        private void renderNobleMessage(ChatRoomMessage message, TextView messageTV) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();

            String badgeUrl = NobleUtil.getResource("badge", message);
            String levelBadge = NobleUtil.getLevel("experUrl", message);

            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendImage(NobleUtil.getLocalResourcePath(badgeUrl), badgeWidth, badgeHeight);
            builder.appendImage(levelBadge, levelWidth, levelHeight);
            String nick = extension == null ? "我" : RegexUtils.replaceInvisibleChars(extension.getSenderNick());
            builder.appendSpan(nick, new ForegroundColorSpan(grayTextColor));
            builder.appendText("：" + message.getContent());
            messageTV.setText(builder.getBuilder());
        }

        private void renderHighVoiceTip(TextView messageTV) {
            messageTV.setVisibility(VISIBLE);
            SpanBuilder builder = new SpanBuilder(messageTV);
            // The label uses roomTipColor and the sentence is white.
            builder.appendSpan("消息：", new ForegroundColorSpan(roomTipColor));
            builder.appendSpan("管理员开启高音质模式 ", new ForegroundColorSpan(Color.WHITE));
            messageTV.setText(builder.getBuilder());
        }

        private void renderGiftClosedTip(TextView messageTV) {
            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendSpan("消息：", new ForegroundColorSpan(roomTipColor));
            builder.appendSpan("管理员已关闭房间内礼物和座驾特效", new ForegroundColorSpan(Color.WHITE));
            messageTV.setText(builder.getBuilder());
        }

        /**
         * Reads as a congratulation, the nick in green, the box name or a default name when it is
         * empty, the gift image, and a count only when prizeNum is above 0.
         */
        private void renderBoxPrize(ChatRoomMessage message, TextView messageTV) {
            RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) message.getAttachment();
            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendText("恭喜 ");
            builder.appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(greenTextColor));
            builder.appendText("砸");
            builder.appendText(TextUtils.isEmpty(attachment.getOpenBoxName()) ? "金蛋" : attachment.getOpenBoxName());
            builder.appendText("获得");
            builder.appendImage(attachment.getGift().getPicUrl(), prizeGiftSize, prizeGiftSize);
            if (attachment.getPrizeNum() > 0)
                builder.appendSpan(" x " + attachment.getPrizeNum(), new ForegroundColorSpan(roomTipColor));
            messageTV.setText(builder.getBuilder());
        }

        /**
         * One block per receiver that has results and a known face: green nick, the word 出, a line
         * break first when there are several results, then one image per result index. Receivers
         * without results or with an unknown face id are skipped.
         */
        private void renderFace(TextView messageTV, FaceAttachment faceAttachment, ChatRoomMessage message) {
            SpanBuilder builder = new SpanBuilder(messageTV);
            List<FaceReceiveInfo> faceReceiveInfos = faceAttachment.getFaceReceiveInfos();
            for (int i = 0; i < faceReceiveInfos.size(); i++) {
                FaceReceiveInfo item = faceReceiveInfos.get(i);
                FaceInfo faceInfo = CoreEventBus.getCoreInstance(IFaceCore.class).findFaceInfoById(item.getFaceId());
                if (item.getResultIndexes() != null && item.getResultIndexes().size() > 0 && faceInfo != null) {
                    builder.appendSpan(RegexUtils.replaceInvisibleChars(item.getNick()), new ForegroundColorSpan(greenTextColor));
                    builder.appendText(" 出 " + (item.getResultIndexes().size() > 1 ? "\n" : ""));
                    List<Integer> resultIndexes = item.getResultIndexes();

                    // Images default to faceSize squares. Dice (id 17 or shaizi) keep the width
                    // and use width / 1.36 as height, so a width of 90 px gives 66 px. Cards (id
                    // 24 or pukepai) use largeFaceSize as width and width / 0.7 as height, so a
                    // width of 66 px gives 94 px.
                    int width = faceSize;
                    int height = faceSize;
                    for (Integer index : resultIndexes) {
                        if (faceInfo.getId() == 17 || "shaizi".equals(faceInfo.getENName())) {
                            height = (int) (width / 1.36f);//根据一对比例算出高度 1.36 长度 高度
                        }
                        if (faceInfo.getId() == 24 || "pukepai".equals(faceInfo.getENName())) {
                            width = largeFaceSize;
                            height = (int) (width / 0.7f);
                        }
                        builder.appendImage(faceInfo.getFacePath(index), width, height);
                    }
                    // A line break separates receivers; none follows the last entry of
                    // faceReceiveInfos.
                    builder.appendText((faceReceiveInfos.size() - 1 == i ? "" : "\n"));
                }
            }
            messageTV.setText(builder.getBuilder());
        }

        /**
         * Reads as the target nick, 被, the handler nick, then the rest of the sentence; nicks are
         * green and connecting words white.
         */
        private void renderBlacklist(TextView messageTV, RoomQueueMsgAttachment queueAttachment) {
            messageTV.setVisibility(VISIBLE);
            String owner = RegexUtils.replaceInvisibleChars(queueAttachment.handleNick);
            String nick = RegexUtils.replaceInvisibleChars(queueAttachment.targetNick);
            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendSpan(nick, new ForegroundColorSpan(greenTextColor));
            builder.appendSpan(" 被 ", new ForegroundColorSpan(Color.WHITE));
            builder.appendSpan(owner, new ForegroundColorSpan(greenTextColor));
            builder.appendSpan(" 关进小黑屋 ", new ForegroundColorSpan(Color.WHITE));
            messageTV.setText(builder.getBuilder());
        }

        private void renderRoomTip(TextView messageTV, RoomTipAttachment tipAttachment, ChatRoomMessage message) {
            // An empty or null nick is replaced with an empty string on the attachment itself, so
            // later reads get a non-null value.
            if (TextUtils.isEmpty(tipAttachment.getNick())) {
                tipAttachment.setNick("");
            }

            String badgeUrl = NobleUtil.getResource("badge", message, message.getFromAccount());
            String levelBadge = NobleUtil.getLevel("experUrl", message);

            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendImage(NobleUtil.getLocalResourcePath(badgeUrl), badgeWidth, badgeHeight);
            builder.appendImage(levelBadge, levelWidth, levelHeight);
            String name = RegexUtils.replaceInvisibleChars(tipAttachment.getNick());

            builder.appendSpan(name, new ForegroundColorSpan(greenTextColor));
            // Second code 21 renders as a room share; any other code renders as following the room
            // owner.
            builder.appendText(tipAttachment.getSecond() == 21 ? " 分享了房间" : " 关注了房主");
            messageTV.setText(builder.getBuilder());
        }

        /**
         * Resets a recycled tv_content for normal rows: empty text, visible, 11 sp, normal
         * typeface, normal background, with 16 dp left and 36 dp right padding.
         */
        private void applyNormalStyle(TextView messageTV) {
            messageTV.setText("");
            messageTV.setVisibility(VISIBLE);
            messageTV.setTextSize(11f);
            messageTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            messageTV.setBackgroundResource(R.drawable.bg_room_msg_normal);
            messageTV.setPadding(paddingHorizontal, paddingVertical, paddingRight, paddingVertical);
        }

        /**
         * Notice variant: sets the given background with 12 dp horizontal and 8 dp vertical
         * padding; the caller sets the text size.
         */
        private void applyBackground(TextView messageTV, @DrawableRes int id) {
            int padding1 = DpUtils.dp2px(12);
            int padding2 = DpUtils.dp2px(8);
            messageTV.setText("");
            messageTV.setVisibility(VISIBLE);
            messageTV.setBackgroundResource(id);
            messageTV.setPadding(padding1, padding2, padding1, padding2);
        }

        /**
         * Name line of chat rows: the nick plus two spaces in gray, then the noble badge and level
         * icon. Missing noble or level info gives an empty url, which appendImage skips.
         */
        private void renderUserName(UserInfo userInfo, TextView messageTV) {
            String nobleUrl = userInfo.getNobleInfo() != null ? userInfo.getNobleInfo().getBadge() : "";
            String experUrl = userInfo.getUserLevelVo() != null ? userInfo.getUserLevelVo().experUrl : "";

            SpanBuilder builder = new SpanBuilder(messageTV);
            builder.appendSpan(userInfo.getNick() + "  ", new ForegroundColorSpan(grayTextColor));
            builder.appendImage(nobleUrl, badgeWidth, badgeHeight);
            builder.appendImage(experUrl, levelWidth, levelHeight);
            messageTV.setText(builder.getBuilder());
        }
    }
}
