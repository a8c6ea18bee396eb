/*
 * A count plus a list of FortuneRecord entries.
 */
package com.hi.xchat_core.room.bean;

import java.util.List;

public class KingRecord {
    public int             count;
    public List<FortuneRecord> result;
}
