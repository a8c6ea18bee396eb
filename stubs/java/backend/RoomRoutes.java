// Stand-in for the app's backend: rooms, their mics, members, managers, black list, charm and PK.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

class RoomRoutes {
    static final String[] ROOM_FIELDS = {"title", "roomDesc", "backPic", "roomPwd", "homeowner", "roomNotice", "coverUrl", "tagPict", "roomTag"};
    static final String[] ROOM_NUMBERS = {"type", "tagId", "micType", "audioQuality"};

    static void register(BackendServer s) {
        s.on("room/get", r -> {
            if (r.str("roomUid") != null) return r.s.roomView(r.lng("roomUid", 0), r.uid);
            List<JSONObject> hits = UserRoutes.roomsByTag(r, r.str("tagId")).stream().filter(o -> !o.getBooleanValue("hasPassword")).collect(Collectors.toList());
            if (hits.isEmpty()) throw new ApiError(404, "no room open for this tag");
            return r.s.roomView(hits.get(0).getLongValue("roomUid"), r.uid);
        });
        s.on("room/open", r -> {
            long me = r.me();
            JSONObject room = r.s.openRoom(me, r.str("title"), r.num("tagId", 1));
            if (r.str("roomPwd") != null) room.put("roomPwd", r.str("roomPwd"));
            room.put("hasPassword", !room.getString("roomPwd").isEmpty());
            return r.s.roomView(me, me);
        });
        s.on("room/info", r -> r.s.homeRoom(r.lng("roomUid", 0)));
        s.on("userroom/get", r -> {
            Long in = r.s.roomOf(r.lng("uid", r.me()));
            return in == null ? null : r.s.roomView(in, r.uid);
        });
        s.on("get/into/room", r -> {
            long me = r.me(), roomUid = r.lng("roomUid", 0);
            JSONObject room = r.s.room(roomUid);
            if (!room.getBooleanValue("valid")) throw new ApiError(404, "room closed");
            if (r.s.roomBlacks.getOrDefault(roomUid, Set.of()).contains(me)) throw new ApiError(403, "you are on this room's black list");
            if (me != roomUid && room.getBooleanValue("hasPassword") && !room.getString("roomPwd").equals(r.str("pwd"))) throw new ApiError(400, "wrong room password");
            if (!r.s.online.getOrDefault(roomUid, new LinkedHashSet<>()).contains(me)) r.s.leaveRoom(me);
            r.s.online.computeIfAbsent(roomUid, k -> new LinkedHashSet<>()).add(me);
            return r.s.roomView(roomUid, me);
        });
        s.on("userroom/outV2", r -> {
            long me = r.me();
            LinkedHashSet<Long> members = r.s.online.get(r.lng("roomUid", 0));
            if (members != null && members.remove(me)) r.s.leaveMic(r.lng("roomUid", 0), me);
            return null;
        });
        s.on("room/polling", r -> {
            long roomUid = r.lng("roomUid", 0);
            JSONObject p = new JSONObject(true);
            p.put("onlineNum", r.s.online.getOrDefault(roomUid, new LinkedHashSet<>()).size());
            p.put("mics", r.s.micList(roomUid));
            return p;
        });
        s.on("room/getMics", r -> r.s.micList(r.s.room(r.lng("roomUid", 0)).getLongValue("roomUid")));
        s.on("room/upMic", r -> {
            long me = r.me(), roomUid = r.lng("roomUid", 0), target = r.lng("targetUid", me);
            boolean admin = admin(r, roomUid, me);
            if (target != me && !admin) throw new ApiError(403, "only the owner or a manager can put others on a mic");
            JSONObject seat = r.s.mics.get(roomUid).get(r.num("index", 0));
            if (seat == null) throw new ApiError(400, "no such mic");
            if (seat.getIntValue("posState") == 1 && !admin) throw new ApiError(400, "this mic is locked");
            if (seat.containsKey("uid") && seat.getLongValue("uid") != target) throw new ApiError(400, "this mic is taken");
            if (r.num("index", 0) == -1 && target != roomUid) throw new ApiError(400, "this mic is the owner's");
            r.s.user(target);
            r.s.leaveMic(roomUid, target);
            r.s.online.computeIfAbsent(roomUid, k -> new LinkedHashSet<>()).add(target);
            seat.put("uid", target);
            return micChange(r, roomUid, 381, r.num("index", 0));
        });
        s.on("room/downMic", r -> {
            long me = r.me(), roomUid = r.lng("roomUid", 0), target = r.lng("targetUid", me);
            if (target != me && !admin(r, roomUid, me)) throw new ApiError(403, "only the owner or a manager can take others off a mic");
            Integer position = r.s.leaveMic(roomUid, target);
            return position == null ? r.s.micList(roomUid) : micChange(r, roomUid, 382, position);
        });
        s.on("room/setMicInfo", r -> {
            long roomUid = r.lng("roomUid", 0);
            mustAdmin(r, roomUid);
            JSONObject seat = r.s.mics.get(roomUid).get(r.num("index", 0));
            String type = r.str("type");
            if (seat == null || !("posState".equals(type) || "micState".equals(type))) throw new ApiError(400, "bad mic setting");
            seat.put(type, r.num("value", 0) == 0 ? 0 : 1);
            return micChange(r, roomUid, 383, r.num("index", 0));
        });
        s.on("room/getOnlineUsers", r -> {
            long roomUid = r.lng("roomUid", 0);
            List<JSONObject> members = new ArrayList<>();
            for (long uid : r.s.online.getOrDefault(roomUid, new LinkedHashSet<>())) {
                JSONObject u = r.s.user(uid), m = new JSONObject(true);
                for (String f : new String[]{"uid", "nick", "avatar", "gender"}) m.put(f, u.get(f));
                m.put("isManager", r.s.managers.getOrDefault(roomUid, Set.of()).contains(uid));
                m.put("isRoomOwner", uid == roomUid);
                m.put("expirLevel", 0);
                m.put("charmLevel", 0);
                members.add(m);
            }
            return State.page(members, r.num("page", 1), r.num("pageSize", 20));
        });
        s.on("room/update", r -> {
            long me = r.me(), roomUid = r.lng("roomUid", me);
            JSONObject room = r.s.rooms.containsKey(roomUid) || roomUid != me ? r.s.room(roomUid) : r.s.openRoom(me, r.str("title"), r.num("tagId", 1));
            mustAdmin(r, roomUid);
            for (String f : ROOM_FIELDS) if (r.str(f) != null) room.put(f, r.str(f));
            for (String f : ROOM_NUMBERS) if (r.str(f) != null) room.put(f, r.num(f, 0));
            if (r.str("tagId") != null && r.str("roomTag") == null) room.put("roomTag", State.tagName(r.num("tagId", 1)));
            if (r.str("hasAnimationEffect") != null) room.put("hasAnimationEffect", r.bool("hasAnimationEffect"));
            room.put("hasPassword", room.getString("roomPwd") != null && !room.getString("roomPwd").isEmpty());
            return r.s.roomView(roomUid, me);
        });
        s.on("room/tag/all", r -> State.tags());
        s.on("room/ranking/summary", r -> {
            JSONObject info = rankingRoom(r);
            long now = System.currentTimeMillis();
            info.put("dayRankings", ranking(r, now, 1));
            info.put("weekRankings", ranking(r, now, 2));
            info.put("totalRankings", ranking(r, now, 3));
            return info;
        });
        s.on("room/ranking", r -> {
            JSONObject info = rankingRoom(r);
            String date = r.str("date");
            long at;
            try {
                at = date == null || date.isEmpty() ? System.currentTimeMillis() : date.matches("\\d+") ? Long.parseLong(date) : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            } catch (ParseException e) {
                throw new ApiError(400, "bad date");
            }
            int type = r.num("type", 1);
            if (type < 1 || type > 3) throw new ApiError(400, "bad ranking type");
            info.put("rankings", ranking(r, at, type));
            return info;
        });
        s.on("room/setManager", r -> manager(r, true));
        s.on("room/delManager", r -> manager(r, false));
        s.on("room/manager/list", r -> r.s.managers.getOrDefault(r.lng("roomUid", 0), Set.of()).stream().map(r.s::userView).collect(Collectors.toList()));
        s.on("api/roomblack/add", r -> {
            long roomUid = r.lng("roomUid", 0), uid = r.lng("uid", 0);
            mustAdmin(r, roomUid);
            if (uid == roomUid) throw new ApiError(400, "the owner cannot be blacked");
            r.s.user(uid);
            r.s.roomBlacks.computeIfAbsent(roomUid, k -> new LinkedHashSet<>()).add(uid);
            LinkedHashSet<Long> members = r.s.online.get(roomUid);
            if (members != null && members.remove(uid)) r.s.leaveMic(roomUid, uid);
            return null;
        });
        s.on("api/roomblack/delete", r -> {
            long roomUid = r.lng("roomUid", 0);
            mustAdmin(r, roomUid);
            r.s.roomBlacks.getOrDefault(roomUid, new HashSet<>()).remove(r.lng("uid", 0));
            return null;
        });
        s.on("api/roomblack/page", r -> {
            List<JSONObject> all = r.s.roomBlacks.getOrDefault(r.lng("roomUid", 0), Set.of()).stream().map(r.s::userView).collect(Collectors.toList());
            JSONObject page = new JSONObject(true);
            page.put("list", State.page(all, r.num("page", 1), r.num("pageSize", 20)));
            page.put("total", all.size());
            return page;
        });
        s.on("room/charm", r -> {
            JSONObject room = r.s.room(r.lng("roomUid", 0)), c = new JSONObject(true);
            c.put("switchId", String.valueOf(room.getLongValue("roomId")));
            c.put("status", room.getBooleanValue("isCharm") ? 2 : 0);
            c.put("switchState", room.getBooleanValue("isCharm") ? 1 : 0);
            c.put("createAt", room.getLongValue("charmAt"));
            c.put("explain", "Gifts received in this room count as charm while the switch is on.");
            c.put("desc", new JSONArray());
            return c;
        });
        s.on("room/charmSwitch", r -> {
            long roomUid = r.lng("roomUid", 0);
            mustAdmin(r, roomUid);
            JSONObject room = r.s.room(roomUid), a = new JSONObject(true);
            room.put("isCharm", !room.getBooleanValue("isCharm"));
            if (!room.getBooleanValue("isCharm")) r.s.charms.remove(roomUid);
            room.put("charmAt", System.currentTimeMillis() / 1000);
            a.put("status", room.getBooleanValue("isCharm") ? 2 : 0);
            a.put("message", room.getBooleanValue("isCharm") ? "charm on" : "charm off");
            return a;
        });
        s.on("room/charmList", r -> {
            long roomUid = r.lng("roomUid", 0);
            Map<Long, Long> charm = r.s.charms.getOrDefault(roomUid, Map.of());
            long top = charm.values().stream().mapToLong(Long::longValue).max().orElse(0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject seat : r.s.mics.get(r.s.room(roomUid).getLongValue("roomUid")).values()) {
                if (!seat.containsKey("uid")) continue;
                JSONObject c = new JSONObject(true);
                long v = charm.getOrDefault(seat.getLongValue("uid"), 0L);
                c.put("uid", seat.getLongValue("uid"));
                c.put("charisma", v);
                c.put("crownUrl", v > 0 && v == top ? "crown" : "");
                list.add(c);
            }
            return list;
        });
        s.on("room/top/three", r -> r.s.contributions.getOrDefault(r.lng("roomUid", 0), Map.of()).entrySet().stream()
                .sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3).map(e -> r.s.userView(e.getKey())).collect(Collectors.toList()));
        s.on("room/sendRoomTextMsg", r -> {
            long me = r.me(), roomUid = r.lng("roomUid", 0);
            String text = r.str("content");
            if (text == null || text.trim().isEmpty()) throw new ApiError(400, "empty message");
            if (!r.s.online.getOrDefault(roomUid, new LinkedHashSet<>()).contains(me)) throw new ApiError(403, "not in this room");
            JSONObject m = new JSONObject(true), user = r.s.user(me), line = new JSONObject(true), words = new JSONObject(true);
            m.put("uid", me);
            m.put("content", text);
            m.put("time", System.currentTimeMillis());
            r.s.roomMessages.computeIfAbsent(roomUid, k -> new ArrayList<>()).add(m);
            JSONObject data = new JSONObject(true);
            for (String f : new String[]{"uid", "nick", "avatar", "gender"}) data.put(f, user.get(f));
            words.put("text", text);
            line.put("type", 1);
            line.put("text", words);
            data.put("msg", List.of(line));
            return push(r, roomUid, 28, 283, data);
        });
        s.on("app/share/room", r -> {
            JSONObject room = r.s.room(r.lng("roomUid", 0)), share = new JSONObject(true);
            share.put("title", room.getString("title"));
            share.put("content", r.s.user(room.getLongValue("uid")).getString("nick") + " invites you to room " + room.getLongValue("roomId"));
            share.put("image", r.s.user(room.getLongValue("uid")).getString("avatar"));
            share.put("url", "/modules/share/room.html?roomUid=" + room.getLongValue("roomUid") + "&uid=" + r.lng("uid", r.uid));
            return share;
        });
        s.on("you/sb", r -> {
            r.s.room(r.lng("roomUid", 0)).put("refreshedAt", System.currentTimeMillis());
            return String.valueOf(r.s.online.getOrDefault(r.lng("roomUid", 0), new LinkedHashSet<>()).size());
        });

        // PK of the room the caller manages (pkRoom): the switch turns it into a PK room (pkSwitch 2, RoomInfo.isPkRoom) and back (1), and
        // the room is told (40/401 on, 402 off)
        s.on("room/roomOwnerSetPkSwitch", r -> {
            long roomUid = pkRoom(r);
            JSONObject room = r.s.room(roomUid);
            int pkSwitch = room.getIntValue("pkSwitch") == 2 ? 1 : 2;
            room.put("pkSwitch", pkSwitch);
            push(r, roomUid, 40, pkSwitch == 2 ? 401 : 402, new JSONObject());
            return String.valueOf(pkSwitch);
        });
        s.on("room/roomOwnerInfinitePkSwitchPk", r -> {
            JSONObject room = r.s.room(pkRoom(r));
            room.put("infinitePkSwitch", !room.getBooleanValue("infinitePkSwitch"));
            return String.valueOf(room.getBooleanValue("infinitePkSwitch"));
        });
        s.on("room/roomOwnerPkSubscribe", r -> {
            long roomUid = pkRoom(r);
            JSONObject room = r.s.room(roomUid);
            long now = System.currentTimeMillis(), start = r.lng("start", now), minutes = r.lng("num", 10);
            if (start < 1_000_000_000_000L) start = now + start * 60_000;
            room.put("pkStart", start);
            room.put("pkEnd", start + minutes * 60_000);
            room.put("pkNum", String.valueOf(minutes));
            long booked = start;
            r.s.clock.schedule(() -> pkTurn(r, roomUid, booked, 403), start - now, TimeUnit.MILLISECONDS);
            r.s.clock.schedule(() -> pkTurn(r, roomUid, booked, 404), start + minutes * 60_000 - now, TimeUnit.MILLISECONDS);
            pkNotice(r, roomUid, 403);
            return "booked";
        });
        s.on("room/roomOwnerCancelOrder", r -> {
            long roomUid = pkRoom(r);
            JSONObject room = r.s.room(roomUid);
            if (room.remove("pkStart") == null) throw new ApiError(400, "no PK booked");
            room.remove("pkEnd");
            pkNotice(r, roomUid, 403);
            return "cancelled";
        });
        s.on("room/findPkSwitch", r -> {
            JSONObject room = r.s.room(r.lng("roomUid", 0)), pk = new JSONObject(true);
            long now = System.currentTimeMillis(), start = room.getLongValue("pkStart"), end = room.getLongValue("pkEnd");
            pk.put("now", now);
            pk.put("states", start == 0 ? 0 : now < start ? 1 : now < end ? 2 : 3);
            pk.put("start", start);
            pk.put("end", end);
            pk.put("num", room.getString("pkNum"));
            return pk;
        });
        s.on("room/findPkData", r -> {
            long roomUid = r.lng("roomUid", 0);
            JSONObject data = new JSONObject(true);
            for (String team : new String[]{"red", "blue"}) {
                Map<Long, Long> side = r.s.pkScores.getOrDefault(roomUid + team, Map.of());
                data.put(team + "Rank", side.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                        .map(e -> r.s.user(e.getKey()).getString("avatar")).collect(Collectors.toList()));
                data.put(team + "Total", pkTotal(r, roomUid, team));
            }
            return data;
        });
    }

    /** The room the caller is in as its owner or a manager, else his own. */
    static long pkRoom(Req r) {
        Long in = r.s.roomOf(r.me());
        return in != null && admin(r, in, r.uid) ? in : r.uid;
    }

    /** A booked PK starting (its scores begin at nought) or ending, told to the room unless the booking changed since. */
    static void pkTurn(Req r, long roomUid, long start, int second) {
        synchronized (r.s) {
            if (r.s.room(roomUid).getLongValue("pkStart") != start) return;
            if (second == 403) for (String team : new String[]{"red", "blue"}) r.s.pkScores.remove(roomUid + team);
            pkNotice(r, roomUid, second);
        }
    }

    /** A PK gift's gold, while the room's PK runs, counts for its side (type 7 red, 6 blue), and the room is told. */
    static void pkGift(Req r, long roomUid, long sender, long value, int type) {
        JSONObject room = r.s.room(roomUid);
        long now = System.currentTimeMillis();
        if (now < room.getLongValue("pkStart") || now >= room.getLongValue("pkEnd")) return;
        r.s.pkScores.computeIfAbsent(roomUid + (type == 7 ? "red" : "blue"), k -> new HashMap<>()).merge(sender, value, Long::sum);
        pkNotice(r, roomUid, 403);
    }

    /**
     * Tells the room to read its PK again (40: 403 booked, cancelled, started or scored, 404 ended), as NobleAttachment reads it: type is the
     * side ahead, at the end the winner (1 red, 2 blue, 0 even), and msg the scores.
     */
    static void pkNotice(Req r, long roomUid, int second) {
        long red = pkTotal(r, roomUid, "red"), blue = pkTotal(r, roomUid, "blue");
        JSONObject data = new JSONObject(true);
        data.put("type", red > blue ? 1 : blue > red ? 2 : 0);
        data.put("msg", (second == 404 ? "PK over: red " : "PK: red ") + red + ", blue " + blue);
        push(r, roomUid, 40, second, data);
    }

    static long pkTotal(Req r, long roomUid, String team) {
        return r.s.pkScores.getOrDefault(roomUid + team, Map.of()).values().stream().mapToLong(Long::longValue).sum();
    }

    static boolean admin(Req r, long roomUid, long uid) {
        r.s.room(roomUid);
        return uid == roomUid || r.s.managers.getOrDefault(roomUid, Set.of()).contains(uid);
    }

    static void mustAdmin(Req r, long roomUid) {
        if (!admin(r, roomUid, r.me())) throw new ApiError(403, "only the owner or a manager can do this");
    }

    /** RoomContributeDataInfo's room: the owner's looks. */
    static JSONObject rankingRoom(Req r) {
        JSONObject owner = r.s.user(r.s.room(r.lng("roomUid", 0)).getLongValue("uid")), room = new JSONObject(true), info = new JSONObject(true);
        for (String f : new String[]{"uid", "papaNo", "nick", "avatar"}) room.put(f, owner.get(f));
        info.put("room", room);
        return info;
    }

    /** Gift senders of the room by gold given in the day (1), Monday-based week (2) or all time (3) that holds the given time. */
    static List<JSONObject> ranking(Req r, long at, int type) {
        long roomUid = r.lng("roomUid", 0), from = type == 3 ? 0 : WalletRoutes.dayStart(at), to = from + ShopRoutes.DAY;
        if (type == 2) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            from -= ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) * ShopRoutes.DAY;
            to = from + 7 * ShopRoutes.DAY;
        }
        Map<Long, Long> gold = new HashMap<>();
        for (JSONObject x : r.s.records) {
            long time = x.getLongValue("recordTime");
            if (x.getIntValue("type") == 1 && x.getLongValue("roomUid") == roomUid && time >= from && (type == 3 || time < to)) gold.merge(x.getLongValue("uid"), x.getLongValue("value"), Long::sum);
        }
        List<JSONObject> list = new ArrayList<>();
        gold.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
            JSONObject u = r.s.user(e.getKey()), row = new JSONObject(true);
            for (String f : new String[]{"uid", "papaNo", "nick", "avatar", "gender"}) row.put(f, u.get(f));
            row.put("goldAmount", e.getValue());
            row.put("hide", false);
            row.put("ranking", list.size() + 1);
            list.add(row);
        });
        return list;
    }

    static Object manager(Req r, boolean add) {
        long roomUid = r.lng("roomUid", 0), target = r.lng("target", 0);
        if (r.me() != roomUid) throw new ApiError(403, "only the owner can change managers");
        r.s.user(target);
        Set<Long> set = r.s.managers.computeIfAbsent(roomUid, k -> new LinkedHashSet<>());
        if (add) set.add(target);
        else set.remove(target);
        return null;
    }

    /** The seats after a change at this position, also told to the room (38: 381 up, 382 down, 383 lock or mute). */
    static JSONArray micChange(Req r, long roomUid, int second, int position) {
        JSONArray mics = r.s.micList(roomUid);
        JSONObject data = new JSONObject(true);
        data.put("position", position);
        data.put("mics", mics);
        push(r, roomUid, 38, second, data);
        return mics;
    }

    /**
     * A room message as the app fetches it by id (room/getImMsg); the room is told the id over IM with a 32/321
     * notice when the backend runs beside the IM service (BackendServer.setRoomPush).
     */
    static String push(Req r, long roomUid, int first, int second, JSONObject data) {
        JSONObject event = new JSONObject(true);
        event.put("first", first);
        event.put("second", second);
        event.put("data", data);
        String id = String.valueOf(r.s.nextRecord++);
        r.s.events.put(id, event.toJSONString());
        if (r.s.roomPush != null) r.s.roomPush.notice(String.valueOf(r.s.room(roomUid).getLong("roomId")), id);
        return id;
    }
}
