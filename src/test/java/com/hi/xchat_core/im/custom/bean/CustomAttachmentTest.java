/*
 * Checks that custom IM attachments survive a round trip through their own JSON: each is written
 * with toJson and read back by setData on a new instance, whose type numbers from getFirst and
 * getSecond and payload fields must match. It covers a gift with its nested receive and gift info,
 * a notice, a room gift message shaped as the server sends it, and an attachment with no data.
 */
package com.hi.xchat_core.im.custom.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.xchat_core.gift.GiftInfo;
import com.hi.xchat_core.gift.GiftReceiveInfo;

import org.junit.Test;

public class CustomAttachmentTest {

    /** The app re-reads an attachment from its own JSON (XChatApplication.shouldIgnore) before reading its type. */
    @Test
    public void attachmentsComeBackFromTheirOwnJson() {
        // A gift with a price and a flag, nested in the receive info the attachment carries, so
        // fields two levels down must come back.
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(2);
        gift.setGiftName("Heart");
        gift.setGoldPrice(100);
        gift.setHasVggPic(true);
        GiftReceiveInfo receive = new GiftReceiveInfo();
        receive.setUid(10001);
        receive.setNick("Alice");
        receive.setTargetUid(10002);
        receive.setGiftId(2);
        receive.setGiftNum(3);
        receive.setGiftInfo(gift);
        // The two constructor numbers are the type pair that getFirst and getSecond must return
        // after the round trip.
        GiftAttachment sent = new GiftAttachment(3, 31);
        sent.setUid("10001");
        sent.setGiftReceiveInfo(receive);

        // Built with the pair 0, 0, so the values read back can only come from the JSON.
        GiftAttachment read = new GiftAttachment(0, 0);
        read.setData(JSON.parseObject(sent.toJson(false)));
        assertEquals(3, read.getFirst());
        assertEquals(31, read.getSecond());
        GiftReceiveInfo got = read.getGiftReceiveInfo();
        assertEquals(10001, got.getUid());
        assertEquals("Alice", got.getNick());
        assertEquals(10002, got.getTargetUid());
        assertEquals(3, got.getGiftNum());
        assertEquals("Heart", got.getGiftInfo().getGiftName());
        assertEquals(100, got.getGiftInfo().getGoldPrice());
        assertTrue(got.getGiftInfo().isHasVggPic());

        // The notice is built by hand in the shape setData reads: first and second at the top, the
        // payload fields under data.
        JSONObject notice = new JSONObject();
        notice.put("first", 5);
        notice.put("second", 51);
        JSONObject data = new JSONObject();
        data.put("title", "Weekly star");
        data.put("desc", "Top senders");
        data.put("picUrl", "cards/p.png");
        data.put("webUrl", "pages/star.html");
        notice.put("data", data);
        NoticeAttachment first = new NoticeAttachment(0, 0);
        first.setData(notice);
        NoticeAttachment again = new NoticeAttachment(0, 0);
        // A second notice read from the first one's JSON shows the payload is written out as well
        // as kept in memory.
        again.setData(JSON.parseObject(first.toJson(true)));
        assertEquals(5, again.getFirst());
        assertEquals(51, again.getSecond());
        assertEquals("Weekly star", again.getTitle());
        assertEquals("Top senders", again.getDesc());
        assertEquals("cards/p.png", again.getPicUrl());
        assertEquals("pages/star.html", again.getWebUrl());
    }

    /** A room gift message from the server keeps its gift's animation and gift box (GiftEffectView, GiftV2View). */
    @Test
    public void aRoomGiftMessageKeepsItsGiftsAnimation() {
        GiftSendAttachment read = new GiftSendAttachment(0, 0);
        // The gift sits under data.gift; both of its animation paths must reach the gift that
        // getGift returns.
        read.setData(JSON.parseObject("{\"first\":30,\"second\":301,\"data\":{\"uid\":10001,"
                + "\"gift\":{\"giftId\":2,\"vggUrl\":\"gifts/heart.svga\",\"giftBoxOpenUrl\":\"gifts/open.svga\"}}}"));
        assertEquals("gifts/heart.svga", read.getGift().getVggUrl());
        assertEquals("gifts/open.svga", read.getGift().getGiftBoxOpenUrl());
    }

    @Test
    public void anAttachmentWithoutDataKeepsItsTypeOnly() {
        // LotteryAttachment is given no payload, so its JSON has no data key.
        LotteryAttachment lottery = new LotteryAttachment(7, 71);
        String json = lottery.toJson(false);
        assertFalse(JSON.parseObject(json).containsKey("data"));

        // A NoticeAttachment reads that JSON: the type pair carries over while the title, with no
        // data to read, stays null.
        NoticeAttachment read = new NoticeAttachment(0, 0);
        read.setData(JSON.parseObject(json));
        assertEquals(7, read.getFirst());
        assertEquals(71, read.getSecond());
        assertNull(read.getTitle());
        // setData(null) is accepted and keeps the type read before.
        read.setData(null);
        assertEquals(7, read.getFirst());
    }
}
