/*
 * PK room screen built on BaseRoomActivity: the presenter type comes from the CreatePresenter
 * annotation, and the room content is a new PKRoomFragment.
 */
package com.hi.cat.avroom.activity;

import androidx.fragment.app.Fragment;

import com.hi.cat.avroom.fragment.PKRoomFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomView;

/**
 * <p> PK房间 </p>
 */
@CreatePresenter(BaseRoomPresenter.class)
public class PkRoomActivity extends BaseRoomActivity<IBaseRoomView, BaseRoomPresenter<IBaseRoomView>> {

    @Override
    public Fragment createContentFragment() {
        return PKRoomFragment.newInstance();
    }

    /**
     * Room events reach this override, and it takes no action on them.
     */
    @Override
    public void onRoomEvent(RoomEvent roomEvent) {

    }
}
