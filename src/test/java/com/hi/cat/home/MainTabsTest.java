/*
 * Drives the main screen's home and mine tabs for a logged-in user. Setup registers the pay core,
 * logs in, loads the user info for 10001 synchronously and opens OriginalMainActivity, so every
 * test starts from a built main screen. Tests click a tab, drain the main looper so the tab's
 * fragment and its loads settle, and then reach views through the fragment tag for that tab.
 * Launched screens are checked through the application shadow's next started activity, and room
 * entry through the enterRoom EventBus subscriber.
 */
package com.hi.cat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hi.cat.OriginalMainActivity;
import com.hi.cat.Screens;
import com.hi.cat.TestBackend;
import com.hi.cat.home.activity.HomePersonalRoomActivity;
import com.hi.cat.home.fragment.HomeListFragment;
import com.hi.cat.home.fragment.MineFragment;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.ui.search.SearchActivity;
import com.hi.cat.ui.user.MyWalletActivity;
import com.hi.views.bannerswitch2.BaseSwitch2Adapter;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.PayCoreImpl;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home and mine tabs of the main screen for Alice against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainTabsTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens.RoomRequests enterRoom = new Screens.RoomRequests();
    private OriginalMainActivity main;

    @Before
    public void mainScreenOfAlice() {
        SharedPreferenceUtils.init(app);
        backend.register(IPayCore.class, PayCoreImpl.class);
        backend.login("13800000001");
        // Blocking here means the user info is loaded before the main screen opens.
        CoreEventBus.getCoreInstance(IUserCore.class).getUserInfo("10001").blockingGet();
        main = screens.open(OriginalMainActivity.class, new Intent());
    }

    @Test
    public void homeTabShowsBannersLabelsAndRoomsAndOpensOne() {
        main.findViewById(R.id.main_home_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home page exists under the tag "HomeFragment" only after the tab click and the idle
        // above.
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        TabLayout labels = home.findViewById(R.id.tab_layout);
        assertTrue(labels.getTabCount() > 0);
        ViewGroup banners = home.findViewById(R.id.activity_view);
        // The banner container's first child is the ViewPager2; a non-empty adapter shows that
        // banners were loaded.
        assertTrue(((BaseSwitch2Adapter<?>) ((ViewPager2) banners.getChildAt(0)).getAdapter()).getDataSize() > 0);
        assertTrue(((TextView) home.findViewById(R.id.tv_first)).getText().toString().endsWith("人在玩"));
        RecyclerView recommended = home.findViewById(R.id.recommend_recyclerview);
        assertTrue(recommended.getAdapter().getItemCount() > 0);

        RecyclerView rooms = null;
        // The home fragment may hold several HomeListFragment pages. Only the resumed one is the
        // page on screen, so the loop keeps that page's list.
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getChildFragmentManager().getFragments()) {
            if (page instanceof HomeListFragment && page.isResumed()) {
                rooms = page.getView().findViewById(R.id.rv_list);
            }
        }
        List<HomeRoom> listed = ((BaseQuickAdapter<HomeRoom, ?>) rooms.getAdapter()).getData();
        assertTrue(listed.size() > 0);
        EventBus.getDefault().register(enterRoom);
        // Lays the list out so that row views exist to click.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 720, 1280);
        rooms.getChildAt(0).performClick();
        EventBus.getDefault().unregister(enterRoom);
        // Checked after unregistering; the event was already recorded during the click, so
        // delivery happened synchronously.
        assertEquals(List.of(listed.get(0).getUid()), enterRoom.rooms);

        home.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePopupCoversTheScreenAndATapClosesIt() {
        View popup = main.findViewById(R.id.layout_popup_window);
        // Lays the activity out so heights are real. A popup as tall as its parent shows that it
        // covers the screen.
        Screens.laidOut(main);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(((View) popup.getParent()).getHeight(), popup.getHeight());
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void theHomeBannersOfThePersonalRoomHallAndTheShopOpenThem() throws Exception {
        main.findViewById(R.id.main_home_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        ViewPager2 banners = (ViewPager2) ((ViewGroup) home.findViewById(R.id.activity_view)).getChildAt(0);
        List<BannerInfo> shown = ((BaseSwitch2Adapter<BannerInfo>) banners.getAdapter()).getData();
        // Banner i is reached at position first + i from the current item. With first = 0 and
        // three banners, positions 0, 1 and 2 are visited, and a skipped web banner launches
        // nothing.
        int first = banners.getCurrentItem();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getSkipType() == 3) continue;  // web pages
            banners.setCurrentItem(first + i, false);
            // An exact 720×300 measure and layout makes the inner RecyclerView bind the holder at
            // the new position. Otherwise findViewHolderForAdapterPosition could return null.
            banners.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            banners.layout(0, 0, 720, 300);
            // taps closer than half a second apart count once
            Thread.sleep(600);
            ((RecyclerView) banners.getChildAt(0)).findViewHolderForAdapterPosition(first + i).itemView.performClick();
            // getNextStartedActivity removes the launch it returns, so each pass reads only the
            // screen started by its own tap.
            opened.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Only two non-web banners are expected, in this order: the personal-room hall, then the
        // shop.
        assertEquals(List.of(HomePersonalRoomActivity.class.getName(), ShoppingMallActivity.class.getName()), opened);
    }

    @Test
    public void mineTabOpensTheWallet() {
        main.findViewById(R.id.main_me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.TAG);
        mine.getView().findViewById(R.id.iv_wallet).performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
