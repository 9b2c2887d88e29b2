// Part of the stand-in park server (see ParkServer): meeting rooms and bookings (/MeetingroomPreBookNewController/*).
// Booking codes (bookCode): 1 已结束 (Finish), 2 已取消 (Cancel), 3 未开始 (UnStart), 4 进行中 (Starting), 5 已被抢占 (Seize);
// myMeetingList selectType: 0 all, 3 未开始, 4 进行中, 1 已结束 (finished, cancelled or seized).
// Status "408" = the time is outside the booking window or already past; "403" = the slot is taken.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class MeetingApi {

    private MeetingApi() {
    }

    static final int FINISH = 1;
    static final int CANCEL = 2;
    static final int UNSTART = 3;
    static final int STARTING = 4;
    static final int SEIZE = 5;
    private static final String P = "/MeetingroomPreBookNewController/";

    static void register(ParkServer s) {
        s.on(P + "getMeetingTime", true, r -> {
            Store db = s.store();
            return Json.object("timestamp", db.now(), "startTime", Json.str(db.meeting(), "startTime"), "endTime", Json.str(db.meeting(), "endTime"));
        });

        s.on(P + "getMeetingroomPersonNum", true, r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : Json.objs(Json.arr(s.store().meeting(), "personTypes"))) {
                data.add(Json.object("personNum", Json.str(t, "personNum"), "type", Json.str(t, "type")));
            }
            return Json.object("data", data);
        });

        s.on(P + "getListDatasByUserId", true, r -> recent(s.store(), r.user));

        s.on(P + "getmeetingroomList", true, r -> {
            Store db = s.store();
            String date = date(r.str("recordDate", "recordTime"));
            String start = time(r.str("startTime"));
            String end = time(r.str("endTime"));
            if (date.isEmpty() || start.isEmpty() || end.isEmpty()) {
                throw new Fail("请选择会议时间");
            }
            if (r.str("type").isEmpty()) {
                throw new Fail("请选择参会人数");
            }
            checkSlot(db, date, start, end);
            String floor = r.str("floor");
            JsonArray onFloor = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject room : rooms(db, r.str("type"), "")) {
                if (overlapping(db, Json.str(room, "meetingroomId"), date, start, end, null) != null) {
                    continue;
                }
                (floor.isEmpty() || Json.str(room, "floor").equals(floor) ? onFloor : others).add(roomView(db, room, date));
            }
            boolean other = onFloor.size() == 0 && others.size() > 0;
            return Json.object("data", other ? others : onFloor, "isOther", other);
        });

        s.on(P + "getDatasByManual", true, r -> {
            Store db = s.store();
            String date = date(r.str("recordDate", "recordTime"));
            if (date.isEmpty()) {
                date = db.today();
            }
            JsonArray data = new JsonArray();
            for (JsonObject room : rooms(db, r.str("type"), r.str("floor"))) {
                data.add(roomView(db, room, date));
            }
            return Json.object("data", data, "isOther", false);
        });

        s.on(P + "intelligenceBookMeetingroom", true, r -> Json.object("meetingroomBookId", Json.str(book(s.store(), r), "meetingroomBookId")));
        s.on(P + "bookMeetingroom", true, r -> Json.object("meetingroomBookId", Json.str(book(s.store(), r), "meetingroomBookId")));

        s.on(P + "getDatasByRecordTimeAndMeetingroomId", true, r -> {
            Store db = s.store();
            JsonObject room = room(db, r.str("meetingroomId"));
            String date = date(r.str("recordDate", "recordTime"));
            JsonObject o = roomView(db, room, date.isEmpty() ? db.today() : date);
            o.addProperty("subject", "");
            return o;
        });

        s.on(P + "getDatasByMeetingroomBookId", true, r -> {
            Store db = s.store();
            JsonObject b = visibleBooking(db, r, r.str("meetingroomBookId", "bookId"));
            JsonObject room = room(db, Json.str(b, "meetingroomId"));
            JsonObject o = info(db, b, r.user);
            o.addProperty("meetingBookId", Json.str(b, "meetingroomBookId"));
            o.addProperty("address", Json.str(room, "address"));
            o.addProperty("area", Json.str(room, "area"));
            o.addProperty("floor", Json.str(room, "floor"));
            o.addProperty("meetingroomImg", Json.str(room, "meetingroomImg"));
            o.addProperty("meetingroomName", Json.str(room, "meetingroomName"));
            o.addProperty("personNum", Json.str(room, "personNum"));
            o.addProperty("bookPersonId", Json.str(b, "bookPersonId"));
            o.addProperty("bookPerson", personName(db, Json.str(b, "bookPersonId")));
            JsonArray persons = new JsonArray();
            for (String id : Json.strs(Json.arr(b, "userIds"))) {
                persons.add(Json.object("person", personName(db, id), "personId", id, "tel", personTel(db, id)));
            }
            o.add("personInfos", persons);
            return o;
        });

        s.on(P + "addMeetingPerson", true, r -> {
            Store db = s.store();
            JsonObject b = ownBooking(db, r, r.str("meetingroomBookId", "bookId"));
            int code = code(db, b);
            if (code != UNSTART && code != STARTING) {
                throw new Fail("会议已结束，无法修改");
            }
            List<String> ids = Json.firstStringArray(r.body);
            if (ids != null) {
                for (String id : ids) {
                    if (personName(db, id).isEmpty()) {
                        throw new Fail("参会人不存在");
                    }
                }
                b.add("userIds", Json.strArray(ids));
            }
            if (r.body.has("subject")) {
                b.addProperty("subject", r.str("subject"));
            }
            return new ParkServer.Msg("修改成功", null);
        });

        s.on(P + "myMeetingList", true, r -> {
            Store db = s.store();
            int select = Json.integer(r.body, "selectType", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : Json.objs(db.bookings())) {
                if (!involved(b, r.uid())) {
                    continue;
                }
                int code = code(db, b);
                boolean ok = select == 0 || (select == 3 && code == UNSTART) || (select == 4 && code == STARTING)
                        || (select == 1 && (code == FINISH || code == CANCEL || code == SEIZE));
                if (ok) {
                    mine.add(b);
                }
            }
            mine.sort((a, b) -> (Json.str(b, "recordTime") + Json.str(b, "startTime")).compareTo(Json.str(a, "recordTime") + Json.str(a, "startTime")));
            int pageNo = Math.max(1, Json.integer(r.body, "pageNo", Json.integer(r.body, "pageNumber", 1)));
            int size = Math.max(1, Json.integer(r.body, "pageSize", 10));
            JsonArray results = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(mine.size(), pageNo * size); i++) {
                JsonObject b = mine.get(i);
                JsonObject o = info(db, b, r.user);
                o.addProperty("meetingBookId", Json.str(b, "meetingroomBookId"));
                o.addProperty("bookPerson", personName(db, Json.str(b, "bookPersonId")));
                o.addProperty("tel", personTel(db, Json.str(b, "bookPersonId")));
                results.add(o);
            }
            return Json.object("results", results, "total", mine.size());
        });

        s.on(P + "updateMeetingStatus", true, r -> {
            Store db = s.store();
            JsonObject b = ownBooking(db, r, r.str("bookId", "meetingroomBookId"));
            int code = code(db, b);
            String method = r.str("methodType");
            if ("1".equals(method)) {
                if (code != UNSTART) {
                    throw new Fail("会议已开始或已结束，无法取消");
                }
                b.addProperty("state", "cancelled");
            } else if ("2".equals(method)) {
                if (code != STARTING) {
                    throw new Fail(code == UNSTART ? "会议未开始，无法结束" : "会议已结束");
                }
                b.addProperty("state", "ended");
                b.addProperty("actualEnd", db.hhmm());
            } else {
                throw new Fail("参数错误");
            }
            return Json.object("meetingroomBookId", Json.str(b, "meetingroomBookId"));
        });

        ParkServer.Handler remind = r -> {
            Store db = s.store();
            JsonObject b = ownBooking(db, r, r.str("bookId", "meetingroomBookId"));
            JsonObject room = room(db, Json.str(b, "meetingroomId"));
            String subject = Json.str(b, "subject").isEmpty() ? "会议" : Json.str(b, "subject");
            int sent = 0;
            for (String id : Json.strs(Json.arr(b, "userIds"))) {
                if (db.user(id) != null) {
                    MessageApi.push(db, id, "3", "808", "会议邀请：" + subject,
                            Json.str(r.user, "true_name") + "邀请您参加 " + Json.str(b, "recordTime") + " " + Json.str(b, "startTime") + "-"
                                    + Json.str(b, "endTime") + " 在" + Json.str(room, "meetingroomName") + "的会议",
                            Json.str(b, "meetingroomBookId"));
                }
                sent++;
            }
            b.addProperty("remindCount", Json.integer(b, "remindCount", 0) + 1);
            return new ParkServer.Msg(sent == 0 ? "暂无参会人员" : "通知已发送", null);
        };
        s.on(P + "meetingInviteInfo", true, remind);
        s.on(P + "myMeetingInviteInfo", true, remind);

        s.on(P + "openDoor", true, r -> {
            Store db = s.store();
            String roomId = r.str("meetingroomId");
            room(db, roomId);
            for (JsonObject b : Json.objs(db.bookings())) {
                if (Json.str(b, "meetingroomId").equals(roomId) && involved(b, r.uid()) && code(db, b) == STARTING) {
                    db.recordDoorOpen("MR:" + roomId, r.uid(), "meeting");
                    return new ParkServer.Msg("开门成功", null);
                }
            }
            throw new Fail("会议未开始，无法开门");
        });

        s.on(P + "findUserList", true, r -> {
            Store db = s.store();
            String enterp = Json.str(r.user, "belongToEnterp");
            String word = r.str("keyword", "trueName", "condition", "name");
            JsonArray list = new JsonArray();
            if (!enterp.isEmpty()) {
                for (JsonObject u : Json.objs(db.users())) {
                    if (Json.str(u, "belongToEnterp").equals(enterp) && u != r.user) {
                        addPerson(list, Json.str(u, "id"), Json.str(u, "true_name"), Json.str(u, "phone"), word);
                    }
                }
                for (JsonObject u : Json.objs(Json.arr(db.json(), "companyUsers"))) {
                    if (Json.str(u, "enterpId").equals(enterp)) {
                        addPerson(list, Json.str(u, "userId"), Json.str(u, "trueName"), Json.str(u, "phone"), word);
                    }
                }
            }
            return Json.object("resultList", list, "data", list.deepCopy(), "total", list.size());
        });
    }

    private static void addPerson(JsonArray list, String id, String name, String phone, String word) {
        if (word.isEmpty() || name.contains(word) || phone.contains(word)) {
            list.add(Json.object("userId", id, "trueName", name, "phone", phone));
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** "2024-3-5" -> "2024-03-05" ("" if not a date). */
    static String date(String s) {
        if (Json.empty(s)) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            in.setLenient(false);
            return Store.fmt("yyyy-MM-dd", in.parse(s.trim().split(" ")[0]));
        } catch (ParseException e) {
            return "";
        }
    }

    /** "9:00" -> "09:00" ("" if not a time). */
    static String time(String s) {
        if (Json.empty(s)) {
            return "";
        }
        String t = s.trim();
        if (t.contains(" ")) {
            t = t.substring(t.lastIndexOf(' ') + 1);
        }
        String[] p = t.split(":");
        try {
            return String.format(Locale.ROOT, "%02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            return "";
        }
    }

    static long millis(String date, String hhmm) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date + " " + hhmm).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The booking window and "not in the past" (408). */
    static void checkSlot(Store db, String date, String start, String end) {
        if (start.compareTo(end) >= 0) {
            throw new Fail("结束时间须晚于开始时间");
        }
        if (start.compareTo(Json.str(db.meeting(), "startTime")) < 0 || end.compareTo(Json.str(db.meeting(), "endTime")) > 0) {
            throw new Fail("408", "预定时间不在可预定时段内");
        }
        long quarter = db.now() - db.now() % (15 * 60 * 1000L);
        if (millis(date, start) < quarter - 15 * 60 * 1000L || millis(date, end) <= db.now()) {
            throw new Fail("408", "所选时间已过期，请重新选择");
        }
    }

    static JsonObject room(Store db, String id) {
        for (JsonObject room : Json.objs(db.rooms())) {
            if (Json.str(room, "meetingroomId").equals(id)) {
                return room;
            }
        }
        throw new Fail("会议室不存在");
    }

    /** Rooms that hold the head-count type (any when empty) on a floor (any when empty), smallest first. */
    static List<JsonObject> rooms(Store db, String type, String floor) {
        int min = 0;
        for (JsonObject t : Json.objs(Json.arr(db.meeting(), "personTypes"))) {
            if (Json.str(t, "type").equals(type)) {
                min = Json.integer(t, "min", 0);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : Json.objs(db.rooms())) {
            if (Json.integer(room, "personNum", 0) >= min && (Json.empty(floor) || Json.str(room, "floor").equals(floor))) {
                out.add(room);
            }
        }
        out.sort((a, b) -> Integer.compare(Json.integer(a, "personNum", 0), Json.integer(b, "personNum", 0)));
        return out;
    }

    /** The room with its bookings of a date (packVO). */
    static JsonObject roomView(Store db, JsonObject room, String date) {
        JsonObject o = Json.pick(room, "meetingroomId", "meetingroomName", "meetingroomImg", "floor", "area", "personNum");
        JsonArray pack = new JsonArray();
        for (JsonObject b : Json.objs(db.bookings())) {
            if (Json.str(b, "meetingroomId").equals(Json.str(room, "meetingroomId")) && Json.str(b, "recordTime").equals(date)
                    && !"cancelled".equals(Json.str(b, "state"))) {
                pack.add(Json.object("startTime", Json.str(b, "startTime"), "endTime", end(b), "recordTime", date,
                        "bookPerson", personName(db, Json.str(b, "bookPersonId")), "bookPersonId", Json.str(b, "bookPersonId"),
                        "tel", personTel(db, Json.str(b, "bookPersonId")), "meetingroomBookId", Json.str(b, "meetingroomBookId")));
            }
        }
        o.add("packVO", pack);
        return o;
    }

    /** The end a booking really has (early end or seizure shortens it). */
    static String end(JsonObject b) {
        String actual = Json.str(b, "actualEnd");
        return actual.isEmpty() ? Json.str(b, "endTime") : actual;
    }

    /** A booking of the room that overlaps the span (cancelled ones and `except` left out), or null. */
    static JsonObject overlapping(Store db, String roomId, String date, String start, String end, JsonObject except) {
        for (JsonObject b : Json.objs(db.bookings())) {
            if (b == except || !Json.str(b, "meetingroomId").equals(roomId) || !Json.str(b, "recordTime").equals(date)
                    || "cancelled".equals(Json.str(b, "state"))) {
                continue;
            }
            if (start.compareTo(end(b)) < 0 && Json.str(b, "startTime").compareTo(end) < 0) {
                return b;
            }
        }
        return null;
    }

    static int code(Store db, JsonObject b) {
        switch (Json.str(b, "state")) {
            case "cancelled":
                return CANCEL;
            case "seized":
                return SEIZE;
            case "ended":
                return FINISH;
            default:
                long now = db.now();
                if (now < millis(Json.str(b, "recordTime"), Json.str(b, "startTime"))) {
                    return UNSTART;
                }
                return now < millis(Json.str(b, "recordTime"), Json.str(b, "endTime")) ? STARTING : FINISH;
        }
    }

    static String statusText(int code) {
        switch (code) {
            case UNSTART:
                return "未开始";
            case STARTING:
                return "进行中";
            case CANCEL:
                return "已取消";
            case SEIZE:
                return "已被抢占";
            default:
                return "已结束";
        }
    }

    static boolean involved(JsonObject b, String uid) {
        return Json.str(b, "bookPersonId").equals(uid) || Json.strs(Json.arr(b, "userIds")).contains(uid);
    }

    static String personName(Store db, String id) {
        JsonObject u = db.user(id);
        if (u != null) {
            return Json.str(u, "true_name", "nickName", "username");
        }
        for (JsonObject c : Json.objs(Json.arr(db.json(), "companyUsers"))) {
            if (Json.str(c, "userId").equals(id)) {
                return Json.str(c, "trueName");
            }
        }
        return "";
    }

    static String personTel(Store db, String id) {
        JsonObject u = db.user(id);
        if (u != null) {
            return Json.str(u, "phone");
        }
        for (JsonObject c : Json.objs(Json.arr(db.json(), "companyUsers"))) {
            if (Json.str(c, "userId").equals(id)) {
                return Json.str(c, "phone");
            }
        }
        return "";
    }

    /** The fields the meeting screens share (RecentMeetingRes / MyMeetingRes.ResultsBean / MeetingInfoByMeetingIdRes). */
    static JsonObject info(Store db, JsonObject b, JsonObject user) {
        JsonObject room = room(db, Json.str(b, "meetingroomId"));
        int code = code(db, b);
        String booker = Json.str(b, "bookPersonId");
        return Json.object("meetingroomBookId", Json.str(b, "meetingroomBookId"), "meetingroomId", Json.str(b, "meetingroomId"),
                "title", Json.str(room, "meetingroomName"), "subject", Json.str(b, "subject"), "recordTime", Json.str(b, "recordTime"),
                "startTime", Json.str(b, "startTime"), "endTime", end(b), "bookCode", String.valueOf(code), "bookStatus", statusText(code),
                "type", booker.equals(Json.str(user, "id")) ? "1" : "0", "preBookPerson", personName(db, booker),
                "bookTel", personTel(db, booker));
    }

    /** The user's current meeting, else the next one (RecentMeetingRes); {"num":0} when there is none. */
    static JsonObject recent(Store db, JsonObject user) {
        JsonObject best = null;
        int count = 0;
        for (JsonObject b : Json.objs(db.bookings())) {
            if (!involved(b, Json.str(user, "id"))) {
                continue;
            }
            int code = code(db, b);
            if (code != UNSTART && code != STARTING) {
                continue;
            }
            count++;
            if (best == null || (code == STARTING && code(db, best) != STARTING)
                    || (code(db, best) == code && (Json.str(b, "recordTime") + Json.str(b, "startTime"))
                    .compareTo(Json.str(best, "recordTime") + Json.str(best, "startTime")) < 0)) {
                best = b;
            }
        }
        JsonObject o = best == null ? new JsonObject() : info(db, best, user);
        if (best != null) {
            o.addProperty("bookCode", code(db, best));
        }
        o.addProperty("num", count);
        return o;
    }

    private static JsonObject visibleBooking(Store db, Req r, String id) {
        JsonObject b = db.booking(id);
        if (b == null || !involved(b, r.uid())) {
            throw new Fail("会议不存在");
        }
        return b;
    }

    private static JsonObject ownBooking(Store db, Req r, String id) {
        JsonObject b = visibleBooking(db, r, id);
        if (!Json.str(b, "bookPersonId").equals(r.uid())) {
            throw new Fail("只有预定人可以操作该会议");
        }
        return b;
    }

    /** Books a room (smart or manual); seizes the running booking when isGrap is "1". */
    private static JsonObject book(Store db, Req r) {
        JsonObject room = room(db, r.str("meetingroomId"));
        String date = date(r.str("recordTime", "recordDate"));
        String start = time(r.str("startTime"));
        String end = time(r.str("endTime"));
        if (date.isEmpty() || start.isEmpty() || end.isEmpty()) {
            throw new Fail("请选择预定时间");
        }
        checkSlot(db, date, start, end);
        String roomId = Json.str(room, "meetingroomId");
        JsonObject clash = overlapping(db, roomId, date, start, end, null);
        if (clash != null) {
            boolean seizable = "1".equals(r.str("isGrap")) && Json.str(clash, "meetingroomBookId").equals(r.str("meetingroomBookId"))
                    && code(db, clash) == STARTING
                    && db.now() - millis(date, Json.str(clash, "startTime")) >= 15 * 60 * 1000L;
            if (!seizable) {
                throw new Fail("403", "该时段会议室已被预约");
            }
            clash.addProperty("state", "seized");
            clash.addProperty("actualEnd", start);
            MessageApi.push(db, Json.str(clash, "bookPersonId"), "3", "808", "会议室已被抢占",
                    Json.str(room, "meetingroomName") + " " + start + " 起已被" + Json.str(r.user, "true_name") + "抢占", Json.str(clash, "meetingroomBookId"));
            if (overlapping(db, roomId, date, start, end, null) != null) {
                throw new Fail("403", "该时段会议室已被预约");
            }
        }
        List<String> ids = Json.strs(Json.arr(r.body, "userIds"));
        for (String id : ids) {
            if (personName(db, id).isEmpty()) {
                throw new Fail("参会人不存在");
            }
        }
        JsonObject b = Json.object("meetingroomBookId", db.nextId("MB-"), "meetingroomId", roomId, "recordTime", date, "startTime", start,
                "endTime", end, "subject", r.str("subject"), "bookPersonId", r.uid(), "userIds", Json.strArray(ids), "state", "normal",
                "createTime", db.nowTime());
        db.bookings().add(b);
        return b;
    }
}
