/*
 * Chat hall settings from the server: the chat room id and notice texts.
 */
package com.hi.xchat_core.hall.bean;

/**
 * 大厅配置
 */
public class ChatHallConfig {
    /**
     * 大厅聊天室 roomId
     */
    public long roomId;
    /**
     * 大厅须知内容和标题
     */
    public String needAttention;
    public String needAttentionTitle;
}
