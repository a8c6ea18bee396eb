package com.hi.xchat_core.share.bean;

/**
 * 站内分享群的卡片
 */
public class InAppSharingTeamInfo {
}
