// Stand-in for the app's backend: accounts and sign-in, users, home lists, search and start-up config.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

class UserRoutes {
    static final Random RANDOM = new Random();
    static final String[] PROFILE_FIELDS = {"nick", "avatar", "gender", "birth", "signture", "userVoice", "voiceDura", "userDesc", "region", "years", "emotion", "constellation"};

    static void register(BackendServer s) {
        // accounts
        s.on("acc/sms", r -> sendCode(r, true));
        s.on("withDraw/phoneCode", r -> sendCode(r, false));
        s.on("acc/signup", r -> {
            String phone = need(r, "phone");
            checkCode(r, phone, r.str("smsCode"));
            if (r.s.phones.containsKey(phone)) throw new ApiError(400, "phone already registered");
            r.s.addUser(phone, plain(need(r, "password")), "user" + phone.substring(Math.max(0, phone.length() - 4)), 1);
            return null;
        });
        s.on("oauth/token", r -> {
            Long uid = r.s.phones.get(r.str("username") != null ? r.str("username") : r.str("phone"));
            if (uid == null || !plain(need(r, "password")).equals(r.s.passwords.get(uid))) throw new ApiError(400, "wrong phone or password");
            return account(r.s, uid);
        });
        s.on("acc/third/login", r -> {
            String key = r.str("type") + ":" + need(r, "openid");
            Long uid = r.s.openIds.get(key);
            if (uid == null) {
                uid = r.s.addUser(null, null, "guest" + (r.s.nextUid % 10000), 1);
                r.s.openIds.put(key, uid);
            }
            return account(r.s, uid);
        });
        s.on("oauth/ticket", r -> {
            Long uid = r.s.tokens.get(need(r, "access_token"));
            if (uid == null) throw new ApiError(401, "access token invalid");
            String ticket = UUID.randomUUID().toString().replace("-", "");
            r.s.tickets.put(ticket, uid);
            JSONObject t = new JSONObject(true);
            t.put("ticket", ticket);
            t.put("expires_in", 7200);
            JSONObject info = new JSONObject(true);
            info.put("issue_type", r.str("issue_type"));
            info.put("tickets", new JSONArray(List.of(t)));
            return info;
        });
        s.on("acc/pwd/reset", r -> {
            String phone = need(r, "phone");
            checkCode(r, phone, r.str("smsCode"));
            Long uid = r.s.phones.get(phone);
            if (uid == null) throw new ApiError(404, "phone not registered");
            r.s.passwords.put(uid, plain(need(r, "newPwd")));
            r.s.user(uid).put("isBindPasswd", true);
            return null;
        });
        s.on("user/paymentPasswd/forget", r -> {
            long me = r.me();
            String phone = need(r, "phone");
            if (!phone.equals(r.s.user(me).getString("phone"))) throw new ApiError(400, "not the bound phone");
            checkCode(r, phone, r.str("smsCode"));
            r.s.payPasswords.put(me, plain(need(r, "newPwd")));
            r.s.user(me).put("isBindPaymentPwd", true);
            return null;
        });
        s.on("acc/pwd/modify", r -> changePassword(r, r.s.passwords));
        s.on("user/paymentPasswd/modify", r -> changePassword(r, r.s.payPasswords));
        s.on("user/paymentPasswd/set", r -> {
            long me = r.me();
            if (r.s.payPasswords.containsKey(me)) throw new ApiError(400, "payment password already set");
            r.s.payPasswords.put(me, plain(need(r, "newPwd")));
            r.s.user(me).put("isBindPaymentPwd", true);
            return null;
        });
        s.on("user/isBindPhone", r -> {
            if (!r.s.user(r.lng("uid", r.me())).getBooleanValue("isBindPhone")) throw new ApiError(400, "phone not bound");
            return true;
        });
        s.on("withDraw/phone", r -> {
            long me = r.me();
            String phone = need(r, "phone");
            checkCode(r, phone, r.str("code"));
            Long owner = r.s.phones.get(phone);
            if (owner != null && owner != me) throw new ApiError(400, "phone bound to another account");
            JSONObject u = r.s.user(me);
            r.s.phones.remove(u.getString("phone"));
            r.s.phones.put(phone, me);
            u.put("phone", phone);
            u.put("isBindPhone", true);
            return null;
        });
        // In this stub the openid, unionid and nickname are built from the code alone, and WeChat
        // is never called. In WeChat's own OAuth flow, the code is exchanged with WeChat's servers
        // and works only once.
        s.on("api/wechat/userInfo", r -> {
            String code = need(r, "code");
            JSONObject info = new JSONObject(true), user = new JSONObject(true);
            user.put("nickname", "wx" + code);
            user.put("sex", 1);
            user.put("headimgurl", "");
            info.put("openid", "wx-" + code);
            info.put("unionid", "wx-" + code);
            info.put("userInfo", user);
            return info;
        });

        // users
        s.on("user/get", r -> userFor(r, r.lng("uid", r.me())));
        s.on("user/getUsers", r -> users(r, r.list("uids")));
        s.on("user/list", r -> users(r, r.list("uids")));
        BackendServer.Handler update = r -> {
            JSONObject u = r.s.user(r.me());
            for (String f : PROFILE_FIELDS) {
                String v = r.str(f);
                if (v != null) u.put(f, f.equals("nick") || f.equals("avatar") || f.equals("signture") || f.equals("userVoice")
                        || f.equals("userDesc") || f.equals("region") || f.equals("constellation") ? v : (Object) r.lng(f, 0));
            }
            if (r.str("inviteUid") != null) u.put("inviteUid", r.lng("inviteUid", 0));
            if (r.str("channel") != null) u.put("channel", r.str("channel"));
            return r.s.userView(r.uid);
        };
        s.on("user/update", update);
        s.on("user/complete", r -> {
            Object view = update.handle(r);
            r.s.user(r.uid).put("newUser", false);
            return view;
        });
        s.on("photo/upload", r -> {
            JSONObject photo = new JSONObject(true);
            photo.put("pid", r.s.nextRecord++);
            photo.put("photoUrl", need(r, "photoStr"));
            r.s.user(r.me()).getJSONArray("privatePhoto").add(photo);
            return null;
        });
        s.on("photo/delPhoto", r -> {
            long pid = r.lng("pid", 0);
            if (!r.s.user(r.me()).getJSONArray("privatePhoto").removeIf(o -> ((JSONObject) o).getLongValue("pid") == pid)) throw new ApiError(404, "photo not found");
            return null;
        });
        s.on("user/soundThumbs", r -> {
            long me = r.me(), target = r.lng("target", 0);
            r.s.user(target);
            Set<Long> likers = r.s.soundLikes.computeIfAbsent(target, k -> new HashSet<>());
            if (!likers.remove(me)) likers.add(me);
            return null;
        });
        s.on("user/device/token", r -> {
            r.s.user(r.me()).put("deviceTokens", r.bool("isSet") ? r.str("deviceTokens") : null);
            return null;
        });
        s.on("user/face/verify", r -> {
            JSONObject u = r.s.user(r.me());
            u.put("trueName", need(r, "trueName"));
            u.put("identification", need(r, "identification"));
            u.put("faceUrl", r.str("faceUrl"));
            u.put("isBindingId", true);
            return null;
        });
        s.on("api/v1/user/id", r -> {
            JSONObject u = r.s.user(r.me()), v = new JSONObject(true);
            for (String f : new String[]{"trueName", "identification", "gender", "nick", "avatar"}) v.put(f, u.get(f));
            return v;
        });
        // Qiniu upload tokens are signed strings built from an access key and an upload policy.
        // This stub hands out a random UUID instead, keeps it in uploadTokens and sends uploads to
        // its own /file/upload.
        s.on("api/qiniu/token", r -> {
            r.me();
            JSONObject t = new JSONObject(true);
            t.put("token", UUID.randomUUID().toString());
            r.s.uploadTokens.add(t.getString("token"));
            t.put("uploadUrl", "/file/upload");
            t.put("domain", "/file/");
            return t;
        });
        s.on("giftwall/get", r -> {
            long uid = r.lng("uid", r.me());
            List<JSONObject> wall = new ArrayList<>();
            r.s.giftWalls.getOrDefault(uid, Map.of()).forEach((giftId, count) -> {
                JSONObject g = r.s.gifts.get(giftId), w = new JSONObject(true);
                w.put("uid", uid);
                w.put("giftId", giftId);
                w.put("giftName", g.getString("giftName"));
                w.put("picUrl", g.getString("picUrl"));
                w.put("goldPrice", g.getIntValue("goldPrice"));
                w.put("reciveCount", count);
                wall.add(w);
            });
            wall.sort((a, b) -> "2".equals(r.str("orderType")) ? b.getIntValue("goldPrice") - a.getIntValue("goldPrice") : b.getIntValue("reciveCount") - a.getIntValue("reciveCount"));
            return wall;
        });

        // home
        s.on("api/app/index", r -> homeIndex(r, false));
        s.on("home/getConfig", r -> homeIndex(r, true));
        s.on("home/getLabelRoom", r -> State.page(roomsByTag(r, r.str("labelId")), r.num("page", 1), r.num("pageSize", 20)));
        s.on("home/page/tag", r -> State.page(roomsByTag(r, r.str("labelId")), r.num("page", 1), r.num("pageSize", 20)));
        s.on("home/play/with/tag", r -> State.page(roomsByTag(r, r.str("labelId")), r.num("page", 1), r.num("pageSize", 20)));
        s.on("home/personal/hall", r -> State.page(roomsByTag(r, null), r.num("page", 1), r.num("pageSize", 20)));
        s.on("banner", r -> banners(r.num("bannerType", 1)));
        s.on("api/newcomer/home/page", r -> {
            JSONObject page = new JSONObject(true);
            JSONArray recommend = new JSONArray();
            for (long uid : r.s.users.keySet()) {
                JSONObject u = r.s.users.get(uid);
                if (uid == r.uid || (r.str("gender") != null && r.num("gender", 0) != 0 && u.getIntValue("gender") != r.num("gender", 0))) continue;
                JSONObject item = new JSONObject(true);
                item.put("userInfo", r.s.userView(uid));
                Long in = r.s.roomOf(uid);
                if (in != null) item.put("roomInfo", r.s.roomView(in, r.uid));
                item.put("score", String.valueOf(r.s.purse(uid).getLongValue("goldNum") / 100));
                recommend.add(item);
            }
            page.put("bannerList", banners(2));
            page.put("recommend", recommend);
            page.put("guess", recommend.stream().filter(o -> ((JSONObject) o).containsKey("roomInfo")).collect(Collectors.toList()));
            return page;
        });
        s.on("api/newcomer/home/status", r -> {
            JSONObject u = r.s.user(r.me()), st = new JSONObject(true);
            long left = u.getLongValue("createTime") + 7L * 24 * 3600 * 1000 - System.currentTimeMillis();
            st.put("name", "newcomer gift");
            st.put("status", u.getBooleanValue("newUser") ? 1 : 0);
            st.put("display", left > 0);
            st.put("duration", Math.max(0, left));
            return st;
        });
        s.on("search/userOrRoom", r -> {
            String key = need(r, "key");
            JSONObject result = new JSONObject(true);
            List<JSONObject> roomHits = r.s.rooms.keySet().stream().map(r.s::homeRoom).filter(o -> matches(o, key, "title", "roomId", "papaNo")).collect(Collectors.toList());
            result.put("room", section("rooms", roomHits));
            result.put("user", section("users", searchUsers(r, key)));
            result.put("recommend", section("recommend", roomsByTag(r, null).stream().limit(4).collect(Collectors.toList())));
            return result;
        });
        s.on("search/room", r -> State.page(searchUsers(r, need(r, "key")), r.num("pageNo", 1), r.num("pageSize", 20)));

        // start-up and config
        s.on("client/init", r -> {
            JSONObject init = new JSONObject(true), splash = new JSONObject(true), contact = new JSONObject(true), pages = new JSONObject(true);
            splash.put("pict", "");
            splash.put("link", "");
            splash.put("type", 0);
            contact.put("qq", "10000");
            init.put("splashVo", splash);
            init.put("exchangeGoldRate", State.EXCHANGE_GOLD_RATE);
            init.put("contact", contact);
            init.put("rights", new JSONArray());
            init.put("tabbar", 0);
            init.put("faceJson", r.s.faceConfig(r.base));
            for (String[] page : State.PAGES) pages.put(page[0], r.base + "/file/" + page[0] + ".html");
            init.put("pages", pages);
            return init;
        });
        s.on("client/forceUpdate", r -> {
            JSONObject info = new JSONObject(true);
            info.put("needUpdate", r.num("appVersionCode", 0) < State.MIN_VERSION_CODE);
            info.put("title", "Update");
            info.put("content", "This version is no longer supported.");
            info.put("btnTitle", "Update now");
            info.put("url", "");
            return info;
        });
        s.on("client/images", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : r.s.gifts.values()) for (String f : new String[]{"picUrl", "vggUrl"}) image(list, g.getLongValue("giftId"), g.getString(f));
            for (JSONObject d : r.s.decorations.values()) image(list, d.getLongValue("id"), d.getString("bgUrl"));
            return list;
        });
        // once per user: the busiest open room the user does not own
        s.on("home/popup", r -> {
            long me = r.me();
            if (r.s.popupShown.contains(me)) return null;
            JSONObject room = roomsByTag(r, null).stream().filter(o -> o.getLongValue("roomUid") != me).findFirst().orElse(null);
            if (room == null) return null;
            r.s.popupShown.add(me);
            JSONObject popup = new JSONObject(true);
            popup.put("type", 1);
            popup.put("roomUid", room.getLongValue("roomUid"));
            popup.put("imageUrl", room.getString("avatar"));
            popup.put("url", "");
            return popup;
        });
        s.on("app/cert/hash", r -> {
            if (r.str("hash") != null && !r.str("hash").isEmpty()) r.s.certHash = r.str("hash");
            return r.s.certHash;
        });
        s.on("starbox/config/v2", r -> {
            JSONObject c = new JSONObject(true);
            c.put("autoBuyKey", false);
            c.put("containerId", 1);
            c.put("summonIcon", new JSONArray());
            return c;
        });
    }

    static Object sendCode(Req r, boolean withType) throws Exception {
        JSONObject map = decodeParams(need(r, "params"));
        if (!BackendServer.md5(new TreeMap<>(map.getInnerMap()).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))).equals(r.str("sign")))
            throw new ApiError(400, "sign mismatch");
        String phone = map.getString("phone");
        if (phone == null || !phone.matches("\\d{6,15}")) throw new ApiError(400, "bad phone number");
        if (!withType) r.me();
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        r.s.smsCodes.put(phone, code);
        return code;
    }

    /** The sms calls carry their fields DES-encrypted as JSON, the way APIEncryptUtil builds them. */
    static JSONObject decodeParams(String params) {
        try {
            return JSON.parseObject(BackendServer.decrypt(params));
        } catch (Exception e) {
            throw new ApiError(400, "bad params");
        }
    }

    static void checkCode(Req r, String phone, String code) {
        if (code == null || !code.equals(r.s.smsCodes.get(phone))) throw new ApiError(400, "wrong verification code");
        r.s.smsCodes.remove(phone);
    }

    static String need(Req r, String k) {
        String v = r.str(k);
        if (v == null || v.isEmpty()) throw new ApiError(400, "missing " + k);
        return v;
    }

    /** Passwords travel DES-encrypted (DesCipher); a value that does not decrypt is taken as it is. */
    static String plain(String password) {
        try {
            return BackendServer.decrypt(password);
        } catch (Exception e) {
            return password;
        }
    }

    /** Login or payment password: the old one must match before the new one is kept. */
    static Object changePassword(Req r, Map<Long, String> store) {
        long me = r.me();
        if (!plain(need(r, "oldPwd")).equals(store.get(me))) throw new ApiError(400, "wrong old password");
        store.put(me, plain(need(r, "newPwd")));
        return null;
    }

    /** An ImageInit for each picture URL: 3 svga, 2 webp, else 1. */
    static void image(List<JSONObject> list, long id, String url) {
        if (url == null || url.isEmpty()) return;
        JSONObject i = new JSONObject(true);
        i.put("id", id);
        i.put("url", url);
        i.put("type", url.endsWith(".svga") ? 3 : url.endsWith(".webp") ? 2 : 1);
        list.add(i);
    }

    static JSONObject account(State s, long uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, uid);
        JSONObject a = new JSONObject(true);
        a.put("uid", uid);
        a.put("access_token", token);
        a.put("token_type", "bearer");
        a.put("expires_in", 7 * 24 * 3600);
        a.put("imUid", String.valueOf(uid));
        a.put("netEaseToken", token);
        return a;
    }

    static JSONObject userFor(Req r, long uid) {
        JSONObject u = r.s.userView(uid);
        Set<Long> likers = r.s.soundLikes.getOrDefault(uid, Set.of());
        u.put("soundThumbs", likers.size());
        u.put("isSoundThumbs", likers.contains(r.uid));
        return u;
    }

    static List<JSONObject> users(Req r, List<String> uids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : uids) if (id.matches("\\d+") && r.s.users.containsKey(Long.parseLong(id))) list.add(userFor(r, Long.parseLong(id)));
        return list;
    }

    /** Valid rooms, busiest first; a label keeps those of its tag. */
    static List<JSONObject> roomsByTag(Req r, String label) {
        return r.s.rooms.values().stream()
                .filter(room -> room.getBooleanValue("valid") && (label == null || label.isEmpty() || label.equals("0") || label.equals(room.getString("tagId"))))
                .map(room -> r.s.homeRoom(room.getLongValue("roomUid")))
                .sorted((a, b) -> b.getIntValue("onlineNum") - a.getIntValue("onlineNum"))
                .collect(Collectors.toList());
    }

    static JSONObject homeIndex(Req r, boolean configOnly) {
        JSONObject index = new JSONObject(true);
        JSONArray fast = new JSONArray();
        for (int tag = 1; tag <= 3; tag++) {
            JSONObject f = new JSONObject(true);
            final String t = String.valueOf(tag);
            f.put("tagId", tag);
            f.put("onlineNum", roomsByTag(r, t).stream().mapToInt(o -> o.getIntValue("onlineNum")).sum());
            f.put("url", "");
            fast.add(f);
        }
        index.put("activity", banners(1));
        index.put("labels", State.tags());
        index.put("fast", fast);
        if (!configOnly) {
            JSONArray recommend = new JSONArray();
            Set<Long> liked = r.s.follows.getOrDefault(r.uid, Set.of());
            for (JSONObject u : r.s.users.values()) {
                long uid = u.getLongValue("uid");
                if (uid == r.uid) continue;
                JSONObject item = new JSONObject(true);
                item.put("uid", uid);
                item.put("nick", u.getString("nick"));
                item.put("url", u.getString("avatar"));
                item.put("gender", u.getIntValue("gender"));
                item.put("userVoice", u.getString("userVoice"));
                item.put("voiceDura", u.getIntValue("voiceDura"));
                item.put("isLike", liked.contains(uid));
                Long in = r.s.roomOf(uid);
                if (in != null) item.put("inRoomUid", in);
                recommend.add(item);
            }
            index.put("recommend", recommend);
        }
        return index;
    }

    static JSONArray banners(int type) {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            int skip = i <= 2 ? 3 : i == 3 ? 7 : 5;  // two web pages, the personal-room hall, the shop
            JSONObject b = new JSONObject(true);
            b.put("bannerId", type * 10 + i);
            b.put("bannerName", "banner " + i);
            b.put("bannerPic", "");
            b.put("iconUrl", "");
            b.put("skipType", skip);
            b.put("skipUri", skip == 3 ? "/modules/noble/intro.html" : "");
            list.add(b);
        }
        return list;
    }

    static List<JSONObject> searchUsers(Req r, String key) {
        return r.s.users.keySet().stream().map(r.s::userView).filter(u -> matches(u, key, "nick", "papaNo", "uid")).collect(Collectors.toList());
    }

    static boolean matches(JSONObject o, String key, String... fields) {
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && (f.equals("nick") || f.equals("title") ? v.toLowerCase().contains(key.toLowerCase()) : v.equals(key))) return true;
        }
        return false;
    }

    static JSONObject section(String label, List<JSONObject> list) {
        JSONObject s = new JSONObject(true);
        s.put("label", label);
        s.put("list", list);
        return s;
    }
}
