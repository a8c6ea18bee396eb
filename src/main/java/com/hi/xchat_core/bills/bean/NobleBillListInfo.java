package com.hi.xchat_core.bills.bean;

/**
 * 贵族账单记录
 */
public class NobleBillListInfo {
}
