/*
 * Carries a message from a web page's script as an int type plus a nested DataBean of message and
 * share fields. Type holds a kind code, for which TEXT (1) and SHARE (2) are declared, but nothing
 * here checks that it is one of them. Getters and setters only store and return values, so any
 * field may be null.
 */
package com.hi.xchat_core.common;

public class WebJsBeanInfo {
    /**
     * data : {"msg":"指定对话信息内容","title":"分享标题","link":"分享链接","imgUrl":"图片内容","desc":"分享描述","showUrl":"展示的url"}
     * type : 1
     */

    private DataBean data;
    /**
     * Defaults to 0 when never set, which matches neither TEXT nor SHARE.
     */
    private int type;

    public static final int TEXT = 1;
    public static final int SHARE = 2;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints type before data; data prints through DataBean.toString, or as null when unset.
        return "WebJsBeanInfo{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance; every field is a String with a
     * plain getter and setter and no checks.
     */
    public static class DataBean {
        /**
         * msg : 指定对话信息内容
         * title : 分享标题
         * link : 分享链接
         * imgUrl : 图片内容
         * desc : 分享描述
         * showUrl : 展示的url
         */

        private String msg;
        private String title;
        private String link;
        private String imgUrl;
        private String desc;
        private String showUrl;

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getMsg() {
            return msg;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Wraps each field in single quotes, so a null field prints as 'null'.
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", title='" + title + '\'' +
                    ", link='" + link + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", desc='" + desc + '\'' +
                    ", showUrl='" + showUrl + '\'' +
                    '}';
        }
    }
}
