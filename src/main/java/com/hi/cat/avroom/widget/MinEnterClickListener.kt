/*
 * Reopens the held room from the minimized view by entering it again with the current room's uid.
 */
package com.hi.cat.avroom.widget

import android.view.View
import com.hi.cat.avroom.activity.AVRoomActivity
import com.hi.xchat_core.manager.AvRoomDataManager

internal class MinEnterClickListener(private val roomMinView: RoomMinView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val avRoomDataManager = AvRoomDataManager.get()
        val mCurrentRoomInfo = avRoomDataManager.mCurrentRoomInfo
        // A null room info means no room is held, so the tap does nothing.
        if (mCurrentRoomInfo != null) {
            //没有退出房间
            AVRoomActivity.enterRoomByType(roomMinView.context, mCurrentRoomInfo.uid)
        }
    }
}
