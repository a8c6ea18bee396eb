package com.hi.xchat_core.bills;

import com.hi.xchat_core.base.BaseMvpPresenter;

/**
 * 账单页 presenter，账单由各页面经 ApiManage.getBillRecord 获取
 */
public class BillPresenter extends BaseMvpPresenter<IBillView> {
}
