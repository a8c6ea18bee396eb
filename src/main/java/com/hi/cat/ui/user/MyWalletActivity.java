/*
 * Wallet screen showing gold, diamond and black-diamond balances, with links to bill details,
 * recharge, exchange and withdrawal. onCreate lays out the views, wires the tappable texts to
 * onClick and asks MyWalletPresenter for the wallet. Balances arrive through getWalletSuccess and
 * later through the onWalletInfoUpdate core event. Withdrawal takes two steps: a tap records the
 * type and asks the auth core whether a phone is bound, and the answer returns as onIsPhone or
 * onIsphoneFail. Those handlers open phone binding, identity verification or the withdrawal
 * screen.
 */
package com.hi.cat.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.bills.ChargeBillsActivity;
import com.hi.cat.ui.bills.GiftRecordActivity;
import com.hi.cat.ui.bills.WithdrawBillsActivity;
import com.hi.cat.ui.login.BinderPhoneActivity;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.user.verification.VerificationActivity;
import com.hi.cat.ui.wallet.ExchangeGoldActivity;
import com.hi.cat.ui.withdraw.WithdrawActivity;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthClient;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.presenter.MyWalletPresenter;
import com.hi.xchat_core.user.view.IMyWalletView;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.text.DecimalFormat;

/**
 * Desc:我的钱包界面
 */
@CreatePresenter(MyWalletPresenter.class)
public class MyWalletActivity extends BaseMvpActivity<IMyWalletView, MyWalletPresenter>
        implements IMyWalletView, View.OnClickListener {

    /**
     * All are found in initViews. moneyView, diamondView and blackDiamondView only display
     * balances and get no click listener.
     */
    private TextView detailView, moneyView, rechargeView, giftDetailView, diamondDetailView,
            diamondView, exchangeView, withdrawalView, effectDetailView,
            blackDetailView, blackDiamondView, blackExchangeView, blackWithdrawalView;

    /**
     * Latest wallet, kept so that onIsPhone can pass its fee to the withdrawal screen. Null until
     * the first load or update.
     */
    private WalletInfo walletInfo;
    /**
     * Always shows two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Set by the withdrawal buttons before the phone check and read in onIsPhone, because the
     * check's answer arrives later as a separate event.
     */
    private int type = 1;//1钻石提现  2黑钻提现

    /**
     * A null context is ignored instead of throwing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, MyWalletActivity.class);
        context.startActivity(starter);
    }

    /**
     * Presenter failures are shown as a toast with the given message.
     */
    @Override
    public void failed(String msg) {
        toast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initTitleBar("我的钱包");
        // Views must be found before initData, because the wallet callbacks write into them.
        initViews();
        initData();
    }

    private void initViews() {
        detailView = (TextView) findViewById(R.id.tv_detail);
        moneyView = (TextView) findViewById(R.id.tv_money);
        rechargeView = (TextView) findViewById(R.id.tv_recharge);
        giftDetailView = (TextView) findViewById(R.id.tv_giftDetail);
        diamondDetailView = (TextView) findViewById(R.id.tv_diamondDetail);
        diamondView = (TextView) findViewById(R.id.tv_diamond);
        exchangeView = (TextView) findViewById(R.id.tv_exchange);
        withdrawalView = (TextView) findViewById(R.id.tv_withdrawal);
        effectDetailView = (TextView) findViewById(R.id.tv_effectDetail);
        blackDetailView = (TextView) findViewById(R.id.tv_blackDetail);
        blackDiamondView = (TextView) findViewById(R.id.tv_blackDiamond);
        blackExchangeView = (TextView) findViewById(R.id.tv_blackExchange);
        blackWithdrawalView = (TextView) findViewById(R.id.tv_blackWithdrawal);

        detailView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        diamondDetailView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        withdrawalView.setOnClickListener(this);
        giftDetailView.setOnClickListener(this);
        effectDetailView.setOnClickListener(this);
        blackDetailView.setOnClickListener(this);
        blackExchangeView.setOnClickListener(this);
        blackWithdrawalView.setOnClickListener(this);
    }

    private void initData() {
        getPresenter().getMyWalletInfo();
    }

    @Override
    public void getWalletSuccess(WalletInfo walletInfo) {
        // A null result is ignored, leaving the shown balances and walletInfo unchanged.
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
            diamondView.setText(decimalFormat.format(walletInfo.diamondNum));
            // Gold is printed as is, while both diamond balances go through the two-decimal
            // format.
            moneyView.setText(String.valueOf(walletInfo.goldNum));
            blackDiamondView.setText(decimalFormat.format(walletInfo.blackDiamondNum));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail://金币明细
                // Every branch checks isNotFastClick first, so a quick double tap does not open
                // the same screen twice.
                if (AppContextHolder.isNotFastClick()) {
                    ChargeBillsActivity.start(currentActivity, 4);
                }
                break;
            case R.id.tv_diamondDetail:   //钻石明细
                if (AppContextHolder.isNotFastClick()) {
                    WithdrawBillsActivity.start(currentActivity, 1);
                }
                break;
            case R.id.tv_blackDetail://黑钻明细
                if (AppContextHolder.isNotFastClick()) {
                    WithdrawBillsActivity.start(currentActivity, 2);
                }
                break;
            case R.id.tv_giftDetail:   //礼物收益明细
                if (AppContextHolder.isNotFastClick()) {
                    GiftRecordActivity.start(currentActivity);
                }
                break;
            case R.id.tv_effectDetail:   //特效明细
                if (AppContextHolder.isNotFastClick()) {
                    ChargeBillsActivity.start(currentActivity, 7);
                }
                break;
            case R.id.tv_recharge:   //充值
                if (AppContextHolder.isNotFastClick()) {
                    ChargeActivity.start(currentActivity);
                }
                break;
            case R.id.tv_exchange:   //兑换金币
                if (AppContextHolder.isNotFastClick()) {
                    //青少年模式下不能兑换
                    if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                        ToastUtils.showToast("青少年模式无法兑换");
                        // Returning here has the same effect as break, because nothing follows the
                        // switch.
                        return;
                    }
                    // The exchange screen is opened with 1 here and with 2 from the black-diamond
                    // exchange button.
                    ExchangeGoldActivity.start(this, 1);
                }
                break;
            case R.id.tv_withdrawal:   //钻石提现
                if (AppContextHolder.isNotFastClick()) {
                    //青少年模式下不能提现
                    if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                        ToastUtils.showToast("青少年模式无法提现");
                        return;
                    }
                    // type must be set before isPhone is called, because onIsPhone reads it when
                    // the answer arrives.
                    type = 1;
                    // Starts the phone-binding check for the logged-in user. Nothing opens here:
                    // the next step happens in onIsPhone or onIsphoneFail.
                    CoreEventBus.getCoreInstance(IAuthCore.class).isPhone(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
                }
                break;
            case R.id.tv_blackExchange:   //兑换金币
                if (AppContextHolder.isNotFastClick()) {
                    //青少年模式下不能兑换
                    if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                        ToastUtils.showToast("青少年模式无法兑换");
                        return;
                    }
                    // Same youth-mode guard as the diamond exchange, but passes 2 to the exchange
                    // screen.
                    ExchangeGoldActivity.start(this, 2);
                }
                break;
            case R.id.tv_blackWithdrawal:   //黑钻提现
                if (AppContextHolder.isNotFastClick()) {
                    //青少年模式下不能提现
                    if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                        ToastUtils.showToast("青少年模式无法提现");
                        return;
                    }
                    // Marks a black-diamond withdrawal so that onIsPhone opens the withdrawal
                    // screen with type 2.
                    type = 2;
                    CoreEventBus.getCoreInstance(IAuthCore.class).isPhone(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
                }
                break;
        }
    }

    /**
     * Pay-client core event. Unlike getWalletSuccess, it stores a null wallet too. A non-null
     * wallet is pushed back into IPayCore as the current wallet, and the three balances are
     * refreshed.
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        if (walletInfo != null) {
            CoreEventBus.getCoreInstance(IPayCore.class).setCurrentWalletInfo(walletInfo);
            diamondView.setText(decimalFormat.format(walletInfo.diamondNum));
            moneyView.setText(String.valueOf(walletInfo.goldNum));
            blackDiamondView.setText(decimalFormat.format(walletInfo.blackDiamondNum));
        }
    }

    /**
     * Any failure of the phone check, whatever the error text, sends the user to bind a phone.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onIsphoneFail(String error) {
        Intent starter = new Intent(this, BinderPhoneActivity.class);
        startActivity(starter);
    }

    /**
     * Reached after the phone check passes. A user whose info is loaded but not identity-verified
     * goes to verification first. If the user info is null, the check is skipped and the
     * withdrawal screen opens.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onIsPhone() {
        if (UserUtils.getUserInfo() != null && !UserUtils.getUserInfo().isBindingId) {
            //未验证身份
            VerificationActivity.start(currentActivity);
        } else {
            // Passes the remembered type, e.g. 2 after the black-diamond button, and the wallet
            // fee, or an empty string when no wallet has loaded.
            WithdrawActivity.start(currentActivity, type, walletInfo == null ? "" : walletInfo.fee);
        }
    }
}
