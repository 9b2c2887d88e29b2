// Part of the stand-in park server (see ParkServer): lifts: zones ("-1" 停车区, "1" 低区, "2" 中区, "3" 高区) and their
// floors, lift status, calling a lift, often-used routes (/parkapi/liftCommen/*) and the most-used ride.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parkserver.ParkServer.Fail;

final class LiftApi {

    private LiftApi() {
    }

    static void register(ParkServer s) {
        s.on("/BildingContrl/selectStorey", true, r -> {
            Store db = s.store();
            String area = r.str("area", "areaCode");
            JsonArray list = new JsonArray();
            for (String f : floors(db, area)) {
                list.add(Json.object("storey_name", name(f), "coder", f));
            }
            return Json.object("list", list);
        });

        s.on("/BildingContrl/liftInfo", true, r -> {
            Store db = s.store();
            String area = r.str("area", "areaCode");
            JsonObject last = lastCall(db, r.uid(), area);
            if (area.isEmpty()) {
                area = last != null ? Json.str(last, "area") : "1";
            }
            floors(db, area);
            JsonArray list = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject l : Json.objs(Json.arr(db.lift(), "lifts"))) {
                if (Json.str(l, "area").equals(area)) {
                    list.add(Json.object("name", Json.str(l, "name"), "floor", name(Json.str(l, "floor")), "status", Json.str(l, "status")));
                    names.add(Json.str(l, "name"));
                }
            }
            JsonObject o = Json.object("list", list);
            if (last != null && Json.str(last, "area").equals(area)) {
                String lift = Json.str(last, "lift");
                names.remove(lift);
                o.addProperty("TO_FLOOR", number(Json.str(last, "to_floor")));
                o.addProperty("Dispatch", lift);
                o.add("Recommend", Json.strArray(names));
            } else {
                o.add("TO_FLOOR", null);
                o.add("Dispatch", null);
                o.add("Recommend", new JsonArray());
            }
            return o;
        });

        s.on("/BildingContrl/callLift", true, r -> {
            Store db = s.store();
            String area = r.str("area");
            String from = r.str("startFloor", "start_floor", "fromFloor");
            String to = r.str("endFloor", "end_floor", "toFloor");
            List<String> floors = floors(db, area);
            if (from.isEmpty() || to.isEmpty()) {
                throw new Fail("请选择楼层");
            }
            if (!floors.contains(from) || !floors.contains(to)) {
                throw new Fail("楼层不在该区域");
            }
            if (from.equals(to)) {
                throw new Fail("起始楼层与目的楼层不能相同");
            }
            JsonObject best = null;
            for (JsonObject l : Json.objs(Json.arr(db.lift(), "lifts"))) {
                if (Json.str(l, "area").equals(area) && (best == null
                        || Math.abs(num(Json.str(l, "floor")) - num(from)) < Math.abs(num(Json.str(best, "floor")) - num(from)))) {
                    best = l;
                }
            }
            if (best == null) {
                throw new Fail("该区域暂无可用电梯");
            }
            best.addProperty("floor", from);
            best.addProperty("status", num(to) > num(from) ? "2" : "1");
            db.liftCalls().add(Json.object("user_id", r.uid(), "area", area, "from_floor", from, "to_floor", to, "time", db.nowTime(),
                    "lift", Json.str(best, "name")));
            return Json.object("value", Json.str(best, "name"));
        });

        s.on("/parkapi/liftCommen/selectByUserId", true, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject route : routes(db, r.uid())) {
                list.add(route.deepCopy());
            }
            return Json.object("list", list, "upLimit", Json.integer(db.config(), "liftUpLimit", 5));
        });

        s.on("/parkapi/liftCommen/save", true, r -> {
            Store db = s.store();
            String id = r.str("id");
            String area = r.str("area");
            String from = r.str("start_floor", "startFloor");
            String to = r.str("end_floor", "endFloor");
            List<String> floors = floors(db, area);
            if (!floors.contains(from) || !floors.contains(to)) {
                throw new Fail("请选择楼层");
            }
            if (from.equals(to)) {
                throw new Fail("起始楼层与目的楼层不能相同");
            }
            List<JsonObject> mine = routes(db, r.uid());
            JsonObject route = null;
            for (JsonObject x : mine) {
                if (Json.str(x, "id").equals(id)) {
                    route = x;
                } else if (Json.str(x, "area").equals(area) && Json.str(x, "start_floor").equals(from) && Json.str(x, "end_floor").equals(to)) {
                    throw new Fail("该常用楼层已存在");
                }
            }
            if (!id.isEmpty() && route == null) {
                throw new Fail("常用楼层不存在");
            }
            if (route == null) {
                if (mine.size() >= Json.integer(db.config(), "liftUpLimit", 5)) {
                    throw new Fail("常用楼层已达上限");
                }
                route = Json.object("id", db.nextId("r"), "user_id", r.uid(), "create_time", db.nowTime());
                db.liftRoutes().add(route);
            }
            route.addProperty("area", area);
            route.addProperty("start_floor", from);
            route.addProperty("end_floor", to);
            route.addProperty("start_name", name(from));
            route.addProperty("end_name", name(to));
            route.addProperty("title_name", name(from) + "-" + name(to));
            return new ParkServer.Msg(id.isEmpty() ? "添加成功" : "编辑成功", null);
        });

        s.on("/parkapi/liftCommen/delete/*", true, r -> {
            Store db = s.store();
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            for (JsonObject x : routes(db, r.uid())) {
                if (Json.str(x, "id").equals(id)) {
                    db.liftRoutes().remove(x);
                    return new ParkServer.Msg("删除成功", null);
                }
            }
            throw new Fail("常用楼层不存在");
        });

        s.on("/BildingContrl/getCommenLift", true, r -> {
            JsonObject most = mostUsed(s.store(), r.uid());
            return Json.object("list", most);
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The floors (coders) of a zone. */
    static List<String> floors(Store db, String area) {
        for (JsonObject z : Json.objs(Json.arr(db.lift(), "zones"))) {
            if (Json.str(z, "area").equals(area)) {
                List<String> out = new ArrayList<>();
                for (String range : Json.strs(Json.arr(z, "floors"))) {
                    int dash = range.indexOf('-', 1);
                    int a = Integer.parseInt(dash < 0 ? range : range.substring(0, dash));
                    int b = dash < 0 ? a : Integer.parseInt(range.substring(dash + 1));
                    for (int f = a; f <= b; f++) {
                        if (f != 0 && !out.contains(String.valueOf(f))) {
                            out.add(String.valueOf(f));
                        }
                    }
                }
                return out;
            }
        }
        throw new Fail("电梯区域不存在");
    }

    static String name(String coder) {
        int n = num(coder);
        return n < 0 ? "B" + (-n) : n + "F";
    }

    /** The floor as shown after "到达" ("{TO_FLOOR}层"): 10, B1. */
    static String number(String coder) {
        int n = num(coder);
        return n < 0 ? "B" + (-n) : String.valueOf(n);
    }

    static int num(String coder) {
        try {
            return Integer.parseInt(coder.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> routes(Store db, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Json.objs(db.liftRoutes())) {
            if (Json.str(x, "user_id").equals(userId)) {
                out.add(x);
            }
        }
        return out;
    }

    static JsonObject lastCall(Store db, String userId, String area) {
        JsonObject last = null;
        for (JsonObject c : Json.objs(db.liftCalls())) {
            if (Json.str(c, "user_id").equals(userId) && !Json.str(c, "lift").isEmpty() && (area.isEmpty() || Json.str(c, "area").equals(area))) {
                last = c;
            }
        }
        return last;
    }

    /** The ride the user took most often (MostUseRes.ListBean), or null. */
    static JsonObject mostUsed(Store db, String userId) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject c : Json.objs(db.liftCalls())) {
            if (!Json.str(c, "user_id").equals(userId)) {
                continue;
            }
            String k = Json.str(c, "area") + "|" + Json.str(c, "from_floor") + "|" + Json.str(c, "to_floor");
            JsonObject o = counts.get(k);
            if (o == null) {
                o = Json.object("id", "mu-" + counts.size(), "user_id", userId, "area", Json.str(c, "area"), "from_floor", Json.str(c, "from_floor"),
                        "to_floor", Json.str(c, "to_floor"), "num", 0, "create_time", Json.str(c, "time"),
                        "start_name", name(Json.str(c, "from_floor")), "end_name", name(Json.str(c, "to_floor")));
                counts.put(k, o);
            }
            o.addProperty("num", Json.integer(o, "num", 0) + 1);
            o.addProperty("update_time", Json.str(c, "time"));
        }
        JsonObject best = null;
        for (JsonObject o : counts.values()) {
            if (best == null || Json.integer(o, "num", 0) >= Json.integer(best, "num", 0)) {
                best = o;
            }
        }
        return best;
    }

    /** Home block 30: the most-used ride and the often-used routes. */
    static void fillHomeBlock(Store db, JsonObject user, JsonObject rb, JsonArray list) {
        String uid = Json.str(user, "id");
        JsonObject most = mostUsed(db, uid);
        List<JsonObject> routes = routes(db, uid);
        if (most != null) {
            rb.addProperty("area", Json.str(most, "area"));
            rb.addProperty("fromCode", Json.str(most, "from_floor"));
            rb.addProperty("fromFloor", Json.str(most, "start_name"));
            rb.addProperty("toCode", Json.str(most, "to_floor"));
            rb.addProperty("toFloor", Json.str(most, "end_name"));
        } else if (!routes.isEmpty()) {
            JsonObject f = routes.get(0);
            rb.addProperty("area", Json.str(f, "area"));
            rb.addProperty("fromCode", Json.str(f, "start_floor"));
            rb.addProperty("fromFloor", Json.str(f, "start_name"));
            rb.addProperty("toCode", Json.str(f, "end_floor"));
            rb.addProperty("toFloor", Json.str(f, "end_name"));
        }
        for (JsonObject x : routes) {
            list.add(Json.object("id", Json.str(x, "id"), "name", Json.str(x, "title_name"), "area", Json.str(x, "area"),
                    "fromCode", Json.str(x, "start_floor"), "fromFloor", Json.str(x, "start_name"),
                    "toCode", Json.str(x, "end_floor"), "toFloor", Json.str(x, "end_name")));
        }
    }
}
