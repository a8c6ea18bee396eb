// Stand-in for the NetEase IM UI kit (not served): the rows of a P2P chat: tips, text, and the holders registered for custom attachments.
package com.netease.nim.uikit.business.session.module.list;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
    @Override
    protected Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        Class<? extends MsgViewHolderBase> type = message.getMsgType() == MsgTypeEnum.tip ? NimUIKitImpl.tipMsgViewHolder
                : message.getAttachment() == null ? null : NimUIKitImpl.msgViewHolders.get(message.getAttachment().getClass());
        // Attachments with no registered holder get the text row here, unlike the kit, which gives
        // them its unknown-message row.
        return type != null ? type : MsgViewHolderText.class;
    }
}
