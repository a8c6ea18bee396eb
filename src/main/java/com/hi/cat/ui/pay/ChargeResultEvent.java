package com.hi.cat.ui.pay;

/**
 * 充值结果事件
 */
public class ChargeResultEvent {
}
