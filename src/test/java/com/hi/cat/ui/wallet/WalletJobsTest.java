/*
 * Runs the wallet screens (balances, charging, diamond-to-gold exchange, the payment-password
 * reset, bank binding and withdrawal) against a test backend, logged in as Bob, who starts with
 * 500 gold and 2000 diamonds. The before-method registers the pay and withdraw cores, loads the
 * start-up configuration and Bob's record, so each screen opens with balances already known.
 * Orders records the pay core's order callbacks, and the backend's server marks an order paid on
 * demand. typePassword fills the password dialog that the exchange and withdraw flows open.
 */
package com.hi.cat.ui.wallet;

import static com.hi.cat.Screens.find;
import static com.hi.cat.Screens.tap;
import static com.hi.cat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.ui.login.ForgetPayPswActivity;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.user.MyWalletActivity;
import com.hi.cat.ui.withdraw.BindBankActivity;
import com.hi.cat.ui.withdraw.WithdrawActivity;
import com.hi.xchat_core.initial.InitPresenter;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.smscode.CodeModel;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_core.withdraw.IWithdrawCore;
import com.hi.xchat_core.withdraw.WithdrawCoreImpl;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My wallet, charge, exchange and withdraw as the wallet screens run them against the backend stand-in (Bob: 500 gold, 2000 diamonds). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletJobsTest {
    /**
     * Test backend rule, also used to mark orders paid.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Subscriber on the core event bus that keeps one "payType orderId" string per order callback.
     */
    public static class Orders {
        public final List<String> seen = new ArrayList<>();

        @CoreEvent(coreClientClass = IPayCoreClient.class)
        public void onGetChargeOrOrderInfo(OrderInfo orderInfo, String payType) {
            seen.add(payType + " " + orderInfo.getOrderId());
        }
    }

    /**
     * SharedPreferenceUtils is set up before InitPresenter runs. The presenter's load supplies the
     * exchange rate that the exchange screen uses.
     */
    @Before
    public void bobLoggedIn() {
        backend.register(IPayCore.class, PayCoreImpl.class);
        backend.register(IWithdrawCore.class, WithdrawCoreImpl.class);
        SharedPreferenceUtils.init(app);
        // the exchange rate, service contact and rule pages the splash screen loads
        new InitPresenter().init(false);
        backend.login("13800000002");
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10002").blockingGet();
    }

    private static void typePassword(FragmentActivity activity, String password) {
        // Flushes the fragment commit made by the preceding click. Without it, the password dialog
        // could not yet be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        // After typing, the tests check balances with no further tap, so filling the field is what
        // completes the step.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PassWordFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void myWalletShowsTheBalancesAndOpensCharging() {
        MyWalletActivity wallet = screens.open(MyWalletActivity.class, new Intent());
        assertEquals("2000.00", text(wallet, R.id.tv_diamond));
        // Gold is compared as a number, so any decimal formatting of 500 passes.
        assertEquals(500, Double.parseDouble(text(wallet, R.id.tv_money)), 0);
        wallet.findViewById(R.id.tv_recharge).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargeOrdersStayUnpaidUntilTheBillingAnswers() {
        Orders orders = new Orders();
        CoreEventBus.registerObject(orders);
        ChargeActivity charge = screens.open(ChargeActivity.class, new Intent());
        // The charge screen lists four products, and the gold line starts at Bob's 500.
        assertEquals(4, ((RecyclerView) charge.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("500", text(charge, R.id.goldNum));

        // both pay ways place an order for the preselected product; the stand-in leaves it unpaid and the screen polls it
        for (String way : new String[]{"Alipay", "WeChat"}) {
            // Each pass opens the pay-way dialog and picks one way, so two orders are placed in
            // the order Alipay, then WeChat.
            charge.findViewById(R.id.btn_charge).performClick();
            tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way));
        }
        assertEquals(2, orders.seen.size());
        // The pay types come back as "alipay" and "wx", not as the button labels.
        assertTrue(orders.seen.get(0).startsWith("alipay ") && orders.seen.get(1).startsWith("wx "));
        // the WeChat SDK got the pay request (WeChat is not installed here)
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Three seconds of polling while the order is unpaid leave the gold at 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("500", text(charge, R.id.goldNum));

        // Drops the three-character "wx " prefix to get the bare order id, so "wx 42" becomes
        // "42".
        backend.server.markPaid(orders.seen.get(1).substring(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The next poll after payment moves the gold from 500 to 560 and shows the success dialog.
        assertEquals("560", text(charge, R.id.goldNum));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值成功").isShown());
        CoreEventBus.unregister(orders);
    }

    @Test
    public void diamondsAreExchangedForGoldAfterThePaymentPassword() {
        // The extra value of 1 opens the screen in its diamond mode.
        ExchangeGoldActivity exchange = screens.open(ExchangeGoldActivity.class, new Intent().putExtra("bundle_key_diamond_type", 1));
        ((EditText) exchange.findViewById(R.id.gew_exchange_number)).setText("105");
        exchange.findViewById(R.id.confirm_exchange).performClick();
        // only multiples of ten are taken
        assertEquals(null, exchange.getSupportFragmentManager().findFragmentByTag("PassWordFragment"));
        ((EditText) exchange.findViewById(R.id.gew_exchange_number)).setText("100");
        // Entering 100 diamonds previews 100 of the exchanged unit, which is a 1:1 rate.
        assertEquals("= 100 音磁", text(exchange, R.id.gold_exchange_number));
        exchange.findViewById(R.id.confirm_exchange).performClick();
        typePassword(exchange, "123456");
        // Diamonds fall from 2000.00 to 1900.00 while gold rises from 500 to 600.
        assertEquals("1900.00", text(exchange, R.id.gew_number));
        assertEquals(600, CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo().getGoldNum(), 0);
    }

    @Test
    public void withdrawNeedsABoundBankCardThenPaysOutAListedAmount() {
        // the payment password is reset with a code sent to the bound phone
        ForgetPayPswActivity reset = screens.open(ForgetPayPswActivity.class, new Intent());
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000002");
        // A code is requested first, and the test then reads that code from CodeModel with the
        // same phone.
        reset.findViewById(R.id.btn_get_code).performClick();
        ((EditText) reset.findViewById(R.id.et_code)).setText(CodeModel.get().sendCode("13800000002", 5).blockingGet());
        ((EditText) reset.findViewById(R.id.et_psw)).setText("654321");
        reset.findViewById(R.id.btn_modify).performClick();
        // A successful reset closes the screen. The password 654321 is reused for the withdrawal
        // below.
        assertTrue(reset.isFinishing());

        BindBankActivity bind = screens.open(BindBankActivity.class, new Intent());
        ((EditText) bind.findViewById(R.id.et_bank_card)).setText("622202020011223344");
        ((EditText) bind.findViewById(R.id.et_name)).setText("Bob");
        bind.findViewById(R.id.btn_get_code).performClick();
        // the code the stand-in texts to the phone
        String code = CodeModel.get().sendCode("13800000002", 5).blockingGet();
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(code);
        // Binding succeeds with the card, the name and the texted code, and closes the screen.
        bind.findViewById(R.id.btn_binder).performClick();
        assertTrue(bind.isFinishing());

        // An empty fee extra is passed along with the diamond mode.
        WithdrawActivity withdraw = screens.open(WithdrawActivity.class, new Intent().putExtra("bundle_key_diamond_type", 1).putExtra("bundle_key_fee", ""));
        // The bound card from the step above is shown.
        assertEquals("银行卡账号：622202020011223344", text(withdraw, R.id.tv_bank_card));
        RecyclerView list = withdraw.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Measures and lays out the list so that its rows exist as child views and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Picks the second of the three listed amounts.
        list.getChildAt(1).performClick();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // Confirms the amount in the dialog that follows, and the password dialog then takes the
        // new password.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        typePassword(withdraw, "654321");
        // 2000.00 dropping to 1500.00 means the second listed amount is 500 diamonds.
        assertEquals("1500.00", text(withdraw, R.id.gew_number));
    }
}
