/*
 * Persists login, gift, contact, page and noble data between app starts in the default SpUtils
 * store. save and read convert objects with JsonUtils under a fixed key. The noble version and
 * maps are kept as strings the caller supplies, and two flags as booleans. loginInfo builds the IM
 * login from the saved account.
 */
package com.hi.xchat_core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.auth.AccountInfo;
import com.hi.xchat_core.auth.TicketInfo;
import com.hi.xchat_core.gift.GiftListInfo;
import com.hi.xchat_core.initial.bean.Contact;
import com.hi.xchat_core.initial.bean.WebPage;
import com.hi.xchat_core.noble.NobleConfig;
import com.hi.xchat_core.noble.NobleRight;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/**
 * Data kept across starts, as JSON in the default preferences.
 */
public class DemoCache {
    /**
     * Each key names one stored value, so renaming a key leaves data saved under the old name
     * unread.
     */
    private static final String KEY_ACCOUNT_INFO = "cache_account_info";
    private static final String KEY_TICKET_INFO = "cache_ticket_info";
    private static final String KEY_GIFT_LIST = "cache_gift_list";
    private static final String KEY_CONTACT_INFO = "cache_contact_info";
    private static final String KEY_PAGES_INFO = "cache_pages_info";
    private static final String KEY_NOBLE_VERSION = "cache_noble_version";
    private static final String KEY_NOBLE_RIGHTS = "cache_noble_rights";
    private static final String KEY_NOBLE_CONFIGS = "cache_noble_configs";
    private static final String KEY_DECORATION_UNREAD = "cache_decoration_unread";
    private static final String KEY_FIRST_INTO = "cache_first_into";

    private static void save(String key, Object value) {
        // A null value is written as an empty string rather than removed, so the key stays
        // present.
        SpUtils.getDefault().putString2(key, value == null ? "" : JsonUtils.toJson(value));
    }

    private static <T> T read(String key, Class<T> clazz) {
        // A Class token cannot describe a generic type after erasure, which is why the noble map
        // readers below use a TypeToken instead.
        return JsonUtils.fromJson(SpUtils.getDefault().getString(key), clazz);
    }

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        save(KEY_ACCOUNT_INFO, accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return read(KEY_ACCOUNT_INFO, AccountInfo.class);
    }

    public static void saveTicketInfo(TicketInfo ticketInfo) {
        save(KEY_TICKET_INFO, ticketInfo);
    }

    public static TicketInfo readTicketInfo() {
        return read(KEY_TICKET_INFO, TicketInfo.class);
    }

    public static void saveGiftList(GiftListInfo giftListInfo) {
        save(KEY_GIFT_LIST, giftListInfo);
    }

    public static GiftListInfo readGiftList() {
        return read(KEY_GIFT_LIST, GiftListInfo.class);
    }

    public static void saveContactInfo(Contact contact) {
        save(KEY_CONTACT_INFO, contact);
    }

    public static Contact readContactInfo() {
        return read(KEY_CONTACT_INFO, Contact.class);
    }

    public static void savePagesInfo(WebPage webPage) {
        save(KEY_PAGES_INFO, webPage);
    }

    public static WebPage readPagesInfo() {
        return read(KEY_PAGES_INFO, WebPage.class);
    }

    public static void saveNobleVersion(String version) {
        // The version is stored as given, with no JSON encoding, and readNobleVersion reads it
        // back the same way.
        SpUtils.getDefault().putString2(KEY_NOBLE_VERSION, version);
    }

    public static String readNobleVersion() {
        return SpUtils.getDefault().getString(KEY_NOBLE_VERSION);
    }

    /**
     * @param rightsJson the rights as a JSON map from id to NobleRight
     */
    public static void saveNobleRights(String rightsJson) {
        // Stored verbatim, so the caller's JSON must already have the map shape that
        // readNobleRights parses.
        SpUtils.getDefault().putString2(KEY_NOBLE_RIGHTS, rightsJson);
    }

    public static Map<String, NobleRight> readNobleRights() {
        // The anonymous TypeToken subclass keeps the full map type at runtime, so Gson builds
        // NobleRight values rather than plain maps. A new Gson is made on each call.
        return new Gson().fromJson(SpUtils.getDefault().getString(KEY_NOBLE_RIGHTS), new TypeToken<Map<String, NobleRight>>() {
        }.getType());
    }

    /**
     * @param configsJson the configs as a JSON map from level to NobleConfig
     */
    public static void saveNobleConfigs(String configsJson) {
        SpUtils.getDefault().putString2(KEY_NOBLE_CONFIGS, configsJson);
    }

    public static Map<String, NobleConfig> readNobleConfigs() {
        // Same pattern as readNobleRights, with NobleConfig values.
        return new Gson().fromJson(SpUtils.getDefault().getString(KEY_NOBLE_CONFIGS), new TypeToken<Map<String, NobleConfig>>() {
        }.getType());
    }

    public static void saveDecorationUnread(boolean unread) {
        SpUtils.getDefault().putBoolean2(KEY_DECORATION_UNREAD, unread);
    }

    public static boolean getDecorationUnread() {
        return SpUtils.getDefault().getBoolean(KEY_DECORATION_UNREAD);
    }

    public static void saveFirstInto(boolean firstInto) {
        SpUtils.getDefault().putBoolean2(KEY_FIRST_INTO, firstInto);
    }

    /**
     * The IM login of the saved account, or null when nobody is signed in (no auto login).
     */
    public static LoginInfo loginInfo(Context context) {
        AccountInfo accountInfo = readCurrentAccountInfo();
        // Both the IM uid and the access token must be non-empty. For example, a saved account
        // with a token but an empty IM uid also yields null.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getImUid()) || TextUtils.isEmpty(accountInfo.getAccess_token())) {
            return null;
        }
        return new LoginInfo(accountInfo.getImUid(), accountInfo.getAccess_token());
    }
}
