// Stand-in for the app's backend: the in-memory state (users, rooms, wallets, goods, records) and the seed it starts from.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import backend.BackendServer.ApiError;

class State {
    long nextUid = 10001, nextRoomId = 50001, nextOrder = 1001, nextRecord = 1;
    final String base;  // http://host:port the files are served at
    BackendServer.RoomPush roomPush;
    java.util.concurrent.ScheduledExecutorService clock;                // runs the booked PKs' start and end

    // accounts
    final Map<Long, JSONObject> users = new LinkedHashMap<>();          // UserInfo fields
    final Map<String, Long> phones = new HashMap<>();
    final Map<Long, String> passwords = new HashMap<>(), payPasswords = new HashMap<>();
    final Map<String, Long> openIds = new HashMap<>(), tokens = new HashMap<>(), tickets = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();               // phone -> last code sent
    // money: goldNum, diamondNum, blackDiamondNum per uid
    final Map<Long, JSONObject> purses = new HashMap<>();
    final List<JSONObject> records = new ArrayList<>();                 // bill records: uid, type, recordTime + ExpendInfo fields
    final Map<String, JSONObject> orders = new LinkedHashMap<>();       // charge orders
    // social
    final Map<Long, Set<Long>> follows = new HashMap<>(), blacks = new HashMap<>();
    // rooms, keyed by owner uid
    final Map<Long, JSONObject> rooms = new LinkedHashMap<>();           // RoomInfo fields
    final Map<Long, TreeMap<Integer, JSONObject>> mics = new HashMap<>(); // position -> {position, posState, micState, uid}
    final Map<Long, LinkedHashSet<Long>> online = new HashMap<>();
    final Map<Long, Set<Long>> managers = new HashMap<>(), roomBlacks = new HashMap<>();
    final Map<Long, Map<Long, Long>> charms = new HashMap<>();          // roomUid -> uid -> charm gathered in the room
    final Map<Long, List<JSONObject>> roomMessages = new HashMap<>();
    // goods
    final Map<Integer, JSONObject> gifts = new LinkedHashMap<>();       // GiftInfo fields
    final Map<Long, Map<Integer, Integer>> backpacks = new HashMap<>(), giftWalls = new HashMap<>();
    final Map<Long, JSONObject> decorations = new LinkedHashMap<>();    // Decoration fields
    final Map<Long, Map<Long, JSONObject>> owned = new HashMap<>();     // uid -> decoration id -> Ornament record
    final Map<Long, Set<Long>> inUse = new HashMap<>();
    final List<JSONObject> decorationBills = new ArrayList<>();
    final Map<Integer, JSONObject> headwears = new LinkedHashMap<>();   // HeadWearInfo fields
    final Map<Long, Map<Integer, Long>> headwearOwned = new HashMap<>(); // uid -> headwearId -> expiry
    final Map<Long, Integer> headwearUsed = new HashMap<>();
    final List<JSONObject> headwearBills = new ArrayList<>();
    final List<JSONObject> prizes = new ArrayList<>();                  // PrizeInfo fields of the box
    final Map<Long, Integer> keys = new HashMap<>();
    final List<JSONObject> luckRecords = new ArrayList<>();
    final Map<Long, Integer> energy = new HashMap<>();
    final Map<Long, JSONObject> youth = new HashMap<>();
    final Map<Long, Set<Long>> soundLikes = new HashMap<>();
    final Map<Long, Long> userCharm = new HashMap<>();
    final Map<Long, Map<Long, Long>> contributions = new HashMap<>();   // roomUid -> sender -> gold spent in the room
    final Map<String, Map<Long, Long>> pkScores = new HashMap<>();      // roomUid + "red"/"blue" -> sender -> gold in the last PK
    final Map<Long, Integer> pods = new HashMap<>();
    final Map<Long, Set<Integer>> energyOpened = new HashMap<>();
    final Map<Long, List<JSONObject>> platformMessages = new HashMap<>();
    final Map<String, String> events = new HashMap<>();
    final List<JSONObject> hatWins = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Set<Long> popupShown = new HashSet<>();
    String certHash = "";
    static final double EXCHANGE_GOLD_RATE = 1.0, INCOME_SHARE = 0.5;
    static final int MIN_VERSION_CODE = 0;
    static final String BOX_ICON = "box-gold";
    static final String FACE_PACKAGE = "faces-1.zip";
    // room faces: id, name, colour; each plays frames 0-2, the dice then shows one of six results (frames 3-8)
    static final Object[][] FACES = {{1, "smile", 0xFFEB3B, 0}, {2, "dice", 0x4CAF50, 6}};
    // the start-up pages (WebPage fields the app opens) and their titles
    static final String[][] PAGES = {{"userProtocol", "User agreement"}, {"userPrivacyPolicy", "Privacy policy"}, {"contact", "Customer service"}, {"withdrawStar", "Withdrawal rules"}};

    State(String base) {
        this.base = base;
        long a = addUser("13800000001", "123456", "Alice", 2), b = addUser("13800000002", "123456", "Bob", 1);
        long c = addUser("13800000003", "123456", "Carol", 2);
        user(a).put("newUser", false);
        user(b).put("newUser", false);
        for (long uid : users.keySet()) {
            payPasswords.put(uid, "123456");
            user(uid).put("isBindPaymentPwd", true);
        }
        purse(a).put("goldNum", 10000L);
        purse(b).put("goldNum", 500L);
        purse(b).put("diamondNum", 2000.0);
        pods.put(a, 100);
        openRoom(a, "Alice's party", 1);
        openRoom(b, "Bob's hall", 2);
        JSONObject pk = openRoom(c, "Carol's PK", 1);   // a PK room (RoomInfo type 2, pkSwitch 2)
        pk.put("type", 2);
        pk.put("pkSwitch", 2);
        String[][] giftSeed = {{"1", "Rose", "2", "10"}, {"2", "Heart", "2", "100"}, {"3", "Castle", "2", "5200"}, {"4", "Lucky star", "5", "20"}};
        for (String[] g : giftSeed) {
            JSONObject gift = new JSONObject(true);
            gift.put("giftId", Integer.parseInt(g[0]));
            gift.put("giftName", g[1]);
            gift.put("giftType", Integer.parseInt(g[2]));
            gift.put("goldPrice", Integer.parseInt(g[3]));
            gift.put("giftUrl", "");
            gift.put("picUrl", "");
            gift.put("hasVggPic", false);
            for (String f : new String[]{"vggUrl", "tagUrl", "giftBoxOpenUrl", "giftBoxBgUrl"}) gift.put(f, "");
            gifts.put(gift.getInteger("giftId"), gift);
        }
        backpacks.computeIfAbsent(a, k -> new HashMap<>()).put(2, 5);
        files.put(BOX_ICON, icon(0xFFC107));
        files.put(FACE_PACKAGE, facePackage());
        for (String[] page : PAGES) files.put(page[0] + ".html", ("<html><body><h1>" + page[1] + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String[][] decoSeed = {{"1", "Sports car", "1", "3000", "7"}, {"2", "Crown", "2", "800", "30"}, {"5", "Bunny ears", "2", "400", "7"}, {"3", "Comet tail", "3", "300", "7"}, {"4", "Gold plate", "4", "500", "-1"}};
        for (String[] d : decoSeed) {
            JSONObject deco = new JSONObject(true);
            deco.put("id", Long.parseLong(d[0]));
            deco.put("name", d[1]);
            deco.put("classify", Integer.parseInt(d[2]));
            deco.put("goldNum", Integer.parseInt(d[3]));
            deco.put("days", Integer.parseInt(d[4]));
            deco.put("original", Integer.parseInt(d[4]));
            deco.put("status", 0);
            deco.put("bgUrl", "");
            decorations.put(deco.getLong("id"), deco);
        }
        String[][] wearSeed = {{"1", "Halo", "600", "30"}, {"2", "Cat ears", "200", "7"}};
        for (String[] w : wearSeed) {
            JSONObject wear = new JSONObject(true);
            wear.put("headwearId", Integer.parseInt(w[0]));
            wear.put("headwearName", w[1]);
            wear.put("name", w[1]);
            wear.put("price", Integer.parseInt(w[2]));
            wear.put("renewPrice", Integer.parseInt(w[2]));
            wear.put("originalPrice", Integer.parseInt(w[2]));
            wear.put("days", Integer.parseInt(w[3]));
            wear.put("pic", "");
            wear.put("enable", true);
            wear.put("status", 1);
            headwears.put(wear.getInteger("headwearId"), wear);
        }
        String[][] prizeSeed = {{"Rose", "1", "1", "60"}, {"Heart", "2", "2", "30"}, {"Castle", "3", "3", "10"}};
        for (String[] p : prizeSeed) {
            JSONObject prize = new JSONObject(true);
            prize.put("prizeName", p[0]);
            prize.put("prizeNum", 1);
            prize.put("prizeLevel", Integer.parseInt(p[2]));
            prize.put("platformValue", String.valueOf(gifts.get(Integer.parseInt(p[1])).getIntValue("goldPrice")));
            prize.put("chance", p[3]);
            prize.put("prizeImgUrl", "");
            prize.put("giftId", Integer.parseInt(p[1]));
            prizes.add(prize);
        }
    }

    /** The face pictures as the face config names them: name_index.png. */
    static byte[] facePackage() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (Object[] f : FACES) {
                for (int i = 0; i < 3 + (int) f[3]; i++) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(f[1] + "_" + i + ".png"));
                    zip.write(icon((int) f[2] + i * 0x10));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    JSONObject faceConfig(String base) {
        JSONObject config = new JSONObject(true);
        config.put("version", 1);
        config.put("zipUrl", base + "/file/" + FACE_PACKAGE);
        List<JSONObject> faces = new ArrayList<>();
        for (Object[] f : FACES) {
            JSONObject face = new JSONObject(true);
            face.put("id", f[0]);
            face.put("enName", f[1]);
            face.put("animationIndexStart", 0);
            face.put("animationIndexEnd", 2);
            face.put("animationDuration", 600);
            face.put("repeatCount", 1);
            face.put("resultCount", f[3]);
            face.put("resultDuration", (int) f[3] > 0 ? 1500 : 0);
            face.put("displayType", 0);
            faces.add(face);
        }
        config.put("faces", faces);
        return config;
    }

    /** A plain square PNG in one colour (the box entry's icon, the face pictures, the avatars). */
    static byte[] icon(int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    long addUser(String phone, String password, String nick, int gender) {
        long uid = nextUid++;
        JSONObject u = new JSONObject(true);
        u.put("uid", uid);
        u.put("papaNo", 800000 + uid);
        u.put("nick", nick);
        u.put("envUid", String.valueOf(uid));
        u.put("avatar", base + "/file/avatar-" + uid + ".png");
        files.put("avatar-" + uid + ".png", icon((int) (uid * 0x2F4D1B) & 0xFFFFFF));
        u.put("gender", gender);
        u.put("birth", 946684800000L);
        u.put("signture", "");
        u.put("userDesc", "");
        u.put("region", "");
        u.put("phone", phone);
        u.put("isBindPhone", phone != null);
        u.put("isBindPasswd", password != null);
        u.put("isBindPaymentPwd", false);
        u.put("newUser", true);
        u.put("privatePhoto", new JSONArray());
        u.put("createTime", System.currentTimeMillis());
        users.put(uid, u);
        if (phone != null) phones.put(phone, uid);
        if (password != null) passwords.put(uid, password);
        JSONObject welcome = new JSONObject(true);
        welcome.put("title", "Welcome");
        welcome.put("msgDesc", "Welcome, " + nick + "!");
        welcome.put("picUrl", "");
        welcome.put("crateTime", System.currentTimeMillis());
        platformMessages.computeIfAbsent(uid, k -> new ArrayList<>()).add(welcome);
        return uid;
    }

    JSONObject user(long uid) {
        JSONObject u = users.get(uid);
        if (u == null) throw new ApiError(404, "user not found");
        return u;
    }

    /** The UserInfo answer: stored fields plus counts and decorations as they are now. */
    JSONObject userView(long uid) {
        JSONObject u = (JSONObject) user(uid).clone();
        u.put("followNum", follows.getOrDefault(uid, new HashSet<>()).size());
        u.put("fansNum", follows.values().stream().filter(s -> s.contains(uid)).count());
        u.put("fortune", purse(uid).getLongValue("goldNum"));
        u.put("charm", userCharm.getOrDefault(uid, 0L));
        u.put("birthStr", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(u.getLongValue("birth"))));
        for (long id : inUse.getOrDefault(uid, new HashSet<>())) {
            JSONObject d = decorations.get(id);
            if (d.getIntValue("classify") == 1) {
                u.put("driverId", id);
                u.put("driverUrl", d.getString("bgUrl"));
            } else if (d.getIntValue("classify") == 2) {
                u.put("ornamentsId", id);
                u.put("ornamentsUrl", d.getString("bgUrl"));
            }
        }
        Integer wear = headwearUsed.get(uid);
        if (wear != null) u.put("userHeadwear", headwears.get(wear));
        return u;
    }

    JSONObject purse(long uid) {
        return purses.computeIfAbsent(uid, k -> {
            JSONObject p = new JSONObject(true);
            p.put("uid", k);
            p.put("goldNum", 0L);
            p.put("diamondNum", 0.0);
            p.put("blackDiamondNum", 0.0);
            return p;
        });
    }

    /** Takes gold from a purse; too little gold answers the app's balance code. */
    void spendGold(long uid, long amount) {
        JSONObject p = purse(uid);
        if (p.getLongValue("goldNum") < amount) throw new ApiError(2103, "insufficient balance");
        p.put("goldNum", p.getLongValue("goldNum") - amount);
    }

    void addTo(long uid, String field, double amount) {
        JSONObject p = purse(uid);
        if (field.equals("goldNum")) p.put(field, p.getLongValue(field) + (long) amount);
        else p.put(field, p.getDoubleValue(field) + amount);
    }

    /** Keeps one bill line; type as the bill screens ask for it (1 gift out, 2 gift in, 4 charge, 5/8 withdraw, 6/9 exchange, 7 income). */
    JSONObject record(long uid, int type, Object... kv) {
        JSONObject r = new JSONObject(true);
        r.put("recordId", nextRecord++);
        r.put("uid", uid);
        r.put("type", type);
        r.put("recordTime", System.currentTimeMillis());
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        records.add(r);
        return r;
    }

    JSONObject openRoom(long owner, String title, int tagId) {
        JSONObject r = rooms.get(owner);
        if (r == null) {
            r = new JSONObject(true);
            r.put("uid", owner);
            r.put("roomUid", owner);
            r.put("roomId", nextRoomId++);
            r.put("type", 3);
            r.put("valid", true);
            r.put("hasPassword", false);
            r.put("roomPwd", "");
            r.put("roomDesc", "");
            r.put("backPic", "");
            r.put("isCharm", false);
            r.put("pkSwitch", 0);
            r.put("micType", 0);
            r.put("hasAnimationEffect", true);
            r.put("giftBoxEnable", true);
            r.put("papaNo", user(owner).getLongValue("papaNo"));
            rooms.put(owner, r);
            TreeMap<Integer, JSONObject> seats = new TreeMap<>();
            for (int i = -1; i < 8; i++) {
                JSONObject m = new JSONObject(true);
                m.put("position", i);
                m.put("posState", 0);
                m.put("micState", 0);
                seats.put(i, m);
            }
            mics.put(owner, seats);
        }
        r.put("title", title == null ? user(owner).getString("nick") : title);
        r.put("tagId", tagId);
        r.put("roomTag", tagName(tagId));
        r.put("valid", true);
        return r;
    }

    static String tagName(int tagId) {
        return tagId == 1 ? "Chat" : tagId == 2 ? "Music" : "Game";
    }

    /** The room tags (TabInfo / LabelInfo: id, name). */
    static JSONArray tags() {
        JSONArray list = new JSONArray();
        for (int tag = 1; tag <= 3; tag++) {
            JSONObject t = new JSONObject(true);
            t.put("id", tag);
            t.put("name", tagName(tag));
            list.add(t);
        }
        return list;
    }

    JSONObject room(long roomUid) {
        JSONObject r = rooms.get(roomUid);
        if (r == null) throw new ApiError(404, "room not found");
        return r;
    }

    /** The RoomInfo answer as the given user sees it (owner 100, manager 200, guest 300). */
    JSONObject roomView(long roomUid, long viewer) {
        JSONObject r = (JSONObject) room(roomUid).clone();
        boolean manager = managers.getOrDefault(roomUid, new HashSet<>()).contains(viewer);
        r.put("onlineNum", online.getOrDefault(roomUid, new LinkedHashSet<>()).size());
        r.put("manager", manager);
        r.put("operatorStatus", viewer == roomUid ? 100 : manager ? 200 : 300);
        if (viewer != roomUid) r.remove("roomPwd");
        return r;
    }

    /** HomeRoom: a room with its owner's looks. */
    JSONObject homeRoom(long roomUid) {
        JSONObject r = roomView(roomUid, 0);
        JSONObject u = user(roomUid);
        r.put("nick", u.getString("nick"));
        r.put("avatar", u.getString("avatar"));
        r.put("gender", u.getIntValue("gender"));
        r.put("newUser", u.getBooleanValue("newUser"));
        return r;
    }

    /** The full mic list the mic calls answer with (GetMicsResponse). */
    JSONArray micList(long roomUid) {
        JSONArray list = new JSONArray();
        for (JSONObject m : mics.get(roomUid).values()) {
            JSONObject seat = (JSONObject) m.clone();
            Long uid = (Long) seat.remove("uid");
            if (uid != null) seat.put("user", userView(uid));
            list.add(seat);
        }
        return list;
    }

    /** Frees the user's seat; the position it held, or null when the user sat on none. */
    Integer leaveMic(long roomUid, long uid) {
        Integer position = null;
        for (Map.Entry<Integer, JSONObject> seat : mics.get(roomUid).entrySet()) {
            if (Long.valueOf(uid).equals(seat.getValue().get("uid"))) {
                seat.getValue().remove("uid");
                position = seat.getKey();
            }
        }
        return position;
    }

    void leaveRoom(long uid) {
        for (Map.Entry<Long, LinkedHashSet<Long>> e : online.entrySet()) {
            if (e.getValue().remove(uid)) leaveMic(e.getKey(), uid);
        }
    }

    Long roomOf(long uid) {
        for (Map.Entry<Long, LinkedHashSet<Long>> e : online.entrySet()) if (e.getValue().contains(uid)) return e.getKey();
        return null;
    }

    JSONObject newOrder(long uid, JSONObject product, String payChannel) {
        JSONObject o = new JSONObject(true);
        o.put("orderId", String.valueOf(nextOrder++));
        o.put("uid", uid);
        o.put("chargeProdId", product.getString("chargeProdId"));
        o.put("money", product.getIntValue("money"));
        o.put("goldNum", product.getLongValue("goldNum"));
        o.put("payChannel", payChannel);
        o.put("status", 1);
        o.put("createTime", System.currentTimeMillis());
        orders.put(o.getString("orderId"), o);
        return o;
    }

    void pay(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.getIntValue("status") != 1) return;
        o.put("status", 2);
        addTo(o.getLongValue("uid"), "goldNum", o.getLongValue("goldNum"));
        record(o.getLongValue("uid"), 4, "goldNum", o.getLongValue("goldNum"), "money", o.getIntValue("money"), "showStr", "charge " + o.getString("orderId"));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
