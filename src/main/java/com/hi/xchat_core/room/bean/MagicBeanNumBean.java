/*
 * Pairs a magic bean amount with its display text; the no-arg constructor leaves both unset.
 */
package com.hi.xchat_core.room.bean;

public class MagicBeanNumBean {
    public int    magicNum;
    public String showStr;

    public MagicBeanNumBean() {

    }

    public MagicBeanNumBean(int magicNum, String showStr) {
        this.magicNum = magicNum;
        this.showStr = showStr;
    }
}
