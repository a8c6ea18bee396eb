/*
 * Hosts a panel with two swipeable pages, the recent-messages list and the public hall chat,
 * inside a container sized to part of the screen. Tapping the close icon or the area outside
 * closes the panel with a slide-out animation. The tabs and the ViewPager are kept in step by
 * selectTab, which the tab clicks call and whose activity is also handed to the page-change
 * listener. While the activity exists it is attached to AudioObservable, so a voice recording
 * mutes the local RTC audio and stopping it unmutes. Callers open the panel through start, whose
 * open animation pairs with the close animation in finish.
 */
package com.hi.cat.hall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.home.adapter.FragmentVPAdapter;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.utils.ScreenUtils;
import com.hi.xchat_core.hall.presenter.HallAndMsgPresenter;
import com.hi.xchat_core.hall.view.HallAndMsgView;
import com.hi.xchat_core.manager.RtcEngineManager;
import com.netease.nim.uikit.audionotice.AudioObservable;
import com.netease.nim.uikit.audionotice.AudioObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(HallAndMsgPresenter.class)
public class HallAndMsgActivity extends BaseMvpActivity<HallAndMsgView, HallAndMsgPresenter> implements HallAndMsgView, View.OnClickListener, AudioObserver {
    private LinearLayout outsideLayout;
    private LinearLayout contentLayout;
    private TextView hallTab;
    private TextView msgTab;
    private ImageView hiddenView;
    private RelativeLayout heightContainer;
    private ViewPager viewPager;
    /**
     * initViews fixes the page order: index 0 is the message page and index 1 is the hall page.
     * These match the positions selectTab handles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected boolean showGlobalNotice() {
        return false;
    }

    /**
     * Switches pages without a scroll animation and moves the white rounded background to the
     * chosen tab, making the other tab transparent. Any position other than 0 or 1 still changes
     * the page but leaves both tab backgrounds as they were.
     */
    final void selectTab(int pos) {
        viewPager.setCurrentItem(pos, false);
        if (pos == 0) {
            msgTab.setBackgroundResource(R.drawable.hall_bg_shape_corners_white);
            hallTab.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else if (pos == 1) {
            hallTab.setBackgroundResource(R.drawable.hall_bg_shape_corners_white);
            msgTab.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    private void initViews() {
        msgTab = findViewById(R.id.tv_msg);
        hallTab = findViewById(R.id.tv_hall);
        hiddenView = findViewById(R.id.iv_hidden);
        outsideLayout = findViewById(R.id.ll_hall_outside);
        viewPager = findViewById(R.id.hall_msg_viewpager);
        contentLayout = findViewById(R.id.ll_content);
        heightContainer = findViewById(R.id.ll_show_height_content);
        msgTab.setOnClickListener(this);
        hallTab.setOnClickListener(this);
        hiddenView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        outsideLayout.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = heightContainer.getLayoutParams();
        // The container takes 62% of the screen height, so a 2000 px screen gives 1240 px. The int
        // cast drops any fraction.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.62);
        heightContainer.setLayoutParams(layoutParams);
        fragments.add(MsgChatFragment.newInstance());
        fragments.add(new HallFragment());
        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive, so neither fragment is recreated when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new HallPageChangeListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.seedbean_activity_close);
    }

    @Override
    public void onClick(View v) {
        // ll_content has a listener but no case here, so taps on the content area are consumed
        // with no action. Only ll_hall_outside and iv_hidden close the panel.
        switch (v.getId()) {
            case R.id.tv_msg://消息
                selectTab(0);
                break;
            case R.id.tv_hall://大厅
                selectTab(1);
                break;
            case R.id.iv_hidden:
                finish();
                break;
            case R.id.ll_hall_outside:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching before the layout is built means recording callbacks can arrive from creation
        // onward. The matching detach is in onDestroy.
        AudioObservable.getInstance().attach(this);
        setContentView(R.layout.activity_hall_and_msg);
        initViews();
        initData();
    }

    private void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioObservable.getInstance().detach(this);
        for (Fragment fragment : fragments) {

        }
        // After clearing, the list is set to null, so nothing may use fragments once onDestroy has
        // run.
        fragments.clear();
        fragments = null;

    }

    /**
     * Mutes the local microphone stream while a voice recording is in progress. stopRecord turns
     * it back on, so the two calls are expected in pairs.
     */
    @Override
    public void startRecord() {
        //-----禁止本人语音
        RtcEngineManager.get().setLocalAudio(false);

    }

    @Override
    public void stopRecord() {
        RtcEngineManager.get().setLocalAudio(true);
    }


    @Override
    public void refreshTabHallSendMsg(ChatRoomMessage message) {

    }

    /**
     * A null activity is ignored. Otherwise the panel slides in with the open animation and no
     * exit animation for the caller.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, HallAndMsgActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.seedbean_activity_open, 0);
        }
    }
}
