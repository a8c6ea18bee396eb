package com.hi.xchat_core;

/**
 * emotions is indexed by relationship state, and indexes outside 0 to 7 have no entry.
 */
public class Constants {
    /**
     * IM account of the server's secretary.
     */
    public static final String SERVER_SECRETARY_ID = "90000000";

    /**
     * Relationship states by index, 0 = unknown.
     */
    public static final String[] emotions = {"未知", "单身", "线上暗恋", "热恋中", "已分手", "离异", "已订婚", "已结婚"};
}
