/*
 * Withdrawal screen for one of two diamond balances, chosen by an intent extra. It shows the
 * balance, either the bound bank card or a prompt to bind one, and a three-column grid of
 * withdrawal options. loadWithdrawUserInfo and loadWithdrawList send requests to the withdraw
 * core, and the answers arrive asynchronously through the CoreEvent callbacks, which fill the
 * views. A withdrawal needs a bound card, a payment password and a selected option; the confirm
 * dialog leads through WithdrawConfirmCallback to a password fragment, and submitExchange sends
 * the request. A RefreshInfo event from BindBankActivity reloads the user info.
 */
package com.hi.cat.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.base.BaseActivity;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.ui.setting.ModifyPwdActivity;
import com.hi.cat.ui.wallet.adapter.WithdrawJewelAdapter;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.initial.bean.Contact;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.withdraw.IWithdrawCore;
import com.hi.xchat_core.withdraw.IWithdrawCoreClient;
import com.hi.xchat_core.withdraw.bean.ExchangerInfo;
import com.hi.xchat_core.withdraw.bean.RefreshInfo;
import com.hi.xchat_core.withdraw.bean.WithdrawInfo;
import com.hi.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    private RelativeLayout bindSucceedLayout;
    private FrameLayout bindBankLayout;
    private TextView bankCardView;
    private TextView userNameView;
    private TextView balanceView;
    private RecyclerView jewelRecyclerView;
    private Button withdrawButton;
    private WithdrawJewelAdapter jewelAdapter;
    /**
     * True only when the last user info had a non-empty bankAccount; it decides whether the
     * withdraw button opens the bind screen.
     */
    private boolean hasBankBound;
    /**
     * Stays null until the user taps an option; public so WithdrawConfirmCallback can check it.
     */
    public WithdrwaListInfo selectedItem;
    private TextView noticeView;
    /**
     * Starts as an empty object, so the bind screen gets a non-null extra even before the server
     * answers.
     */
    private WithdrawInfo withdrawInfo = new WithdrawInfo();
    private TextView serviceChargeView;
    private ImageView topBgView;
    private TextView diamondTypeView;

    /**
     * 2 selects the black diamond balance, and any other value the default diamond balance. It is
     * set from the intent before initViews reads it.
     */
    private int diamondType = 1;

    /**
     * Shown under the balance and in the confirm dialog only when diamondType is not 2.
     */
    private String fee = "";

    /**
     * Formats to two decimals; for example 1234.5 becomes "1234.50".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    private void initViews() {
        topBgView = findViewById(R.id.iv_top_bg);
        balanceView = findViewById(R.id.gew_number);
        bindBankLayout = findViewById(R.id.fl_bank);
        bindSucceedLayout = findViewById(R.id.rly_binder_succeed);
        bankCardView = findViewById(R.id.tv_bank_card);
        userNameView = findViewById(R.id.tv_user_name);
        jewelRecyclerView = findViewById(R.id.recyclerView);
        withdrawButton = findViewById(R.id.btn_withdraw);
        noticeView = findViewById(R.id.tv_tip);
        serviceChargeView = findViewById(R.id.tvServiceCharge);
        diamondTypeView = findViewById(R.id.tv_diamond_type);
        mTitleBar.addAction(new WithdrawRuleClickListener(this, "提现规则"));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast expects the title bar to sit in a LinearLayout. Pushing the bar down by the
        // status bar height and growing the header image by the same amount keeps 188dp of header
        // beneath the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mTitleBar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams topBgViewLayoutParams = topBgView.getLayoutParams();
        topBgViewLayoutParams.height = DpUtils.dp2px(188.0F) + statusBarHeight;
        topBgView.setLayoutParams(topBgViewLayoutParams);

        // Type 2 swaps the header art and label and leaves the service charge hidden; every other
        // type shows the fee text.
        if(diamondType == 2){
            topBgView.setImageResource(R.drawable.bg_exchange_black_top);
            diamondTypeView.setText(R.string.exchange_mine_black_diamond);
        }else{
            serviceChargeView.setVisibility(View.VISIBLE);
            serviceChargeView.setText(fee);
        }
    }

    private void loadWithdrawUserInfo() {
        CoreEventBus.getCoreInstance(IWithdrawCore.class).getWithdrawUserInfo(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid());
    }

    /**
     * Clears every flag except the tapped one so exactly one option is marked, then redraws the
     * whole grid. position must be a valid index into the adapter data.
     */
    private void selectItem(int position) {
        List<WithdrwaListInfo> jewelInfos = jewelAdapter.getData();
        if (ListUtils.isEmpty(jewelInfos)) {
            return;
        }
        for (int i = 0; i < jewelInfos.size(); i++) {
            jewelInfos.get(i).isSelected = (position == i);
        }
        jewelAdapter.notifyDataSetChanged();
        selectedItem = jewelAdapter.getData().get(position);
    }

    private void initData() {
        jewelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        jewelAdapter = new WithdrawJewelAdapter(diamondType);
        jewelAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            selectItem(position);

        });
        // Three options per row, with 10dp spacing added by the decoration below.
        jewelRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //设置间隔
        jewelRecyclerView.addItemDecoration(new SpacingDecoration(DpUtils.dp2px(10.0F), DpUtils.dp2px(10.0F), true));
        jewelRecyclerView.setAdapter(jewelAdapter);
        //获取提现用户信息
        loadWithdrawUserInfo();
        //获取提现内容
        loadWithdrawList();
        // The notice text is replaced only when the cached contact info has a non-empty value for
        // it; otherwise the layout's own text stays.
        Contact contact = DemoCache.readContactInfo();
        if (contact != null && !TextUtils.isEmpty(contact.getQq())) {
            noticeView.setText(getString(R.string.withdraw_notice, contact.getQq()));
        }

    }

    /**
     * Needs selectedItem to be set. The password passes through DESAndBase64 before sending. The
     * last argument maps diamondType 1 to 2 and any other value to 3, so a black diamond
     * withdrawal sends 3.
     */
    public void submitExchange(String payPassword) {
        CoreEventBus.getCoreInstance(IWithdrawCore.class).requestExchange(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), selectedItem.cashProdId, DESAndBase64(payPassword),diamondType == 1?2:3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Registers for RefreshInfo; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must be read before initViews, which picks header art and fee visibility from it; a
        // missing extra means type 1.
        diamondType = getIntent().getIntExtra("bundle_key_diamond_type", 1);
        fee = getIntent().getStringExtra("bundle_key_fee");
        initTitleBar(getString(R.string.withdraw));
        initViews();
        bindClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawList(List<WithdrwaListInfo> jewelInfos) {
        if (jewelInfos != null && jewelInfos.size() > 0) {
            jewelAdapter.setNewData(jewelInfos);
        }
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawListFail(String error) {
        toast("获取提现列表失败");
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo) {
        if (withdrawInfo != null) {
            this.withdrawInfo = withdrawInfo;
            hasBankBound = !TextUtils.isEmpty(withdrawInfo.bankAccount);
            bindBankLayout.setVisibility(hasBankBound ? View.GONE : View.VISIBLE);
            bindSucceedLayout.setVisibility(hasBankBound ? View.VISIBLE : View.GONE);
            balanceView.setText(formatter.format(diamondType == 1?withdrawInfo.diamondNum:withdrawInfo.blackDiamondNum)); //余额
            if (hasBankBound) {
                bankCardView.setText("银行卡账号：" + withdrawInfo.bankAccount);
                userNameView.setText("姓名：" + withdrawInfo.bankAccountName);
            }
        }

    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onGetWithdrawUserInfoFail(String msg) {
        toast(msg);
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onRequestExchange(ExchangerInfo exchangerInfo) {
        if (balanceView != null) {
            balanceView.setText(formatter.format(diamondType == 1?exchangerInfo.diamondNum:exchangerInfo.blackDiamondNum));
        }
        getDialogManager().showOkDialog(getString(R.string.exchange_success), (ConfirmDialog.ConfirmDialogListener) null);
    }

    @CoreEvent(coreClientClass = IWithdrawCoreClient.class)
    public void onRequestExchangeFail(String msg) {
        toast(msg);
    }

    /**
     * 绑定成功刷新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshInfo refreshInfo) {
        loadWithdrawUserInfo();
    }

    /**
     * A null context is ignored. type becomes diamondType on the new screen, and fee becomes its
     * service charge text.
     */
    public static void start(Context context,int type,String fee){
        if(context==null){
            return;
        }
        Intent intent = new Intent(context,WithdrawActivity.class);
        intent.putExtra("bundle_key_diamond_type",type);
        intent.putExtra("bundle_key_fee",fee);
        context.startActivity(intent);

    }

    /**
     * 获取提现列表
     */
    private void loadWithdrawList() {
        CoreEventBus.getCoreInstance(IWithdrawCore.class).getWithdrawList();
    }

    private void bindClickListeners() {
        // Both card areas open the bind screen with the current withdrawInfo, which is prefilled
        // when a card already exists.
        bindBankLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), BindBankActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("withdrawInfo", withdrawInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        bindSucceedLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), BindBankActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("withdrawInfo", withdrawInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Checks run in order. Without a bound card the bind screen opens instead. With no cached
        // login user nothing happens. Without a payment password the password setup screen opens.
        // With one, an option must be selected before the confirm dialog appears.
        withdrawButton.setOnClickListener(v -> {
            if (!hasBankBound) {
                // 没有绑定银行卡
                Intent intent = new Intent(getApplicationContext(), BindBankActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("withdrawInfo", withdrawInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            UserInfo userInfo = CoreEventBus.getCoreInstance(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo == null) {
                return;
            }
            //绑定了支付密码-跳转验证密码
            if (userInfo.isBindPaymentPwd()) {
                if (selectedItem == null) {
                    toast("提现失败");
                    return;
                }
                // The dialog names the chosen option; its fee line is blank for diamondType 2.
                getDialogManager().showOkCancelDialog("您将要提现" + selectedItem.getCashProdName(), diamondType == 2?"":fee, new WithdrawConfirmCallback(this));
            } else {
                //没有绑定支付密码-请设置支付密码
                ModifyPwdActivity.start(this,3);
            }
        });
    }

}
