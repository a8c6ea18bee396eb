/*
 * Keeps the carousel indicator in step with the banner view by copying each selection change and
 * count change straight to indicatorView.
 */
package com.hi.cat.common.widget

import com.hi.views.bannerswitch2.BannerSwitchView2

internal class BannerIndicatorListener(private val homeActivitiesView: HomeActivitiesView) :
    BannerSwitchView2.IndicatorListener {

    override fun onIndicatorSelected(index: Int) {
        homeActivitiesView.binding.indicatorView.setSelected(index)
    }

    override fun onCountChanged(count: Int) {
        homeActivitiesView.binding.indicatorView.setCount(count)
    }
}
