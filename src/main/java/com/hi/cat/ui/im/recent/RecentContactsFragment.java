/*
 * Shows the recent IM conversations, pairing each SDK RecentContact with a cached user profile in
 * a RecentContactUserBean. Initial and manual loads go through RecentContactsQueryCallback, which
 * rebuilds recentBeans wholesale. Live updates arrive through recentObserver, which fetches
 * missing profiles and merges changed contacts in by contact id and session type. Every path ends
 * in refreshMessages, which sorts newest first and redraws the adapter and empty view. findViews
 * must run before setupList, which uses those views; observers are registered in setupList and
 * unregistered in onDestroyView.
 */
package com.hi.cat.ui.im.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hi.cat.ui.im.recent.adapter.RecentContactByNewAdapter;
import com.hi.papa.utils.R;
import com.hi.xchat_core.im.chat.RecentContactUserBean;
import com.hi.xchat_core.manager.UserInfoCacheManager;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecentContactsFragment extends TFragment {

    public static int interType;

    // view
    private RecyclerView recyclerView;
    private TextView emptyHint;

    SwipeRefreshLayout refreshLayout;
    private View emptyView;


    /**
     * The comparator has no state, so one static instance serves every sort.
     */
    private static Comparator<RecentContactUserBean> timeComparator = new RecentContactTimeComparator();

    // 数据
    List<RecentContactUserBean> recentBeans;
    /**
     * Keyed by the uid parsed from each contact; recentObserver writes to it only while
     * DropManager reports the list untouchable.
     */
    private Map<String, RecentContactUserBean> beansById;
    /**
     * Built over the same recentBeans list, which later code clears, refills and sorts in place.
     */
    RecentContactByNewAdapter adapter;
    /**
     * Set by RecentContactsQueryCallback on a successful query; the empty view needs it, so no
     * empty hint shows before the first load finishes.
     */
    boolean loaded = false;
    /**
     * Messages accepted by TeamMemberAitHelper.isAitMessage, grouped per session id;
     * onRecentContactChanged empties it on every contact change.
     */
    private Map<String, Set<IMMessage>> aitMessages = new HashMap<>();

    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // A null batch is ignored; other messages are skipped unless isAitMessage accepts
            // them.
            if (messages != null) {
                for (IMMessage message : messages) {
                    if (!TeamMemberAitHelper.isAitMessage(message)) {
                        continue;
                    }
                    // Each session's set is created on first use, so later messages for that
                    // session share it.
                    Set<IMMessage> cacheMessages = aitMessages.get(message.getSessionId());
                    if (cacheMessages == null) {
                        cacheMessages = new HashSet<>();
                        aitMessages.put(message.getSessionId(), cacheMessages);
                    }
                    cacheMessages.add(message);
                }
            }
        }
    };

    /**
     * Receives the contacts the SDK reports as changed and turns them into beans before merging.
     */
    Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            List<RecentContactUserBean> tempRecentBeans = new ArrayList<>();
            if (!DropManager.getInstance().isTouchable()) {
                // while a drag is in progress, only cache the contacts
                for (RecentContact recentContact : messages) {
                    RecentContactUserBean recentContactUserBean = new RecentContactUserBean();
                    recentContactUserBean.recentContact = recentContact;
                    recentContactUserBean.userInfo = UserInfoCacheManager.getInstance()
                            .getHttpCacheUserInfo(EvnImUIdParseUtil.getRecentMyPlatefromUid(recentContact));
                    // These beans go only into beansById, never into recentBeans or the adapter,
                    // so the visible list keeps its old rows.
                    beansById.put(EvnImUIdParseUtil.getRecentMyPlatefromUid(recentContact), recentContactUserBean);

                }
            } else {
                // Uids whose profile is not cached yet, gathered so one batch request can fetch
                // them all.
                List<String> ids = new ArrayList<>();
                for (RecentContact recentContact : messages) {
                    RecentContactUserBean recentContactUserBean = new RecentContactUserBean();
                    recentContactUserBean.recentContact = recentContact;
                    recentContactUserBean.userInfo = UserInfoCacheManager.getInstance()
                            .getHttpCacheUserInfo(EvnImUIdParseUtil.getRecentMyPlatefromUid(recentContact));
                    if (recentContactUserBean.userInfo == null) {
                        ids.add(EvnImUIdParseUtil.getRecentMyPlatefromUid(recentContact));
                    }
                    tempRecentBeans.add(recentContactUserBean);
                }
                if (ids.size() > 0) {
                    // After the batch request each bean still lacking a profile re-reads the
                    // cache. The merge runs on success and on error, so a failed fetch still shows
                    // the contacts without profiles. The isAdded checks skip the merge once the
                    // fragment is detached.
                    UserInfoCacheManager.getInstance().requestUsersInfo(ids).subscribe(users -> {
                        if (!isAdded()) {
                            return;
                        }
                        for (RecentContactUserBean recentContactUserBean : tempRecentBeans) {
                            if (recentContactUserBean.recentContact != null && recentContactUserBean.userInfo == null) {
                                recentContactUserBean.userInfo = UserInfoCacheManager.getInstance().getHttpCacheUserInfo(
                                        EvnImUIdParseUtil.getRecentMyPlatefromUid(recentContactUserBean.recentContact)
                                );
                            }
                        }
                        onRecentContactChanged(tempRecentBeans);
                    }, error -> {
                        if (!isAdded()) {
                            return;
                        }
                        onRecentContactChanged(tempRecentBeans);
                    });
                } else {
                    // With every profile already cached, the merge runs at once without a request.
                    onRecentContactChanged(tempRecentBeans);
                }
            }

        }
    };

    /**
     * Replaces an entry with the same contact id and session type, or else appends. For example
     * [A(p2p), B(team)] merged with [B'(team), C(p2p)]: B is removed and B' appended, giving [A,
     * B'], then C has no match and is appended, giving [A, B', C]. Sorting then restores time
     * order. Each incoming bean is found by a linear scan over recentBeans.
     */
    private void onRecentContactChanged(List<RecentContactUserBean> recentContacts) {
        int index;
        for (RecentContactUserBean rec : recentContacts) {
            index = -1;
            for (int i = 0; i < recentBeans.size(); i++) {
                if (rec.recentContact.getContactId().equals(recentBeans.get(i).recentContact.getContactId()) && (rec.recentContact.getSessionType() == (recentBeans.get(i).recentContact.getSessionType()))) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                recentBeans.remove(index);
            }
            recentBeans.add(rec);
        }
        aitMessages.clear();
        refreshMessages(true);
    }

    /**
     * The backing list exists before the adapter is built on it. The first query is started before
     * the live observers are registered.
     */
    private void setupList() {
        recentBeans = new ArrayList<>();
        beansById = new HashMap<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecentContactByNewAdapter(getActivity(), recentBeans);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new RecentContactActionListener(this));
        refreshLayout.setOnRefreshListener(() -> {
            RecentContactsFragment.this.reloadContacts();
        });
        loadRecentContacts();
        registerObservers(true);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findView(com.netease.nim.uikit.R.id.swipe_refresh);
        emptyView = findView(com.online.rapworld.R.id.emptyBg);
        emptyHint = (TextView) findView(com.online.rapworld.R.id.message_list_empty_hint);
    }

    /**
     * Sorts recentBeans in place by time, then redraws; the unreadChanged argument does not change
     * what runs.
     */
    final void refreshMessages(boolean unreadChanged) {
        sortRecentContacts(recentBeans);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The empty view needs both an empty list and a finished successful load.
        boolean empty = recentBeans.isEmpty() && loaded;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyHint.setText("最近没有新消息！");
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeRecentContact(recentObserver, register);
    }

    private void sortRecentContacts(List<RecentContactUserBean> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, timeComparator);
    }

    /**
     * Does nothing before setupList has created recentBeans, and nothing when every bean already
     * has a profile. Otherwise it re-reads every bean's profile from the cache after the request,
     * then redraws. Request errors leave the current profiles as they are.
     */
    public void refreshUserInfo() {
        if (recentBeans == null) {
            return;
        }
        boolean refresh = false;
        List<String> ids = new ArrayList<>();
        for (RecentContactUserBean rec : recentBeans) {
            if (rec.userInfo == null) {
                refresh = true;
            }
            // Every uid is requested, not just the missing ones, so profiles that are already
            // present are fetched again too.
            ids.add(EvnImUIdParseUtil.getRecentMyPlatefromUid(rec.recentContact));

        }
        if (!refresh) {
            return;
        }
        UserInfoCacheManager.getInstance().requestUsersInfo(ids).subscribe(users -> {
            if (!isAdded()) {
                return;
            }
            for (RecentContactUserBean rec : recentBeans) {
                rec.userInfo = UserInfoCacheManager.getInstance().getHttpCacheUserInfo(
                        EvnImUIdParseUtil.getRecentMyPlatefromUid(rec.recentContact)
                );
            }
            refreshMessages(true);
        }, error -> {
        });
    }

    /**
     * Pull-to-refresh lands here; when the parent is a RecentListFragment, its playing strip is
     * reloaded as well.
     */
    public void reloadContacts() {
        loadRecentContacts();
        if (getParentFragment() instanceof RecentListFragment) {
            ((RecentListFragment) getParentFragment()).loadFollowingPlaying();
        }
    }

    /**
     * The result goes to RecentContactsQueryCallback, which stops the refresh spinner and rebuilds
     * recentBeans.
     */
    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RecentContactsQueryCallback(this));
    }

    /**
     * Views are looked up only once the activity exists, before setupList wires them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.online.rapworld.R.layout.nim_recent_contacts, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both observers with register=false so the SDK no longer calls into a
        // fragment whose views are gone.
        registerObservers(false);
    }

    /**
     * interType is stored only as the "inter_type" fragment argument.
     */
    public static RecentContactsFragment newInstance(int interType) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putInt("inter_type", interType);
        fragment.setArguments(args);
        return fragment;
    }
}
