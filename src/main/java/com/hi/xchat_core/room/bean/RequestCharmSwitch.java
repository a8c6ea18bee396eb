/*
 * Reply to a charm switch request: a message plus a private status read only through openSuccess.
 */
package com.hi.xchat_core.room.bean;

public class RequestCharmSwitch {
    public String message;
    private int    status;
    //0关闭 2开启且成功 其他情况失败，具体查看message
    public boolean openSuccess() {
        return status == 2;
    }
}
