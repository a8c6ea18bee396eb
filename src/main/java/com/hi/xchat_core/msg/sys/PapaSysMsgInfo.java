/*
 * Holds the routing and display data of one system message card: a target url, a state code, a
 * router type with its target id, a layout name and a string map of extra fields. Getters and
 * setters read and write the fields directly with no checks, so any field is null or zero until
 * set.
 */
package com.hi.xchat_core.msg.sys;

import java.io.Serializable;
import java.util.Map;

public class PapaSysMsgInfo implements Serializable {

    /* 跳转地址  */
    private String url;

    /* 状态 */
    private int state;

    /* routerType 跳转类型 */
    private int routerType;

    /* routerValue  跳转对象id  */
    private int routerValue;

    /* layout  消息卡片布局类型 */
    private String layout;

    /* 扩展字段 */
    private Map<String, String> params;


    /**
     * 消息卡片布局类型
     */
    public String getLayout() {
        return layout;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRouterType() {
        return routerType;
    }

    public int getRouterValue() {
        return routerValue;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map show
     * through getParams.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    public void setRouterValue(int routerValue) {
        this.routerValue = routerValue;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }



}
