// Stand-in for the app's backend: gifts and backpack, wallet, charge orders (never paid by the stand-in), exchange, withdraw and bills.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

class WalletRoutes {
    static final int[][] CHARGE_PRODUCTS = {{1, 6, 60}, {2, 30, 300}, {3, 98, 1000}, {4, 298, 3100}};  // id, money (yuan), gold
    static final int[][] CASH_PRODUCTS = {{1, 100, 10}, {2, 500, 50}, {3, 1000, 100}};              // id, diamonds, yuan

    static void register(BackendServer s) {
        // gifts
        s.on("gift/listV2", r -> {
            JSONObject list = new JSONObject(true);
            int type = r.num("giftType", 2);
            list.put("gift", r.s.gifts.values().stream().filter(g -> g.getIntValue("giftType") == type).collect(Collectors.toList()));
            list.put("luckyGiftRule", "Lucky gifts: " + r.s.gifts.values().stream().filter(g -> g.getIntValue("giftType") == 5)
                    .map(g -> g.getString("giftName") + " (" + g.getIntValue("goldPrice") + " gold)").collect(Collectors.joining(", ")) + ". The receiver gets half the price in diamonds.");
            return list;
        });
        s.on("gift/sendV3", r -> {
            long me = r.me();
            JSONObject gift = gift(r);
            int num = Math.max(1, r.num("giftNum", 1));
            long target = r.lng("targetUid", 0);
            r.s.user(target);
            r.s.spendGold(me, (long) gift.getIntValue("goldPrice") * num);
            return deliver(r, me, target, gift, num, true);
        });
        s.on("gift/sendWholeMicroV3", r -> {
            long me = r.me();
            JSONObject gift = gift(r);
            int num = Math.max(1, r.num("giftNum", 1));
            List<Long> targets = targets(r);
            r.s.spendGold(me, (long) gift.getIntValue("goldPrice") * num * targets.size());
            return multi(r, me, targets, gift, num, true);
        });
        s.on("backpack/listUserBackpack", r -> {
            List<JSONObject> list = new ArrayList<>();
            r.s.backpacks.getOrDefault(r.lng("uid", r.me()), Map.of()).forEach((giftId, count) -> {
                if (count <= 0) return;
                JSONObject g = (JSONObject) r.s.gifts.get(giftId).clone();
                g.put("count", count);
                list.add(g);
            });
            return list;
        });
        s.on("gift/sendBackpackGift", r -> {
            long me = r.me(), target = r.lng("targetUid", 0);
            r.s.user(target);
            Map<Integer, Integer> pack = r.s.backpacks.getOrDefault(me, new HashMap<>());
            Map<Integer, Integer> sending = new LinkedHashMap<>();
            if (r.bool("isGiveAll")) pack.forEach((id, n) -> { if (n > 0) sending.put(id, n); });
            else sending.put(gift(r).getInteger("giftId"), Math.max(1, r.num("giftNum", 1)));
            if (sending.isEmpty()) throw new ApiError(8000, "the backpack is empty");
            sending.forEach((id, n) -> take(pack, id, n));
            List<JSONObject> received = new ArrayList<>();
            sending.forEach((id, n) -> received.add(deliver(r, me, target, r.s.gifts.get(id), n, false)));
            return received;
        });
        s.on("gift/sendBackpackGiftToWholeMicro", r -> {
            long me = r.me();
            JSONObject gift = gift(r);
            int num = Math.max(1, r.num("giftNum", 1));
            List<Long> targets = targets(r);
            take(r.s.backpacks.getOrDefault(me, new HashMap<>()), gift.getInteger("giftId"), num * targets.size());
            return multi(r, me, targets, gift, num, false);
        });
        s.on("gift/seal/unexpire", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : r.list("userIds")) {
                JSONObject hat = new JSONObject(true);
                long uid = Long.parseLong(id);
                long now = System.currentTimeMillis();
                hat.put("uid", uid);
                hat.put("imgs", r.s.records.stream().filter(x -> x.getIntValue("type") == 2 && x.getLongValue("uid") == uid
                        && x.getBooleanValue("seal") && now - x.getLongValue("recordTime") < 24 * 3600_000L).map(x -> x.getString("giftPic")).collect(Collectors.toList()));
                list.add(hat);
            }
            return list;
        });
        s.on("gift/beans/list", r -> r.s.gifts.values().stream().filter(g -> g.getIntValue("giftType") == 2).map(g -> {
            JSONObject pod = new JSONObject(true);
            for (String f : new String[]{"giftId", "giftName", "picUrl", "vggUrl", "tagUrl"}) pod.put(f, g.get(f));
            pod.put("podNum", podPrice(g));
            return pod;
        }).collect(Collectors.toList()));
        s.on("gift/pod/buy", r -> {
            long me = r.me();
            JSONObject gift = gift(r);
            int num = Math.max(1, r.num("giftNum", 1)), cost = podPrice(gift) * num, pods = r.s.pods.getOrDefault(me, 0);
            if (pods < cost) throw new ApiError(2103, "not enough pods");
            r.s.pods.put(me, pods - cost);
            r.s.backpacks.computeIfAbsent(me, k -> new HashMap<>()).merge(gift.getInteger("giftId"), num, Integer::sum);
            return String.valueOf(pods - cost);
        });

        // wallet and charge
        s.on("purse/query", r -> wallet(r.s, r.lng("uid", r.me())));
        s.on("chargeprod/list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int[] p : CHARGE_PRODUCTS) list.add(product(p));
            return list;
        });
        s.on("charge/apply", r -> {
            long me = r.me();
            JSONObject product = null;
            for (int[] p : CHARGE_PRODUCTS) if (String.valueOf(p[0]).equals(r.str("chargeProdId"))) product = product(p);
            if (product == null) throw new ApiError(400, "no such product");
            return orderInfo(r.s.newOrder(me, product, r.str("payChannel") == null ? r.str("payType") : r.str("payChannel")));
        });
        s.on("charge/status", r -> orderInfo(order(r)));
        s.on("order/get", r -> orderInfo(order(r)));
        s.on("order/list", r -> r.s.orders.values().stream().filter(o -> o.getLongValue("uid") == r.lng("uid", r.uid)).map(WalletRoutes::orderInfo).collect(Collectors.toList()));
        s.on("order/finish", r -> {
            JSONObject o = order(r);
            if (o.getIntValue("status") != 2) throw new ApiError(400, "the order is not paid");
            o.put("finished", true);
            return null;
        });
        s.on("change/gold", r -> {
            long me = r.me();
            checkPayPassword(r, me);
            long amount = r.lng("diamondNum", 0);
            String field = r.num("type", 2) == 3 ? "blackDiamondNum" : "diamondNum";
            if (amount <= 0) throw new ApiError(400, "nothing to exchange");
            if (r.s.purse(me).getDoubleValue(field) < amount) throw new ApiError(2103, "insufficient balance");
            long gold = (long) (amount * State.EXCHANGE_GOLD_RATE);
            r.s.addTo(me, field, -amount);
            r.s.addTo(me, "goldNum", gold);
            r.s.record(me, field.equals("diamondNum") ? 6 : 9, "diamondNum", (double) amount, "goldNum", gold, "showStr", "exchange");
            return wallet(r.s, me);
        });

        // withdraw
        s.on("withDraw/findList", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int[] p : CASH_PRODUCTS) {
                JSONObject c = new JSONObject(true);
                c.put("cashProdId", p[0]);
                c.put("cashProdName", p[2] + " yuan");
                c.put("diamondNum", p[1]);
                c.put("cashNum", p[2]);
                list.add(c);
            }
            return list;
        });
        s.on("withDraw/exchange", r -> withdrawInfo(r, r.me()));
        s.on("withDraw/withDrawCash", r -> {
            long me = r.me();
            checkPayPassword(r, me);
            if (r.s.user(me).getString("bankAccount") == null) throw new ApiError(400, "bind a bank account first");
            int[] product = null;
            for (int[] p : CASH_PRODUCTS) if (String.valueOf(p[0]).equals(r.str("pid"))) product = p;
            if (product == null) throw new ApiError(400, "no such withdraw product");
            String field = r.num("currency", 2) == 3 ? "blackDiamondNum" : "diamondNum";
            if (r.s.purse(me).getDoubleValue(field) < product[1]) throw new ApiError(2103, "insufficient balance");
            r.s.addTo(me, field, -product[1]);
            r.s.record(me, field.equals("diamondNum") ? 5 : 8, "diamondNum", (double) product[1], "money", product[2], "showStr", "withdraw, pending");
            JSONObject p = r.s.purse(me), info = new JSONObject(true);
            for (String f : new String[]{"uid", "diamondNum", "blackDiamondNum"}) info.put(f, p.get(f));
            return info;
        });
        s.on("withDraw/bound", r -> {
            long me = r.me();
            JSONObject u = r.s.user(me);
            UserRoutes.checkCode(r, u.getString("phone"), r.str("code"));
            u.put("bankAccount", UserRoutes.need(r, "bankAccount"));
            u.put("bankAccountName", UserRoutes.need(r, "bankAccountName"));
            return null;
        });

        // bills: the caller's records of one type up to the end of the given day, newest first, grouped by day (key: the day's start in epoch ms)
        s.on("billrecord/get", r -> {
            long me = r.me(), date = r.lng("date", System.currentTimeMillis());
            int type = r.num("type", 1);
            long end = dayStart(date) + ShopRoutes.DAY;
            List<JSONObject> mine = r.s.records.stream().filter(x -> x.getLongValue("uid") == me && x.getIntValue("type") == type && x.getLongValue("recordTime") < end)
                    .sorted((a, b) -> Long.compare(b.getLongValue("recordTime"), a.getLongValue("recordTime"))).collect(Collectors.toList());
            JSONArray groups = new JSONArray();
            String last = null;
            for (JSONObject x : State.page(mine, r.num("pageNo", 1), r.num("pageSize", 50))) {
                String key = String.valueOf(dayStart(x.getLongValue("recordTime")));
                if (!key.equals(last)) {
                    JSONObject group = new JSONObject(true);
                    group.put(key, new JSONArray());
                    groups.add(group);
                    last = key;
                }
                ((JSONObject) groups.get(groups.size() - 1)).getJSONArray(key).add(x);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("billList", groups);
            return answer;
        });
    }

    static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** WalletInfo: the purse plus the withdraw fee text. */
    static JSONObject wallet(State s, long uid) {
        JSONObject w = (JSONObject) s.purse(uid).clone();
        w.put("fee", "No service fee: " + CASH_PRODUCTS[0][1] + " diamonds = " + CASH_PRODUCTS[0][2] + " yuan");
        return w;
    }

    static JSONObject gift(Req r) {
        JSONObject gift = r.s.gifts.get(r.num("giftId", 0));
        if (gift == null) throw new ApiError(8000, "this gift is no longer offered");
        return gift;
    }

    static List<Long> targets(Req r) {
        List<Long> list = r.list("targetUids").stream().map(Long::parseLong).collect(Collectors.toList());
        if (list.isEmpty()) throw new ApiError(400, "no receivers");
        list.forEach(r.s::user);
        return list;
    }

    static void take(Map<Integer, Integer> pack, int giftId, int n) {
        if (pack.getOrDefault(giftId, 0) < n) throw new ApiError(8000, "not enough of this gift in the backpack");
        pack.put(giftId, pack.get(giftId) - n);
    }

    static int podPrice(JSONObject gift) {
        return Math.max(1, gift.getIntValue("goldPrice") / 10);
    }

    /** Credits one receiver: gift wall, charm (overall and in the room), income in diamonds, PK score and both bills. */
    static JSONObject deliver(Req r, long me, long target, JSONObject gift, int num, boolean paid) {
        long value = (long) gift.getIntValue("goldPrice") * num;
        long roomUid = r.lng("roomUid", 0);
        int type = r.num("type", 0);
        r.s.giftWalls.computeIfAbsent(target, k -> new LinkedHashMap<>()).merge(gift.getInteger("giftId"), num, Integer::sum);
        r.s.userCharm.merge(target, value, Long::sum);
        if (roomUid != 0 && r.s.rooms.containsKey(roomUid)) {
            if (r.s.rooms.get(roomUid).getBooleanValue("isCharm")) r.s.charms.computeIfAbsent(roomUid, k -> new HashMap<>()).merge(target, value, Long::sum);
            r.s.contributions.computeIfAbsent(roomUid, k -> new HashMap<>()).merge(me, value, Long::sum);
            if (type == 6 || type == 7) RoomRoutes.pkGift(r, roomUid, me, value, type);
        }
        double income = value * State.INCOME_SHARE;
        r.s.addTo(target, "diamondNum", income);
        JSONObject sender = r.s.user(me), receiver = r.s.user(target);
        r.s.record(me, 1, "giftName", gift.getString("giftName"), "giftPic", gift.getString("picUrl"), "giftNum", num,
                "goldNum", paid ? value : 0, "targetNick", receiver.getString("nick"), "showStr", paid ? "gift" : "backpack gift", "roomUid", roomUid, "value", value);
        r.s.record(target, 2, "giftName", gift.getString("giftName"), "giftPic", gift.getString("picUrl"), "giftNum", num,
                "diamondNum", income, "targetNick", sender.getString("nick"), "seal", gift.getBooleanValue("seal"));
        JSONObject info = new JSONObject(true);
        info.put("uid", me);
        info.put("nick", sender.getString("nick"));
        info.put("avatar", sender.getString("avatar"));
        info.put("imUid", String.valueOf(me));
        info.put("targetUid", target);
        info.put("targetNick", receiver.getString("nick"));
        info.put("targetAvatar", receiver.getString("avatar"));
        info.put("targetImUid", String.valueOf(target));
        info.put("giftId", gift.getIntValue("giftId"));
        info.put("giftNum", num);
        info.put("gift", gift);
        info.put("giftInfo", gift);
        info.put("senderCoin", 0);
        info.put("personCount", 1);
        return info;
    }

    static JSONObject multi(Req r, long me, List<Long> targets, JSONObject gift, int num, boolean paid) {
        JSONObject info = null;
        JSONArray users = new JSONArray();
        for (long t : targets) {
            info = deliver(r, me, t, gift, num, paid);
            users.add(r.s.userView(t));
        }
        info.remove("targetUid");
        info.remove("targetNick");
        info.remove("targetAvatar");
        info.remove("targetImUid");
        info.put("targetUids", targets);
        info.put("targetUsers", users);
        info.put("personCount", targets.size());
        return info;
    }

    static JSONObject product(int[] p) {
        JSONObject c = new JSONObject(true);
        c.put("chargeProdId", String.valueOf(p[0]));
        c.put("prodName", p[2] + " gold");
        c.put("prodDesc", "");
        c.put("money", p[1]);
        c.put("goldNum", p[2]);
        JSONArray types = new JSONArray();
        for (String[] t : new String[][]{{"Alipay", "alipay"}, {"WeChat", "wx"}}) {
            JSONObject type = new JSONObject(true);
            type.put("name", t[0]);
            type.put("type", t[1]);
            types.add(type);
        }
        c.put("chargeTypes", types);
        return c;
    }

    static JSONObject order(Req r) {
        JSONObject o = r.s.orders.get(UserRoutes.need(r, "orderId"));
        if (o == null || (r.uid != 0 && o.getLongValue("uid") != r.uid)) throw new ApiError(404, "order not found");
        return o;
    }

    /** OrderInfo: the order stays waiting (status 1) until it is paid; the stand-in pays nothing itself. */
    static JSONObject orderInfo(JSONObject o) {
        JSONObject info = (JSONObject) o.clone(), pay = new JSONObject(true);
        pay.put("appId", "");
        pay.put("partnerId", "");
        pay.put("prepayId", "order-" + o.getString("orderId"));
        pay.put("packageValue", "");
        pay.put("nonceStr", o.getString("orderId"));
        pay.put("timeStamp", String.valueOf(o.getLongValue("createTime") / 1000));
        pay.put("paySign", "");
        info.put("payInfo", pay);
        info.put("result", "");
        info.put("url", "");
        return info;
    }

    static void checkPayPassword(Req r, long me) {
        String given = r.str("paymentPwd") == null ? r.str("passwd") : r.str("paymentPwd");
        if (given == null || !UserRoutes.plain(given).equals(r.s.payPasswords.get(me))) throw new ApiError(400, "wrong payment password");
    }

    static JSONObject withdrawInfo(Req r, long me) {
        JSONObject u = r.s.user(me), p = r.s.purse(me), info = new JSONObject(true);
        info.put("uid", me);
        info.put("diamondNum", p.getDoubleValue("diamondNum"));
        info.put("blackDiamondNum", p.getDoubleValue("blackDiamondNum"));
        info.put("bankAccount", u.getString("bankAccount"));
        info.put("bankAccountName", u.getString("bankAccountName"));
        info.put("isNotBoundPhone", !u.getBooleanValue("isBindPhone"));
        return info;
    }
}
