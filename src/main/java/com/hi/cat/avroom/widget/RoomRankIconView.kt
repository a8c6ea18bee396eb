/*
 * Shows up to three avatars of top-ranked users over a rank icon, and the icon opens the room rank
 * screen when tapped. setTopUsers hides all three slots for a null or empty list. Otherwise it
 * shows one slot per list entry, in list order.
 */
package com.hi.cat.avroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.hi.cat.utils.image.ImageLoader
import com.hi.xchat_core.user.bean.UserInfo
import com.online.rapworld.R
import com.online.rapworld.databinding.IncludeRoomRankingBinding

/**
 * @desc : 房间排行榜的icon
 */
class RoomRankIconView : FrameLayout {

    lateinit var binding: IncludeRoomRankingBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initBinding()
    }

    private fun initBinding() {
        val from = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(from, R.layout.include_room_ranking, this, true)
        binding.root.setOnClickListener(RankIconClickListener(this))
    }

    fun setTopUsers(list: ArrayList<UserInfo>?) {
        // Null and empty lists are handled the same way: every avatar slot is hidden.
        if (list == null || list.isEmpty()) {
            binding.ivRankingFirst.visibility = View.GONE
            binding.ivRankingSecond.visibility = View.GONE
            binding.ivRankingThird.visibility = View.GONE
        } else {
            // Slots are only switched on here, never off. A one-entry list leaves the second and
            // third slots as an earlier call set them, and entries past index 2 are ignored. For
            // example, [a, b] shows the first and second slots with a's and b's avatars and leaves
            // the third unchanged.
            list.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        binding.ivRankingFirst.visibility = View.VISIBLE
                        ImageLoader.loadImage(item.avatar, binding.ivRankingFirst,R.drawable.default_user_head)
                    }
                    1 -> {
                        binding.ivRankingSecond.visibility = View.VISIBLE
                        ImageLoader.loadImage(item.avatar, binding.ivRankingSecond,R.drawable.default_user_head)
                    }
                    2 -> {
                        binding.ivRankingThird.visibility = View.VISIBLE
                        ImageLoader.loadImage(item.avatar, binding.ivRankingThird,R.drawable.default_user_head)
                    }
                }
            }
        }
    }
}
