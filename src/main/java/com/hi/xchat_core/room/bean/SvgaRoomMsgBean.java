/*
 * Wraps either a member-entry card attachment or a gift-send attachment, so both can be queued as
 * one SVGA room message type.
 */
package com.hi.xchat_core.room.bean;

import com.hi.xchat_core.im.custom.bean.GiftSendAttachment;
import com.hi.xchat_core.im.custom.bean.MemberInAttachment;

public class SvgaRoomMsgBean {

    public GiftSendAttachment giftSvga;
    public MemberInAttachment cardSvga;
    /**
     * Stays 0 unless set by a constructor: 1 for a card, 2 for a gift.
     */
    private int type = 0;

    public SvgaRoomMsgBean(MemberInAttachment guardian) {
        cardSvga = guardian;
        type = 1;
    }

    public SvgaRoomMsgBean(GiftSendAttachment giftAttachment) {
        this.giftSvga = giftAttachment;
        type = 2;
    }

    public boolean isCardSvga() {
        return type == 1;
    }

    public boolean isGiftSvga() {
        return type == 2;
    }
}
