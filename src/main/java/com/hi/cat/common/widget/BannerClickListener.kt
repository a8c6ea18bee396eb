/*
 * Passes a tapped banner from the home activities carousel to BannerClickHandler, using that
 * view's context, unless AppContextHolder reports a fast click.
 */
package com.hi.cat.common.widget

import com.hi.cat.banner.BannerClickHandler
import com.hi.cat.utils.AppContextHolder
import com.hi.views.bannerswitch2.BannerSwitchView2
import com.hi.xchat_core.home.bean.BannerInfo

internal class BannerClickListener<T>(private val homeActivitiesView: HomeActivitiesView) :
    BannerSwitchView2.BannerItemListener<BannerInfo> {
    /**
     * info may be null and is passed on unchanged.
     */
    override fun onItemClick(info: BannerInfo?, position: Int) {
        if (AppContextHolder.isNotFastClick()) {
            BannerClickHandler.getInstance().handleBannerClick(homeActivitiesView.context, info)
        }
    }
}
