/*
 * A horizontal bottom bar holding three tabs at indices 0 (home), 1 (messages) and 2 (me). A click
 * does not change the selection itself: onClick maps the tapped tab's id to its index and reports
 * it to the OnTabSelectListener, and the caller then calls setSelectedTab to update the look.
 * setMsgNum publishes the unread count to RecentContactsFragment, posts an EventBus event saying
 * whether any messages are unread, and then toggles the message badge.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hi.cat.ui.im.recent.RecentContactsFragment;
import com.hi.cat.utils.DpUtils;
import com.hi.xchat_core.config.AppEventBusBean;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;

public class MainTabLayout extends LinearLayout implements View.OnClickListener {

    private MainTab homeTab;
    private MainRedPointTab msgTab;
    private MainRedPointTab meTab;
    private int selectedIndex = -1;
    private OnTabSelectListener tabClickListener;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);

    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.main_tab_layout, this);
        setPadding(0, DpUtils.dp2px(11), 0, 0);
        homeTab = findViewById(R.id.main_home_tab);
        msgTab = findViewById(R.id.main_msg_tab);
        meTab = findViewById(R.id.main_me_tab);
        // These icons only take effect at the first setSelectedTab call, because MainTab applies
        // icons in updateSelected. Until then each inner tab shows what its own construction
        // applied.
        msgTab.setTabIcon(R.drawable.icon_tab_chat);
        msgTab.setTabSelectIcon(R.drawable.icon_tab_chat_press);

        meTab.setTabSelectIcon(R.drawable.icon_tab_my_press);
        meTab.setTabIcon(R.drawable.icon_tab_my);
        homeTab.setText("首页");
        msgTab.setText("消息");
        meTab.setText("我的");

        homeTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
    }

    public void setSelectedTab(int position) {
        // selectedIndex starts at -1, so the first call applies state for any index; calling
        // setSelectedTab(1) twice returns early the second time.
        if (selectedIndex == position) {
            return;
        }
        // An index outside 0 to 2 deselects all three tabs and is still stored.
        homeTab.updateSelected(position == 0);
        msgTab.setTabSelected(position == 1);
        meTab.setTabSelected(position == 2);
        selectedIndex = position;
    }

    private void notifyTabClick(int position) {
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(position);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids other than the three tab ids are ignored.
        switch (id) {
            case R.id.main_home_tab:
                notifyTabClick(0);
                break;
            case R.id.main_msg_tab:
                notifyTabClick(1);
                break;
            case R.id.main_me_tab:
                notifyTabClick(2);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected @Nullable
    Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setMsgNum(int number) {
        RecentContactsFragment.interType = number;
        // The event carries true only for a positive count, e.g. 3 gives true and 0 gives false;
        // subscribers tell it apart by the key string.
        EventBus.getDefault().post(new AppEventBusBean("tag_no_read_msg_red_point_bus_key", number > 0));
        msgTab.setNumber(number);
    }

    public void setMeNum(int number) {
    }

    public void setOnTabClickListener(OnTabSelectListener listener) {
        this.tabClickListener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
