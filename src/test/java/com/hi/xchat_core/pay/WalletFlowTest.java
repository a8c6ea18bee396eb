package com.hi.xchat_core.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hi.cat.TestBackend;
import com.hi.cat.avroom.treasurebox.ApiHolder;
import com.hi.xchat_core.gift.GiftModel;
import com.hi.xchat_core.gift.observer.SendGiftObservable;
import com.hi.xchat_core.gift.observer.SendGiftObserver;
import com.hi.xchat_core.lottry.OpenBoxLotteryPresenter;
import com.hi.xchat_core.lottry.OpenBoxLotteryView;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.room.bean.KeyInfo;
import com.hi.xchat_core.room.bean.OpenBoxResult;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.hi.xchat_core.utils.net.RxHelper;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** Issue 8: gifts and the treasure box through the app's own models against the backend stand-in (bills: BillsJobsTest, charging: WalletJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletFlowTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final List<String> seen = new ArrayList<>();
    private IPayCore pay;

    @Before
    public void logIn() {
        backend.register(IPayCore.class, PayCoreImpl.class);
        pay = CoreEventBus.getCore(IPayCore.class);
        backend.login("13800000001");
        CoreEventBus.registerObject(this);
    }

    @After
    public void unregister() {
        CoreEventBus.unregister(this);
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo wallet) {
        seen.add("gold " + (long) wallet.getGoldNum());
    }

    @Test
    public void aRoomGiftLowersTheSendersGoldUnlessItCostsMore() {
        SendGiftObserver panel = new SendGiftObserver() {
            @Override
            public void sendGoldSuccess(double money) {
                seen.add("panel takes " + (long) money);
            }

            @Override
            public void sendKnapsackSuccess() {
            }

            @Override
            public void sendLuckSuccess(double money) {
            }
        };
        SendGiftObservable.getInstance().attach(panel);
        Disposable events = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> seen.add("room event " + event.getEvent()));
        // three Hearts (100 gold each) to the owner of room 50002, then more than the gold left
        GiftModel.get().sendRoomGift(2, 10002, 10002, 3, 100, "", false, false).blockingGet();
        GiftModel.get().sendRoomGift(3, 10002, 10002, 2, 5200, "", false, false).blockingGet();
        SendGiftObservable.getInstance().detach(panel);
        events.dispose();
        pay.getWalletInfo(10001, 1);

        assertEquals(List.of("panel takes 300", "room event 16", "gold 9700"), seen);
    }

    @Test
    public void aBoxDrawUsesAKeyAndRecordsThePrize() {
        OpenBoxLotteryPresenter presenter = new OpenBoxLotteryPresenter();
        List<OpenBoxResult> draws = new ArrayList<>();
        presenter.attachMvpView(new OpenBoxLotteryView() {
            @Override
            public void getAnnouncementSuccess(AnnouncementBean item) {
            }

            @Override
            public void openBoxSuccess(OpenBoxResult result, int times) {
                draws.add(result);
            }

            @Override
            public void openBoxFail() {
                seen.add("draw failed");
            }

            @Override
            public void requestKeySuccess(KeyInfo keyInfo) {
                seen.add("keys " + keyInfo.getKeyNum());
            }

            @Override
            public void error(int code, String msg) {
            }
        });
        // no key yet, then two bought as the buy-key dialog does
        presenter.openBox(1, true, 10001, 10001, false, 1);
        KeyInfo bought = ApiHolder.getApi().buyKey(2, 10001, 1, 1).compose(RxHelper.singleMainResult()).blockingGet();
        assertEquals(2, bought.getKeyNum());
        presenter.openBox(1, true, 10001, 10001, false, 1);
        presenter.requestKey(10001, 1, false);
        assertEquals(List.of("draw failed", "keys 1"), seen);
        assertEquals(1, draws.get(0).getRemainKeyNum());
        PrizeInfo prize = draws.get(0).getPrizeItemList().get(0);

        List<PrizeInfo> records = ApiHolder.getApi().getPrizeRecord(10001, 0, 1, 20, "time").compose(RxHelper.singleMainResult()).blockingGet();
        assertEquals(1, records.size());
        assertEquals(prize.getPrizeName(), records.get(0).getPrizeName());
    }
}
