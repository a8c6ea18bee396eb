/*
 * Callback contract for withdrawal results. Each of four operations (binding a bank, loading the
 * withdraw list, loading the user's withdraw info and requesting an exchange) has a success method
 * that carries its data and a failure method that carries an error string.
 */
package com.hi.xchat_core.withdraw;

import com.hi.xchat_core.withdraw.bean.ExchangerInfo;
import com.hi.xchat_core.withdraw.bean.WithdrawInfo;
import com.hi.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.hi.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IWithdrawCoreClient extends ICoreClient {

    void onBinderBank();

    void onBinderBankFail(String error);

    void onGetWithdrawList(List<WithdrwaListInfo> list);

    void onGetWithdrawListFail(String error);

    void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo);

    void onGetWithdrawUserInfoFail(String error);

    void onRequestExchange(ExchangerInfo exchangerInfo);

    void onRequestExchangeFail(String error);
}
