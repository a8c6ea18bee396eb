/*
 * Content-free attachment: only the type pair is serialised and there is no data object.
 */
package com.hi.xchat_core.im.custom.bean;

/**
 * 抽奖活动消息，点击打开抽奖页，不带内容
 */
public class LotteryAttachment extends CustomAttachment {

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }
}
