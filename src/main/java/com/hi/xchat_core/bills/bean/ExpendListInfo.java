/*
 * Bill list kept in its server JSON shape. The getter returns the parsed structure itself.
 */
package com.hi.xchat_core.bills.bean;

import java.util.List;
import java.util.Map;

/**
 * 账单列表：每项是 日期 -> 当天的明细
 */
public class ExpendListInfo {
    private List<Map<String, List<ExpendInfo>>> billList;

    public List<Map<String, List<ExpendInfo>>> getBillList() {
        return billList;
    }
}
