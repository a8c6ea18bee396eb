/*
 * Serializable holder for a reward: its id, a money amount kept as text, a service duration and
 * the user id, with plain accessors.
 */
package com.hi.xchat_core.im.custom.bean;

import java.io.Serializable;

public class RewardBean implements Serializable {

    /**
     * The money amount is a String, so any numeric handling is left to callers.
     */
    private String rewardId, rewardMoney;
    private int servDura;
    private long uid;

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public int getServDura() {
        return servDura;
    }

    public long getUid() {
        return uid;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setServDura(int servDura) {
        this.servDura = servDura;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
