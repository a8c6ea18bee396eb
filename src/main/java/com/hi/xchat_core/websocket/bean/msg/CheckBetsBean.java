/*
 * Bet-check attachment in which hasBets is true only for code 200, alongside the hatSudokuId
 * array, the addUp total and a bean count.
 */
package com.hi.xchat_core.websocket.bean.msg;

import com.hi.xchat_core.websocket.bean.BaseAttachBean;

public class CheckBetsBean extends BaseAttachBean {
    public int code;
    public int[] hatSudokuId;
    public int addUp;

    public int magicBeanNum;


    public boolean hasBets() {
        return code == 200;
    }
}
