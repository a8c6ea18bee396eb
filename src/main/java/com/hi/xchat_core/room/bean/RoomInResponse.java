/*
 * Holds the room information returned when entering a room, in one public field.
 */
package com.hi.xchat_core.room.bean;

public class RoomInResponse {
	/**
	 * 房间信息
	 */
	public RoomInfo roomInfo;
}
