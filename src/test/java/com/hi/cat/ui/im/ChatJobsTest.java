/*
 * Drives the P2P chat screen, the blacklist pages and the home screen's recent contacts on
 * Robolectric. Before each test the sender is logged in, and their user and wallet info are
 * fetched before the home screen opens. Every screen goes through open, which records its
 * controller so the @After step can tear each one down. That step then wipes every recent
 * session's history and entry from NimServer. Helpers find an input-bar action by its content
 * description, read a partner's stored messages and build incoming texts. The tests assert on that
 * history, the wallet and texts found on screen.
 */
package com.hi.cat.ui.im;

import static com.hi.cat.Screens.find;
import static com.hi.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.cat.OriginalMainActivity;
import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.ui.im.avtivity.AddBlackListActivity;
import com.hi.cat.ui.im.avtivity.NimP2PMessageActivity;
import com.hi.cat.ui.im.avtivity.SecretaryActivity;
import com.hi.cat.ui.setting.PersonalBlackListActivity;
import com.hi.xchat_core.Constants;
import com.hi.xchat_core.im.custom.bean.GiftAttachment;
import com.hi.xchat_core.im.message.IIMMessageCore;
import com.hi.xchat_core.im.message.IMMessageCoreImpl;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.online.rapworld.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** P2P chat, the recent contacts and the secretary, as the home screen sets the chat up, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatJobsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    private OriginalMainActivity home;

    @Before
    public void aliceOnTheHomeScreen() {
        SharedPreferenceUtils.init(app);
        // Both cores are registered before login so that chat messages and wallet calls go through
        // their implementations.
        backend.register(IIMMessageCore.class, IMMessageCoreImpl.class);
        backend.register(IPayCore.class, PayCoreImpl.class);
        backend.login("13800000001");
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
        // The wallet is loaded before the chat opens, so the gift dialog and the gold packet start
        // from its balance. The assertions below expect 9990 after one gift and 9890 after a
        // further 100.
        CoreEventBus.getCoreInstance(IPayCore.class).getWalletInfo(10001, 1);
        home = open(OriginalMainActivity.class, new Intent());
    }

    /** Every screen a test opens; closed after it, so none of them hears the next test's messages. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through creation and resume, so the returned screen is already
        // showing. setClass retargets the intent in place, which lets callers pass an intent
        // captured from another screen's start request.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void closeScreensAndForgetTheChats() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Each controller opened by this test is walked back through pause, stop and destroy,
            // in the order it was opened.
            screen.pause().stop().destroy();
        }
        // the IM stand-in keeps its sessions for the whole run
        for (RecentContact recent : NimServer.recents()) {
            // Clearing the history and then the recent entry for each session leaves the next test
            // starting with no chats at all.
            NimServer.clearHistory(recent.getContactId(), recent.getSessionType());
            NimServer.deleteRecent(recent.getContactId(), recent.getSessionType());
        }
    }

    /** The input bar's icon of a chat action, which its "+" shows. */
    private static View action(Activity chat, int title) {
        ViewGroup bar = chat.findViewById(R.id.nim_input_actions);
        // The actions row stays hidden until the more button shows it. Clicking only when it is
        // not visible keeps a second call from toggling it shut again.
        if (bar.getVisibility() != View.VISIBLE) {
            chat.findViewById(R.id.nim_input_more).performClick();
        }
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Compares the resource string's text with each child's content description and
            // returns the first match, or null when no child carries that title.
            if (chat.getString(title).contentEquals(bar.getChildAt(i).getContentDescription())) {
                return bar.getChildAt(i);
            }
        }
        return null;
    }

    private static List<IMMessage> history(String account) {
        // An empty P2P message for the account is the query anchor, and up to 100 messages are
        // asked for in the old direction. Callers treat the last element of the result as the
        // newest message.
        return NimServer.history(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true);
    }

    private static IMMessage from(String account, String text) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        // createTextMessage builds a message addressed to the account. Setting the sender to that
        // same account makes it arrive as if written by that partner.
        message.setFromAccount(account);
        return message;
    }

    @Test
    public void p2pChatSendsTextAPhotoGiftsAndAGoldPacket() {
        NimP2PMessageActivity.start(home, "10002", "10002");
        // the server's answers come after the chat has shown, as on a phone
        TestScheduler network = new TestScheduler();
        // The io scheduler is swapped for a manual one only while the chat is created, so its
        // requests queue instead of running. Switching back to trampoline and then triggering them
        // delivers the answers after the screen has shown, and all later io work runs
        // synchronously.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        NimP2PMessageActivity chat = open(NimP2PMessageActivity.class, shadowOf(home).getNextStartedActivity());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        network.triggerActions();
        ((EditText) chat.findViewById(R.id.nim_input_edit)).setText("hi Bob");
        chat.findViewById(R.id.nim_input_send).performClick();
        // Sending clears nothing from view: the text must be found on the chat screen itself.
        assertNotNull(find(chat, "hi Bob"));

        action(chat, R.string.gift_action).performClick();
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        gifts.findViewById(R.id.btn_send).performClick();
        // The newest stored message for the partner must carry a gift attachment, which shows that
        // the dialog's send button produced a real message.
        assertTrue(history("10002").get(history("10002").size() - 1).getAttachment() instanceof GiftAttachment);
        assertNotNull(find(chat, "X1"));
        // the dialog's balance follows the gift (a Rose)
        assertEquals("9990", ((TextView) gifts.findViewById(R.id.text_gold)).getText().toString());
        // The gift dialog is dismissed so that the later lookups of the latest dialog find the
        // gold packet dialogs, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        action(chat, R.string.input_panel_camera).performClick();
        ShadowActivity shadow = shadowOf(chat);
        // The camera's result is delivered with a 16 by 16 bitmap in the data extra, and the chat
        // must send it as an image message.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        assertEquals(MsgTypeEnum.image, history("10002").get(history("10002").size() - 1).getMsgType());

        // the gold packet is offered while the server switch is on, from the chat's first opening
        action(chat, R.string.gold_bag_action).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_amount)).setText("100");
        // The first ok submits the amount of 100. The second acts on whatever dialog is latest
        // after that, which confirms the packet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNotNull(find(chat, "送你100音磁，请查收"));
        // 9990 after the gift, less the 100 packet, gives 9890. The delta of 0 makes the
        // comparison exact.
        assertEquals(9890, CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo().getGoldNum(), 0);
    }

    private NimP2PMessageActivity chatWithBob() {
        NimP2PMessageActivity.start(home, "10002", "10002");
        // Each call opens a fresh chat from the home screen's latest start request, and that
        // screen is also torn down after the test.
        return open(NimP2PMessageActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theChatsToolbarButtonPutsThePartnerOnTheBlackListAndTakesHimOff() {
        NimP2PMessageActivity chat = chatWithBob();
        // The toolbar button is picked out by the drawable resource its image was created from.
        Screens.first(chat.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.icon_add_black_list).performClick();
        AddBlackListActivity add = open(AddBlackListActivity.class, shadowOf(chat).getNextStartedActivity());
        add.findViewById(R.id.tv_add_black_list).performClick();
        // The ok button of the confirmation dialog is what actually adds the partner to the
        // blacklist.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNotNull(find(open(PersonalBlackListActivity.class, new Intent()), "Bob"));
        // A chat opened after the partner is blacklisted must show the blacklist tip.
        assertEquals(View.VISIBLE, chatWithBob().findViewById(R.id.tv_add_black_tip).getVisibility());

        // The same button on the still-open add page now removes the partner after a second
        // confirmation, and a fresh blacklist screen no longer lists him.
        add.findViewById(R.id.tv_add_black_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(find(open(PersonalBlackListActivity.class, new Intent()), "Bob"));
    }

    @Test
    public void recentContactsCountUnreadAndOpenTheSecretary() {
        // Two messages from one partner and one from the secretary account arrive before the
        // messages tab is chosen, giving two recent rows.
        NimServer.receive(from("10002", "are you there?"));
        NimServer.receive(from("10002", "hello?"));
        IMMessage notice = from(Constants.SERVER_SECRETARY_ID, "welcome aboard");
        NimServer.receive(notice);

        OriginalMainActivity main = home;
        // Tab 1 shows the recent contacts. The partner's row shows the newest text and an unread
        // count of 2, one for each message received.
        main.onTabSelected(1);
        assertNotNull(find(main, "hello?"));
        assertNotNull(find(main, "2"));

        // Tapping the secretary's row must start SecretaryActivity rather than a P2P chat, and
        // that page shows the same notice.
        tap(find(main, "welcome aboard"));
        Intent secretary = shadowOf(main).getNextStartedActivity();
        assertEquals(SecretaryActivity.class.getName(), secretary.getComponent().getClassName());
        SecretaryActivity page = open(SecretaryActivity.class, secretary);
        assertNotNull(find(page, "welcome aboard"));
    }
}
