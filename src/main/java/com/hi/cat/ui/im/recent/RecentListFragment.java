/*
 * Hosts the messages tab: a horizontal strip of followed users currently playing above a child
 * RecentContactsFragment. initiate sizes the header, adds the child and starts the strip request.
 * FollowingPlayingCallback fills the adapter built in setupViews and toggles playingLayout. The
 * public reload methods forward to the child, and a current-user update re-queries its contacts.
 */
package com.hi.cat.ui.im.recent;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.base.BaseFragment;
import com.hi.cat.home.adapter.HomeIndexRoomByHotPlayingAdapter;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.StatusBarUtils;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.online.rapworld.R;

public class RecentListFragment extends BaseFragment {

    private ImageView topBg;
    private LinearLayout contentLayout;
    /**
     * Package-private so FollowingPlayingCallback can change its visibility.
     */
    LinearLayout playingLayout;
    private RecyclerView playingRecycler;
    HomeIndexRoomByHotPlayingAdapter playingAdapter;

    /**
     * Null until initiate has created it; refreshContactsUserInfo and reloadContacts do nothing
     * before then.
     */
    private RecentContactsFragment contactsFragment;

    public void refreshContactsUserInfo() {
        if (contactsFragment == null) {
            return;
        }
        contactsFragment.refreshUserInfo();
    }

    public void reloadContacts() {
        if (contactsFragment != null) {
            contactsFragment.reloadContacts();
        }
    }

    public void loadFollowingPlaying() {
        ApiManage.getFollowPlaying(new FollowingPlayingCallback(this));
    }


    @Override
    public void initiate() {
        StatusBarUtils.setStatusBarPadding(getActivity(), contentLayout);
        // Header height covers the status bar plus 130dp; for example, a 72px status bar with
        // dp2px(130) returning 390 gives 462px.
        topBg.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity()) + DpUtils.dp2px(130);
        contactsFragment = new RecentContactsFragment();
        // commitAllowingStateLoss lets the transaction go through even after instance state has
        // been saved, though the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.recent_container, contactsFragment).commitAllowingStateLoss();

        loadFollowingPlaying();
    }

    @Override
    public void onFindViews() {
        topBg = (ImageView) mView.findViewById(R.id.iv_top_bg);
        contentLayout = (LinearLayout) mView.findViewById(R.id.ll_content);
        playingLayout = (LinearLayout) mView.findViewById(R.id.ll_playing);
        playingRecycler = (RecyclerView) mView.findViewById(R.id.recyclerView);
    }

    @Override
    public void setupViews() {
        playingAdapter = new HomeIndexRoomByHotPlayingAdapter();
        playingRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only when none exists, so spacing does not stack if setupViews
        // runs again on the same RecyclerView.
        if (playingRecycler.getItemDecorationCount() == 0) {
            playingRecycler.addItemDecoration(new SpacingDecoration(DpUtils.dp2px(16), 0, true));
        }
        playingRecycler.setAdapter(playingAdapter);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // A change to the current user's profile re-runs the full contacts query in the child.
        contactsFragment.loadRecentContacts();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_list;
    }
}
