/*
 * Records the usage of a decoration a user owns; Decoration.isOverdue compares its endAt with the
 * server time to decide expiry.
 */
package com.hi.xchat_core.market.bean;

import java.io.Serializable;

/**
 * 描述：装饰道具
 */
public class Ornament implements Serializable {
    public long id;

    /**
     * 道具 id
     */
    public long ornamentsId;

    public long target;

    /**
     * 哪个用户使用的 id
     */
    public long uid;

    public long startAt;
    public long endAt;
}
