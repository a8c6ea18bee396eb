/*
 * Answers noble-rank questions and loads noble decoration resources for chat-room users. Per-level
 * rules come from NobleDataManager: NobleRight flags decide whether a level may use a feature, and
 * NobleConfig lists supply resource names such as badges, banners and bubbles. A user's level and
 * resource names are read from a nested map, keyed by account, inside a chat-room member's
 * extension or a message's local, remote or sender extension. Resource lookups return a value only
 * when hasRightToDo grants the matching right. getResourceType classifies each resource string,
 * and the loaders turn local names into PNG paths under the manager's resource directory before
 * decoding them or handing them to Glide.
 */
package com.hi.xchat_core.noble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.xchat_core.im.custom.bean.CustomAttachment;
import com.hi.xchat_core.im.custom.bean.FaceAttachment;
import com.hi.xchat_core.im.custom.bean.GiftAttachment;
import com.hi.xchat_core.im.custom.bean.RoomTipAttachment;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.ImageSplitter;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.config.BasicConfig;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**贵族工具类
 */
public class NobleUtil {

    /**
     * 是否是贵族
     *
     * @param uid 用户uid
     * @return 缓存的用户信息中是否有贵族信息
     */
    public static boolean isNoble(long uid) {
        // Relies on the user core's cached info for uid; a null result or info without noble data
        // counts as not noble.
        UserInfo cacheUserInfoByUid = CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(uid, true);
        return cacheUserInfoByUid != null && cacheUserInfoByUid.getNobleInfo() != null;
    }

    /**
     * 获取贵族名称
     *
     * @param level 贵族级别
     * @return 贵族名称
     */
    @Nullable
    public static String getNobleName(int level) {
        // A level without a NobleRight entry yields an empty string rather than null.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    /**
     * 获取贵族名称
     *
     * @param levelStr 贵族级别字符串
     * @return 贵族名称
     */
    public static String getNobleName(String levelStr) {
        if (TextUtils.isEmpty(levelStr)) {
            return "";
        }
        // Only null or empty input is screened out above, so non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(Integer.valueOf(levelStr));
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    /**
     * 获取贵族权益中开启的项数（byte类型且大于0的字段）
     *
     * @param level 贵族级别
     * @return 权益项数
     */
    public static int getNobleRightItemCounts(int level) {
        // Counts, by reflection, the declared fields of NobleRight whose current value is a Byte
        // greater than zero; fields of other types, including boolean flags, are not counted. For
        // example, fields holding (byte) 1, (byte) 0 and (byte) 2 give 2.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return 0;
        }
        int count = 0;
        Field[] fields = NobleRight.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                // Needed because the fields are read directly, bypassing getters, and may be
                // private.
                field.setAccessible(true);
                Object object = field.get(nobleRight);
                // A field holding null throws here, and the catch below then turns the whole
                // result into 0 rather than a partial count.
                if ((object.getClass().equals(Byte.TYPE) || object.getClass().equals(Byte.class)) && (byte) object > 0) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * 是否可以被踢下麦
     *
     * @param level 贵族级别
     * @return 是否可以
     */
    public static boolean canKickMicroOrNot(int level) {
        // Unknown levels fall back to being kickable; only a right with the prevent flag set
        // protects the user from being removed from the mic.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 是否可以被踢下麦
     *
     * @param levelStr 贵族级别字符串
     * @return 是否可以
     */
    public static boolean canKickMicroOrNot(String levelStr) {
        if (TextUtils.isEmpty(levelStr)) {
            return true;
        }

        // Non-numeric text throws NumberFormatException here, unlike empty input, which returns
        // true above.
        int level = Integer.valueOf(levelStr);

        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 是否可以显示进房欢迎
     *
     * @param level 贵族级别字符串
     * @return 是否可以
     */
    public static boolean canShowEnterRoomWelcome(String level) {
        if (TextUtils.isEmpty(level)) {
            return false;
        }
        // parseInt throws on non-numeric text; null or empty input returns false before reaching
        // it.
        int vipLevel = Integer.parseInt(level);

        return canShowEnterRoomWelcome(vipLevel);
    }

    /**
     * 是否可以显示进房欢迎
     *
     * @param level 贵族级别
     * @return 是否可以
     */
    public static boolean canShowEnterRoomWelcome(int level) {
        // A zero or negative level means no rank, so no welcome is shown and the manager is not
        // consulted.
        if (level <= 0) {
            return false;
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return false;
        }
        return nobleRight.isEnterNotice();
    }

    /**
     * 是否可以显示麦位光圈
     *
     * @param member ChatRoomMember
     * @return 是否可以
     */
    public static boolean canShowHaloOrNot(ChatRoomMember member) {
        if (member == null) {
            return false;
        }
        // A member without an account can't be looked up, because the extension map is keyed by
        // that account.
        String account = member.getAccount();
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Reads the level from the member's extension; a missing map or level gives 0, which the
        // int overload rejects.
        int level = getLevel(member);

        return canShowHaloOrNot(level);
    }

    /**
     * 是否可以显示麦位光圈
     *
     * @param level 贵族级别
     * @return 是否可以
     */
    public static boolean canShowHaloOrNot(int level) {
        if (level <= 0) {
            return false;
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null) {
            return false;
        }
        return nobleRight.isMicHalo();
    }


    /**
     * 补全贵族信息中缺少的横幅和开通特效
     */
    public static UserInfo setCompletedNobleInfo(UserInfo userInfo) {
        // Users without noble info are returned untouched.
        if (userInfo.getNobleUsers() == null)
            return userInfo;
        NobleInfo nobleUsers = userInfo.getNobleUsers();
        // Without a config for the level there is nothing to fill from, so the user is returned as
        // is.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleUsers.getLevel());
        if (nobleConfig == null)
            return userInfo;
        // Only blank fields are filled, each from the first entry of the level's config list;
        // values the user already has are kept.
        if (TextUtils.isEmpty(nobleUsers.getBanner())) {
            List<String> banner = nobleConfig.getBanner();
            if (!ListUtils.isEmpty(banner)) {
                nobleUsers.setBanner(banner.get(0));
            }
        }
        if (TextUtils.isEmpty(nobleUsers.getOpenEffect())) {
            List<String> openEffect = nobleConfig.getOpenEffect();
            if (!ListUtils.isEmpty(openEffect)) {
                nobleUsers.setOpenEffect(openEffect.get(0));
            }
        }
        // Stores the same NobleInfo object, now completed; the passed UserInfo is modified and
        // also returned.
        userInfo.setNobleInfo(nobleUsers);
        return userInfo;
    }

    /**
     * 获取模拟贵族信息（仅调试包）
     */
    public static NobleInfo getMockNobleInfo() {
        // Release builds get null, so callers must handle a null result.
        if (!BasicConfig.INSTANCE.isDebuggable())
            return null;
        NobleInfo nobleInfo = new NobleInfo();
        // Fixed defaults, kept when the randomly chosen level below has no config.
        nobleInfo.setLevel(7);
        nobleInfo.setBadge("badge_13");
        nobleInfo.setCardBg("https://img.noble.example/cardbg_7.png");
        nobleInfo.setZoneBg("https://img.noble.example/zonebg_7.png");
        nobleInfo.setOpenEffect("banner_7");
        nobleInfo.setBanner("banner_7");
        nobleInfo.setHeadWear("headwear_4");
        nobleInfo.setHalo("#FF9622");
        nobleInfo.setBubble("bubble_4.9_android");

        int nobleCounts = NobleDataManager.get().getNobleCounts();
        // nextInt(n + 1) picks from 0 to n inclusive. For example, with 7 levels any of 0..7 can
        // come out, and a level without config leaves the defaults above.
        int i = new Random().nextInt(nobleCounts + 1);
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(i);
        if (nobleConfig == null)
            return nobleInfo;
        nobleInfo.setLevel(i);
        nobleInfo.setBadge(getBiggerBadge(nobleConfig.getBadge(), i));
        nobleInfo.setCardBg(getRandomNobleResource(nobleConfig.getCardBg()));
        nobleInfo.setZoneBg(getRandomNobleResource(nobleConfig.getZoneBg()));
        // The open effect is drawn from the banner list in a separate random draw from the banner,
        // so the two may differ when the list has several entries.
        nobleInfo.setOpenEffect(getRandomNobleResource(nobleConfig.getBanner()));
        nobleInfo.setBanner(getRandomNobleResource(nobleConfig.getBanner()));
        nobleInfo.setHeadWear(getRandomNobleResource(nobleConfig.getHeadWear()));
        nobleInfo.setHalo(getRandomNobleResource(nobleConfig.getHalo()));
        nobleInfo.setBubble(getRandomNobleResource(nobleConfig.getBubble()));
        return nobleInfo;
    }

    /**
     * 添加随机等级的模拟贵族信息（仅调试包）
     */
    public static UserInfo setRandomMockNobleInfo(UserInfo userInfo) {
        if (!BasicConfig.INSTANCE.isDebuggable())
            return userInfo;
        int nobleCounts = NobleDataManager.get().getNobleCounts();
        // Uses the same inclusive range as getMockNobleInfo, 0..nobleCounts.
        int i = new Random().nextInt(nobleCounts + 1);
        return setMockNobleInfo(userInfo, i);
    }

    /**
     * Builds a new UserInfo from the given one and attaches noble info for level i, each resource
     * chosen at random from that level's config lists. It returns the input unchanged in release
     * builds or when level i has no config.
     */
    private static UserInfo setMockNobleInfo(UserInfo userInfo, int i) {
        if (!BasicConfig.INSTANCE.isDebuggable())
            return userInfo;
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(i);
        if (nobleConfig == null)
            return userInfo;
        // The mock goes on a new UserInfo built from the input, so the caller receives a different
        // object from the one passed in.
        UserInfo userInfoMock = new UserInfo(userInfo);
        NobleInfo nobleInfo = new NobleInfo();
        nobleInfo.setLevel(i);
        nobleInfo.setBadge(getBiggerBadge(nobleConfig.getBadge(), i));
        nobleInfo.setCardBg(getRandomNobleResource(nobleConfig.getCardBg()));
        nobleInfo.setZoneBg(getRandomNobleResource(nobleConfig.getZoneBg()));
        nobleInfo.setOpenEffect(getRandomNobleResource(nobleConfig.getBanner()));
        nobleInfo.setBanner(getRandomNobleResource(nobleConfig.getBanner()));
        nobleInfo.setHeadWear(getRandomNobleResource(nobleConfig.getHeadWear()));
        nobleInfo.setHalo(getRandomNobleResource(nobleConfig.getHalo()));
        nobleInfo.setBubble(getRandomNobleResource(nobleConfig.getBubble()));
        userInfoMock.setNobleInfo(nobleInfo);
        return userInfoMock;
    }


    /**
     * 获取贵族横幅
     *
     * @param level 贵族级别
     * @return 贵族banner
     */
    public static String getBannerByLevel(int level) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);

        if (nobleConfig == null)
            return "";
        List<String> banner = nobleConfig.getBanner();
        if (ListUtils.isEmpty(banner))
            return "";
        // Only the first configured banner is used here, unlike the mock helpers, which pick at
        // random.
        return banner.get(0);
    }


    /**
     * 获取开通特效
     *
     * @param level 贵族级别
     * @return 开通特效, 没有时返回null
     */
    public static String getOpenEffectByLevel(int level) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);
        if (nobleConfig == null) return null;
        List<String> openEffect = nobleConfig.getOpenEffect();
        if (ListUtils.isEmpty(openEffect)) {
            return null;
        } else {
            return openEffect.get(0);
        }
    }


    /**
     * 开通特效是否是svga格式
     *
     * @param level 贵族级别
     * @return 是否是svga
     */
    public static boolean needShowSvgaOpenEffect(int level) {

        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);
        if (nobleConfig == null) return false;
        List<String> openEffect = nobleConfig.getOpenEffect();
        if (ListUtils.isEmpty(openEffect)) {
            return false;
        } else {
            // Case-insensitive suffix check on the first open effect only; for example,
            // "Open.SVGA" gives true.
            return openEffect.get(0).toLowerCase().endsWith(".svga");
        }
    }


    /**
     * 获取大徽章
     *
     * @param level 贵族级别
     * @return 贵族徽章
     */
    public static String getBadgeByLevel(int level) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);
        if (nobleConfig == null) {
            return "";
        }
        // For levels 1..7 the large badge is the second list entry (see getBiggerBadge).
        return getBiggerBadge(nobleConfig.getBadge(), level);
    }


    /**
     * 获取小徽章
     *
     * @param level 贵族级别
     * @return 贵族徽章
     */
    public static String getSmallBadgeByLevel(int level) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);
        if (nobleConfig == null) {
            return "";
        }
        return getSmallBadge(nobleConfig.getBadge(), level);
    }


    /**
     * 获取到期天数
     *
     * @param expireTime 过期时间
     * @return 剩余天数(向上取整), 已过期返回 0
     */
    public static int getNobleExpire(long expireTime) {
        // Any remaining time, even one millisecond, counts as a full day. Example: 36 hours left
        // is 129600000 ms; divided by 86400000 that is 1.5, rounded up to 2 days.
        int day = 0;
        long currentTime = System.currentTimeMillis();
        // An expiry exactly equal to now is not past, so the ceil below also gives 0.
        if (currentTime > expireTime) {
            return day;
        }
        return (int) Math.ceil((float) (expireTime - currentTime) / (24 * 60 * 60 * 1000));
    }

    /**
     * 获取推荐标签
     *
     * @param num 贵族级别
     * @return 推荐标签
     */
    public static String getEmperorRecommendTag(int num) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(num);
        if (nobleConfig == null)
            return "";
        List<String> recommend = nobleConfig.getRecommend();
        if (ListUtils.isEmpty(recommend))
            return "";
        return recommend.get(0);
    }


    /**
     * Levels 1 through 7 take the second entry and every other level the first, so for those
     * levels the list needs at least two entries. For example, ["s", "b"] gives "b" for level 3
     * and "s" for level 8.
     */
    private static String getBiggerBadge(List<String> badge, int level) {
        if (ListUtils.isEmpty(badge)) {
            return "";
        }
        if (level == 1) {
            return badge.get(1);
        } else if (level == 2) {
            return badge.get(1);
        } else if (level == 3) {
            return badge.get(1);
        } else if (level == 4) {
            return badge.get(1);
        } else if (level == 5) {
            return badge.get(1);
        } else if (level == 6) {
            return badge.get(1);
        } else if (level == 7) {
            return badge.get(1);
        }
        return badge.get(0);
    }


    /**
     * Every branch returns the first entry, so the result is badge.get(0) whatever the level.
     */
    private static String getSmallBadge(List<String> badge, int level) {
        if (ListUtils.isEmpty(badge)) {
            return "";
        }
        if (level == 1) {
            return badge.get(0);
        } else if (level == 2) {
            return badge.get(0);
        } else if (level == 3) {
            return badge.get(0);
        } else if (level == 4) {
            return badge.get(0);
        } else if (level == 5) {
            return badge.get(0);
        } else if (level == 6) {
            return badge.get(0);
        } else if (level == 7) {
            return badge.get(0);
        }
        return badge.get(0);
    }

    /**
     * Uniform random pick from the list; a null or empty list gives an empty string, which
     * getResourceType later classifies as -1.
     */
    private static String getRandomNobleResource(List<String> resource) {
        if (ListUtils.isEmpty(resource)) {
            return "";
        }
        return resource.get(new Random().nextInt(resource.size()));
    }

    /**
     * Not limited to debug builds, unlike getRandomColor; it returns one of four bubble names,
     * each of which getResourceType classifies as 5.
     */
    public static String getRandomBubble() {
        String[] bubbles = new String[]{"bubble_1.9", "bubble_2.9", "bubble_3.9", "bubble_4.9"};
        return bubbles[new Random().nextInt(bubbles.length)];
    }

    /**
     * Release builds get 0, a color int with zero alpha; debug builds get one of four colors
     * parsed by getColor.
     */
    public static int getRandomColor() {
        if (!BasicConfig.INSTANCE.isDebuggable())
            return 0;
        String[] colors = new String[]{"#767BFC", "#9E64F9", "#E43B57", "#FF9622"};
        return getColor(colors[new Random().nextInt(colors.length)]);
    }

    //资源类型 -1 空 1 png 2 url 3 color 4 svga 5 bubble
    public static int getResourceType(String resource) {
        // Checks run in this order, so an http URL ending in .svga is type 4, not 2. "bubble_4.9"
        // is 5, "#FF9622" is 3, and any other non-empty text such as "badge_13" is treated as a
        // local PNG name (1).
        if (TextUtils.isEmpty(resource)) {
            return -1;
        }
        if (resource.toLowerCase().endsWith(".svga")) {
            return 4;
        }
        if (resource.toLowerCase().startsWith("http")) {
            return 2;
        }
        if (resource.startsWith("#")) {
            return 3;
        }
        if (resource.toLowerCase().startsWith("bubble")) {
            return 5;
        }
        return 1;//默认png
    }

    //本地png资源的完整路径, 非本地png资源返回空串
    public static String getLocalResourcePath(String resource) {
        String resourcePath = NobleDataManager.get().getResourcePath();
        // Returns empty for an empty directory, an empty name or any type other than 1. For
        // example, directory "dir" and name "headwear_4" give "dir" + separator +
        // "headwear_4.png".
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(resource) || getResourceType(resource) != 1) {
            return "";
        }
        return resourcePath + File.separator + resource + ".png";
    }

    //加载本地资源
    public static void loadResource(String resource, ImageView imageView, int placeholderResId) {
        // Nothing is loaded, not even the placeholder, when the resource directory is unknown or
        // the name is empty.
        String resourcePath = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(resource)) {
            return;
        }

        int resourceType = getResourceType(resource);
        // The empty branch leaves URLs (type 2) unchanged for Glide.
        if (resourceType == 2) {

        } else if (resourceType == 1) {
            resource = resourcePath + File.separator + resource + ".png";
        } else if (resourceType == 3) {
            return;
        } else {
            // SVGA and bubble names (types 4 and 5) are replaced by an empty string before the
            // Glide call.
            resource = "";
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // DATA caches the original source bytes on disk; dontTransform stops Glide applying a
        // transformation, leaving sizing to the FIT_XY scale type set above.
        RequestOptions options = new RequestOptions().placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform();
        Glide.with(imageView.getContext())
                .load(resource)
                .apply(options)
                .into(imageView);
    }

    //加载本地资源
    public static void loadResource(String resource, ImageView imageView) {
        loadResource(resource, imageView, 0);
    }

    /**
     * Sets a view's background from a noble resource. Bubble names are decoded directly into a
     * nine-patch or plain bitmap background, and local PNG names and URLs are loaded through
     * Glide. Colors return without a change, and SVGA names are sent to Glide as an empty string.
     */
    public static void loadResource(Context context, String resource, View view) {
        String resourcePath = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(resource)) {
            return;
        }

        int resourceType = getResourceType(resource);

        if (resourceType == 2) {

        } else if (resourceType == 5) {
            //优先使用 _android 后缀的点九图
            String androidResource = resourcePath + File.separator + resource + "_android.png";
            File file = new File(androidResource);
            if (!file.exists()) {
                // With no _android file, the plain PNG is tried; the method stops when neither
                // file exists on disk.
                resource = resourcePath + File.separator + resource + ".png";
                file = new File(resource);
                if (!file.exists()) {
                    return;
                }
            } else {
                resource = androidResource;
            }
        } else if (resourceType == 1) {
            resource = resourcePath + File.separator + resource + ".png";
        } else if (resourceType == 3) {
            return;
        } else {
            resource = "";
        }

        if (resourceType == 5) {
            Bitmap bitmap = null;
            try {
                // The bitmap is decoded here so that its nine-patch chunk, if the file carries a
                // compiled one, can be read below.
                bitmap = BitmapFactory.decodeStream(new FileInputStream(resource));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A missing or undecodable file leaves the background unchanged.
            if (bitmap == null) {
                return;
            }
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk) && chunk != null) {
                // Converts 8 dp to pixels, rounded: at density 2.0, 8 * 2 + 0.5 = 16.5, truncated
                // to 16. The padding rect uses this margin on left and right and a third of the
                // bitmap height on top and bottom, e.g. 30 px for a bubble 90 px tall.
                int margin = (int) ((float) 8 * context.getResources().getDisplayMetrics().density + 0.5F);
                int height = bitmap.getHeight();

                NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap,
                        chunk,
                        new Rect(margin, height / 3, margin, height / 3), null);
                view.setBackground(drawable);
            } else {
                // Without a valid chunk the image is used unsliced as the background.
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                view.setBackground(drawable);
            }
        } else {
            // Glide delivers the drawable asynchronously to this target, which sets it as the
            // background; a failed load leaves the background as it was.
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    //设置为背景
                    view.setBackground(resource);
                }
            };
            //加载资源
            Glide.with(view.getContext())
                    .load(resource)
                    .into(target);
        }

    }

    /**
     * 字符串转换成整型颜色值
     *
     * @param colorStr #43E4AE
     * @return int值
     */
    public static int getColor(String colorStr) {
        // A channel keeps its default of 255 if an exception occurs before it is parsed. For
        // example, "#12" parses red as 18, then substring(3, 5) throws, so green and blue stay
        // 255.
        int red = 255;
        int green = 255;
        int blue = 255;
        // Only strings classed as colors (leading '#') are parsed; for example, "#43E4AE" gives
        // red 67, green 228 and blue 174.
        if (!TextUtils.isEmpty(colorStr) && getResourceType(colorStr) == 3) {
            try {
                red = Integer.valueOf(colorStr.substring(1, 3), 16);
                green = Integer.valueOf(colorStr.substring(3, 5), 16);
                blue = Integer.valueOf(colorStr.substring(5, 7), 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//默认颜色值
            // Empty or non-color input falls back to this fixed default rather than the 255s
            // above.
            red = 249;
            green = 60;
            blue = 180;
        }
        // Alpha is always 255, so the result is opaque.
        return Color.argb(255, red, green, blue);
    }

    /**
     * Decodes a local PNG name, or the path given by a URL string, into a BitmapDrawable; any
     * other type becomes an empty path.
     */
    public static Drawable getDrawable(Context context, String resource) {
        String resourcePath = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(resource)) {
            return null;
        }

        int resourceType = getResourceType(resource);

        if (resourceType == 2) {

        } else if (resourceType == 1) {
            resource = resourcePath + File.separator + resource + ".png";
        } else {
            resource = "";
        }
        // If the file can't be opened, the exception is printed and the returned BitmapDrawable
        // wraps a null bitmap, so the result is non-null whenever the checks above pass.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(resource));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Reads a raw value from the member's extension without any noble-right check, unlike
     * getResource. Numbers are returned as text and any other value is cast to String.
     */
    public static String getHeadResource(String prefix, ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null
                || chatRoomMember.getExtension().get(chatRoomMember.getAccount()) == null)
            return "";
        // The member extension maps each account to a nested map of that user's noble fields; this
        // cast relies on that shape.
        Map<String, Object> extension = (Map<String, Object>) chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        if (extension.get(prefix) instanceof Integer
                || extension.get(prefix) instanceof Long
                || extension.get(prefix) instanceof Float
                || extension.get(prefix) instanceof Double)
            return String.valueOf(extension.get(prefix));
        return (String) extension.get(prefix);
    }


    /**
     * 获取成员扩展字段中的贵族资源, 需要有对应权益
     */
    public static String getResource(String prefix, ChatRoomMember chatRoomMember) {
        // The right check comes first: it reads the level from the same extension and refuses
        // level 0 or a level lacking the right for this prefix.
        if (!hasRightToDo(prefix, chatRoomMember))
            return "";
        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null
                || chatRoomMember.getExtension().get(chatRoomMember.getAccount()) == null)
            return "";
        Map<String, Object> extension = (Map<String, Object>) chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        if (extension.get(prefix) instanceof Integer
                || extension.get(prefix) instanceof Long
                || extension.get(prefix) instanceof Float
                || extension.get(prefix) instanceof Double)
            return String.valueOf(extension.get(prefix));
        return (String) extension.get(prefix);
    }

    /**
     * result starts as true, so "cardbg", "zonebg" and any unlisted prefix are allowed for every
     * level that has a NobleRight. Each other listed prefix maps to one flag, and "badge" passes
     * if any of the three medal flags is set.
     */
    private static boolean hasRightToDo(String prefix, int level) {
        boolean result = true;
        if (level <= 0 || TextUtils.isEmpty(prefix))
            return false;
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);
        if (nobleRight == null)
            return false;
        switch (prefix) {
            case "badge":
                result = nobleRight.isUserMedal() || nobleRight.isRoomMedal() || nobleRight.isScreenMedal();
                break;
            case "cardbg":
                break;
            case "zonebg":
                break;
            case "banner":
                result = nobleRight.isEnterNotice();
                break;
            case "headwear":
                result = nobleRight.isMicDecorate();
                break;
            case "halo":
                result = nobleRight.isMicHalo();
                break;
            case "bubble":
                result = nobleRight.isChatBubble();
                break;
            case "open_effect":
                result = nobleRight.isOpenEffect();
                break;

        }
        return result;
    }

    private static boolean hasRightToDo(String prefix, ChatRoomMember chatRoomMember) {
        if (TextUtils.isEmpty(prefix) || chatRoomMember == null)
            return false;
        // Level 0 means no extension, no level or an unsupported value type; negative levels are
        // refused by the int overload.
        int level = getLevel(chatRoomMember);
        if (level == 0)
            return false;
        return hasRightToDo(prefix, level);
    }

    /**
     * The ClassCastException is raised when the account's entry is not a Map; extension is still
     * null then, so null is returned.
     */
    private static Map<String, Object> getExtension(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null
                || chatRoomMember.getExtension().get(chatRoomMember.getAccount()) == null)
            return null;
        Map<String, Object> extension = null;
        try {
            extension = (Map<String, Object>) chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        } catch (ClassCastException e) {
            return extension;
        }
        return extension;
    }

    /**
     * Accepts the level as a String or an Integer; any other type, such as Long, yields 0, and a
     * non-numeric String throws NumberFormatException.
     */
    private static int getLevel(ChatRoomMember chatRoomMember) {
        Map<String, Object> extension = getExtension(chatRoomMember);
        if (extension == null)
            return 0;
        Object o = extension.get("level");
        if (o == null)
            return 0;
        int level = 0;
        if (o instanceof String) {
            level = Integer.valueOf((String) o);
        } else if (o instanceof Integer) {
            level = (int) o;
        }
        return level;
    }

    /**
     * Returns the value under any key, not only the level, as text via toString, or an empty
     * string when the key or extension is absent.
     */
    public static String getLevel(String prefix, ChatRoomMember chatRoomMember) {
        Map<String, Object> extension = getExtension(chatRoomMember);
        if (extension == null || extension.get(prefix) == null)
            return "";
        return extension.get(prefix).toString();
    }

    /**
     * 加载头饰
     * 图片按帧切分后循环播放
     */
    public static void loadHeadWear(String resource, ImageView headWearView) {
        //加载动画
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .dontTransform();
        // Uses the application context, so the load follows the application's lifecycle. submit()
        // starts it without a view target, so the frames reach the view only through the listener.
        Glide.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .load(resource)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource
                            dataSource, boolean isFirstResource) {
                        // The splitter cuts the loaded bitmap into frames and each frame is shown
                        // for 200 ms; for example, 5 frames make one full cycle every second.
                        List<Drawable> list = ImageSplitter.split(resource);
                        AnimationDrawable frameAnimation = new AnimationDrawable();
                        //动画帧播放间隔时间 单位毫秒
                        for (int i = 0; i < list.size(); i++) {
                            frameAnimation.addFrame(list.get(i), 200);
                        }
                        headWearView.setImageDrawable(frameAnimation);

                        // Not one-shot, so the frames loop until the animation is stopped.
                        frameAnimation.setOneShot(false);
                        frameAnimation.start();
                        // Returning false lets Glide continue its normal handling of the result.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean
                            isFirstResource) {
                        // Failures are ignored, leaving the view's current image.
                        return false;
                    }
                }).submit();
    }

    /**
     * Normalises a level value: a String is returned as is, an Integer as its decimal text, and
     * null or any other type as null.
     */
    @Nullable
    private static String getLevel(Object level) {
        if (level == null) {
            return null;
        }
        if (level instanceof String) {
            return (String) level;
        } else if (level instanceof Integer) {
            return String.valueOf(level);
        }
        return null;
    }

    public static String getLevel(String prefix, ChatRoomMessage message) {
        // getAccount may throw NullPointerException here, and this method does not catch it,
        // unlike getResource.
        Map<String, Object> extension = getExtension(message, getAccount(message));
        if (extension == null || extension.get(prefix) == null)
            return "";
        return extension.get(prefix).toString();
    }

    /**
     * Same as above, but with the sender's account supplied, so the message attachment is not
     * inspected.
     */
    public static String getLevel(String prefix, ChatRoomMessage message, String messageFromAccount) {
        Map<String, Object> extension = getExtension(message, messageFromAccount);
        if (extension == null || extension.get(prefix) == null)
            return "";
        return extension.get(prefix).toString();
    }

    /**
     * Synchronized on the class together with the three-argument overload. A NullPointerException
     * from getAccount, for example from a custom message whose attachment is null, is swallowed
     * and gives an empty string.
     */
    public static synchronized String getResource(String prefix, ChatRoomMessage message) {
        if (message == null)
            return "";
        String account = "";
        try {
            account = getAccount(message);
        } catch (NullPointerException e) {
        }
        if (TextUtils.isEmpty(account))
            return "";
        return getResource(prefix, message, account);
    }

    /**
     * Returns the field only when the sender's level is positive and grants the right for prefix.
     * Numbers become text, Booleans become "1" or "0", and anything else is cast to String.
     */
    public static synchronized String getResource(String prefix, ChatRoomMessage message, String messageFromAccount) {
        if (message == null || TextUtils.isEmpty(messageFromAccount) || TextUtils.isEmpty(prefix))
            return "";
        Map<String, Object> extension = getExtension(message, messageFromAccount);
        if (extension == null)
            return "";
        String level = getLevel(extension.get("level"));
        // Integer.valueOf throws NumberFormatException on a non-numeric level string.
        if (TextUtils.isEmpty(level) || Integer.valueOf(level) <= 0)
            return "";
        if (!hasRightToDo(prefix, Integer.valueOf(level))) {
            return "";
        }
        Object o = extension.get(prefix);
        if (o == null)
            return "";
        if (extension.get(prefix) instanceof Integer
                || extension.get(prefix) instanceof Long
                || extension.get(prefix) instanceof Float
                || extension.get(prefix) instanceof Double)
            return String.valueOf(o);
        else if (o instanceof Boolean) {

            // For example, true gives "1" and false gives "0".
            return ((Boolean) o ? "1" : "0");
        } else {
            return (String) o;
        }
    }

    /**
     * Relies on the stored value being a Boolean; any other non-null type fails the cast.
     */
    public static boolean getIsNewUser(String prefix, ChatRoomMessage message, String messageFromAccount) {
        Map<String, Object> extennsion = getExtension(message, messageFromAccount);
        if (extennsion == null || extennsion.get(prefix) == null)
            return false;
        return (Boolean) extennsion.get(prefix);
    }

    /**
     * Reads the value under prefix for the message's account as text; exceptions from getAccount
     * propagate to the caller.
     */
    public static String getCarName(String prefix, ChatRoomMessage message) {
        Map<String, Object> extension = getExtension(message, getAccount(message));
        if (extension == null || extension.get(prefix) == null)
            return "";
        return extension.get(prefix).toString();
    }

    /**
     * Tries the sources in a fixed order, local extension, then remote, then the sender extension,
     * and the first non-null entry for the account wins. message is dereferenced without a null
     * check, and the final cast relies on the entry being a map.
     */
    private static Map<String, Object> getExtension(ChatRoomMessage message, String messageFromAccount) {
        Map<String, Object> extension = null;
        Object o = null;
        if (message.getLocalExtension() != null && message.getLocalExtension().get(messageFromAccount) != null) {
            o = message.getLocalExtension().get(messageFromAccount);
        }
        if (o == null && message.getRemoteExtension() != null && message.getRemoteExtension().get
                (messageFromAccount) != null) {
            o = message.getRemoteExtension().get(messageFromAccount);
        }
        if (o == null && message.getChatRoomMessageExtension() != null && message
                .getChatRoomMessageExtension().getSenderExtension() != null && message
                .getChatRoomMessageExtension().getSenderExtension().get(messageFromAccount) != null) {
            o = message.getChatRoomMessageExtension().getSenderExtension().get(messageFromAccount);
        }
        if (o != null) {
            extension = (Map<String, Object>) o;
        }
        return extension;
    }

    /**
     * Tip, text and notification messages use the sender account. Custom messages take a uid from
     * the attachment, chosen by getFirst(): 3 gives the gift's receive-info uid, 2 the room tip's
     * uid and 9 the face attachment's uid. Any other message type or first value leaves an empty
     * string, and a null attachment or receive info throws NullPointerException.
     */
    private static String getAccount(ChatRoomMessage message) throws NullPointerException  {
        String account = "";
        if (message.getMsgType() == MsgTypeEnum.tip) {
            account = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            account = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.notification) {
            account = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                account = message.getFromAccount();
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                account = message.getFromAccount();
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                //自定义消息按附件类型取用户uid
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                if (customAttachment.getFirst() == 3) {
                    account = ((GiftAttachment) customAttachment).getGiftReceiveInfo().getUid() + "";
                } else if (customAttachment.getFirst() == 2) {
                    RoomTipAttachment roomTipAttachment = (RoomTipAttachment) customAttachment;

                    account = roomTipAttachment.getUid() + "";
                } else if (customAttachment.getFirst() == 9) {
                    account = ((FaceAttachment)customAttachment).getUid() + "";
                }
            }
        }
        return account;
    }


}
