package com.hi.xchat_core.bean;

/**
 * Forced-update notice: when needUpdate is set the dialog shows title, content and btnTitle, and
 * the button opens url.
 */
public class ForceUpdateInfo {
    /**
     * The other four fields matter only while needUpdate is true.
     */
    public boolean needUpdate;
    public String title;
    public String content;
    public String btnTitle;
    public String url;
}
