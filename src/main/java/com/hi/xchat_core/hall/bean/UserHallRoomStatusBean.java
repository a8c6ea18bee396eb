package com.hi.xchat_core.hall.bean;

/**
 * 用户在大厅的状态
 */
public class UserHallRoomStatusBean {
}
