/*
 * A mutable relationship-event payload: an event code plus one account or a list of accounts.
 * Setters return this so a call can be built in one chain, and event defaults to NONE until set.
 */
package com.hi.xchat_core.manager;

import java.util.List;

/**
 * 关系事件
 */
public class RelationShipEvent {

    // empty
    public static final int NONE = 0;
    // 删除好友
    public static final int EVENT_FRIEND_DELETED = 1;
    // 好友更新
    public static final int EVENT_FRIEND_UPDATE = 2;

    /**
     * One of the constants above; the other fields are left null unless set.
     */
    public int event = NONE;
    public String account;
    public List<String> accounts;

    public RelationShipEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public RelationShipEvent setAccounts(List<String> accounts) {
        this.accounts = accounts;
        return this;
    }

    public RelationShipEvent setEvent(int event) {
        this.event = event;
        return this;
    }
}
