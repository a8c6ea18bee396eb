/*
 * Holds the fields of an outgoing framed message, all as strings: a start marker, main and sub
 * protocol versions, sequence number, message length and body. Only headStart has a default value.
 * The setters do not compute usMsgLen from body or check the two against each other, so the length
 * stays whatever the caller sets.
 */
package com.hi.xchat_core.websocket.bean;

public class TcpSendBean {

    /**
     * 唯一标识
     */
    private String headStart = "#YQKJRPC#";

    /**
     * 主函数协议版本号
     */
    private String ucMainProVer;


    /**
     * 子函数协议版本号
     */
    private String ucSubProVer;

    /**
     * 序列号
     */
    private String uiSeq;

    /**
     * 消息长度
     */
    private String usMsgLen;
    /**
     * 消息体
     */
    private String body;

    public String getBody() {
        return body;
    }

    public String getHeadStart() {
        return headStart;
    }

    public String getUcMainProVer() {
        return ucMainProVer;
    }

    public String getUcSubProVer() {
        return ucSubProVer;
    }

    public String getUiSeq() {
        return uiSeq;
    }

    public String getUsMsgLen() {
        return usMsgLen;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Replaces the default marker; nothing here restores it afterwards.
     */
    public void setHeadStart(String headStart) {
        this.headStart = headStart;
    }

    public void setUcMainProVer(String ucMainProVer) {
        this.ucMainProVer = ucMainProVer;
    }

    public void setUcSubProVer(String ucSubProVer) {
        this.ucSubProVer = ucSubProVer;
    }

    public void setUiSeq(String uiSeq) {
        this.uiSeq = uiSeq;
    }

    public void setUsMsgLen(String usMsgLen) {
        this.usMsgLen = usMsgLen;
    }
}
