/*
 * Reports whether an incoming message string was already seen, keeping recently seen strings in
 * one shared list that is trimmed from its oldest end once it grows large.
 */
package com.hi.xchat_core.manager;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.LinkedList;

public class FilterSameMessageManager {

    private static FilterSameMessageManager mInstance;
    private LinkedList<String> mMessageList = new LinkedList<>();


    private FilterSameMessageManager() {
    }

    public static FilterSameMessageManager getInstance() {
        if (null == mInstance) {
            synchronized (FilterSameMessageManager.class) {
                if (null == mInstance) {
                    mInstance = new FilterSameMessageManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 是否是相同的消息  错误的消息不会判断为相同的消息
     */
    public boolean isIdenticalMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        boolean isIdentical = false;
        Iterator iterator = mMessageList.iterator();
        String tmpMessage;
        while (iterator.hasNext()) {
            tmpMessage = (String) iterator.next();
            if (tmpMessage.equals(message)) {
                Logger.e("----消息重复---");
                isIdentical = true;
                break;
            }
        }
        // Trimming runs before the add: at 500 entries the 20 oldest are dropped, so adding a new
        // message leaves 481.
        if (mMessageList.size() >= 500) {
            for (int i = 0; i < 20; i++) {
                mMessageList.remove(0);
            }
        }

        // Only unseen messages are stored, so each string is kept at most once.
        if (!isIdentical) {
            mMessageList.add(message);
        }

        return isIdentical;
    }


}
