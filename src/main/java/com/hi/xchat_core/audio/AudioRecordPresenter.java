/*
 * Presenter whose only action asks its AvRoomModel to leave the current room. Both callback
 * methods are empty, so neither success nor failure reaches the view.
 */
package com.hi.xchat_core.audio;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.model.AvRoomModel;

/**
 * 录音页 presenter，上传与保存由页面经 IFileCore、IUserCore 完成
 */
public class AudioRecordPresenter extends BaseMvpPresenter<IAudioRecordView> {
    private final AvRoomModel avRoomModel = new AvRoomModel();

    /**
     * 在房间里不能录音，先退出房间
     */
    public void exitRoom() {
        avRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
