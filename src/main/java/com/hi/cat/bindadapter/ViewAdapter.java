/*
 * Static data-binding adapters that let layout XML set images, switch state, and star-sign or time
 * text on views. Most image attributes go through ImageLoader. The non-round imgUrl case uses
 * Glide directly and resizes the view to the image's aspect ratio. Because requireAll is false,
 * attributes left out of a layout arrive as null, false or 0.
 */
package com.hi.cat.bindadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hi.cat.libcommon.widget.IOSSwitchView;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.utils.StarUtils;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.hi.xchat_framework.util.util.DateUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.online.rapworld.R;

import java.util.Date;

/**
 * view 绑定
 */
public class ViewAdapter {

    /**
     * 头像图片加载
     */
    @BindingAdapter(value = "avatarUrl", requireAll = false)
    public static void setAvatarUrl(ImageView imageView, String url) {
        // Plain ImageLoader load with no placeholder passed in from here.
        ImageLoader.loadImage(imageView.getContext(), url, imageView);
    }

    /**
     * 圆形图片加载
     */
    @BindingAdapter(value = "circleUrl", requireAll = false)
    public static void setCircleUrl(ImageView imageView, String url) {
        // Unlike avatarUrl, this passes the default user head as the placeholder.
        ImageLoader.loadImageWithPlaceholder(imageView.getContext(), url, imageView, R.drawable.default_user_head);
    }

    /**
     * 缩略图加载
     */
    @BindingAdapter(value = "roundUrl", requireAll = false)
    public static void setRoundUrl(ImageView imageView, String url) {
        // Goes through ImageLoader's thumbnail load.
        ImageLoader.loadThumbnail(imageView.getContext(), url, imageView);
    }

    /**
     * 图片显示
     */
    @BindingAdapter(value = {"imgUrl", "defaultImage", "isRound"}, requireAll = false)
    public static void setImgUrl(ImageView imageView, String url, Drawable defImg, boolean isRound) {
        // An omitted isRound binds as false, so the Glide branch below is the default.
        if (isRound) {
            ImageLoader.loadCover(imageView.getContext(), url, imageView);
        } else {
            // A null or empty URL loads the default tag image instead; defImg serves as both
            // placeholder and error image.
            GlideApp.with(imageView.getContext())
                    .load(TextUtils.isEmpty(url) ? R.mipmap.ic_tag_default : url)
                    .placeholder(defImg)
                    .error(defImg)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<Drawable> target, boolean b) {
                            // Returning false lets Glide go on and show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean b) {
                            //根据图片比例 重新设定宽高
                            float rate = (drawable.getIntrinsicHeight() + 0.0f) / (drawable.getIntrinsicWidth());
                            // The height is fixed to tag_height and the width follows the image's
                            // ratio. A 40x120 image gives a rate of 1/3, so with a 24px height the
                            // width is round(24 / (1/3)) = 72px.
                            int height = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                            int width = Math.round(height / rate);
                            height = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                            // The view must sit in a RelativeLayout, since its layout params are
                            // cast to that type.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            imageView.setLayoutParams(params);
                            imageView.setImageDrawable(drawable);
                            // Returning true tells Glide the drawable was already set here, so it
                            // doesn't set it on the target again.
                            return true;
                        }
                    }).into(imageView);
        }
    }

    /**
     * IOSSwitchView 设置开启关闭
     */
    @BindingAdapter(value = "isOn", requireAll = false)
    public static void setIsOn(IOSSwitchView view, boolean isOn) {
        // An omitted isOn binds as false and switches the view off.
        view.setOn(isOn);
    }

    /**
     * 设置星座
     */
    @BindingAdapter(value = "date", requireAll = false)
    public static void setConstellation(TextView tv, long date) {
        // An omitted date binds as 0 and is passed on as the epoch.
        String s = StarUtils.getConstellation(new Date(date));
        // A null result hides the text view, and a non-null one is shown.
        if (s == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(s);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间转换
     */
    @BindingAdapter(value = "drawTime", requireAll = false)
    public static void setTime(TextView tv, String time) {
        long ltime = 0;
        try {
            // Null, empty or non-numeric text fails to parse and leaves ltime at 0.
            ltime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a failed parse and a literal zero hide the view.
        if (ltime == 0) {
            tv.setVisibility(View.GONE);
            return;
        }
        // Formatting uses the application context from BasicConfig rather than the view's own
        // context.
        tv.setText(DateUtil.formatTime(BasicConfig.INSTANCE.getAppContext(), ltime, true, false));
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置无动画图片加载
     */
    @BindingAdapter(value = "nomalUrl", requireAll = false)
    public static void setNomalUrl(ImageView imageView, String url) {
        // Same as avatarUrl, but through ImageLoader's load without animation.
        ImageLoader.loadImageNoAnimation(imageView.getContext(), url, imageView);
    }
}
