// Stand-in for the NetEase IM UI kit (not served): plays the audio of a message, and on request the next received audio of the list after it.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageAudioControl extends BaseAudioControl<IMMessage> {
    private static MessageAudioControl instance;
    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter<? extends IMMessage> adapter;

    private MessageAudioControl(Context context) {
        super(context);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void startPlayAudioDelay(long delay, IMMessage message, AudioControlListener listener) {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        startAudio(new Playable() {
            @Override
            public long getDuration() {
                return attachment.getDuration();
            }

            @Override
            public String getPath() {
                return attachment.getPath();
            }
        }, message, listener, delay);
    }

    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter<? extends IMMessage> adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    @Override
    protected void onPlayEnd(IMMessage message) {
        if (!playNext || adapter == null) {
            return;
        }
        List<? extends IMMessage> data = adapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                index = i;
            }
        }
        for (int i = index + 1; index >= 0 && i < data.size(); i++) {
            if (data.get(i).getAttachment() instanceof AudioAttachment && data.get(i).getDirect() == MsgDirectionEnum.In) {
                startPlayAudioDelay(0, data.get(i), getAudioControlListener());
                return;
            }
        }
    }
}
