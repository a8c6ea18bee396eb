/*
 * Notice editor for a room passed in as a Parcelable "roomInfo" extra. The edit box starts with
 * the room's homeowner text, NoticeTextWatcher watches it, and NoticeSaveClickListener is the save
 * action. On success, the loading view is hidden, the notice field is posted on EventBus under a
 * tag string, and the screen closes; on failure, the screen stays open and shows a toast.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.presenter.RoomNoticePresenter;
import com.hi.xchat_core.room.view.IRoomNoticeView;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间公告：编辑后保存，设置页经 EventBus 收到新公告
 */
@CreatePresenter(RoomNoticePresenter.class)
public class RoomNoticeActivity extends BaseMvpActivity<IRoomNoticeView, RoomNoticePresenter> implements IRoomNoticeView {
    RoomInfo roomInfo;
    String notice;
    EditText noticeEdit;
    TextView fontNumText;

    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, RoomNoticeActivity.class);
        // The cast picks the Parcelable overload of putExtra, matching getParcelableExtra on the
        // receiving side.
        intent.putExtra("roomInfo", (Parcelable) roomInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_notice);
        initTitleBar("房间公告");
        titleBar.addAction(new NoticeSaveClickListener(this, getString(R.string.save)));
        roomInfo = getIntent().getParcelableExtra("roomInfo");
        noticeEdit = findViewById(R.id.et_notice);
        fontNumText = findViewById(R.id.tv_font_num);
        noticeEdit.addTextChangedListener(new NoticeTextWatcher(this));
        // A missing room or empty text leaves the edit box empty.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.homeowner)) {
            noticeEdit.setText(roomInfo.homeowner);
        }
    }

    @Override
    public void settingNoticeSuccess(String message) {
        hideLoading();
        toast(message);
        // Posts whatever the notice field holds at this moment; subscribers match on the tag
        // string, so it must be the same on both sides.
        EventBus.getDefault().post(new AppEventBusBean("tag_open_room_setting_notice_bus_key", notice));
        finish();
    }

    @Override
    public void settingNoticeFaile(String message) {
        hideLoading();
        toast(message);
    }
}
