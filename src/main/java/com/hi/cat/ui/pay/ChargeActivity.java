/*
 * Runs the recharge screen: it loads the balance and the charge products, lets the user pick a
 * product and a payment method, requests an order from the pay core and hands it to Alipay (web
 * page or app) or WeChat (app or mini program). Core replies arrive through the @CoreEvent
 * methods. Once an order exists, message -100 on ChargeHandler drives a poll loop:
 * pollChargeResult queries the order, ChargeResultCallback feeds onGetChargeResult, and status 1
 * schedules the next poll. orderId, chargeStatus and requestDisposable are the shared state, and
 * onDestroy stops the loop.
 */
package com.hi.cat.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SizeUtils;
import com.hi.cat.base.BaseActivity;
import com.hi.cat.common.widget.dialog.CommonPopupDialog2;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.initial.bean.Contact;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.ChargeBean;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.pay.bean.PayInfo;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值
 */
public class ChargeActivity extends BaseActivity {

    private ImageView topBackground;
    private FrameLayout titleLayout;
    private TextView chargeButton;
    private RecyclerView recyclerView;
    private TextView goldNumView;
    private WebView alipayWebView;

    private ChargeAdapter chargeAdapter;
    private ChargeBean selectedCharge;

    /**
     * 0 right after an order is created, then the value the result query returns (1 waiting, 2
     * success, 3 failure, 4 timeout); polling continues only while it is 0 or 1.
     */
    private int chargeStatus = 0; // 请求充值后的状态
    /**
     * Set by every branch of onGetChargeOrOrderInfo before polling starts, so a new charge
     * replaces the order being polled.
     */
    private String orderId = "";
    private Handler handler = new ChargeHandler(this);
    private IWXAPI wxApi;

    /**
     * 充值结果查询
     */
    private Disposable requestDisposable = null;
    /**
     * Keeps at most two decimals and drops trailing zeros: 100.0 shows as 100, 12.5 as 12.5, 3.456
     * as 3.46.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * 轮询查询充值结果
     */
    void pollChargeResult() {
        // After a final status 2, 3 or 4 a stray -100 message does nothing.
        if (chargeStatus == 1 || chargeStatus == 0) {
            queryChargeResult(orderId);
        }
    }

    /**
     * Must run before initRecyclerView, which configures alipayWebView and may write the balance
     * into goldNumView.
     */
    private void initViews() {
        topBackground = findViewById(R.id.iv_top_bg);
        titleLayout = findViewById(R.id.fl_title);
        chargeButton = findViewById(R.id.btn_charge);
        goldNumView = findViewById(R.id.goldNum);
        alipayWebView = findViewById(R.id.webview_alipay_wap);
        TextView tipView = findViewById(R.id.tv_tip);

        Contact contact = DemoCache.readContactInfo();
        if (contact != null && !TextUtils.isEmpty(contact.getQq())) {
            tipView.setText(getString(R.string.charge_notice, contact.getQq()));
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast requires the title's parent to be a LinearLayout; the top margin moves the
        // title below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams bgParams = topBackground.getLayoutParams();
        // The background grows by the status bar height; e.g. a 72 px bar plus 564 px from
        // dp2px(188) gives 636 px.
        bgParams.height = DpUtils.dp2px(188.0F) + statusBarHeight;
        topBackground.setLayoutParams(bgParams);
    }

    private void initListeners() {
        chargeButton.setOnClickListener(v -> {
            if (YouthModelManager.getInstance().isReadyOpenYouthModel()) {
                ToastUtils.showShort("青少年模式无法充值");
                return;
            }
            // Does nothing until onGetChargeList or an item click has set selectedCharge.
            if (selectedCharge == null || selectedCharge.chargeTypes == null) {
                return;
            }
            final List<DialogButton> dialogButtons = new ArrayList<>();
            // One popup button is built for each payment type of the selected product, and each
            // lambda captures its own chargeType.
            for (ChargeBean.ChargeType temp : selectedCharge.chargeTypes) {
                final ChargeBean.ChargeType chargeType = temp;
                dialogButtons.add(new DialogButton(chargeType.name, () -> {
                    if (TextUtils.isEmpty(chargeType.type)) {
                        return;
                    }
                    // The waiting dialog is closed by onGetChargeOrOrderInfo or
                    // onGetChargeOrOrderInfoFail, whichever the core reports.
                    getDialogManager().a(ChargeActivity.this, getString(R.string.waiting_text), false);
                    IPayCore core = CoreEventBus.getCoreInstance(IPayCore.class);
                    // The type code goes in as both the second and the third argument, and the
                    // reply arrives asynchronously.
                    core.requestCharge(selectedCharge.chargeProdId, chargeType.type, chargeType.type);
                }));
            }
            CommonPopupDialog2 dialog = new CommonPopupDialog2(this, "", dialogButtons, "取消");
            dialog.show();
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    private void initRecyclerView() {
        // The web view is set up here so it is ready before any order reaches loadHtml.
        initWebView();
        recyclerView = findViewById(R.id.recyclerView);
        chargeAdapter = new ChargeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingDecoration(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(10.0F), true));
        recyclerView.setAdapter(chargeAdapter);
        // The clicked position is set true and every other item false, then the whole grid
        // rebinds.
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            final List<ChargeBean> chargeBeans = chargeAdapter.getData();
            if (ListUtils.isEmpty(chargeBeans)) {
                return;
            }
            selectedCharge = chargeBeans.get(position);
            for (int i = 0, size = chargeBeans.size(); i < size; i++) {
                chargeBeans.get(i).isSelected = position == i;
            }
            chargeAdapter.notifyDataSetChanged();
        });
        // The answers to both requests come back later through onGetWalletInfo and
        // onGetChargeList.
        refreshWalletInfo();
        loadChargeList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initViews();
        initListeners();
        initRecyclerView();
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onDestroy() {
        // Removing pending -100 messages and disposing the query in flight keep the poll loop from
        // calling into a destroyed screen.
        handler.removeMessages(-100);
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        if (alipayWebView != null) {
            alipayWebView.removeAllViews();
            alipayWebView.destroy();
        }
        super.onDestroy();
    }

    // 充值列表
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeList(List<ChargeBean> list) {
        // A null or empty list leaves the adapter and selectedCharge unchanged.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final ChargeBean chargeBean = list.get(i);
                // Only index 0 is marked, so a new list opens with its first product chosen and
                // stored as selectedCharge.
                if (i == 0) {
                    chargeBean.isSelected = true;
                    selectedCharge = chargeBean;
                }
            }
            chargeAdapter.setNewData(list);
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeListFail(String error) {
        handler.removeMessages(-100);
        toast(error);
    }

    /**
     * @param payType 支付类型
     */
    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeOrOrderInfo(OrderInfo orderInfo, String payType) {
        if (orderInfo != null) {
            // Each branch stores the order id and resets chargeStatus to 0 so that
            // pollChargeResult will query it; a payType matching no case only closes the dialog.
            switch (payType) {
                case "alipay_wap": // 支付宝网页支付
                    orderId = orderInfo.getOrderId();
                    chargeStatus = 0;
                    final String result = orderInfo.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        loadHtml(result);
                        // The -100 message is sent with no delay, so the first status query
                        // follows right after the page load is requested.
                        handler.sendEmptyMessage(-100);
                    }
                    break;
                case "alipay": // 支付宝app支付
                    orderId = orderInfo.getOrderId();
                    chargeStatus = 0;
                    final String orderInfoResult = orderInfo.getResult();
                    if (!TextUtils.isEmpty(orderInfoResult)) {
                        // Both Alipay branches start polling only when the order carries a
                        // non-empty result.
                        payAlipay(orderInfoResult, true);
                        handler.sendEmptyMessage(-100);
                    }
                    break;
                case "wx": // 微信app支付
                    orderId = orderInfo.getOrderId();
                    chargeStatus = 0;
                    final PayInfo payInfo = orderInfo.getPayInfo();
                    if (payInfo != null) {
                        PayReq request = new PayReq();
                        request.appId = payInfo.appId;
                        request.partnerId = payInfo.partnerId;
                        request.prepayId = payInfo.prepayId;
                        request.packageValue = payInfo.packageValue;
                        request.nonceStr = payInfo.nonceStr;
                        request.timeStamp = payInfo.timeStamp;
                        request.sign = payInfo.paySign;
                        try {
                            wxApi.sendReq(request);
                        } catch (Exception e) {
                            // A failure to reach WeChat is only logged, and polling still starts
                            // below.
                            e.printStackTrace();
                        }
                    }
                    // Unlike the Alipay branches, polling starts here even when payInfo is null.
                    handler.sendEmptyMessage(-100);
                    break;
                case "wx_mini": // 微信小程序支付
                    orderId = orderInfo.getOrderId();
                    chargeStatus = 0;
                    launchWxMiniProgram(orderInfo);
                    handler.sendEmptyMessage(-100);
                    break;
            }
        }
        // Runs for a null order and an unmatched type as well, so every reply through this method
        // closes the waiting dialog.
        getDialogManager().b();
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeOrOrderInfoFail(String error) {
        getDialogManager().b();
        toast("发起充值失败" + error);
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeResult(int status, String desc) {
        // The status is stored before anything else so the next poll sees it; a value outside 1 to
        // 4 is stored but schedules nothing, which ends polling.
        chargeStatus = status;
        switch (status) {
            case 1: // 等待充值
                // The next poll runs 1500 ms later, and the loop repeats until a final status or a
                // failed query.
                handler.sendEmptyMessageDelayed(-100, 1500L);
                break;
            case 2: // 充值成功
                handler.removeMessages(-100);
                // The balance is fetched again, and the new amount reaches the screen through the
                // wallet callbacks.
                CoreEventBus.getCoreInstance(IPayCore.class).getWalletInfo(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), 1);
                getDialogManager().a("充值成功", (ConfirmDialog.OnConfirmListener) null);
                // Each final status 2, 3 or 4 posts a ChargeResultEvent on the default EventBus.
                EventBus.getDefault().post(new ChargeResultEvent());
                break;
            case 3: // 充值失败
                handler.removeMessages(-100);
                getDialogManager().a("充值失败", (ConfirmDialog.OnConfirmListener) null);
                EventBus.getDefault().post(new ChargeResultEvent());
                break;
            case 4: // 充值超时
                handler.removeMessages(-100);
                getDialogManager().a("充值超时", (ConfirmDialog.OnConfirmListener) null);
                EventBus.getDefault().post(new ChargeResultEvent());
                break;
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeResultFail(String error) {
        // A failed query ends polling, and the error is only logged.
        handler.removeMessages(-100);
        Log.e("查询充值结果失败", error);
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        showWalletInfo(walletInfo);
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        showWalletInfo(walletInfo);
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 刷新用户余额信息
     */
    public void refreshWalletInfo() {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The fetch is asynchronous, so the cached wallet is shown now and replaced when
        // onGetWalletInfo delivers the new one.
        CoreEventBus.getCoreInstance(IPayCore.class).getWalletInfo(uid, 1);
        WalletInfo walletInfo = CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo();
        showWalletInfo(walletInfo);
    }

    private void initWebView() {
        alipayWebView.getSettings().setJavaScriptEnabled(true);
        alipayWebView.getSettings().setUseWideViewPort(true);
        alipayWebView.setWebViewClient(new ChargeWebViewClient(this));
    }

    private void loadHtml(String url) {
        // The argument is an HTML document, rendered directly rather than loaded from a URL.
        alipayWebView.loadData(url, "text/html", "UTF-8");
    }

    /**
     * 获取充值列表
     */
    public void loadChargeList() {
        CoreEventBus.getCoreInstance(IPayCore.class).getChargeList(1);
    }

    /**
     * 展示余额信息
     */
    private void showWalletInfo(WalletInfo walletInfo) {
        // A null wallet leaves the text that is already shown.
        if (walletInfo == null) {
            return;
        }
        goldNumView.setText(decimalFormat.format(walletInfo.getGoldNum()));
    }

    /**
     * 调用支付宝支付
     */
    private void payAlipay(String orderInfo, boolean mobile) {
        // payV2 blocks, so it runs on the io scheduler; the caller learns the charge outcome from
        // the -100 polling.
        Single.create((SingleOnSubscribe<Map<String, String>>) emitter -> {
            new PayTask(ChargeActivity.this).payV2(orderInfo, mobile);
        }).subscribeOn(Schedulers.io()).subscribe(new ChargeAlipayObserver(this));
    }

    /**
     * 查询充值结果
     */
    private void queryChargeResult(String orderId) {
        // While a query is still in flight the poll is skipped, and that query's answer schedules
        // the next poll if the status is 1.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            return;
        }
        // The disposable is kept so this guard can see an active request and onDestroy can cancel
        // it.
        requestDisposable = ApiManage.requestChargeResult(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), orderId, new ChargeResultCallback(this));
    }

    /**
     * 调用微信支付的小程序
     */
    private void launchWxMiniProgram(OrderInfo orderInfo) {
        final PayInfo payInfo = orderInfo.getPayInfo();
        if (payInfo == null) {
            // Without pay info no mini program is launched, though the caller still starts
            // polling.
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = payInfo.original_id;
        // The whole pay info is serialized to JSON and passed to the mini program page as the
        // rc_result query parameter.
        req.path = "pages/payIndex/payIndex?rc_result=" + JsonUtils.toJson(payInfo);
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }
}
