package com.hi.xchat_core.home.bean;

/**
 * 首页热门房间信息
 */
public class HomeHotRoomBean {
}
