/*
 * The home-page activity area: a looping banner carousel whose images load from each BannerInfo's
 * bannerPic. BannerIndicatorListener keeps the indicator in sync, and BannerClickListener handles
 * taps. Callers supply data through setBanners.
 */
package com.hi.cat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.hi.cat.utils.image.ImageLoader
import com.hi.views.bannerswitch2.BaseSwitch2Adapter
import com.hi.xchat_core.home.bean.BannerInfo
import com.online.rapworld.R
import com.online.rapworld.databinding.IncludeHomeBannerBinding

/**
 * @desc : 首页活动区域
 */
class HomeActivitiesView : FrameLayout {

    lateinit var binding: IncludeHomeBannerBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
    }

    private fun initView() {
        // The layout is attached to this view and assigned first, because the listeners below
        // reach the indicator and context through this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_home_banner, this, true)
        binding.activityView.setLoop(true)
        binding.activityView
            .setIndicatorListener(BannerIndicatorListener(this))
        binding.activityView.setAdapter(object : BaseSwitch2Adapter<BannerInfo>() {
            override fun bindImage(imageView: ImageView, data: BannerInfo, position: Int, viewType: Int) {
                ImageLoader.loadImage(data.bannerPic, imageView)
            }
        })
        binding.activityView.setItemListener(BannerClickListener<BannerInfo>(this))
    }

    fun setBanners(list: List<BannerInfo>?) {
        // The list, including null, goes to the carousel as is, so null and empty handling rests
        // with BannerSwitchView2.
        binding.activityView.setBanners(list)
    }
}
