/*
 * One withdrawal option with its product id and name, diamond cost and cash amount, plus a flag
 * that is set locally only.
 */
package com.hi.xchat_core.withdraw.bean;

/**
 * 提现档位：diamondNum 钻石兑 cashNum 元
 */
public class WithdrwaListInfo {
    public int cashProdId;
    private String cashProdName;
    public int diamondNum;
    public int cashNum;
    /**
     * 本地标记：当前选中
     */
    public boolean isSelected;

    public String getCashProdName() {
        return cashProdName;
    }
}
