/*
 * A draggable mini view for a room that is still held. It inflates its layout, sends close-button
 * taps to MinCloseClickListener and taps on the rest of the view to MinEnterClickListener, fills
 * in cover, title and number when updateRoomInfo is called, and spins the cover only while shown.
 */
package com.hi.cat.avroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.hi.cat.common.widget.DragLayout
import com.hi.cat.utils.image.ImageLoader
import com.hi.xchat_core.manager.AvRoomDataManager
import com.online.rapworld.R
import com.online.rapworld.databinding.IncludeRoomMinBinding

/**
 * @desc : 房间最小化显示View
 */
class RoomMinView : DragLayout {

    /**
     * Assigned by initBinding during construction; all other members read it.
     */
    lateinit var binding: IncludeRoomMinBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initBinding()
    }

    private fun initBinding() {
        val from = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(from, R.layout.include_room_min, this, true)
        binding.exitView.setOnClickListener(MinCloseClickListener(this))
        binding.root.setOnClickListener(MinEnterClickListener(this))
    }

    fun updateRoomInfo() {
        val mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        // With no current room, the cover and texts from the last fill stay as they were.
        if (mCurrentRoomInfo != null) {
            ImageLoader.loadImage(mCurrentRoomInfo.coverUrl,binding.roomCover)
            binding.tvMinRoomName.text = mCurrentRoomInfo.title
            binding.tvMinRoomId.text = mCurrentRoomInfo.papaNo.toString()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility value belongs to changedView, which may be an ancestor. The rotation
        // therefore restarts whenever any of these views becomes VISIBLE, and stops on INVISIBLE
        // or GONE.
        if (visibility == View.VISIBLE) {
            binding.roomCover.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim))
        } else {
            binding.roomCover.clearAnimation()
        }
    }

}
