/*
 * Exercises the decoration shop and the my-decorations screen for a logged-in user who starts with
 * 10000 gold. Setup freezes the computation scheduler, registers the pay and praise cores, logs in
 * and loads user 10001. Purchases and gifts go through confirmation dialogs, which ok() confirms.
 * Results are then checked in gold shown, toasts, wallet balance and the user's ornamentsId or
 * driverId read back from the service. Gift tests praise 10002 first, and the following list then
 * shows that user as its one entry. The friend picker is opened from the intent the shop starts.
 */
package com.hi.cat.market;

import static com.hi.cat.Screens.find;
import static com.hi.cat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.market.activity.DecorationRecordsActivity;
import com.hi.cat.market.activity.MyDecorationsActivity;
import com.hi.cat.market.activity.SearchFriendActivity;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.market.fragment.SearchFriendFragment;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_core.praise.PraiseCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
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
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The decoration shop and my decorations for Alice (10000 gold) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecorationShopTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aliceLoggedIn() {
        // the owned-items countdown ticks on the computation scheduler; it stays still here
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        backend.register(IPayCore.class, PayCoreImpl.class);
        backend.register(IPraiseCore.class, PraiseCoreImpl.class);
        SharedPreferenceUtils.init(app);
        backend.login("13800000001");
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
    }

    /**
     * Opens the shop for 10002 when action is 2 and for 10001 otherwise; every test here passes 1.
     */
    private static ShoppingMallActivity shop(DecorationShopTest test, int action) {
        return test.screens.open(ShoppingMallActivity.class, new Intent().putExtra("currentUserId", action == 2 ? 10002L : 10001L)
                .putExtra("action", action).putExtra("CURRENCY_TYPE", 1));
    }

    /**
     * Confirms the latest dialog, then drains the main looper so the confirmed action's result is
     * applied before the next step.
     */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserInfo alice() {
        return CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
    }

    @Test
    public void carsAndHeadWearAreBoughtThenPutOn() {
        ShoppingMallActivity shop = shop(this, 1);
        assertEquals("10000", ((TextView) shop.findViewById(R.id.tv_gold)).getText().toString());
        // the first car is chosen on load; buying it offers to put it on at once
        shop.findViewById(R.id.tv_buy).performClick();
        // The first ok confirms the purchase and the second accepts putting the item on, which the
        // toast reports.
        ok();
        ok();
        assertEquals("已使用", ShadowToast.getTextOfLatestToast());
        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(1);
        shop.findViewById(R.id.tv_buy).performClick();
        ok();
        ok();
        // Two purchases took the balance from 10000 to 6200, 3800 in all.
        assertEquals("6200", ((TextView) shop.findViewById(R.id.tv_gold)).getText().toString());
        UserInfo wearing = alice();
        assertEquals(2, wearing.ornamentsId);
    }

    @Test
    public void aHeadWearIsSelectedBoughtAndGivenAsShown() {
        CoreEventBus.getCoreInstance(IPraiseCore.class).praise(10002);
        ShoppingMallActivity shop = shop(this, 1);
        // Switches to the head-wear category before picking an item by its shown name.
        tap(shop.findViewById(R.id.tv_heard_wear));
        tap(find(shop, "Bunny ears"));
        shop.findViewById(R.id.tv_buy).performClick();
        // The confirmation text names the chosen item, proving the tapped item is the one being
        // bought.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您是否确认购买Bunny ears"));
        ok();
        ok();
        assertEquals(5, alice().ornamentsId);
        // the head-wear page reloads with its first item chosen, and that is what the give button offers
        View crown = find(shop, "Crown");
        // Walks up from the text to its first clickable ancestor, the item cell whose background
        // marks selection.
        while (!crown.isClickable()) {
            crown = (View) crown.getParent();
        }
        // Selection is read from the drawable resource the background was created from.
        assertEquals(R.drawable.bg_decoration_item_select, shadowOf(crown.getBackground()).getCreatedFromResId());
        shop.findViewById(R.id.send).performClick();
        // The started intent is replayed into screens.open to build the friend picker with the
        // shop's extras.
        SearchFriendActivity friends = screens.open(SearchFriendActivity.class, shadowOf(app).getNextStartedActivity());
        tap(find(friends, "Bob"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否将 Crown赠送给 Bob"));
        ok();
        assertEquals("已赠送给Bob", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decorationsAreGivenToFriendsFoundByFollowingOrSearch() {
        CoreEventBus.getCoreInstance(IPraiseCore.class).praise(10002);
        ShoppingMallActivity shop = shop(this, 1);
        shop.findViewById(R.id.send).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        SearchFriendActivity friends = screens.open(SearchFriendActivity.class, pick);
        // page 0 lists the people Alice follows
        RecyclerView following = friends.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.friend_list);
        assertEquals(1, following.getAdapter().getItemCount());

        friends.findViewById(R.id.ll_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View all = null;
        for (Fragment page : friends.getSupportFragmentManager().getFragments()) {
            // The all-users page is the SearchFriendFragment whose typeSearchFriend argument is 2.
            if (page instanceof SearchFriendFragment && page.getArguments().getInt("typeSearchFriend") == 2) {
                all = page.getView();
            }
        }
        EditText search = all.findViewById(R.id.input_search);
        search.setText("Carol");
        // Triggers the search the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = all.findViewById(R.id.friend_list);
        assertEquals(1, found.getAdapter().getItemCount());
        found.measure(0, 0);
        found.layout(0, 0, 720, 1280);
        found.getChildAt(0).performClick();
        ok();
        assertEquals("已赠送给Carol", ShadowToast.getTextOfLatestToast());
        // 10000 − 7000 = 3000 gold went on the gift; a delta of 0 requires an exact match.
        assertEquals(7000, CoreEventBus.getCoreInstance(IPayCore.class).getCurrentWalletInfo().getGoldNum(), 0);
    }

    @Test
    public void myDecorationsAreUsedTakenOffAndRecorded() {
        ShoppingMallActivity shop = shop(this, 1);
        // Only the purchase is confirmed here, not the offer to put the car on; driverId is
        // checked only after action_use.
        shop.findViewById(R.id.tv_buy).performClick();
        ok();
        shop.finish();

        MyDecorationsActivity mine = screens.open(MyDecorationsActivity.class, new Intent());
        mine.findViewById(R.id.action_use).performClick();
        assertEquals("已使用", ShadowToast.getTextOfLatestToast());
        // driverId 1 shows the car bought above is now in use.
        assertEquals(1, alice().driverId);
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.action_cancel_use).performClick();
        assertEquals("已取消使用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After cancelling, the use button is shown again.
        assertTrue(mine.findViewById(R.id.action_use).isShown());

        mine.findViewById(R.id.tv_right).performClick();
        DecorationRecordsActivity records = screens.open(DecorationRecordsActivity.class, shadowOf(app).getNextStartedActivity());
        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of the records screen lists purchases; the single purchase above gives one row.
        RecyclerView bought = records.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertEquals(1, bought.getAdapter().getItemCount());
    }
}
