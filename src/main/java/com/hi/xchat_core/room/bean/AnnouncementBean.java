/*
 * Announcement data: an open flag, the text, a rule string and the energy-pool manual string.
 */
package com.hi.xchat_core.room.bean;

public class AnnouncementBean {
    public boolean isOpen;
    public String text;
    public String rule;
    public String energyPoolManual;
}
