package com.hi.xchat_core.bean.response;

/**
 * Answer of the mic polling request.
 */
public class PollingMicsResponse {
    /**
     * Only onlineNum is mapped; other fields of the answer are ignored.
     */
    public int onlineNum;
}
