/*
 * Drives the home tab. On lazy load or pull-to-refresh it asks the presenter for the home index,
 * and getDataSuccess spreads the result across the recommended-host strip, the label tabs and
 * pager, the fast-room cards and the banner view. User actions such as voice preview, follow,
 * entering a room or joining a fast room go to the presenter or the room screen. Presenter
 * callbacks like followSuccess and showErrorMessage close the progress dialog and update the
 * views. An audio listener is registered in initViews and removed in onDestroyView, and playback
 * is released whenever the fragment pauses.
 */
package com.hi.cat.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hi.cat.OriginalMainActivity;
import com.hi.cat.audio.player.AudioPlayerManager;
import com.hi.cat.audio.player.AudioListener;
import com.hi.cat.audio.PlayAudioManager;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.banner.BannerListCache;
import com.hi.cat.base.BaseMvpLazyFragment;
import com.hi.cat.common.widget.HomeActivitiesView;
import com.hi.cat.home.adapter.HomeRecommendLiverAdapter;
import com.hi.cat.home.adapter.HomeViewPageAdapter;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.reactnative.RNTotalRankViewActivity;
import com.hi.cat.ui.search.SearchActivity;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.home.bean.FastBean;
import com.hi.xchat_core.home.bean.HomeRecommendBean;
import com.hi.xchat_core.home.bean.RoomIndex;
import com.hi.xchat_core.home.presenter.HomePresenter;
import com.hi.xchat_core.home.view.IHomeView;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.online.rapworld.R;

import java.util.List;

@CreatePresenter(HomePresenter.class)
public class HomeFragment extends BaseMvpLazyFragment<IHomeView, HomePresenter> implements IHomeView, TabLayout.BaseOnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    private ConstraintLayout fastLayout;//极速房布局
    private CardView fastCardFirst;
    private ImageView ivFastFirst;
    private TextView tvFirst;
    private CardView fastCardSecond;
    private ImageView ivFastSecond;
    private TextView tvSecond;
    private CardView fastCardThird;
    private ImageView ivFastThird;
    private TextView tvThird;
    private CardView fastCardFourth;
    private ImageView ivFastFourth;
    private TextView tvFourth;
    private RecyclerView recommendRecyclerView;
    private HomeActivitiesView activitiesView;//顶部banner
    HomeRecommendLiverAdapter recommendAdapter;
    private LinearLayout llTop;


    private TabLayout tabLayout;

    private ViewPager viewPager;

    private HomeViewPageAdapter pageAdapter;
    private LinearLayout llSearch;
    private ImageView ivCreateRoom;//房主进入房间
    private ImageView ivRanking;//排行榜
    private SwipeRefreshLayout swipeRefresh;
    private AppBarLayout appBarLayout;

    int currentIndex = 0;
    /**
     * Position in the recommend strip whose voice clip was last started; it is used to reset that
     * row's playing state when a different row is tapped.
     */
    int pendingIndex = 0;
    /**
     * Added to the shared audio player in initViews and removed in onDestroyView; both calls must
     * stay paired.
     */
    private AudioListener audioListener = new HomePlayCallback(this);

    //进入我的房间
    private void enterOwnRoom() {
        // Three cases: the user is already in a room owned by the current user, is in someone
        // else's room, or is in no room.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            if (roomInfo.getUid() == CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()) {
                AVRoomActivity.enterRoomByType(getActivity(), roomInfo.getUid());
            } else {
                // In another user's room, a progress dialog is shown and the presenter is asked to
                // exit that room instead of opening a second room directly.
                if (getDialogManager() != null) {
                    getDialogManager().showProgressDialog(getActivity());
                }
                if (getMvpPresenter() != null) {
                    getMvpPresenter().requestExitRoom();
                }
            }
        } else {
            // Not in any room: open the room keyed by the signed-in user's uid.
            AVRoomActivity.enterRoomByType(context, UserUtils.getUserUid());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the voice preview player and unregisters the listener, so the singleton player
        // keeps no reference to this destroyed view.
        PlayAudioManager.getInstance().release();
        AudioPlayerManager.getInstance().removeListener(audioListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice preview when the fragment leaves the foreground.
        PlayAudioManager.getInstance().release();
    }

    @Override
    public void releaseData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    private void initAppBar() {


        appBarLayout = (AppBarLayout) getViewById(R.id.appbar_layout);
        // Pull-to-refresh is enabled only while the app bar is fully expanded at offset 0. Any
        // upward scroll makes the offset negative and disables it, so the refresh gesture does not
        // compete with collapsing.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
        });

        // Deferred until after layout, when the CoordinatorLayout has resolved the app bar's
        // behavior; reading the behavior earlier can return null.
        appBarLayout.post(() -> {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            //设置拖动回调
            behavior.setDragCallback(new HomeAppBarDragCallback(this));
        });
    }


    @Override
    public void initViews() {
        AudioPlayerManager.getInstance().addListener(audioListener);
        llTop = (LinearLayout) getViewById(R.id.ll_top);
        tabLayout = (TabLayout) getViewById(R.id.tab_layout);
        viewPager = (ViewPager) getViewById(R.id.view_pager);

        llSearch = (LinearLayout) getViewById(R.id.ll_search);
        ivCreateRoom = (ImageView) getViewById(R.id.iv_create_room);
        ivRanking = (ImageView) getViewById(R.id.iv_ranking);
        activitiesView = (HomeActivitiesView) getViewById(R.id.activities_layout);

        llSearch.setOnClickListener(v -> {
            SearchActivity.start(getContext());
        });

        ivCreateRoom.setOnClickListener(v -> {
            enterOwnRoom();
        });
        ivRanking.setOnClickListener(v -> {
            RNTotalRankViewActivity.start(getContext());
        });


        // Assigned before initAppBar runs, because its offset listener enables and disables this
        // view.
        swipeRefresh = (SwipeRefreshLayout) getViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);

        fastLayout = (ConstraintLayout) getViewById(R.id.fastLayout);
        fastCardFirst = (CardView) getViewById(R.id.card_view1);
        ivFastFirst = (ImageView) getViewById(R.id.iv_fast_first);
        fastCardSecond = (CardView) getViewById(R.id.card_view2);
        ivFastSecond = (ImageView) getViewById(R.id.iv_fast_second);
        fastCardThird = (CardView) getViewById(R.id.card_view3);
        ivFastThird = (ImageView) getViewById(R.id.iv_fast_third);
        fastCardFourth = (CardView) getViewById(R.id.card_view4);
        ivFastFourth = (ImageView) getViewById(R.id.iv_fast_fourth);
        tvFirst = (TextView) getViewById(R.id.tv_first);
        tvSecond = (TextView) getViewById(R.id.tv_second);
        tvThird = (TextView) getViewById(R.id.tv_third);
        tvFourth = (TextView) getViewById(R.id.tv_fourth);

        recommendRecyclerView = (RecyclerView) getViewById(R.id.recommend_recyclerview);
        initAppBar();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llTop.getLayoutParams();
        // Moves the top bar down by the status bar height so it is not drawn under the status bar.
        params.topMargin = BarUtils.getStatusBarHeight();
        llTop.setLayoutParams(params);

        initRecommendList();
    }

    private View createTabView(String s) {
        View view = View.inflate(requireContext(), R.layout.item_home_select_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_txt);
        textView.setText(s);
        return view;
    }

    private void initRecommendList() {
        // Starts with null labels, so the pager has zero pages until getDataSuccess supplies them.
        pageAdapter = new HomeViewPageAdapter(getChildFragmentManager(), null);

        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and rebuilds them when
        // the adapter reports a change.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        recommendAdapter = new HomeRecommendLiverAdapter(context);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recommendRecyclerView.addItemDecoration(new SpacingDecoration(DpUtils.dp2px(8f),0,false));
        recommendRecyclerView.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            HomeRecommendBean homeRecommendBean = recommendAdapter.getItem(i);
            switch (view1.getId()) {
                case R.id.iv_voice_bg://播放声音
                    // Rows with no voice URL ignore the tap.
                    if (StringUtils2.isBlankOrNull(homeRecommendBean.userVoice)) {
                        return;
                    }
                    // Tapping a different row first clears the previous row's playing flag and
                    // stops its playback. For example, after row 2 plays, tapping row 5 resets and
                    // redraws row 2 and sets pendingIndex to 5. Tapping the same row again skips
                    // the reset and calls play again.
                    if (pendingIndex != i) {
                        // getItem returns null for an index past the current data, which can
                        // happen after setNewData shortens the list.
                        HomeRecommendBean lastBean = recommendAdapter.getItem(pendingIndex);
                        if (lastBean != null) {
                            lastBean.isPlaying = false;
                            recommendAdapter.notifyItemChanged(pendingIndex);
                        }
                        PlayAudioManager.getInstance().stopPlayback();
                    }
                    pendingIndex = i;
                    PlayAudioManager.getInstance().play(homeRecommendBean.userVoice);
                    break;
                case R.id.tv_follow:
                    if (getDialogManager() != null) {
                        getDialogManager().showProgressDialog(getActivity());
                    }
                    // The row position is sent with the request so followSuccess can update that
                    // row.
                    getMvpPresenter().updateFollowStatus(homeRecommendBean.uid, i);
                    break;
                case R.id.constrainContent:
                    // When the recommended user is inside a room (inRoomUid above 0) and is not
                    // the viewer, that room is entered with the user's uid attached. Otherwise the
                    // room keyed by the user's own uid is opened.
                    if (homeRecommendBean.inRoomUid>0 && UserUtils.getUserUid() != homeRecommendBean.uid){
                        AVRoomActivity.enterRoomByTypeAndId(context,homeRecommendBean.inRoomUid,homeRecommendBean.uid);
                    } else {
                        AVRoomActivity.enterRoomByType(context, homeRecommendBean.uid);
                    }
                    break;
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the selected tab gets the custom layout; onTabUnselected clears it again, so the
        // styling follows the selection.
        tab.setCustomView(createTabView(tab.getText() + ""));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //取消之前选中的tab的自定义view
        tab.setCustomView(null);
    }

    @Override
    public void followSuccess(int position) {
        getDialogManager().dismissDialog();
        // Marks the item as followed and redraws only that row.
        recommendAdapter.getItem(position).setFollowed();
        recommendAdapter.notifyItemChanged(position);
    }

    @Override
    public void lazyLoad() {
        getMvpPresenter().getData();
    }

    @Override
    public void showErrorMessage(String msg) {
        // Each error stops the refresh spinner and closes any progress dialog before the message
        // is shown.
        swipeRefresh.setRefreshing(false);
        getDialogManager().dismissDialog();
        ToastUtils.showToast(msg);

    }

    @Override
    public void onRefresh() {
        // Reloads the home index and also refreshes the label page currently shown. An exception
        // from the page refresh is printed and does not stop the home reload.
        getMvpPresenter().getData();
        try {
            if (pageAdapter.getCurrentFragment() != null) {
                pageAdapter.getCurrentFragment().onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDataSuccess(RoomIndex roomIndex) {
        // Stops the pull-to-refresh spinner before the sections are rebound.
        swipeRefresh.setRefreshing(false);
        //推荐用户
        recommendAdapter.setNewData(roomIndex.recommend);
        pageAdapter.setLabels(roomIndex.labels);
        // Needed for the pager and its tabs to pick up the new label count and titles.
        pageAdapter.notifyDataSetChanged();
        //极速房
        bindFastRooms(roomIndex.fast);
        //list缓存存储banner
        BannerListCache.getInstance().setBanners(roomIndex.activity);
        activitiesView.setBanners(roomIndex.activity);


    }

    private void bindFastRooms(List<FastBean> fastlist) {
        // An empty or null list hides the whole fast-room block.
        if (fastlist == null || fastlist.isEmpty()) {
            fastLayout.setVisibility(View.GONE);
            return;
        }
        fastLayout.setVisibility(View.VISIBLE);
        // With at most two rooms, the third and fourth cards and their labels are hidden; with
        // more rooms they are shown. For a list of two, cases 0 and 1 below bind cards one and
        // two.
        if (fastlist.size() <= 2) {
            fastCardThird.setVisibility(View.GONE);
            fastCardFourth.setVisibility(View.GONE);
            tvThird.setVisibility(View.GONE);
            tvFourth.setVisibility(View.GONE);
        } else {
            fastCardThird.setVisibility(View.VISIBLE);
            fastCardFourth.setVisibility(View.VISIBLE);
            tvThird.setVisibility(View.VISIBLE);
            tvFourth.setVisibility(View.VISIBLE);
        }
        // Binds at most four cards; the switch skips any entry past index 3.
        for (int i = 0; i < fastlist.size(); i++) {
            switch (i) {
                case 0:
                    // Each listener reads the tag ID from the captured list when clicked, shows a
                    // progress dialog and asks the presenter to join a fast room for that tag.
                    fastCardFirst.setOnClickListener(v -> {
                        getDialogManager().showProgressDialog(getActivity());
                        getMvpPresenter().fastInToRoom(fastlist.get(0).tagId);
                    });
                    // The label is the online count followed by a fixed suffix.
                    tvFirst.setText(fastlist.get(i).onlineNum + "人在玩");
                    ImageLoader.loadImage(fastlist.get(i).url,ivFastFirst);
                    break;
                case 1:
                    fastCardSecond.setOnClickListener(v -> {
                        getDialogManager().showProgressDialog(getActivity());
                        getMvpPresenter().fastInToRoom(fastlist.get(1).tagId);
                    });
                    tvSecond.setText(fastlist.get(i).onlineNum + "人在玩");
                    ImageLoader.loadImage(fastlist.get(i).url,ivFastSecond);
                    break;
                case 2:
                    fastCardThird.setOnClickListener(v -> {
                        getDialogManager().showProgressDialog(getActivity());
                        getMvpPresenter().fastInToRoom(fastlist.get(2).tagId);
                    });
                    tvThird.setText(fastlist.get(i).onlineNum + "人在玩");
                    ImageLoader.loadImage(fastlist.get(i).url,ivFastThird);
                    break;
                case 3:
                    fastCardFourth.setOnClickListener(v -> {
                        getDialogManager().showProgressDialog(getActivity());
                        getMvpPresenter().fastInToRoom(fastlist.get(3).tagId);
                    });
                    tvFourth.setText(fastlist.get(i).onlineNum + "人在玩");
                    ImageLoader.loadImage(fastlist.get(i).url,ivFastFourth);
                    break;
            }

        }
    }


    @Override
    public void fastRoomSuccess(RoomInfo roomInfo) {
        // Quick entry is handed to the host activity and happens only when the fragment sits in
        // OriginalMainActivity; otherwise nothing is done.
        if (getActivity() instanceof OriginalMainActivity) {
            ((OriginalMainActivity) getActivity()).enterRoomQuickly(roomInfo, 0);
        }
    }

    @Override
    public void inMyselfRoomSuccess() {
        // Closes the progress dialog and opens the room keyed by the signed-in user's uid.
        getDialogManager().dismissDialog();
        AVRoomActivity.enterRoomByType(context, UserUtils.getUserUid());
    }

    @Override
    public void requestOpenRoomSuccess(RoomInfo roomInfo) {
        // Closes the progress dialog, then opens the room owned by the returned room's uid.
        getDialogManager().dismissDialog();
        AVRoomActivity.enterRoomByType(context, roomInfo.getUid());
    }
}
