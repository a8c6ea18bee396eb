package com.hi.xchat_core.hall.bean;

/**
 * 敏感词检查结果
 */
public class CharacterBean {
}
