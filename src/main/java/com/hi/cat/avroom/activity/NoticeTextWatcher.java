/*
 * Caps the room notice at 300 characters. Text longer than that is truncated, the cursor moves to
 * the end, and a toast is shown. Otherwise the counter is updated. For example, pasting 350
 * characters cuts the text to 300, and the setText call fires this method again, which shows
 * "300/300".
 */
package com.hi.cat.avroom.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NoticeTextWatcher implements TextWatcher {
   final RoomNoticeActivity noticeActivity;

   NoticeTextWatcher(RoomNoticeActivity noticeActivity) {
      this.noticeActivity = noticeActivity;
   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      String text = this.noticeActivity.noticeEdit.getText().toString();
      int length = text.length();
      if(length > 300) {
         String truncated = text.substring(0, 300);
         this.noticeActivity.noticeEdit.setText(truncated);
         // Without this, setText would put the cursor at the start of the truncated text.
         this.noticeActivity.noticeEdit.setSelection(truncated.length());
         this.noticeActivity.toast("最大输入300个字");
      } else {
         this.noticeActivity.fontNumText.setText(length + "/300");
      }
   }
}
