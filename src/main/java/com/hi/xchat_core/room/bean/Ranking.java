/*
 * One ranking row: position, nick and pod count, which the three-argument constructor can set
 * together.
 */
package com.hi.xchat_core.room.bean;

public class Ranking {

    public int     ranking;
    public String  nick;
    public int     podNumber;

    public Ranking() {

    }

    public Ranking(int ranking, String nick, int podNumber) {
        this.ranking = ranking;
        this.nick = nick;
        this.podNumber = podNumber;
    }
}
