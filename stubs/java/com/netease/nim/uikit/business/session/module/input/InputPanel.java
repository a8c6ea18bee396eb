// Stand-in for the NetEase IM UI kit (not served): the input of a chat: a text field, its send button and a "+" that shows the session's action icons.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class InputPanel {
    private final List<BaseAction> actions;

    public InputPanel(Container container, View view, List<BaseAction> sessionActions) {
        actions = sessionActions == null ? new ArrayList<>() : sessionActions;
        EditText editText = view.findViewById(R.id.nim_input_edit);
        view.findViewById(R.id.nim_input_send).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.trim().isEmpty()) {
                return;
            }
            container.sendMessage(container.sessionType == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text)
                    : MessageBuilder.createTextMessage(container.account, container.sessionType, text));
            editText.setText("");
        });
        LinearLayout bar = view.findViewById(R.id.nim_input_actions);
        Context context = view.getContext();
        // "+" shows the actions the session holds then (the chat adds some after it opens), or hides them
        view.findViewById(R.id.nim_input_more).setOnClickListener(more -> {
            bar.removeAllViews();
            bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            for (int i = 0; i < actions.size(); i++) {
                BaseAction action = actions.get(i);
                action.setIndex(i);
                action.setContainer(container);
                ImageView icon = new ImageView(context);
                icon.setImageResource(action.getIconResId());
                icon.setContentDescription(context.getString(action.getTitleId()));
                icon.setOnClickListener(v -> action.onClick());
                bar.addView(icon, new LinearLayout.LayoutParams(ScreenUtil.dip2px(40), ScreenUtil.dip2px(40)));
            }
        });
    }

    /** Hands a result to the action whose request code it carries. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
