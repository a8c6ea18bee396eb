/*
 * Operations a seat layout exposes for refreshing, clearing and handling clicks on its seats.
 */
package com.hi.cat.ui.widget.mic;

public interface RoomMicController {

    //刷新所有麦位
    void refreshAllMics();

    //刷新指定麦位
    void refreshMic(int micIndex);

    //刷新麦位状态
    void refreshMicStatus();

    void release();

    void setOnMicroItemClickListener(MicItemClickListener roomClickCallback);
}
