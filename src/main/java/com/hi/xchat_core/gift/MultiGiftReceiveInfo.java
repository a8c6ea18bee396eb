package com.hi.xchat_core.gift;

/**
 * 多人送礼的返回
 */
public class MultiGiftReceiveInfo extends GiftReceiveInfo {
}
