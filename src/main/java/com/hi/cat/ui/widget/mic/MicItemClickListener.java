package com.hi.cat.ui.widget.mic;

/**
 * type is the value from getLayoutType.
 */
public interface MicItemClickListener {

    /**
     * 点击麦位
     */
    void onMicItemClick(int type,int position);

    /**
     * 长按麦位
     */
    void onMicItemLongClick(int type,int position);

    /**
     * 点击麦位头像
     */
    void onMicItemAvatarClick(int type,int position);

    /**
     * The seat views report an occupied, a locked and a free seat under these names.
     */
    default void onUserMicClick(int type, int position) {
        onMicItemLongClick(type, position);
    }

    default void onLockedMicClick(int type, int position) {
        onMicItemClick(type, position);
    }

    default void onEmptyMicClick(int type, int position) {
        onMicItemAvatarClick(type, position);
    }
}
