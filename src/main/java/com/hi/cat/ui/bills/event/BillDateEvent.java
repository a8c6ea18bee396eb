/*
 * Event asking bill lists to reload from a chosen record time.
 */
package com.hi.cat.ui.bills.event;

public class BillDateEvent {
    /**
     * 为 0 时按所选时间重新加载
     */
    public int mode;
    /**
     * 重新加载时使用的时间戳
     */
    public long timestamp;
}
