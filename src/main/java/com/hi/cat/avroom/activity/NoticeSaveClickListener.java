/*
 * Title bar action that saves the room notice. It copies the edited text into the activity's
 * notice field, shows loading, and sends the room and text through the presenter's
 * settingRoomNotice.
 */
package com.hi.cat.avroom.activity;

import android.view.View;

import com.hi.cat.base.TitleBar;

class NoticeSaveClickListener extends TitleBar.TextAction {
   final RoomNoticeActivity noticeActivity;

   NoticeSaveClickListener(RoomNoticeActivity noticeActivity, String text) {
      super(text);
      this.noticeActivity = noticeActivity;
   }

   public void onActionClick(View view) {
      RoomNoticeActivity activity = this.noticeActivity;
      activity.notice = activity.noticeEdit.getText().toString();
      this.noticeActivity.showLoading();
      this.noticeActivity.getMvpPresenter().settingRoomNotice(this.noticeActivity.roomInfo, this.noticeActivity.notice);
   }
}
