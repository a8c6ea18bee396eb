/*
 * Sends the room owner's infinite-duration PK switch request and reports either the server's
 * string reply or its error code and message to the view. The request's Disposable is kept so
 * onDestroyPresenter can cancel it.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.cat.libcommon.callback.RequestCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.view.IPkRoomFunctionByInfiniteView;

import io.reactivex.disposables.Disposable;

/**
 *  房间无限时长PK功能接口
 *
 */
public class PkRoomFunctionByInfinitePresenter extends BaseMvpPresenter<IPkRoomFunctionByInfiniteView> {

   private Disposable pkSwitchDisposable;
   @Override
   public void onDestroyPresenter() {
      super.onDestroyPresenter();
      if(pkSwitchDisposable != null){
         pkSwitchDisposable.dispose();
         pkSwitchDisposable = null;
      }
   }


   public void requestInfinitePkSwitch(String roomUid){
      // The field holds only the latest call's Disposable, so destroy cancels that one request.
      pkSwitchDisposable = ApiManage.roomOwnerInfinitePkSwitchPk(roomUid, new RequestCallback<String>() {
         @Override
         public void onFail(int errorCode, String errorMsg) {
            if(getMvpView() != null){
               getMvpView().infinitePkFaile(errorCode, errorMsg);
            }
         }

         @Override
         public void onSuccess(String s) {
            if(getMvpView() != null){
               getMvpView().infinitePkSuccess(s);
            }
         }
      });
   }

}
