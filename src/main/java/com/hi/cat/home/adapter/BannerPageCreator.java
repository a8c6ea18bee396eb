/*
 * Builds each page view for the banner widget: it inflates a page layout, casts the bound object
 * to a banner entry and loads either a bundled image or the entry's remote picture into its
 * rounded image view.
 */
package com.hi.cat.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.online.rapworld.R;
import com.to.aboomy.banner.HolderCreator;

public class BannerPageCreator implements HolderCreator {
        @Override
        public View createView(Context context, int position, Object bean) {
            View view = View.inflate(context, R.layout.banner_page_item, null);
            ImageView imageView = view.findViewById(R.id.img_banner);
            BannerInfo bannerBean = (BannerInfo) bean;
            // Skip type 100 loads a bundled drawable with 12dp corners; every other type loads a
            // remote image with 10dp corners.
            if (100 == (bannerBean.getSkipType())) {
        ImageLoader.loadRounded(context, R.drawable.icon_youth_model_banner, imageView, com.hi.papa.views.R.color.app_color_ff999999, DpUtils.dp2px(12));
            } else {
                // The icon URL is used only when the banner picture is null or empty; the
                // placeholder shows while the image loads.
                ImageLoader.loadRoundImageWithPlaceholder(TextUtils.isEmpty(bannerBean.getBannerPic()) ? bannerBean.getIconUrl() : bannerBean.getBannerPic(), imageView, DpUtils.dp2px(10), R.drawable.icon_banner_image_holder);
            }
            return view;
        }
    }
