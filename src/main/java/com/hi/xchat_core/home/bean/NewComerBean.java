/*
 * Newcomer-task record; its private status is exposed only as label text through showStr.
 */
package com.hi.xchat_core.home.bean;

/**
 * 新人任务
 */
public class NewComerBean {
    public String name;
    public String url;
    private int status;//1：未完成，2：待领取，3：已完成
    public boolean display;//true：显示
    public long duration;

    /**
     * Status 1, 2 and 3 give the three labels; any other value, including the default 0, gives an
     * empty string.
     */
    public String  showStr(){
        String str = "";
        switch(status){
            case 1:
                str = "未完成";
                break;
            case 2:
                str = "待领取";
                break;
            case 3:
                str = "已完成";
                break;
        }
        return str;
    }
}
