/*
 * Holds a background URL and a rule URL, each with a plain getter and setter and no other logic.
 */
package com.hi.xchat_core.room.bean;

public class ConfigImgUrl {
    private String backgroundUrl;
    private String ruleUrl;

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public String getRuleUrl() {
        return this.ruleUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
}
