/*
 * Listener callbacks for the pay core: wallet fetched or replaced, charge product list, order
 * creation, charge result and gold exchange. Each failure callback carries an error string.
 */
package com.hi.xchat_core.pay;

import com.hi.xchat_core.pay.bean.ChargeBean;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IPayCoreClient extends ICoreClient {

    void onGetWalletInfo(WalletInfo walletInfo);

    void onWalletInfoUpdate(WalletInfo walletInfo);

    void onGetChargeList(List<ChargeBean> list);

    void onGetChargeListFail(String error);

    /**
     * payType is the value passed to requestCharge, handed back unchanged with the order.
     */
    void onGetChargeOrOrderInfo(OrderInfo orderInfo, String payType);

    void onGetChargeOrOrderInfoFail(String error);

    /**
     * @param status 1 等待充值 2 成功 3 失败 4 超时
     */
    void onGetChargeResult(int status, String desc);

    void onGetChargeResultFail(String error);

    void onExchangeGold(WalletInfo walletInfo);

    void onExchangeGoldFail(String error);
}
