/*
 * Notice attachment carrying four strings under data. packData and parseData use the same keys, so
 * a notice that is sent reads back intact.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 图文通知消息：标题、描述、配图，点击打开 webUrl
 */
public class NoticeAttachment extends CustomAttachment {
    /**
     * There are no setters, so these fields are filled only by parseData or stay null.
     */
    private String title;
    private String desc;
    private String picUrl;
    private String webUrl;

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("desc", desc);
        data.put("picUrl", picUrl);
        data.put("webUrl", webUrl);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys become null, which callers of the getters must tolerate.
        title = data.getString("title");
        desc = data.getString("desc");
        picUrl = data.getString("picUrl");
        webUrl = data.getString("webUrl");
    }
}
