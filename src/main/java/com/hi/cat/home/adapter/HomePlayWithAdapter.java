/*
 * Drives the play-with home list, where each PlayWithItem carries a list whose element type
 * depends on its item type: 1 holds banners for an auto-playing carousel, 2 holds hot
 * recommendations, and 3 holds liked recommendations with gender tabs. Both recommendation
 * sections build a fresh HomePlayWithUserAdapter inside a nested RecyclerView on every bind. A
 * tapped row opens a room and sends a per-position analytics event. Tab state lives in tagType:
 * tab clicks or the select methods change it, updateTagStyles redraws the three tabs from it, and
 * any OnTabSelectListener is told the new code.
 */
package com.hi.cat.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.banner.BannerClickHandler;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.cat.ui.widget.DashReverseView;
import com.hi.cat.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.HomePlayWithRecommendBean;
import com.hi.xchat_core.home.bean.PlayWithItem;
import com.hi.xchat_core.statistic.StatisticManager;
import com.jude.rollviewpager.Util;
import com.online.rapworld.R;
import com.to.aboomy.banner.Banner;

import java.util.List;

public class HomePlayWithAdapter extends BaseMultiItemQuickAdapter<PlayWithItem, BaseViewHolder> {
    /**
     * Set from the constructor argument; every binding and colour lookup here goes through it.
     */
    private Context mContext;
    /**
     * Card width in pixels is screen width minus 32dp, e.g. 1080 - 96 = 984 on a density-3 screen;
     * the banner height is 20% of that, (int)(984*0.2) = 196.
     */
    private int itemWidth=0;
    private int bannerHeight=0;
    private int tagType=0; //0表示全部，1表示男神，2表示女神

    public HomePlayWithAdapter(Context context,List<PlayWithItem> data) {
        super(data);
        this.mContext=context;
        // Both sizes are computed once here, so later screen size changes are not picked up.
        itemWidth=ScreenUtils.getScreenWidth()-DpUtils.dp2px(32);
        bannerHeight= (int) (itemWidth*0.2);
        // Codes 1 to 3 must match the values PlayWithItem.getItemType returns; convert switches on
        // the same codes.
        addItemType(1, R.layout.item_home_play_with_banner_view);
        addItemType(2, R.layout.item_home_play_with_hot);
        addItemType(3, R.layout.item_home_play_with_like);
    }

    private void bindBannerSection(BaseViewHolder helper, List<BannerInfo> data){
        // A null or empty list returns before any view is touched, so the holder keeps whatever
        // was bound before.
        if(ListUtils.isEmpty(data)){
            return;
        }
        Banner banner = helper.getView(R.id.roll_view);
        LinearLayout linearLayout = helper.getView(R.id.loading_layout);
        // The loading layout's visibility is taken from the first element's isListDataEmpty flag
        // alone.
        linearLayout.setVisibility(data.get(0).isListDataEmpty ? View.VISIBLE : View.GONE);
        // A new indicator is built on every bind and replaces the previous one through
        // setIndicator.
        DashReverseView reverseView = new DashReverseView(mContext);
        reverseView.setPointColor(Color.parseColor("#80FFFFFF"));
        reverseView.setPointSelectColor(Color.parseColor("#FF692BDE"));
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);

        // Pages turn every 3000 ms and are built by BannerPageCreator from the same data list.
        banner.setIndicator(reverseView)
                .setAutoPlay(true).setAutoTurningTime(3000L)
                .setHolderCreator(new BannerPageCreator()).setPages(data);
        banner.setOnPageClickListener((vBanner, position) -> {
            // position indexes the list captured when this section was bound.
            BannerClickHandler.getInstance().handleBannerClick(vBanner.getContext(), data.get(position));

            // The first two pages send their own events; every later page shares the 00 event.
            switch (position) {
                case 0:
                    StatisticManager.getInstance().sendUmeng("pw_banner_click_01", null);
                    break;
                case 1:
                    StatisticManager.getInstance().sendUmeng("pw_banner_click_02", null);
                    break;
                default:
                    StatisticManager.getInstance().sendUmeng("pw_banner_click_00", null);
                    break;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayWithItem item) {
        // A null item, a null list or an item type outside 1 to 3 leaves the holder unbound.
        if(item==null){
            return;
        }
        switch (item.getItemType()){
            case 1:
                // The cast is unchecked; a list of another element type only fails when its
                // elements are read.
                List<BannerInfo> data1= (List<BannerInfo>) item.getIndexItem();
                if(data1==null){
                    return;
                }
                bindBannerSection(helper,data1);
                break;
            case 2:
                List<HomePlayWithRecommendBean> data2= (List<HomePlayWithRecommendBean>) item.getIndexItem();
                if(data2==null){
                    return;
                }
                bindHotSection(helper,data2);
                break;
            case 3:
                List<HomePlayWithRecommendBean> data3= (List<HomePlayWithRecommendBean>) item.getIndexItem();
                if(data3==null){
                    return;
                }
                bindLikeSection(helper,data3);
                break;
        }
    }

    /** 你可能喜欢界面绑定 */
    public void bindLikeSection(BaseViewHolder helper, List<HomePlayWithRecommendBean> data) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The animator is removed, focus is disabled, and a vertical layout manager replaces any
        // earlier one on every bind.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The decoration is added only when none exists, since each rebind would otherwise stack
        // another 10dp gap.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacingDecoration(0,
                    Util.dip2px(mContext, 10), false));
        // A fresh inner adapter is made per bind; it is set, bound to the RecyclerView, and then
        // filled with setNewData.
        HomePlayWithUserAdapter homePlayWithUserAdapter = new HomePlayWithUserAdapter(mContext);
        recyclerView.setAdapter(homePlayWithUserAdapter);
        homePlayWithUserAdapter.bindToRecyclerView(recyclerView);
        homePlayWithUserAdapter.setNewData(data);
        homePlayWithUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomePlayWithRecommendBean homePlayWithRecommendBean = homePlayWithUserAdapter.getItem(position);
            // The room opens only when the bean, its roomInfo and its userInfo are all present;
            // the analytics event below is sent either way.
            if (homePlayWithRecommendBean != null && homePlayWithRecommendBean.roomInfo != null && homePlayWithRecommendBean.userInfo != null) {
                AVRoomActivity.enterRoomByTypeAndId(mContext, homePlayWithRecommendBean.roomInfo.getUid(), homePlayWithRecommendBean.userInfo.getUid());
            }
            // Positions 0 to 4 each send their own event; every later row shares the 00 event.
            switch (position) {
                case 0:
                    StatisticManager.getInstance().sendUmeng("normal_push_01", null);
                    break;
                case 1:
                    StatisticManager.getInstance().sendUmeng("normal_push_02", null);
                    break;
                case 2:
                    StatisticManager.getInstance().sendUmeng("normal_push_03", null);
                    break;
                case 3:
                    StatisticManager.getInstance().sendUmeng("normal_push_04", null);
                    break;
                case 4:
                    StatisticManager.getInstance().sendUmeng("normal_push_05", null);
                    break;
                default:
                    StatisticManager.getInstance().sendUmeng("normal_push_00", null);
                    break;
            }
        });
        // Each tab click sets tagType, restyles all three tabs, then passes the same code (0, 1 or
        // 2) to the listener if one is set.
        helper.getView(R.id.tv_tag_all).setOnClickListener(v -> {
            selectAllTab();
            updateTagStyles(helper);
            if (tabListener != null) {
                tabListener.onTabSelected(0);
            }
        });
        helper.getView(R.id.tv_tag_man).setOnClickListener(v -> {
            selectManTab();
            updateTagStyles(helper);
            if (tabListener != null) {
                tabListener.onTabSelected(1);
            }
        });
        helper.getView(R.id.tv_tag_woman).setOnClickListener(v -> {
            selectWomanTab();
            updateTagStyles(helper);
            if (tabListener != null) {
                tabListener.onTabSelected(2);
            }
        });
        // Styles are applied on every bind so the tabs reflect the current tagType, e.g. after
        // setTagType.
        updateTagStyles(helper);

        // convert has already returned on a null list, so an empty list is what shows the loading
        // layout and hides the rows here.
        if (data == null || data.size() == 0) {
            helper.getView(R.id.loading_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.recyclerView).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.loading_layout).setVisibility(View.GONE);
            helper.getView(R.id.recyclerView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(int index, @NonNull PlayWithItem data) {
        super.setData(index, data);
    }

    /** 热门界面绑定 */
    public void bindHotSection(BaseViewHolder helper, List<HomePlayWithRecommendBean> data) {
        // Same nested setup as the liked section, but without tabs or an empty-state toggle.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacingDecoration(0,
                    Util.dip2px(mContext, 10), false));
        HomePlayWithUserAdapter homePlayWithUserAdapter = new HomePlayWithUserAdapter(mContext);
        recyclerView.setAdapter(homePlayWithUserAdapter);
        homePlayWithUserAdapter.bindToRecyclerView(recyclerView);
        homePlayWithUserAdapter.setNewData(data);
        homePlayWithUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomePlayWithRecommendBean homePlayWithRecommendBean = homePlayWithUserAdapter.getItem(position);
            if (homePlayWithRecommendBean != null && homePlayWithRecommendBean.roomInfo != null && homePlayWithRecommendBean.userInfo != null) {
                AVRoomActivity.enterRoomByTypeAndId(mContext, homePlayWithRecommendBean.roomInfo.getUid(), homePlayWithRecommendBean.userInfo.getUid());
            }
            // Only the first two rows have their own events; all later rows share hot_push_00.
            switch (position) {
                case 0:
                    StatisticManager.getInstance().sendUmeng("hot_push_01", null);
                    break;
                case 1:
                    StatisticManager.getInstance().sendUmeng("hot_push_02", null);
                    break;
                default:
                    StatisticManager.getInstance().sendUmeng("hot_push_00", null);
                    break;
            }
        });
    }


    /**
     * The select methods only set tagType; nothing is restyled until updateTagStyles runs on a tab
     * click or the next bind.
     */
    public void selectWomanTab() {
        tagType=2;
    }

    /**
     * Any int is accepted; a value outside 0 to 2 matches no case in updateTagStyles and leaves
     * all three tabs in the plain style.
     */
    public void setTagType(int type) {
        tagType=type;
    }

    public void selectManTab() {
        tagType=1;
    }

    public void selectAllTab() {
        tagType=0;
    }

    /**
     * Called after tagType and the tab styles are updated, with 0 from the all tab, 1 from the man
     * tab and 2 from the woman tab.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int type);
    }

    /**
     * Optional; while it is null, tab clicks only restyle the tabs.
     */
    private OnTabSelectListener tabListener;

    /**
     * All three tabs are first reset to plain 14dp grey, because the views keep their earlier
     * styles, then the tab matching tagType is made bold, dark and 18dp.
     */
    private void updateTagStyles(BaseViewHolder helper) {
        TextView allTab = helper.getView(R.id.tv_tag_all);
        TextView manTab = helper.getView(R.id.tv_tag_man);
        TextView womanTab = helper.getView(R.id.tv_tag_woman);
        allTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        allTab.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        allTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        manTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        manTab.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        manTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        womanTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        womanTab.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        womanTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        switch (tagType) {
            case 0:
                allTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                allTab.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                allTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case 1:
                manTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                manTab.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                manTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case 2:
                womanTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                womanTab.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                womanTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
        }
    }


    public void setTabListener(OnTabSelectListener listener) {
        tabListener=listener;
    }
}
