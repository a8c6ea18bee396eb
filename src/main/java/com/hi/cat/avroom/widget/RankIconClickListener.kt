/*
 * Opens the room rank screen when the rank icon is tapped, unless AppContextHolder.isNotFastClick
 * returns false.
 */
package com.hi.cat.avroom.widget

import android.view.View
import com.hi.cat.IntentNavigator
import com.hi.cat.utils.AppContextHolder

internal class RankIconClickListener(private val rankIconView: RoomRankIconView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppContextHolder.isNotFastClick()) {
            IntentNavigator.openRoomRank(rankIconView.context)
        }
    }
}
