/*
 * Shows a chat room message whose UnifiedAttachment carries a list of text and image parts as one
 * styled TextView. Type 1 parts add text sized relative to a default Paint text size, with colour
 * fixed by the screen theme: black in the room hall, white elsewhere. Type 2 parts add an image
 * sized in dp. Direction comes from comparing the attachment uid with the logged-in user's uid,
 * and falls back to the message direction when there is no attachment.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.bean.RoomMessageInfo;
import com.hi.xchat_core.im.custom.bean.UnifiedAttachment;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.SpannableBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * 自定义图文消息展示
 */
public class ChatRoomMsgViewHolderCustom extends ChatRoomMsgViewHolderBase {
	private TextView tvContent;

	public ChatRoomMsgViewHolderCustom(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.min_message_item_custom;
	}

	@Override
	protected void inflateContentView() {
		tvContent = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void bindContentView() {
		UnifiedAttachment unifiedAttachment = (UnifiedAttachment) message.getAttachment();
		// With no attachment or no part list, the text view is not updated.
		if (unifiedAttachment != null && unifiedAttachment.msgList != null) {
			SpannableBuilder spannableBuilder = new SpannableBuilder(tvContent);
			for (RoomMessageInfo msgInfo : unifiedAttachment.msgList) {
				if (msgInfo.type == 1) {
					RoomMessageInfo.Text text = msgInfo.text;
					// Part size becomes a ratio to a new Paint's default text size; a part size
					// equal to that default gives a ratio of 1.
					float defTextSize = (new Paint()).getTextSize();
					String textColor = text.color.trim();
					if (!textColor.startsWith("#")) {
						textColor = "#" + textColor;
					}
					// 文字颜色固定跟随所在公屏的主题
					String result = getMsgAdapter().isInRoomHall() ? "#000000" : "#FFFFFF";
					spannableBuilder.append(text.text, Color.parseColor(TextUtils.isEmpty(result) ? "#FFFFFF" : result)
							, text.size / defTextSize, text.font, context);
				} else if (msgInfo.type == 2) {
					RoomMessageInfo.Image image = msgInfo.image;
					// Image width and height are given in dp and converted to px before the image
					// is added.
					spannableBuilder.append(image.url, DpUtils.dp2px(image.width), DpUtils.dp2px(image.height),
							image.style);
				}
			}
			tvContent.setText(spannableBuilder.build());
		}
	}

	@Override
	protected boolean isReceivedMessage() {
		UnifiedAttachment unifiedAttachment = (UnifiedAttachment) message.getAttachment();
		if (unifiedAttachment != null) {
			// A message counts as received whenever the attachment uid differs from the current
			// uid, whatever the SDK direction says.
			return unifiedAttachment.uid != CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		}
		return message.getDirect() == MsgDirectionEnum.In;
	}

}
