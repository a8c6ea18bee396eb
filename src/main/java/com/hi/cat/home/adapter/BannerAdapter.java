/*
 * Supplies pages to a rolling banner pager, one per BannerInfo in the list given at construction.
 * Each page inflates banner_page_item and fills its image with 12dp rounded corners and a grey
 * placeholder colour. Taps on that image go to the shared BannerClickHandler together with the
 * page's own BannerInfo.
 */
package com.hi.cat.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hi.cat.banner.BannerClickHandler;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.Util;
import com.online.rapworld.R;

import java.util.List;

public class BannerAdapter extends StaticPagerAdapter {
    private List<BannerInfo> banners;
    private LayoutInflater inflater;
    private Context context;

    public BannerAdapter(List<BannerInfo> banners, Context context) {
        this.banners = banners;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The list is indexed directly, so position must lie in 0..getCount()-1 of the same list
        // held since construction.
        BannerInfo info = banners.get(position);
        info.getSkipUri();

        // attachToRoot is false, so the pager adds the page itself; the container only supplies
        // layout parameters.
        FrameLayout bannerItemLayout = (FrameLayout) inflater.inflate(R.layout.banner_page_item, container, false);
        ImageView imgBanner = (ImageView) bannerItemLayout.findViewById(R.id.img_banner);

        // skip type 100 shows the built-in youth mode banner
        if(100 == info.getSkipType()) {
            ImageLoader.loadRounded(context, Integer.valueOf(R.drawable.icon_youth_model_banner), imgBanner, com.hi.papa.views.R.color.app_color_ff999999, Util.dip2px(context, 12));
        }else{
            ImageLoader.loadRounded( context, info.getBannerPic(),imgBanner,com.hi.papa.views.R.color.app_color_ff999999, Util.dip2px(context, 12));
        }
        // The lambda captures this page's info, so each page reports its own banner to the
        // handler.
        imgBanner.setOnClickListener(v->{
            BannerClickHandler.getInstance().handleBannerClick(context, info);
        });
        return bannerItemLayout;
    }

    @Override
    public int getCount() {
        return banners.size();
    }
}
