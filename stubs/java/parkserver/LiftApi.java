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
            String area = r.s("area", "areaCode");
            JsonArray list = new JsonArray();
            for (String f : floors(db, area)) {
                list.add(J.o("storey_name", name(f), "coder", f));
            }
            return J.o("list", list);
        });

        s.on("/BildingContrl/liftInfo", true, r -> {
            Store db = s.store();
            String area = r.s("area", "areaCode");
            JsonObject last = lastCall(db, r.uid(), area);
            if (area.isEmpty()) {
                area = last != null ? J.s(last, "area") : "1";
            }
            floors(db, area);
            JsonArray list = new JsonArray();
            List<String> names = new ArrayList<>();
            for (JsonObject l : J.objs(J.arr(db.lift(), "lifts"))) {
                if (J.s(l, "area").equals(area)) {
                    list.add(J.o("name", J.s(l, "name"), "floor", name(J.s(l, "floor")), "status", J.s(l, "status")));
                    names.add(J.s(l, "name"));
                }
            }
            JsonObject o = J.o("list", list);
            if (last != null && J.s(last, "area").equals(area)) {
                String lift = J.s(last, "lift");
                names.remove(lift);
                o.addProperty("TO_FLOOR", number(J.s(last, "to_floor")));
                o.addProperty("Dispatch", lift);
                o.add("Recommend", J.strArray(names));
            } else {
                o.add("TO_FLOOR", null);
                o.add("Dispatch", null);
                o.add("Recommend", new JsonArray());
            }
            return o;
        });

        s.on("/BildingContrl/callLift", true, r -> {
            Store db = s.store();
            String area = r.s("area");
            String from = r.s("startFloor", "start_floor", "fromFloor");
            String to = r.s("endFloor", "end_floor", "toFloor");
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
            for (JsonObject l : J.objs(J.arr(db.lift(), "lifts"))) {
                if (J.s(l, "area").equals(area) && (best == null
                        || Math.abs(num(J.s(l, "floor")) - num(from)) < Math.abs(num(J.s(best, "floor")) - num(from)))) {
                    best = l;
                }
            }
            if (best == null) {
                throw new Fail("该区域暂无可用电梯");
            }
            best.addProperty("floor", from);
            best.addProperty("status", num(to) > num(from) ? "2" : "1");
            db.liftCalls().add(J.o("user_id", r.uid(), "area", area, "from_floor", from, "to_floor", to, "time", db.nowTime(),
                    "lift", J.s(best, "name")));
            return J.o("value", J.s(best, "name"));
        });

        s.on("/parkapi/liftCommen/selectByUserId", true, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject route : routes(db, r.uid())) {
                list.add(route.deepCopy());
            }
            return J.o("list", list, "upLimit", J.i(db.config(), "liftUpLimit", 5));
        });

        s.on("/parkapi/liftCommen/save", true, r -> {
            Store db = s.store();
            String id = r.s("id");
            String area = r.s("area");
            String from = r.s("start_floor", "startFloor");
            String to = r.s("end_floor", "endFloor");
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
                if (J.s(x, "id").equals(id)) {
                    route = x;
                } else if (J.s(x, "area").equals(area) && J.s(x, "start_floor").equals(from) && J.s(x, "end_floor").equals(to)) {
                    throw new Fail("该常用楼层已存在");
                }
            }
            if (!id.isEmpty() && route == null) {
                throw new Fail("常用楼层不存在");
            }
            if (route == null) {
                if (mine.size() >= J.i(db.config(), "liftUpLimit", 5)) {
                    throw new Fail("常用楼层已达上限");
                }
                route = J.o("id", db.nextId("r"), "user_id", r.uid(), "create_time", db.nowTime());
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
                if (J.s(x, "id").equals(id)) {
                    db.liftRoutes().remove(x);
                    return new ParkServer.Msg("删除成功", null);
                }
            }
            throw new Fail("常用楼层不存在");
        });

        s.on("/BildingContrl/getCommenLift", true, r -> {
            JsonObject most = mostUsed(s.store(), r.uid());
            return J.o("list", most);
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The floors (coders) of a zone. */
    static List<String> floors(Store db, String area) {
        for (JsonObject z : J.objs(J.arr(db.lift(), "zones"))) {
            if (J.s(z, "area").equals(area)) {
                List<String> out = new ArrayList<>();
                for (String range : J.strs(J.arr(z, "floors"))) {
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
        for (JsonObject x : J.objs(db.liftRoutes())) {
            if (J.s(x, "user_id").equals(userId)) {
                out.add(x);
            }
        }
        return out;
    }

    static JsonObject lastCall(Store db, String userId, String area) {
        JsonObject last = null;
        for (JsonObject c : J.objs(db.liftCalls())) {
            if (J.s(c, "user_id").equals(userId) && !J.s(c, "lift").isEmpty() && (area.isEmpty() || J.s(c, "area").equals(area))) {
                last = c;
            }
        }
        return last;
    }

    /** The ride the user took most often (MostUseRes.ListBean), or null. */
    static JsonObject mostUsed(Store db, String userId) {
        Map<String, JsonObject> counts = new LinkedHashMap<>();
        for (JsonObject c : J.objs(db.liftCalls())) {
            if (!J.s(c, "user_id").equals(userId)) {
                continue;
            }
            String k = J.s(c, "area") + "|" + J.s(c, "from_floor") + "|" + J.s(c, "to_floor");
            JsonObject o = counts.get(k);
            if (o == null) {
                o = J.o("id", "mu-" + counts.size(), "user_id", userId, "area", J.s(c, "area"), "from_floor", J.s(c, "from_floor"),
                        "to_floor", J.s(c, "to_floor"), "num", 0, "create_time", J.s(c, "time"),
                        "start_name", name(J.s(c, "from_floor")), "end_name", name(J.s(c, "to_floor")));
                counts.put(k, o);
            }
            o.addProperty("num", J.i(o, "num", 0) + 1);
            o.addProperty("update_time", J.s(c, "time"));
        }
        JsonObject best = null;
        for (JsonObject o : counts.values()) {
            if (best == null || J.i(o, "num", 0) >= J.i(best, "num", 0)) {
                best = o;
            }
        }
        return best;
    }

    /** Home block 30: the most-used ride and the often-used routes. */
    static void fillHomeBlock(Store db, JsonObject user, JsonObject rb, JsonArray list) {
        String uid = J.s(user, "id");
        JsonObject most = mostUsed(db, uid);
        List<JsonObject> routes = routes(db, uid);
        if (most != null) {
            rb.addProperty("area", J.s(most, "area"));
            rb.addProperty("fromCode", J.s(most, "from_floor"));
            rb.addProperty("fromFloor", J.s(most, "start_name"));
            rb.addProperty("toCode", J.s(most, "to_floor"));
            rb.addProperty("toFloor", J.s(most, "end_name"));
        } else if (!routes.isEmpty()) {
            JsonObject f = routes.get(0);
            rb.addProperty("area", J.s(f, "area"));
            rb.addProperty("fromCode", J.s(f, "start_floor"));
            rb.addProperty("fromFloor", J.s(f, "start_name"));
            rb.addProperty("toCode", J.s(f, "end_floor"));
            rb.addProperty("toFloor", J.s(f, "end_name"));
        }
        for (JsonObject x : routes) {
            list.add(J.o("id", J.s(x, "id"), "name", J.s(x, "title_name"), "area", J.s(x, "area"),
                    "fromCode", J.s(x, "start_floor"), "fromFloor", J.s(x, "start_name"),
                    "toCode", J.s(x, "end_floor"), "toFloor", J.s(x, "end_name")));
        }
    }
}
