// Stand-in for the NetEase IM UI kit (not served): a chat row: the sender's avatar on their side, the content layout of the subclass (which paints its bubble) and the send state.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.lang.reflect.Constructor;

public abstract class MsgViewHolderBase {
    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected View alertButton;
    protected ProgressBar progressBar;
    private ImageView avatarLeft;
    private ImageView avatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Builds a holder of the class, by its adapter constructor or else its plain one. */
    public static MsgViewHolderBase create(Class<? extends MsgViewHolderBase> type, BaseMultiItemFetchLoadAdapter adapter) {
        try {
            MsgViewHolderBase holder;
            try {
                holder = type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
            } catch (NoSuchMethodException e) {
                Constructor<? extends MsgViewHolderBase> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                holder = constructor.newInstance();
            }
            holder.adapter = adapter;
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /** The avatar URL of the sender. */
    protected String getAvatar() {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
        return info == null ? null : info.getAvatar();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        return (V) view.findViewById(id);
    }

    protected final void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
        view.setLayoutParams(params);
    }

    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        contentContainer = view.findViewById(R.id.message_item_content);
        alertButton = view.findViewById(R.id.message_item_alert);
        progressBar = view.findViewById(R.id.message_item_progress);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        View.OnClickListener avatarClick = v -> {
            if (NimUIKitImpl.sessionListener != null) {
                NimUIKitImpl.sessionListener.onAvatarClicked(context, message);
            }
        };
        View.OnLongClickListener avatarLongClick = v -> {
            if (NimUIKitImpl.sessionListener != null) {
                NimUIKitImpl.sessionListener.onAvatarLongClicked(context, message);
            }
            return true;
        };
        for (ImageView avatar : new ImageView[]{avatarLeft, avatarRight}) {
            avatar.setOnClickListener(avatarClick);
            avatar.setOnLongClickListener(avatarLongClick);
        }
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        ImageView avatar = received ? avatarLeft : avatarRight;
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        Glide.with(context).load(getAvatar()).placeholder(R.drawable.nim_avatar_default).into(avatar);
        ((LinearLayout) view).setGravity(received ? Gravity.START : Gravity.END);
        progressBar.setVisibility(message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }
}
