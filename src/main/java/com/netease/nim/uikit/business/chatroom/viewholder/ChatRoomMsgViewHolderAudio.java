/*
 * Shows a chat room voice message as a bubble whose width grows with clip length, with a seconds
 * label and a playback animation. Binding lays out by direction, shows send or transfer status,
 * then sizes the bubble and tags durationLabel with the message uuid. Playback runs through a
 * shared MessageAudioControl, and the listener here drops any callback unless the message uuid is
 * non-empty and matches that tag. A click on a received clip whose attachment is not yet
 * transferred does nothing; otherwise it resets the animation and asks the control to play after a
 * delay.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.cat.utils.DpUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 *
 * 类描述：播放音频
 */
public class ChatRoomMsgViewHolderAudio extends ChatRoomMsgViewHolderBase {

	/**
	 * Delay handed to startPlayAudioDelay on each click.
	 */
	public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;
	private View containerView;
	private TextView durationLabel;
	private ImageView animationView;
	// data
	private MessageAudioControl audioControl;
	/**
	 * Listener passed to the shared audio control; each callback first checks the current message
	 * uuid against the tag set in controlPlaying.
	 */
	private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {

		@Override
		public void onAudioControllerReady(Playable playable) {
			if (!isTheSame(message.getUuid())) {
				return;
			}
			play();
		}

		@Override
		public void updatePlayingProgress(Playable playable, long curPosition) {
			if (!isTheSame(message.getUuid())) {
				return;
			}

			// Progress beyond the clip duration is ignored, so the label never shows more than the
			// full length.
			if (curPosition > playable.getDuration()) {
				return;
			}

			updateTime(curPosition);
		}

		@Override
		public void onEndPlay(Playable playable) {
			if (!isTheSame(message.getUuid())) {
				return;
			}

			// On end, the label goes back to the full duration, and stop swaps in the end
			// drawable.
			updateTime(playable.getDuration());
			stop();
		}
	};

	public ChatRoomMsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void inflateContentView() {
		durationLabel = (TextView) findViewById(R.id.message_item_audio_duration);
		containerView = findViewById(R.id.message_item_audio_container);
		animationView = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
		// Starts with no background; layoutByDirection sets the animation list when the holder is
		// bound.
		animationView.setBackgroundResource(0);
		audioControl = MessageAudioControl.getInstance(context);
	}

	@Override
	protected void bindContentView() {
		// Layout runs first because it sets the animation drawable that controlPlaying then starts
		// or stops.
		layoutByDirection();
		refreshStatus();
		controlPlaying();
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_audio;
	}

	@Override
	protected void onItemClick() {
		if (null != audioControl) {
			// An incoming clip can only play after its attachment is transferred; until then the
			// click is ignored.
			if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
				return;
			}

			// Puts the animation list back so that play() can start it when the control reports
			// ready.
			initPlayAnim();
			audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, onPlayListener);
			// Auto-play of the next clip is on unless the UIKit option disableAutoPlayNextAudio is
			// set.
			audioControl.setPlayNext(!NimUIKitImpl.getOptions().disableAutoPlayNextAudio, adapter, message);
		}
	}

	/**
	 * 设置播放动画
	 */
	private void initPlayAnim() {
		if (isReceivedMessage()) {
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
		} else {
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
		}
	}

	/**
	 * 播放结束动画
	 */
	private void endPlayAnim() {
		// Replaces the animation list with a separate per-direction drawable once playback stops.
		if (isReceivedMessage()) {
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
		} else {
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
		}
	}

	// 接收语音消息控件靠左
	private void layoutByDirection() {
		// bubble
		if (isReceivedMessage()) {
			setGravity(animationView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			// Received bubbles pick their background by whether the adapter is in the room hall;
			// sent bubbles always use rightBackground.
			if (getMsgAdapter().isInRoomHall()) {
				containerView.setBackgroundResource(leftBackground());
			} else {
				containerView.setBackgroundResource(leftBackgroundHomeHall());
			}
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
			durationLabel.setTextColor(Color.BLACK);
		} else {
			setGravity(animationView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			containerView.setBackgroundResource(rightBackground());
			animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
			durationLabel.setTextColor(Color.WHITE);
		}
	}

	private void refreshStatus() {
		AudioAttachment msgAttachment = (AudioAttachment) message.getAttachment();
		MsgStatusEnum status = message.getStatus();
		AttachStatusEnum attStatus = message.getAttachStatus();
		// The alert button is set only when the clip has no local path; if there is a path, its
		// visibility is left unchanged.
		if (TextUtils.isEmpty(msgAttachment.getPath())) {
			if (attStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
				alertButton.setVisibility(View.VISIBLE);
			} else {
				alertButton.setVisibility(View.GONE);
			}
		}
		if (status == MsgStatusEnum.sending || attStatus == AttachStatusEnum.transferring) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	// 根据时长更新语音长条显示
	private void controlPlaying() {
		AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
		long duration = audioAttachment.getDuration();
		setAudioBubbleWidth(duration);
		durationLabel.setTag(message.getUuid());

		// If the shared control is playing this message, this holder's listener is put back and
		// the animation resumes. Otherwise the listener is cleared only if it is this holder's, so
		// playback owned by another holder keeps its listener.
		if (isMessagePlaying(audioControl, message)) {
			audioControl.changeAudioControlListener(onPlayListener);
			play();
		} else {
			if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(onPlayListener)) {
				audioControl.changeAudioControlListener(null);
			}
			updateTime(duration);
			stop();
		}
	}

	private void setAudioBubbleWidth(long duration) {
		// The duration is converted to seconds before sizing, to match the maxTime scale used by
		// calculateBubbleWidth.
		int viewWidth = calculateBubbleWidth(TimeUtil.getSecondsByMilliseconds(duration), NimUIKitImpl.getOptions().audioRecordMaxTime);
		ViewGroup.LayoutParams params = containerView.getLayoutParams();
		params.width = viewWidth;
		containerView.setLayoutParams(params);
		containerView.setPadding(DpUtils.dp2px(12.0F), DpUtils.dp2px(5.0F), DpUtils.dp2px(12.0F), DpUtils.dp2px(5.0F));
	}

	private void updateTime(long milliseconds) {
		long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
		// A negative second count shows an empty label instead of a number.
		if (seconds >= 0) {
			durationLabel.setText(seconds + "\"");
		} else {
			durationLabel.setText("");
		}
	}

	private void play() {
		// Only an AnimationDrawable background can be started, so after endPlayAnim this does
		// nothing until initPlayAnim or layoutByDirection sets the list again.
		if (animationView.getBackground() instanceof AnimationDrawable) {
			AnimationDrawable drawable = (AnimationDrawable) animationView.getBackground();
			drawable.start();
		}
	}

	private void stop() {
		if (animationView.getBackground() instanceof AnimationDrawable) {
			AnimationDrawable drawable = (AnimationDrawable) animationView.getBackground();
			drawable.stop();
			endPlayAnim();
		}
	}

	private boolean isTheSame(String uuid) {
		// The tag is the uuid set in controlPlaying; an empty uuid never matches.
		String durationLabelTag = durationLabel.getTag().toString();
		return !TextUtils.isEmpty(uuid) && uuid.equals(durationLabelTag);
	}

	/**
	 * 设置语音文件播放时用于播放的条形view的宽度
	 *
	 * @param duration 音频时长 单位s
	 * @param maxTime  最大录音时长 单位s
	 * @return 条形view的宽度 单位px
	 * <p>
	 * 公式: y = (2/pi) * (b-a) * atan(x/10) + a;
	 * atan(x)的取值范围是(-pi/2, pi/2)。x∈（0，+∞），y∈（a，b）
	 * a,b分别是条形view的最小，最大宽度
	 */
	private int calculateBubbleWidth(long duration, int maxTime) {
		int maxWidth = getAudioMaxEdge();
		int minWidth = getAudioMinEdge();

		double percent = 1 / Math.PI * 2;
		// Caps x at maxTime, so longer clips stop growing the bubble.
		double x = (double) duration >= maxTime ? maxTime : duration;
		// Example with screenMin 1080 and maxTime 60: min 202, max 648; a 10 s clip gives
		// (2/π)·446·atan(1) + 202 = 223 + 202 = 425 px. A clip of 0 or less gets min, and one over
		// maxTime gets max.
		int width = (duration <= 0) ? minWidth : (duration > 0 && duration <= maxTime) ? (int) (percent * (maxWidth - minWidth) * Math.atan(x / 10) + minWidth) : maxWidth;
		// Final clamp keeps the result inside [minWidth, maxWidth].
		return width < minWidth ? minWidth : (width > maxWidth ? maxWidth : width);
	}

	public static int getAudioMaxEdge() {
		// Widest bubble is 60% of ScreenUtil.screenMin.
		return (int) (ScreenUtil.screenMin * 0.60);
	}

	/**
	 * Narrowest bubble is 18.75% of ScreenUtil.screenMin.
	 */
	public static int getAudioMinEdge() {
		return (int) (ScreenUtil.screenMin * 0.1875);
	}

	/**
	 * 当前播放的语音是否为指定消息的语音
	 */
	protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
		// True only when the control has a playing audio and that audio reports it is the same as
		// this message.
		return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
	}
}
