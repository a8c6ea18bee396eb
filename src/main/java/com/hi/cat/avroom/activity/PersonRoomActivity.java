/*
 * Private chat room variant of the room base. It supplies PersonRoomFragment, leaves extra room
 * events unhandled, and intercepts touches to close the fragment's function layout when the user
 * taps outside it.
 */
package com.hi.cat.avroom.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hi.cat.avroom.fragment.BaseRoomFragment;
import com.hi.cat.avroom.fragment.PersonRoomFragment;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_core.room.presenter.BaseRoomPresenter;
import com.hi.xchat_core.room.view.IBaseRoomView;

/**
 * <p> 私聊界面 </p>
 */

@CreatePresenter(BaseRoomPresenter.class)
public class PersonRoomActivity extends BaseRoomActivity<IBaseRoomView, BaseRoomPresenter<IBaseRoomView>> {
    @Override
    public Fragment createContentFragment() {
        return PersonRoomFragment.newInstance();
    }

    @Override
    public void onRoomEvent(RoomEvent roomEvent) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击浮层以外的区域时隐藏浮层并消费该事件
        if (fragment instanceof BaseRoomFragment) {
            // Only a tap that lands while the function layout is visible is checked, and only on
            // ACTION_DOWN.
            if (((BaseRoomFragment) fragment).functionLayout.getVisibility() == View.VISIBLE) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only the vertical position is compared. With the layout at y=1000 and height
                    // 400, a tap at y<1000 or y>1400 closes it, whatever its x position.
                    if (((BaseRoomFragment) fragment).functionLayout.getY() > ev.getY() || ev.getY() > ((BaseRoomFragment) fragment).functionLayout.getY() + ((BaseRoomFragment) fragment).functionLayout.getHeight()) {
                        ((BaseRoomFragment) fragment).functionLayout.setVisibility(View.GONE);
                        // Returning false consumes the tap, so it does not reach the view
                        // underneath.
                        return false;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
