// Stand-in for the app's backend: decorations and headwear, the treasure box, fans and black lists, hall, messages and the small settings calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

class ShopRoutes {
    static final long DAY = 24 * 3600_000L;
    static final int KEY_PRICE = 20;
    static final int[] ENERGY_VOLUMES = {100, 300, 500};
    static final String[] BANNED_WORDS = {"fuck", "scam"};

    static void register(BackendServer s) {
        // decorations
        s.on("ornaments/list", r -> r.s.decorations.values().stream().filter(d -> r.str("classify") == null || d.getIntValue("classify") == r.num("classify", 0))
                .map(d -> decoration(r, r.lng("uid", r.uid), d)).collect(Collectors.toList()));
        s.on("ornaments/pay", r -> payDecoration(r, r.lng("ornamentsId", 0), r.lng("targetUid", r.me())));
        s.on("car/pay/giveByGold", r -> payDecoration(r, r.lng("carId", 0), r.lng("targetUid", r.me())));
        s.on("ornaments/use", r -> {
            long me = r.me(), id = r.lng("id", 0);
            JSONObject d = r.s.decorations.get(id);
            Set<Long> used = r.s.inUse.computeIfAbsent(me, k -> new HashSet<>());
            if (r.num("type", 0) == 1) used.remove(id);
            else {
                JSONObject rec = r.s.owned.getOrDefault(me, Map.of()).get(id);
                if (d == null || rec == null || expired(rec)) throw new ApiError(400, "you do not own this decoration");
                used.removeIf(other -> r.s.decorations.get(other).getIntValue("classify") == d.getIntValue("classify"));
                used.add(id);
            }
            return r.s.userView(me);
        });
        s.on("ornaments/my/v2", r -> {
            long user = r.lng("user", r.me());
            if (r.str("classify") == null) {
                JSONObject mine = new JSONObject(true);
                String[] names = {"drive", "head", "taillight", "nameplate"};
                for (int c = 1; c <= 4; c++) mine.put(names[c - 1], owned(r, user, c, false));
                return mine;
            }
            return owned(r, user, r.num("classify", 0), r.bool("expire"));
        });
        s.on("ornaments/my/someone", r -> owned(r, r.lng("user", 0), r.num("classify", 0), false));
        s.on("ornaments/bill", r -> {
            long me = r.lng("uid", r.me());
            boolean received = r.num("type", 1) == 0;
            List<JSONObject> bills = r.s.decorationBills.stream().filter(b -> received ? b.getLongValue("targetUid") == me && b.getLongValue("uid") != me : b.getLongValue("uid") == me)
                    .sorted((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"))).collect(Collectors.toList());
            return State.page(bills, r.num("page", 1), r.num("pageNum", 20));
        });

        // headwear
        s.on("v1/headwear", r -> {
            if (r.str("headwearId") != null) return headwear(r, r.uid, r.num("headwearId", 0));
            List<JSONObject> all = r.s.headwears.keySet().stream().map(id -> headwear(r, r.lng("uid", r.uid), id)).collect(Collectors.toList());
            return State.page(all, r.num("page", 1), r.num("pageSize", 20));
        });
        s.on("v1/headwear/buy", r -> buyHeadwear(r, r.me()));
        s.on("v1/headwear/donate", r -> buyHeadwear(r, r.lng("targetUid", 0)));
        s.on("v1/headwear/bill", r -> State.page(r.s.headwearBills.stream().filter(b -> b.getLongValue("uid") == r.lng("uid", r.uid)).collect(Collectors.toList()), r.num("page", 1), r.num("pageSize", 20)));
        s.on("v1/user/headwear", r -> {
            long uid = r.lng("uid", r.me());
            return r.s.headwearOwned.getOrDefault(uid, Map.of()).keySet().stream().map(id -> headwear(r, uid, id)).filter(h -> h.getIntValue("expireDays") > 0).collect(Collectors.toList());
        });
        s.on("v1/user/headwear/use", r -> {
            long me = r.me();
            int id = r.num("headwearId", 0);
            if (id == 0 || Integer.valueOf(id).equals(r.s.headwearUsed.get(me))) {
                r.s.headwearUsed.remove(me);
                return "0";
            }
            if (r.s.headwearOwned.getOrDefault(me, Map.of()).getOrDefault(id, 0L) < System.currentTimeMillis()) throw new ApiError(400, "you do not own this headwear");
            r.s.headwearUsed.put(me, id);
            return String.valueOf(id);
        });
        s.on("noble/users/get", r -> r.s.user(r.lng("uid", r.me())).get("nobleUsers"));

        // treasure box
        s.on("box/userkey", r -> keyInfo(r, r.me()));
        s.on("box/buykey", r -> {
            long me = r.me();
            int n = r.num("keyNum", 0);
            if (n <= 0) throw new ApiError(400, "buy at least one key");
            r.s.spendGold(me, (long) n * KEY_PRICE);
            r.s.keys.merge(me, n, Integer::sum);
            return keyInfo(r, me);
        });
        s.on("box/draw", r -> {
            long me = r.me();
            int n = Math.max(1, r.num("keyNum", 1)), have = r.s.keys.getOrDefault(me, 0);
            if (have < n) throw new ApiError(2103, "not enough keys");
            r.s.keys.put(me, have - n);
            r.s.energy.merge(me, n * 10, Integer::sum);
            JSONArray won = new JSONArray();
            for (int i = 0; i < n; i++) won.add(drawPrize(r, me, n));
            JSONObject result = new JSONObject(true);
            result.put("prizeItemList", won);
            result.put("remainKeyNum", have - n);
            result.put("goldNum", r.s.purse(me).getLongValue("goldNum"));
            return result;
        });
        s.on("box/switch", r -> {
            JSONObject room = r.s.room(r.lng("roomUid", 0)), box = new JSONObject(true);
            box.put("goldSwitch", room.getBooleanValue("valid") && room.getBooleanValue("giftBoxEnable") && !r.s.prizes.isEmpty());
            box.put("diamondSwitch", false);  // no diamond keys are sold (diamondsKeyPrice 0)
            box.put("gold", r.base + "/file/" + State.BOX_ICON);
            box.put("diamond", "");
            return box;
        });
        s.on("box/prizes", r -> r.s.prizes);
        s.on("luck/record", r -> {
            List<JSONObject> list = r.s.luckRecords.stream().filter(x -> r.str("id") == null || r.str("id").equals(x.getString("uid")) || !r.s.users.containsKey(r.lng("id", 0)))
                    .sorted((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"))).collect(Collectors.toList());
            return State.page(list, r.num("page", 1), r.num("pageSize", 20));
        });
        s.on("api/announcement", r -> {
            JSONObject a = new JSONObject(true);
            a.put("isOpen", true);
            a.put("text", "Open the box with keys (" + KEY_PRICE + " gold each) to win gifts.");
            a.put("rule", "Each key opens the box once; prizes go to your backpack.");
            a.put("energyPoolManual", "Every key adds 10 energy; full pools can be opened once each.");
            return a;
        });
        s.on("user/energy", r -> {
            long me = r.me();
            JSONObject bean = new JSONObject(true), config = new JSONObject(true);
            Set<Integer> opened = r.s.energyOpened.getOrDefault(me, Set.of());
            config.put("status", true);
            config.put("energyVolumes", ENERGY_VOLUMES);
            config.put("energyPoolIcons", new JSONArray());
            config.put("key", opened.size());
            config.put("isReceive", opened.size() >= ENERGY_VOLUMES.length);
            config.put("isOk", opened.size() < ENERGY_VOLUMES.length && r.s.energy.getOrDefault(me, 0) >= ENERGY_VOLUMES[opened.size()]);
            bean.put("energy", r.s.energy.getOrDefault(me, 0));
            bean.put("energyPoolConfig", config);
            bean.put("energyPoolReceiveGroup", new JSONArray());
            return bean;
        });
        s.on("user/energy/open", r -> {
            long me = r.me();
            int level = r.num("key", 0);
            if (level < 0 || level >= ENERGY_VOLUMES.length) throw new ApiError(400, "no such energy pool");
            Set<Integer> opened = r.s.energyOpened.computeIfAbsent(me, k -> new HashSet<>());
            if (opened.contains(level)) throw new ApiError(1500, "this energy pool is already open");
            if (r.s.energy.getOrDefault(me, 0) < ENERGY_VOLUMES[level]) throw new ApiError(400, "not enough energy");
            opened.add(level);
            List<JSONObject> won = new ArrayList<>();
            for (int i = 0; i <= level; i++) won.add(drawPrize(r, me, 0));
            return won;
        });

        // social
        s.on("fans/like", r -> {
            long me = r.me(), liked = r.lng("likedUid", 0);
            if (liked == me) throw new ApiError(400, "you cannot follow yourself");
            r.s.user(liked);
            Set<Long> set = r.s.follows.computeIfAbsent(me, k -> new LinkedHashSet<>());
            if ("2".equals(r.str("type"))) set.remove(liked);
            else set.add(liked);
            return null;
        });
        s.on("fans/islike", r -> r.s.follows.getOrDefault(r.lng("uid", r.me()), Set.of()).contains(r.lng("isLikeUid", 0)));
        s.on("fans/following", r -> {
            long uid = r.lng("uid", r.me());
            List<JSONObject> list = r.s.follows.getOrDefault(uid, Set.of()).stream().map(r.s::userView).filter(u -> keyword(r, u)).collect(Collectors.toList());
            return State.page(list, r.num("pageNo", 1), r.num("pageSize", 20));
        });
        s.on("fans/fanslist", r -> {
            long uid = r.lng("uid", r.me());
            int size = Math.max(1, r.num("pageSize", 20));
            List<JSONObject> fans = new ArrayList<>();
            r.s.follows.forEach((fan, set) -> {
                if (!set.contains(uid)) return;
                JSONObject u = r.s.userView(fan), f = new JSONObject(true);
                for (String k : new String[]{"uid", "avatar", "nick", "newUser"}) f.put(k, u.get(k));
                f.put("like", r.s.follows.getOrDefault(uid, Set.of()).contains(fan));
                f.put("valid", true);
                if (keyword(r, u)) fans.add(f);
            });
            JSONObject info = new JSONObject(true);
            info.put("fansList", State.page(fans, r.num("pageNo", 1), size));
            info.put("pageCount", (fans.size() + size - 1) / size);
            return info;
        });
        s.on("follow/user/where", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (long uid : r.s.follows.getOrDefault(r.me(), Set.of())) {
                Long in = r.s.roomOf(uid);
                if (in == null) continue;
                JSONObject u = r.s.user(uid), f = new JSONObject(true);
                f.put("uid", uid);
                f.put("nickName", u.getString("nick"));
                f.put("headUrl", u.getString("avatar"));
                f.put("gender", u.getIntValue("gender"));
                f.put("roomUid", in);
                f.put("title", r.s.room(in).getString("title"));
                list.add(f);
            }
            return list;
        });
        s.on("user/userSetBlack", r -> {
            long me = r.me(), other = r.lng("blackUid", 0);
            r.s.user(other);
            Set<Long> set = r.s.blacks.computeIfAbsent(me, k -> new LinkedHashSet<>());
            if (r.num("status", 1) == 1) {
                set.add(other);
                r.s.follows.getOrDefault(me, new HashSet<>()).remove(other);
            } else set.remove(other);
            return null;
        });
        s.on("user/userGetBlack", r -> r.s.blacks.getOrDefault(r.me(), Set.of()).stream().map(r.s::userView).collect(Collectors.toList()));
        s.on("user/userSetRecommend", r -> {
            r.s.user(r.me()).put("isRecommend", r.num("isRecommend", 0));
            return null;
        });
        s.on("give/gold", r -> {
            long me = r.me(), target = r.lng("targetUid", 0);
            long gold = r.lng("goldNum", 0);
            if (gold <= 0 || target == me) throw new ApiError(400, "bad gift of gold");
            r.s.user(target);
            r.s.spendGold(me, gold);
            r.s.addTo(target, "goldNum", gold);
            r.s.record(me, 1, "giftName", "gold", "goldNum", gold, "targetNick", r.s.user(target).getString("nick"), "showStr", "gold bag");
            JSONObject a = new JSONObject(true);
            a.put("goldNum", r.s.purse(me).getLongValue("goldNum"));
            a.put("sendGoldNum", gold);
            return a;
        });
        s.on("api/big/package/status", r -> {
            JSONObject st = new JSONObject(true);
            boolean can = r.s.purse(r.me()).getLongValue("goldNum") > 0;
            st.put("status", can ? 1 : 0);
            st.put("isOpen", can);
            return st;
        });

        // hall, messages and settings
        s.on("hall/conf/find", r -> {
            JSONObject c = new JSONObject(true);
            c.put("needAttention", "Be kind in the hall.");
            c.put("needAttentionTitle", "Hall rules");
            c.put("roomId", 1);
            return c;
        });
        s.on("hall/checkCharacter", r -> {
            String words = r.str("checkWords") == null ? "" : r.str("checkWords").toLowerCase();
            JSONObject c = new JSONObject(true);
            List<String> hits = new ArrayList<>();
            for (String w : BANNED_WORDS) if (words.contains(w)) hits.add(w);
            c.put("isPass", hits.isEmpty());
            c.put("words", hits);
            c.put("wordsType", r.num("wordsType", 0));
            return c;
        });
        s.on("hall/chacracterStatus", r -> {
            JSONObject st = new JSONObject(true);
            Long in = r.s.roomOf(r.me());
            st.put("status", in == null ? 0 : 1);
            if (in != null) st.put("roomUid", in);
            return st;
        });
        s.on("api/v1/msg/push", r -> {
            JSONObject page = new JSONObject(true);
            page.put("rows", State.page(r.s.platformMessages.getOrDefault(r.me(), new ArrayList<>()), r.num("page", 1), r.num("pageSize", 20)));
            page.put("url", "");
            return page;
        });
        s.on("event/msg", r -> {
            List<String> list = new ArrayList<>();
            for (String id : r.list("eventId")) if (r.s.events.containsKey(id)) list.add(r.s.events.get(id));
            return list;
        });
        s.on("notify/getList", r -> r.s.gifts.values().stream().filter(g -> g.getIntValue("goldPrice") >= 5000).map(g -> {
            JSONObject n = new JSONObject(true);
            n.put("notifyConfigId", g.getIntValue("giftId"));
            n.put("notifyLevelId", 1);
            n.put("notifyTriggerType", 1);
            n.put("giftId", g.getIntValue("giftId"));
            n.put("minGold", 5000);
            n.put("maxGold", Long.MAX_VALUE);
            return n;
        }).collect(Collectors.toList()));
        s.on("api/v1/teenagers/switch/conf", r -> youth(r, r.me()));
        s.on("api/v1/teenagers/switch", r -> {
            long me = r.me();
            JSONObject y = r.s.youth.computeIfAbsent(me, k -> new JSONObject());
            if (y.getBooleanValue("isOpen")) {
                if (!y.getString("password").equals(r.str("password"))) throw new ApiError(400, "wrong youth mode password");
                y.put("isOpen", false);
            } else {
                String pwd = r.str("newPassword") != null ? r.str("newPassword") : r.str("password");
                if (pwd == null || pwd.isEmpty()) throw new ApiError(400, "set a password to open youth mode");
                y.put("password", pwd);
                y.put("isOpen", true);
            }
            return y.getBooleanValue("isOpen") ? "1" : "0";
        });
        s.on("game/hat/findTradingGoods", r -> {
            JSONObject p = new JSONObject(true);
            long uid = r.lng("uid", r.me());
            p.put("uid", uid);
            p.put("podNum", r.s.pods.getOrDefault(uid, 0));
            p.put("magicNum", 0);
            return p;
        });
        s.on("game/hat/findWinRecord", r -> r.s.hatWins.stream().filter(w -> w.getLongValue("uid") == r.lng("uid", r.uid)).collect(Collectors.toList()));
        s.on("game/hat/todayKing", r -> {
            JSONObject k = new JSONObject(true);
            k.put("count", r.s.hatWins.size());
            k.put("result", State.page(r.s.hatWins, r.num("page", 1), r.num("pageSize", 20)));
            return k;
        });
        s.on("game/hat/findFortune", r -> new ArrayList<>());
        s.on("game/hat/giftPop", r -> {
            JSONObject c = new JSONObject(true);
            c.put("enableStatus", 1);
            c.put("sealGiftStatus", 0);
            c.put("betNumOptions", new int[]{1, 10, 100});
            c.put("maxBetNum", 100);
            return c;
        });
    }

    static boolean expired(JSONObject rec) {
        return rec.getLongValue("endAt") != -1 && rec.getLongValue("endAt") < System.currentTimeMillis();
    }

    /** A Decoration as the given user sees it: what is in use, and the user's record of it when owned. */
    static JSONObject decoration(Req r, long uid, JSONObject d) {
        JSONObject view = (JSONObject) d.clone();
        JSONObject rec = r.s.owned.getOrDefault(uid, Map.of()).get(d.getLongValue("id"));
        view.put("current", r.s.inUse.getOrDefault(uid, Set.of()).stream().mapToLong(Long::longValue).toArray());
        view.put("systemTime", System.currentTimeMillis());
        if (rec != null) {
            view.put("ornamentsRecord", rec);
            view.put("recordBean", rec);
        }
        return view;
    }

    static List<JSONObject> owned(Req r, long uid, int classify, boolean withExpired) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rec : r.s.owned.getOrDefault(uid, Map.of()).values()) {
            JSONObject d = r.s.decorations.get(rec.getLongValue("ornamentsId"));
            if (d.getIntValue("classify") == classify && (withExpired || !expired(rec))) list.add(decoration(r, uid, d));
        }
        return list;
    }

    /** Buys a decoration for oneself or gives it, taking its price in gold; short gold answers HTTP 403 as the shop expects. */
    static Object payDecoration(Req r, long id, long target) {
        long me = r.me();
        JSONObject d = r.s.decorations.get(id);
        if (d == null || d.getIntValue("status") == 1) throw new ApiError(404, "this decoration is not on sale");
        r.s.user(target);
        try {
            r.s.spendGold(me, d.getIntValue("goldNum"));
        } catch (ApiError e) {
            throw new ApiError(403, e.getMessage(), 403);
        }
        Map<Long, JSONObject> mine = r.s.owned.computeIfAbsent(target, k -> new HashMap<>());
        JSONObject rec = mine.computeIfAbsent(id, k -> {
            JSONObject o = new JSONObject(true);
            o.put("id", r.s.nextRecord++);
            o.put("ornamentsId", id);
            o.put("uid", target);
            o.put("target", target);
            o.put("startAt", System.currentTimeMillis());
            o.put("endAt", System.currentTimeMillis());
            return o;
        });
        int days = d.getIntValue("days");
        rec.put("endAt", days == -1 || rec.getLongValue("endAt") == -1 ? -1 : Math.max(rec.getLongValue("endAt"), System.currentTimeMillis()) + days * DAY);
        JSONObject bill = new JSONObject(true);
        bill.put("uid", me);
        bill.put("targetUid", target);
        bill.put("createTime", System.currentTimeMillis());
        bill.put("classify", d.getIntValue("classify"));
        bill.put("propName", d.getString("name"));
        bill.put("propBgUrl", d.getString("bgUrl"));
        bill.put("goldNum", d.getIntValue("goldNum"));
        bill.put("currencyTypeName", "gold");
        bill.put("nickName", r.s.user(me).getString("nick"));
        bill.put("targetName", r.s.user(target).getString("nick"));
        r.s.decorationBills.add(bill);
        return String.valueOf(r.s.purse(me).getLongValue("goldNum"));
    }

    static JSONObject headwear(Req r, long uid, int id) {
        JSONObject h = r.s.headwears.get(id);
        if (h == null) throw new ApiError(404, "no such headwear");
        JSONObject view = (JSONObject) h.clone();
        long until = r.s.headwearOwned.getOrDefault(uid, Map.of()).getOrDefault(id, 0L);
        view.put("expireDays", (int) Math.max(0, (until - System.currentTimeMillis() + DAY - 1) / DAY));
        view.put("used", Integer.valueOf(id).equals(r.s.headwearUsed.get(uid)));
        return view;
    }

    static Object buyHeadwear(Req r, long target) {
        long me = r.me();
        int id = r.num("headwearId", 0);
        JSONObject h = r.s.headwears.get(id);
        if (h == null) throw new ApiError(404, "no such headwear");
        r.s.user(target);
        Map<Integer, Long> owned = r.s.headwearOwned.computeIfAbsent(target, k -> new HashMap<>());
        boolean renew = owned.getOrDefault(id, 0L) > System.currentTimeMillis();
        r.s.spendGold(me, renew ? h.getIntValue("renewPrice") : h.getIntValue("price"));
        owned.put(id, Math.max(owned.getOrDefault(id, 0L), System.currentTimeMillis()) + h.getIntValue("days") * DAY);
        JSONObject bill = (JSONObject) h.clone();
        bill.put("uid", me);
        bill.put("targetUid", target);
        bill.put("createTime", System.currentTimeMillis());
        bill.put("comeFrom", target == me ? 1 : 2);
        r.s.headwearBills.add(bill);
        return String.valueOf(r.s.purse(me).getLongValue("goldNum"));
    }

    static JSONObject keyInfo(Req r, long uid) {
        JSONObject k = new JSONObject(true);
        k.put("keyNum", r.s.keys.getOrDefault(uid, 0));
        k.put("keyPrice", KEY_PRICE);
        k.put("diamondsKeyNum", 0);
        k.put("diamondsKeyPrice", 0);
        k.put("goldNum", r.s.purse(uid).getLongValue("goldNum"));
        return k;
    }

    /** One prize drawn by the chance weights of the prize list; the gift goes to the backpack and the win is recorded. */
    static JSONObject drawPrize(Req r, long me, int keyNum) {
        int total = r.s.prizes.stream().mapToInt(p -> p.getIntValue("chance")).sum(), roll = UserRoutes.RANDOM.nextInt(total);
        JSONObject prize = r.s.prizes.get(r.s.prizes.size() - 1);
        for (JSONObject p : r.s.prizes) {
            roll -= p.getIntValue("chance");
            if (roll < 0) {
                prize = p;
                break;
            }
        }
        r.s.backpacks.computeIfAbsent(me, k -> new HashMap<>()).merge(prize.getInteger("giftId"), prize.getIntValue("prizeNum"), Integer::sum);
        JSONObject rec = (JSONObject) prize.clone();
        rec.put("id", String.valueOf(r.s.nextRecord++));
        rec.put("uid", me);
        rec.put("nick", r.s.user(me).getString("nick"));
        rec.put("keyNum", keyNum);
        rec.put("createTime", String.valueOf(System.currentTimeMillis()));
        rec.put("type", r.num("type", 0));
        rec.put("containerName", "Treasure box");
        r.s.luckRecords.add(rec);
        return rec;
    }

    static boolean keyword(Req r, JSONObject u) {
        String k = r.str("keyword");
        return k == null || k.isEmpty() || u.getString("nick").toLowerCase().contains(k.toLowerCase()) || k.equals(u.getString("papaNo"));
    }

    static JSONObject youth(Req r, long uid) {
        JSONObject y = r.s.youth.getOrDefault(uid, new JSONObject()), c = new JSONObject(true);
        c.put("isOpen", y.getBooleanValue("isOpen"));
        c.put("isOk", true);
        c.put("start", 22);
        c.put("end", 6);
        c.put("agreementUrl", "/static/pages-tingting/teenagers.html");
        return c;
    }
}
