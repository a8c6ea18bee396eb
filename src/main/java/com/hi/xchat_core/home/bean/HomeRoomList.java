/*
 * Holds three lists of home-page rooms, split into chat, game and recommended groups, each a plain
 * field with a getter and setter. It is Serializable, so serializing it also needs its HomeRoom
 * elements to be serializable, which HomeRoom is.
 */
package com.hi.xchat_core.home.bean;

import java.io.Serializable;
import java.util.List;

public class HomeRoomList implements Serializable {

    private List<HomeRoom> chatRooms;
    private List<HomeRoom> gameRooms;
    private List<HomeRoom> recomRooms;

    public List<HomeRoom> getChatRooms() {
        return this.chatRooms;
    }

    public List<HomeRoom> getGameRooms() {
        return this.gameRooms;
    }

    public List<HomeRoom> getRecomRooms() {
        return this.recomRooms;
    }

    public void setChatRooms(List<HomeRoom> chatRooms) {
        this.chatRooms = chatRooms;
    }

    public void setGameRooms(List<HomeRoom> gameRooms) {
        this.gameRooms = gameRooms;
    }

    public void setRecomRooms(List<HomeRoom> recomRooms) {
        this.recomRooms = recomRooms;
    }

}
