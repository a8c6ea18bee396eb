/*
 * Creates one charge, one gold exchange and one room gift for a logged-in user through the pay
 * core and the gift model. It then opens the charge, withdraw and gift record screens and looks
 * for shown texts: the current day's header and each record's line. The test object is registered
 * on the core event bus only while the records are made, so its annotated handler catches the
 * order id that markPaid then needs. Before login, the gift screen is opened once to check the
 * server's refusal toast.
 */
package com.hi.cat.ui.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.utils.DesCipher;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Bob's charge, exchange and gift records, grouped under the day they were made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillsJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the event handler during requestCharge, so it is null until then. markPaid must
     * come after the charge request, and while this object is still registered.
     */
    private String orderId;

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetChargeOrOrderInfo(OrderInfo orderInfo, String payType) {
        orderId = orderInfo.getOrderId();
    }

    private static void assertShows(Activity activity, String text) {
        // Passes only if a laid-out, currently shown TextView has exactly this text, and the
        // expected text doubles as the failure message.
        assertNotNull(text, Screens.first(Screens.laidOut(activity), v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)));
    }

    @Test
    public void recordsAreListedUnderTheirDay() throws Exception {
        // before login the server refuses the gift records, and the page says why
        screens.open(GiftRecordActivity.class, new Intent());
        assertEquals("ticket invalid, please log in again", ShadowToast.getTextOfLatestToast());
        // The pay core is registered before login so that the charge, the exchange and the later
        // wallet calls all go through PayCoreImpl.
        backend.register(IPayCore.class, PayCoreImpl.class);
        backend.login("13800000002");
        CoreEventBus.registerObject(this);
        IPayCore pay = CoreEventBus.getCoreInstance(IPayCore.class);
        pay.requestCharge("1", "wx", "wx");
        // Marking the order paid on the server is what turns the charge request into a listed
        // charge record.
        backend.server.markPaid(orderId);
        pay.exchangeGold(100, DesCipher.encrypt("123456"), 2);
        GiftModel.get().sendRoomGift(1, 10001, 10001, 1, 10, "", false, false).blockingGet();
        // Unregisters once every record exists, so the handler receives no events after this
        // test's own work.
        CoreEventBus.unregister(this);
        // The day header is built from the device's current date, so the expected text is
        // formatted at run time with the same pattern the screens show.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());

        // The type extra picks which bill list each screen asks for: 4 here for charges, 1 below
        // for the diamond exchanges.
        Activity charges = screens.open(ChargeBillsActivity.class, new Intent().putExtra("bundle_key_type", 4));
        assertShows(charges, today);
        assertShows(charges, "+60音磁");

        Activity diamonds = screens.open(WithdrawBillsActivity.class, new Intent().putExtra("bundle_key_type", 1));
        assertShows(diamonds, today);
        assertShows(diamonds, "兑换：100.0钻石");

        Activity gifts = screens.open(GiftRecordActivity.class, new Intent());
        // The pager's first page is the received-gift list, which is empty for this user. Moving
        // to page 1 and idling the main looper lets the sent-gift page load and show the gift sent
        // earlier.
        assertShows(gifts, "暂无收礼记录");
        ((ViewPager) gifts.findViewById(R.id.viewPage)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(gifts, "送给 Alice");
    }
}
