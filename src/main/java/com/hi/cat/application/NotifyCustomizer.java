/*
 * Supplies the status bar text for incoming IM messages. A custom message whose attachment reports
 * a first value of 6 shows the sender's nickname. Every other message, including a custom one with
 * no attachment, shows a fixed text. Notification content and ticker follow the same rule, and the
 * nick argument is not used.
 */
package com.hi.cat.application;

import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class NotifyCustomizer implements MessageNotifierCustomization {

    final XChatApplication app;
    NotifyCustomizer(XChatApplication application) {
        app = application;
    }

    @Override
    public String makeNotifyContent(String nick, IMMessage message) {
        // 设置当收到消息时status bar上要显示的文本
        if (message.getMsgType() == MsgTypeEnum.custom) {
            //自定义消息
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment != null) {
                // Any other first value falls through to the fixed text below.
                switch (customAttachment.getFirst()) {
                    case 6:
                        return message.getFromNick();
                }
            }
        }
        return "收到一条消息";
    }

    @Override
    public String makeTicker(String nick, IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            //自定义消息
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment != null) {
                switch (customAttachment.getFirst()) {
                    case 6:
                        return message.getFromNick();
                }
            }
        }
        return "收到一条消息";
    }

    @Override
    public String makeRevokeMsgTip(String s, IMMessage imMessage) {
        // Every revoked message gets the same tip, whatever its sender or content.
        return "消息被撤回";
    }
}
