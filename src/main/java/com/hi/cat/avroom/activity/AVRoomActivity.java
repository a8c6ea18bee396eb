/*
 * Audio live room screen that plugs HomePartyFragment into the shared room base and leaves extra
 * room events unhandled. Its static helpers do not start an activity. They post a room-entry
 * request on the EventBus for whichever subscriber handles that tag.
 */
package com.hi.cat.avroom.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hi.cat.avroom.fragment.HomePartyFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomView;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> 音频直播间 </p>
 *
 */
@CreatePresenter(BaseRoomPresenter.class)
public class AVRoomActivity extends BaseRoomActivity<IBaseRoomView, BaseRoomPresenter<IBaseRoomView>> {


    @Override
    public Fragment createContentFragment() {
        // Called from the base class only while its fragment field is null, so one instance is
        // reused until a room switch clears it.
        return HomePartyFragment.newInstance();
    }

    @Override
    public void onRoomEvent(RoomEvent event) {

    }


    /**************************************房间外的处理分割线***********************************************/

    public static void enterRoomByType(Context context,long type){
        // Posts the room type under the shared entry tag, and the EventBus subscriber for that tag
        // performs the actual entry.
        EventBus.getDefault().post(new AppEventBusBean("tag_enter_room_by_room_type", type));
    }

    public static void enterRoomByTypeAndId(Context context,long type,long roomId){
        // Uses the same tag as enterRoomByType with the room id appended, so a single subscriber
        // receives both kinds of request.
        EventBus.getDefault().post(new AppEventBusBean("tag_enter_room_by_room_type", type,roomId));
    }


}
