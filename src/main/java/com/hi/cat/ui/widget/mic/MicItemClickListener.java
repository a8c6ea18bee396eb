package com.hi.cat.ui.widget.mic;

/**
 * type is the value from getLayoutType.
 */
public interface MicItemClickListener {

    /**
     * 点击麦位
     */
    void onMicItemClick(int position,int type);

    /**
     * 长按麦位
     */
    void onMicItemLongClick(int position,int type);

    /**
     * 点击麦位头像
     */
    void onMicItemAvatarClick(int position,int type);
}
