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
            return J.o("infoUnRead", unread(db, r.user, "1"), "noticeUnRead", unread(db, r.user, "2"),
                    "workTipsUnRead", unread(db, r.user, "3"));
        });

        s.on("/InformationController/getInformation", true, r -> page(s.store(), r, visible(s.store(), r.user, type(r))));

        s.on("/InformationController/getIndexInformation", false, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject m : visible(db, r.user, "2")) {
                list.add(view(db, m, r.user));
            }
            return J.o("dataList", list);
        });

        s.on("/InformationController/findInfoByCondition", true, r -> {
            Store db = s.store();
            String word = r.s("condition", "keyword", "keyWord");
            List<JsonObject> hits = new ArrayList<>();
            if (!word.isEmpty()) {
                for (JsonObject m : visible(db, r.user, type(r))) {
                    if (J.s(m, "title").contains(word) || J.s(m, "content").contains(word)) {
                        hits.add(m);
                    }
                }
            }
            return page(db, r, hits);
        });

        s.on("/InformationController/findInfoDetail", true, r -> {
            Store db = s.store();
            JsonObject m = db.message(r.s("infoId", "id"));
            if (m == null || !visibleTo(m, r.user)) {
                throw new Fail("消息不存在");
            }
            JsonArray readBy = J.arr(m, "readBy");
            if (!J.strs(readBy).contains(r.uid())) {
                readBy.add(r.uid());
            }
            m.addProperty("readNum", J.i(m, "readNum", 0) + 1);
            return J.o("title", J.s(m, "title"), "publishtime", J.s(m, "publishtime"), "readNum", J.i(m, "readNum", 0),
                    "contentUrl", contentUrl(db, m), "thumbupNum", J.i(m, "thumbupNum", 0));
        });

        s.on("/InformationController/allRead", true, r -> {
            Store db = s.store();
            for (JsonObject m : visible(db, r.user, type(r))) {
                JsonArray readBy = J.arr(m, "readBy");
                if (!J.strs(readBy).contains(r.uid())) {
                    readBy.add(r.uid());
                }
            }
            return new ParkServer.Msg("已全部标记为已读", null);
        });
    }

    private static String type(Req r) {
        return r.s("infoType", "type", "msgType");
    }

    static boolean visibleTo(JsonObject m, JsonObject user) {
        String owner = J.s(m, "userId");
        return owner.isEmpty() || (user != null && owner.equals(J.s(user, "id")));
    }

    /** The messages a user may see, of one infoType (all types when empty), newest first. */
    static List<JsonObject> visible(Store db, JsonObject user, String infoType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : J.objs(db.messages())) {
            if (visibleTo(m, user) && (J.empty(infoType) || J.s(m, "infoType").equals(infoType))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> J.s(b, "publishtime").compareTo(J.s(a, "publishtime")));
        return out;
    }

    static int unread(Store db, JsonObject user, String infoType) {
        int n = 0;
        for (JsonObject m : visible(db, user, infoType)) {
            if (!J.strs(J.arr(m, "readBy")).contains(J.s(user, "id"))) {
                n++;
            }
        }
        return n;
    }

    static String contentUrl(Store db, JsonObject m) {
        String u = J.s(m, "contentUrl");
        String id = J.s(m, "id");
        return u.isEmpty() ? db.base() + "page/" + (id.startsWith("msg-") ? id : "msg-" + id) + ".html" : u;
    }

    static JsonObject view(Store db, JsonObject m, JsonObject user) {
        boolean read = user != null && J.strs(J.arr(m, "readBy")).contains(J.s(user, "id"));
        return J.o("msgType", J.s(m, "msgType"), "id", J.s(m, "id"), "title", J.s(m, "title"), "content", J.s(m, "content"),
                "publishtime", J.s(m, "publishtime"), "contentUrl", contentUrl(db, m), "isRead", read ? 1 : 0,
                "pushTime", J.s(m, "publishtime"), "typeCode", J.i(m, "infoType", 0), "infoType", J.s(m, "infoType"),
                "isShared", J.i(m, "isShared", 0), "isThumbUp", J.i(m, "isThumbUp", 0), "bookId", J.s(m, "bookId"));
    }

    /** One page ({dataList}) of messages; pageNo starts at 1, pageSize defaults to 10. */
    static JsonObject page(Store db, Req r, List<JsonObject> all) {
        int pageNo = Math.max(1, J.i(r.body, "pageNo", J.i(r.body, "pageNumber", J.i(r.body, "pageNum", 1))));
        int size = Math.max(1, J.i(r.body, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(view(db, all.get(i), r.user));
        }
        return J.o("dataList", list, "total", all.size(), "pageNo", pageNo, "pageSize", size);
    }

    /** Adds a message for one user (used by meeting reminders). */
    static JsonObject push(Store db, String userId, String infoType, String msgType, String title, String content, String bookId) {
        JsonObject m = J.o("id", db.nextId("msg-"), "infoType", infoType, "msgType", msgType, "typeCode", Integer.parseInt(infoType),
                "title", title, "content", content, "publishtime", db.nowTime(), "readNum", 0, "thumbupNum", 0,
                "userId", userId, "readBy", new JsonArray(), "bookId", bookId);
        db.messages().add(m);
        return m;
    }
}
