/*
 * Holds a personal income tax rate and its explanatory text, set and read through plain accessors.
 * The rate is never range-checked.
 */
package com.hi.xchat_core.initial.bean;

public class TaxInfo {
    /**
     * 个税率
     */
    private double rate;
    /**
     * 个人所得税说明文字
     */
    private String tips;

    public double getRate() {
        return rate;
    }

    public String getTips() {
        return tips;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
