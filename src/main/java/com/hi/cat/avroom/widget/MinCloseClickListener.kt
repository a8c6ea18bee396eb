/*
 * Closes the minimized room: it stops mic polling, releases the room data, publishes a room event
 * and, if OriginalMainActivity hosts the view, asks it to leave the room.
 */
package com.hi.cat.avroom.widget

import android.view.View
import com.hi.cat.OriginalMainActivity
import com.hi.xchat_core.manager.AvRoomDataManager
import com.hi.xchat_core.manager.IMNetEaseManager
import com.hi.xchat_core.manager.MicApiInfoManager
import com.hi.xchat_core.manager.RoomEvent

internal class MinCloseClickListener(private val roomMinView: RoomMinView) : View.OnClickListener {
    override fun onClick(v: View?) {
        MicApiInfoManager.getInstance().stopPollingMic()
        AvRoomDataManager.get().release()

        val instance = IMNetEaseManager.get()
        instance.chatRoomEventObservable.onNext(RoomEvent().setEvent(20))

        // In any other host context the leave step is skipped, but the steps above have already
        // run.
        if (roomMinView.context is OriginalMainActivity){
            (roomMinView.context as OriginalMainActivity).leaveRoomIfJoined()
        }
    }
}
