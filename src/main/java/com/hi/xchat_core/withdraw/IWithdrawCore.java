package com.hi.xchat_core.withdraw;

import com.hi.xchat_core.initial.bean.TaxInfo;
import com.hi.xchat_framework.coremanager.ICore;

/**
 *
 * 提现
 */

public interface IWithdrawCore extends ICore {

    /**
     * 绑定账号
     * @param bankAccount       账号
     * @param bankAccountName   姓名
     * @param code              验证码
     */
    void binderBank(String bankAccount, String bankAccountName , String code);

    /**
     * 获取税点比例
     */
    TaxInfo getTaxInfo();

    /**
     * 获取提现列表
     */
    void getWithdrawList();

    /**
     * 获取提现用户信息
     * @param accountNo             用户 uid
     */
    void getWithdrawUserInfo(long accountNo);

    /**
     * 申请提现
     * @param accountNo             用户 uid
     * @param paymentPwd            支付密码
     * @param goodsId               提现商品的id
     * @param currency              提现的币种
     */
    void requestExchange(long accountNo,int goodsId,String paymentPwd,int currency);

    /**
     * Only stores the value for later getTaxInfo calls. It makes no request, and null is kept as
     * given.
     */
    void setTaxInfo(TaxInfo info);
}
