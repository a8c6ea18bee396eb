/*
 * Lets the user convert a diamond balance into gold, in one of two variants chosen by an intent
 * extra: type 2 uses black diamond balances, strings and styling, and any other value uses the
 * ordinary ones. onCreate reads the cached WalletInfo from IPayCore, builds the views and shows
 * the balance, while the text watcher previews the gold as the user types. The confirm button
 * validates the amount and opens a PassWordFragment, and exchangeGold2 sends the request. The
 * result returns through the onExchangeGold or onExchangeGoldFail core events, both of which close
 * the progress dialog that exchangeGold2 opened.
 */
package com.hi.cat.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.libcommon.util.NumberFormatUtils;
import com.hi.cat.ui.setting.ModifyPwdActivity;
import com.hi.cat.ui.widget.password.PassWordFragment;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.online.rapworld.R;

/**
 * 钻石兑换金币界面
 */
public class ExchangeGoldActivity extends BaseActivity {

    /**
     * Package-private, like goldAmountText, so that ExchangeGoldTextWatcher can read the input and
     * write the preview.
     */
    EditText exchangeInput;

    TextView goldAmountText;
    private TextView balanceText;
    private TextView confirmButton;
    private WalletInfo walletInfo;
    private TextView tipsText;
    private FrameLayout titleLayout;
    private ImageView topBackground;
    /**
     * Set to 2 for black diamonds; any other value behaves as ordinary diamonds. It is read from
     * the intent before initViews, because initViews styles the screen from it.
     */
    private int diamondType = 1;
    private TextView diamondTypeText;
    private TextView multipleText;
    /**
     * Holds the dialog opened by the last confirm tap, so that a later tap can remove it before
     * showing a new one.
     */
    private PassWordFragment passwordFragment;
    private TextWatcher textWatcher = new ExchangeGoldTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);

        this.diamondType = getIntent().getIntExtra("bundle_key_diamond_type", 1);

        walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();

        initViews();

        refreshWallet();
    }


    @Override
    protected boolean setDefaultBackgroundColor() {
        return false;
    }

    /**
     * Clearing the input fires the text watcher, which resets the preview, and showWalletInfo
     * shows and stores the new balance.
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onExchangeGold(WalletInfo wallteInfo) {
        getDialogManager().dismissDialog();
        toast("兑换成功");

        exchangeInput.setText("");
        showWalletInfo(wallteInfo);
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onExchangeGoldFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    private void initViews() {
        this.topBackground = (ImageView) findViewById(R.id.iv_top_bg);
        this.titleLayout = (FrameLayout) findViewById(R.id.fl_title);
        this.balanceText = (TextView) findViewById(R.id.gew_number);
        this.exchangeInput = (EditText) findViewById(R.id.gew_exchange_number);
        this.goldAmountText = (TextView) findViewById(R.id.gold_exchange_number);
        this.confirmButton = (TextView) findViewById(R.id.confirm_exchange);
        this.tipsText = (TextView) findViewById(R.id.tv_exchange_gold_tips);
        this.diamondTypeText = (TextView) findViewById(R.id.tv_diamond_type);
        multipleText = findViewById(R.id.tv_multiple);

        tipsText.setText(getString(R.string.exchange_gold_tips, String.valueOf(SharedPreferenceUtils.getExchangeGoldRate())));

        // The checks run in this order: signed in, payment password bound (otherwise
        // ModifyPwdActivity opens with mode 3), digits only, not empty, a multiple of ten, and not
        // above the balance. Any failure returns without opening the password dialog.
        confirmButton.setOnClickListener(view -> {
            if (UserUtils.getUserInfo() == null) {
                return;
            }


            if (!UserUtils.getUserInfo().isBindPaymentPwd()) {
                ModifyPwdActivity.start(mContext, 3);
                return;
            }

            String jewels = exchangeInput.getText().toString();
            // Input with signs, spaces or other non-digits is rejected without a toast. An empty
            // string passes here, because isDigitsOnly returns true for it, so the empty check
            // comes next.
            if (!isDigitsOnly(jewels)) {
                return;
            }

            if (StringUtil.isEmpty(jewels)) {
                toast(diamondType == 2 ? R.string.input_jewel_count_black : R.string.input_jewel_count);
                return;
            }
            long nJewels = Long.parseLong(jewels);

            // For example, 120 passes and 125 fails.
            if (!isValidAmount(nJewels)) {
                toast(diamondType == 2 ? R.string.input_correct_jewel_count_black : R.string.input_correct_jewel_count);
                return;
            }

            // Compare to the balance.
            if (walletInfo != null && (diamondType != 2 ? (nJewels > walletInfo.diamondNum) : (nJewels > walletInfo.blackDiamondNum))) {
                // Reached when the amount exceeds blackDiamondNum for type 2 or diamondNum
                // otherwise. If no wallet was cached, this check is skipped.
                toast(diamondType == 2 ? R.string.jewel_count_disagree_black : R.string.jewel_count_disagree);
                return;
            }


            // A dialog from an earlier tap is removed first, allowing state loss, and then a fresh
            // fragment is built for the current amount.
            if (passwordFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(passwordFragment).commitAllowingStateLoss();
                passwordFragment = null;
            }
            passwordFragment = com.hi.cat.ui.widget.password.PassWordFragment.newInstance(nJewels);

            if (!passwordFragment.isAdded()) {
                passwordFragment.show(getSupportFragmentManager(), "PassWordFragment");
            }

        });

        exchangeInput.addTextChangedListener(textWatcher);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int statusBarHeight1 = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusBarHeight1;
        titleLayout.setLayoutParams(params);

        ViewGroup.LayoutParams topLayoutParams = topBackground.getLayoutParams();
        topLayoutParams.height = statusBarHeight1 + DpUtils.dp2px(188.0F);
        topBackground.setLayoutParams(topLayoutParams);

        if (diamondType == 2) {
            topBackground.setImageResource(R.drawable.bg_exchange_black_top);
            diamondTypeText.setText(R.string.exchange_mine_black_diamond);
            exchangeInput.setHint(R.string.exchange_input_hit_black_tips);
            multipleText.setText(R.string.exchange_multiple_black_tips);
            tipsText.setText(getString(R.string.exchange_gold_black_tips, String.valueOf(SharedPreferenceUtils.getExchangeGoldRate())));
            exchangeInput.setTextColor(Color.parseColor("#CC9E59"));
        }
    }

    /**
     * Scans from the end and returns false at the first non-digit. An empty string returns true.
     */
    final boolean isDigitsOnly(String str) {
        for (int i = str.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static void start(Context context, int diamondType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExchangeGoldActivity.class);
        intent.putExtra("bundle_key_diamond_type", diamondType);
        context.startActivity(intent);
    }

    /**
     * Shows the balance for the current type, resets the preview to zero and stores the wallet in
     * IPayCore. A null wallet changes nothing.
     */
    private void showWalletInfo(WalletInfo walletInfo) {
        if (walletInfo != null) {
            balanceText.setText(NumberFormatUtils.format(diamondType == 2 ? walletInfo.blackDiamondNum : walletInfo.getDiamondNum()));
            goldAmountText.setText("= " + 0 + " 音磁");
            CoreEventBus.getCoreInstance(IPayCore.class).setCurrentWalletInfo(walletInfo);
        }
    }

    /**
     * Only multiples of ten are valid, and 0 also passes.
     */
    boolean isValidAmount(long nJewels) {
        return (nJewels % 10) == 0;
    }

    /**
     * 钻石兑换金币
     */
    public void exchangeGold2(long jewelCount, String pswd) {
        // The amount is narrowed to int and the password goes through DESAndBase64. The last
        // argument is 3 for black diamonds and 2 otherwise.
        getDialogManager().showProgressDialog(this);
        CoreEventBus.getCoreInstance(IPayCore.class).exchangeGold((int) jewelCount, DESAndBase64(pswd), diamondType == 2 ? 3 : 2);
    }

    private void refreshWallet() {
        showWalletInfo(walletInfo);
    }

}
