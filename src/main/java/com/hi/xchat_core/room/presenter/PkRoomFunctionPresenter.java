/*
 * Issues the room owner's PK actions: reading the PK switch, booking a PK with another room,
 * cancelling a booking and setting the switch. Each reply or error goes to the view through a
 * matching success or fail callback. Every action stores its Disposable in its own field, and
 * onDestroyPresenter disposes whichever one each of the four fields holds.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.RequestCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.view.IPkRoomFunctionView;

import io.reactivex.disposables.Disposable;

/**
 *  房间PK功能接口
 *
 */
public class PkRoomFunctionPresenter extends BaseMvpPresenter<IPkRoomFunctionView> {
   private Disposable roomOwnerDisposable;
   private Disposable cancelPkDisposable;
   private Disposable switchDisposable;
   private Disposable pkSwitchDisposable;

   @Override
   public void onDestroyPresenter() {
      super.onDestroyPresenter();
      if(pkSwitchDisposable != null){
         pkSwitchDisposable.dispose();
         pkSwitchDisposable = null;
      }
      if(roomOwnerDisposable != null){
         roomOwnerDisposable.dispose();
         roomOwnerDisposable = null;
      }
      if(cancelPkDisposable != null){
         cancelPkDisposable.dispose();
         cancelPkDisposable = null;
      }
      if(switchDisposable != null){
         switchDisposable.dispose();
         switchDisposable = null;
      }
   }

   public void requestFindPkSwitch(long roomUid){
      // Each call overwrites pkSwitchDisposable, so only the latest switch lookup is cancelled on
      // destroy.
      pkSwitchDisposable = ApiManage.findPkSwitch(roomUid, new RequestCallback<FindPkSwitchBean>() {
         @Override
         public void onFail(int errorCode, String errorMsg) {
            if(getMvpView() != null){
               getMvpView().pkSwitchFaile(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(FindPkSwitchBean findPkSwitchBean) {
            if(getMvpView() != null){
               getMvpView().pkSwitchSuccess(findPkSwitchBean);
            }
         }
      });
   }



   public void requestRoomOwnerSetPkSwitch(String oppositeUid, String setting){
      // oppositeUid and setting are sent as given; on success the view receives the server's
      // string.
      roomOwnerDisposable = ApiManage.roomOwnerPkSubscribe(oppositeUid, setting, new RequestCallback<String>() {
         @Override
         public void onFail(int errorCode, String errorMsg) {
            if(getMvpView() != null){
               getMvpView().appointmentFaile(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(String s) {
            if(getMvpView() != null){
               getMvpView().appointmentSuccess(s);
            }
         }
      });
   }


   public void cancelPkAppointment(){
      // Takes no input; the view gets either the server's reply string or its error code and
      // message.
      cancelPkDisposable = ApiManage.roomOwnerCancelOrder(new RequestCallback<String>() {
         @Override
         public void onFail(int errorCode, String errorMsg) {
            if(getMvpView() != null){
               getMvpView().cancelAppointmentFaile(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(String s) {
            if(getMvpView() != null){
               getMvpView().cancelAppointmentSuccess(s);
            }
         }
      });
   }

   /**
    * The request is sent without val; val reaches the view only in swirchSuccess, alongside the
    * reply.
    */
   public void settingPkSwitch(boolean val){
      switchDisposable = ApiManage.roomOwnerSetPkSwitch( new RequestCallback<String>() {
         @Override
         public void onFail(int errorCode, String errorMsg) {
            if(getMvpView() != null){
               getMvpView().swirchFaile(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(String s) {
            if(getMvpView() != null){
               getMvpView().swirchSuccess(s, val);
            }
         }
      });
   }


}
