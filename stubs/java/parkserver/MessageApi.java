// Part of the stand-in park server (see ParkServer): messages (/InformationController/*). infoType "1" = 资讯 (info),
// "2" = 通知公告 (notice), "3" = 工作提醒 (work tips, e.g. meeting invitations with msgType "808").
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class MessageApi {

    private MessageApi() {
    }

    static void register(ParkServer s) {
        s.on("/InformationController/getUnReadNum", true, r -> {
            Store db = s.store();
            return Json.object("infoUnRead", unread(db, r.user, "1"), "noticeUnRead", unread(db, r.user, "2"),
                    "workTipsUnRead", unread(db, r.user, "3"));
        });

        s.on("/InformationController/getInformation", true, r -> page(s.store(), r, visible(s.store(), r.user, type(r))));

        s.on("/InformationController/getIndexInformation", false, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject m : visible(db, r.user, "2")) {
                list.add(view(db, m, r.user));
            }
            return Json.object("dataList", list);
        });

        s.on("/InformationController/findInfoByCondition", true, r -> {
            Store db = s.store();
            String word = r.str("condition", "keyword", "keyWord");
            List<JsonObject> hits = new ArrayList<>();
            if (!word.isEmpty()) {
                for (JsonObject m : visible(db, r.user, type(r))) {
                    if (Json.str(m, "title").contains(word) || Json.str(m, "content").contains(word)) {
                        hits.add(m);
                    }
                }
            }
            return page(db, r, hits);
        });

        s.on("/InformationController/findInfoDetail", true, r -> {
            Store db = s.store();
            JsonObject m = db.message(r.str("infoId", "id"));
            if (m == null || !visibleTo(m, r.user)) {
                throw new Fail("消息不存在");
            }
            JsonArray readBy = Json.arr(m, "readBy");
            if (!Json.strs(readBy).contains(r.uid())) {
                readBy.add(r.uid());
            }
            m.addProperty("readNum", Json.integer(m, "readNum", 0) + 1);
            return Json.object("title", Json.str(m, "title"), "publishtime", Json.str(m, "publishtime"), "readNum", Json.integer(m, "readNum", 0),
                    "contentUrl", contentUrl(db, m), "thumbupNum", Json.integer(m, "thumbupNum", 0));
        });

        s.on("/InformationController/allRead", true, r -> {
            Store db = s.store();
            for (JsonObject m : visible(db, r.user, type(r))) {
                JsonArray readBy = Json.arr(m, "readBy");
                if (!Json.strs(readBy).contains(r.uid())) {
                    readBy.add(r.uid());
                }
            }
            return new ParkServer.Msg("已全部标记为已读", null);
        });
    }

    private static String type(Req r) {
        return r.str("infoType", "type", "msgType");
    }

    static boolean visibleTo(JsonObject m, JsonObject user) {
        String owner = Json.str(m, "userId");
        return owner.isEmpty() || (user != null && owner.equals(Json.str(user, "id")));
    }

    /** The messages a user may see, of one infoType (all types when empty), newest first. */
    static List<JsonObject> visible(Store db, JsonObject user, String infoType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Json.objs(db.messages())) {
            if (visibleTo(m, user) && (Json.empty(infoType) || Json.str(m, "infoType").equals(infoType))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Json.str(b, "publishtime").compareTo(Json.str(a, "publishtime")));
        return out;
    }

    static int unread(Store db, JsonObject user, String infoType) {
        int n = 0;
        for (JsonObject m : visible(db, user, infoType)) {
            if (!Json.strs(Json.arr(m, "readBy")).contains(Json.str(user, "id"))) {
                n++;
            }
        }
        return n;
    }

    static String contentUrl(Store db, JsonObject m) {
        String u = Json.str(m, "contentUrl");
        String id = Json.str(m, "id");
        return u.isEmpty() ? db.base() + "page/" + (id.startsWith("msg-") ? id : "msg-" + id) + ".html" : u;
    }

    static JsonObject view(Store db, JsonObject m, JsonObject user) {
        boolean read = user != null && Json.strs(Json.arr(m, "readBy")).contains(Json.str(user, "id"));
        return Json.object("msgType", Json.str(m, "msgType"), "id", Json.str(m, "id"), "title", Json.str(m, "title"), "content", Json.str(m, "content"),
                "publishtime", Json.str(m, "publishtime"), "contentUrl", contentUrl(db, m), "isRead", read ? 1 : 0,
                "pushTime", Json.str(m, "publishtime"), "typeCode", Json.integer(m, "infoType", 0), "infoType", Json.str(m, "infoType"),
                "isShared", Json.integer(m, "isShared", 0), "isThumbUp", Json.integer(m, "isThumbUp", 0), "bookId", Json.str(m, "bookId"));
    }

    /** One page ({dataList}) of messages; pageNo starts at 1, pageSize defaults to 10. */
    static JsonObject page(Store db, Req r, List<JsonObject> all) {
        int pageNo = Math.max(1, Json.integer(r.body, "pageNo", Json.integer(r.body, "pageNumber", Json.integer(r.body, "pageNum", 1))));
        int size = Math.max(1, Json.integer(r.body, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(view(db, all.get(i), r.user));
        }
        return Json.object("dataList", list, "total", all.size(), "pageNo", pageNo, "pageSize", size);
    }

    /** Adds a message for one user (used by meeting reminders). */
    static JsonObject push(Store db, String userId, String infoType, String msgType, String title, String content, String bookId) {
        JsonObject m = Json.object("id", db.nextId("msg-"), "infoType", infoType, "msgType", msgType, "typeCode", Integer.parseInt(infoType),
                "title", title, "content", content, "publishtime", db.nowTime(), "readNum", 0, "thumbupNum", 0,
                "userId", userId, "readBy", new JsonArray(), "bookId", bookId);
        db.messages().add(m);
        return m;
    }
}
