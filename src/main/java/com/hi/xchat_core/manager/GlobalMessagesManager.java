/*
 * Caches two lists of global chat attachments, custom ones and global notices, in one shared
 * instance so messages can be queued and later read or removed by index. The getters hand back the
 * live lists, so changes made through them are seen by every caller.
 */
package com.hi.xchat_core.manager;

import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.GlobalNoticeAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存全局消息
 */
public class GlobalMessagesManager {

    private List<GlobalNoticeAttachment> noticeAttachmentList = new ArrayList<>();
    private List<CustomAttachment> customAttachmentList = new ArrayList<>();

    public static GlobalMessagesManager get() {
        return Helper.INSTANCE;
    }

    public void addCustomAttachment(CustomAttachment customAttachment) {
        customAttachmentList.add(customAttachment);
    }

    public void addGlobalNoticeAttachment(GlobalNoticeAttachment globalNoticeAttachment) {
        noticeAttachmentList.add(globalNoticeAttachment);
    }

    public List<CustomAttachment> getCustomAttachment() {
        return customAttachmentList;
    }

    public List<GlobalNoticeAttachment> getNoticeAttachmentList() {
        return noticeAttachmentList;
    }

    public void removeCustomAttachment(int index) {
        // An index at or past the list size is ignored rather than thrown on; removal shifts later
        // items down by one.
        if (customAttachmentList.size() > index) {
            customAttachmentList.remove(index);
        }
    }

    public void removeGlobalNoticeAttachment(int index) {
        if (noticeAttachmentList.size() > index) {
            noticeAttachmentList.remove(index);
        }
    }

    private static final class Helper {
        private static final GlobalMessagesManager INSTANCE = new GlobalMessagesManager();
    }


}
