/*
 * Starts image loads through Glide and also covers a Fresco view, backgrounds chosen by screen
 * density, and preloads. The size-based methods pass the view and a loader object to
 * ViewSizeWaiter.observe. Every method that itself starts a Glide request into an ImageView first
 * checks isContextValid and then loads at once. Many public names only forward to another method
 * here, so the behavior lives in a few core methods.
 */
package com.hi.cat.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hi.cat.utils.AppContextHolder;
import com.hi.cat.utils.ScreenUtils;
import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.net.URL;

/**
 * 图片加载（Glide）
 */
public final class ImageLoader {

    public static boolean isContextValid(Context context) {
        // Unwraps wrappers until an Activity or a non-wrapper is reached, so a view inflated with
        // a wrapped Activity context is still judged by that Activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide refuses loads for a destroyed Activity, so such loads are skipped here
            // instead.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Non-Activity contexts, such as the application, count as valid; null does not.
        return context != null;
    }

    /*-------- 按控件尺寸拼地址后加载 --------*/

    public static void loadImage(String url, ImageView imageView) {
        // The loader gets the view and url; when it runs is left to ViewSizeWaiter.
        ViewSizeWaiter.observe(imageView, new PlainLoader(imageView, url));
    }

    /**
     * Same as loadImage(url, view) with the arguments swapped.
     */
    public static void loadImage(ImageView imageView, String url) {
        loadImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, int placeholderId) {
        ViewSizeWaiter.observe(imageView, new PlaceholderLoader(imageView, url, placeholderId));
    }

    public static void loadImage(String url, int placeholderId, ImageView imageView) {
        loadImage(url, imageView, placeholderId);
    }

    /**
     * loadUrlImage, loadIcon and displayImage(url, view) all take this same path.
     */
    public static void loadUrlImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadIcon(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView, int placeholderId) {
        loadImage(url, imageView, placeholderId);
    }

    /**
     * This method and loadImageWithPlaceholder(url, view, id) both forward to the placeholder form
     * of loadImage.
     */
    public static void loadImageWithDefault(String url, ImageView imageView, int placeholderId) {
        loadImage(url, imageView, placeholderId);
    }

    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderId) {
        loadImage(url, imageView, placeholderId);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        ViewSizeWaiter.observe(imageView, new CircleCropLoader(imageView, url));
    }

    public static void loadAvatar(String url, ImageView imageView, int placeholderId) {
        ViewSizeWaiter.observe(imageView, new CircleCropPlaceholderLoader(imageView, url, placeholderId));
    }

    public static void loadUserHead(String url, ImageView imageView, int placeholderId) {
        loadAvatar(url, imageView, placeholderId);
    }

    public static void loadBorderAvatar(String url, ImageView imageView, int borderWidth, int[] gradientColors, int placeholderId) {
        ViewSizeWaiter.observe(imageView, new CircleBorderLoader(imageView, borderWidth, gradientColors, url, placeholderId));
    }

    public static void loadRoundImage(String url, ImageView imageView, int radius) {
        ViewSizeWaiter.observe(imageView, new RoundedCornersLoader(imageView, url, radius));
    }

    public static void loadRoundImage(String url, ImageView imageView, int radius, int placeholderId) {
        // Uses RoundedLoader, a different loader class from the one loadRoundImageWithPlaceholder
        // uses, with the same four inputs.
        ViewSizeWaiter.observe(imageView, new RoundedLoader(imageView, radius, placeholderId, url));
    }

    public static void loadRounded(String url, ImageView imageView, int radius) {
        loadRoundImage(url, imageView, radius);
    }

    public static void loadRoundImageWithPlaceholder(String url, ImageView imageView, int radius, int placeholderId) {
        ViewSizeWaiter.observe(imageView, new RoundedPlaceholderLoader(imageView, url, radius, placeholderId));
    }

    /**
     * This overload adds a radius, which makes it the rounded placeholder path rather than the
     * plain one.
     */
    public static void loadImageWithPlaceholder(String url, ImageView imageView, int radius, int placeholderId) {
        loadRoundImageWithPlaceholder(url, imageView, radius, placeholderId);
    }

    /**
     * 封面：上方圆角，下方直角
     */
    public static void loadRoundedCover(String url, ImageView imageView, int radius) {
        ViewSizeWaiter.observe(imageView, new DefaultRoundedLoader(imageView, radius, url));
    }

    /**
     * 过期装扮显示灰图
     */
    public static void loadExpiredImage(String url, ImageView imageView) {
        ViewSizeWaiter.observe(imageView, new GrayscaleLoader(imageView, url));
    }

    /*-------- 本地资源 --------*/

    public static void loadResource(int resId, ImageView imageView) {
        if (!isContextValid(imageView.getContext())) return;
        // Loads the drawable resource directly, with no size wait.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void loadDrawableRes(int resId, ImageView imageView) {
        loadResource(resId, imageView);
    }

    public static void loadLocalImage(String path, ImageView imageView) {
        if (!isContextValid(imageView.getContext())) return;
        // The path is wrapped as a File, so it must be a local file path, not a URL.
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }

    /*-------- 直接加载 --------*/

    public static void load(String url, ImageView imageView) {
        // Despite the short name, this goes to the direct Context-based load, not the size-based
        // one.
        loadImage(imageView.getContext(), url, imageView);
    }

    public static void load(String url, ImageView imageView, int placeholderId) {
        loadImageWithPlaceholder(imageView.getContext(), url, imageView, placeholderId);
    }

    /**
     * 只要位图，结果交给回调
     */
    public static void load(String url, LoadCallback callback) {
        // Uses the application context, so the request is not tied to any page, and no context
        // check is made.
        Glide.with(AppContextHolder.getContext()).asBitmap().load(url).into(new CallbackTarget(callback));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageNoAnimation(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) return;
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId) {
        if (!isContextValid(context)) return;
        // The same resource shows during loading and after a failure, so a failed load leaves the
        // placeholder in place.
        Glide.with(context).load(url).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void b(Context context, String url, ImageView imageView, int placeholderId) {
        // Forwards unchanged to loadImageWithPlaceholder.
        loadImageWithPlaceholder(context, url, imageView, placeholderId);
    }

    /**
     * 静态图（动图只取首帧）
     */
    public static void loadImageStatic(Context context, String url, ImageView imageView, int placeholderId) {
        if (!isContextValid(context)) return;
        // asBitmap decodes a single bitmap, so an animated source is not played.
        Glide.with(context).asBitmap().load(url).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void loadFileWithPlaceholder(Context context, File file, ImageView imageView, int placeholderId) {
        if (!isContextValid(context)) return;
        Glide.with(context).load(file).placeholder(placeholderId).error(placeholderId).into(imageView);
    }

    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) return;
        // A request at one tenth of the size is shown first, until the full image arrives.
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }

    public static void loadCover(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) return;
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadUserHead(Context context, String url, ImageView imageView, boolean circle) {
        if (!isContextValid(context)) return;
        // With circle false the request uses empty options and no crop.
        RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * model 为地址或资源 id，placeholder 为颜色资源
     */
    public static void loadRounded(Context context, Object model, ImageView imageView, int placeholderId, int radius) {
        if (!isContextValid(context)) return;
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped result that
        // fills the view. The placeholder has no error fallback.
        Glide.with(context).load(model).placeholder(placeholderId)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void loadDraweeImage(SimpleDraweeView imageView, String url) {
        // Fresco loads this, not Glide, and no context check is made.
        imageView.setImageURI(url);
    }

    /*-------- 背景（点九气泡），按屏幕密度取图 --------*/

    public static void loadBubble(String url, String url2x, String url3x, View view) {
        int level = ScreenUtils.getDensityLevel();
        // Level 1 picks url and level 2 picks url2x; any other level, including 0, picks url3x.
        // The loader is built with that url and the view and is not kept here.
        new BackgroundLoader(level == 1 ? url : level == 2 ? url2x : url3x, view);
    }

    public static void loadNinePatchBackground(String url, String url2x, String url3x, View view) {
        loadBubble(url, url2x, url3x, view);
    }

    /*-------- 预加载 --------*/

    public static void preloadJpg(Context context, String url) {
        // Fills Glide's cache without a target. No context check is made, so the caller must pass
        // a live context.
        Glide.with(context).load(url).preload();
    }

    public static void preloadWebp(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    public static void preloadSvga(Context context, String url) {
        try {
            // A malformed url makes new URL throw, and that exception lands in the catch along
            // with any parse error thrown here.
            new SVGAParser(context).parse(new URL(url), new EmptySvgaCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result interface for bitmap loads: onReady receives the bitmap, and onFailed reports a
     * failed load.
     */
    public interface Callback {
        void onReady(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Adds nothing to Callback; it is the type that load(url, callback) accepts.
     */
    public interface LoadCallback extends Callback {
    }
}
