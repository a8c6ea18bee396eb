package com.hi.xchat_core.pay;

import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.ICore;

/**
 * 钱包、充值与兑换
 */
public interface IPayCore extends ICore {

    /**
     * 最近一次取到的钱包，未取到时为 null
     */
    WalletInfo getCurrentWalletInfo();

    /**
     * 替换缓存的钱包并通知 onWalletInfoUpdate
     */
    void setCurrentWalletInfo(WalletInfo walletInfo);

    /**
     * 结果通过 onGetWalletInfo 回调
     */
    void getWalletInfo(long uid, int currencyType);

    /**
     * Result through onGetChargeList or onGetChargeListFail.
     */
    void getChargeList(int channelType);

    /**
     * 下单，结果通过 onGetChargeOrOrderInfo(orderInfo, payType) 回调
     */
    void requestCharge(String chargeProdId, String payChannel, String payType);

    /**
     * @param paymentPwd 已加密的支付密码
     * @param type       2：钻石  3：黑钻
     */
    void exchangeGold(int diamondNum, String paymentPwd, int type);
}
