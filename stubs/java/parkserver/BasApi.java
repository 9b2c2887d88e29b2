// Part of the stand-in park server (see ParkServer): building control: floors and regions, devices and their
// attributes (air C/SET/MS/FS, lamp OC/S, curtain C/W with W the percent closed, ventilator S), doors, toilets,
// smart air and scene modes.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class BasApi {

    private BasApi() {
    }

    static void register(ParkServer s) {
        s.on("/parkapi/deviceNew/allFloor", true, r -> {
            Store db = s.store();
            String enterp = r.str("enterpId");
            if (Json.str(r.user, "belongToEnterp").isEmpty()) {
                throw new Fail("您还未进行企业认证");
            }
            if (!enterp.isEmpty() && !enterp.equals(Json.str(r.user, "belongToEnterp"))) {
                throw new Fail("无权查看该企业的区域");
            }
            JsonArray list = new JsonArray();
            List<String> adminFloors = Json.strs(Json.arr(r.user, "adminFloors"));
            for (String f : db.enterpriseFloors(r.user)) {
                JsonObject floor = db.floor(f);
                if (floor != null) {
                    JsonObject copy = floor.deepCopy();
                    if (adminFloors.contains(f)) {
                        Json.arr(copy, "areaList").add(wholeFloor(copy));
                    }
                    list.add(copy);
                }
            }
            return Json.object("list", list, "mapUrl", db.cfg("mapUrl"));
        });

        s.on("/BildingContrl/getUserAuthArea", true, r -> Json.object("list", Json.arr(r.user, "adminFloors").deepCopy()));

        s.on("/parkapi/deviceNew/allDeviceForFloorWithType", true, r -> {
            Store db = s.store();
            String place = place(r);
            String type = r.str("type", "deviceType", "moduleType");
            checkPlace(db, r.user, place);
            JsonArray list = new JsonArray();
            String floorType = "";
            for (JsonObject d : Json.objs(db.devices())) {
                if (!Json.str(d, "groupId").isEmpty() || !inPlace(db, d, place)) {
                    continue;
                }
                if (!type.isEmpty() && !Json.str(d, "deviceType").equals(type)) {
                    continue;
                }
                list.add(view(d));
                floorType = Json.str(d, "floorType");
            }
            return Json.object("floorType", floorType, "list", list, "loadingTime", 3);
        });

        s.on("/BildingContrl/getDoorListById", true, r -> {
            Store db = s.store();
            String place = r.str("systemId", "regionId", "id");
            checkPlace(db, r.user, place);
            JsonArray list = new JsonArray();
            for (JsonObject d : Json.objs(db.doors())) {
                if (Json.str(d, "systemId").equals(place) || Json.str(d, "floorSysId").equals(place)) {
                    list.add(Json.object("id", Json.str(d, "id"), "name", Json.str(d, "name")));
                }
            }
            return Json.object("list", list);
        });

        s.on("/BildingContrl/openDoor", true, r -> {
            Store db = s.store();
            String key = r.str("doorKey", "id");
            JsonObject door = db.door(key);
            if (door == null) {
                throw new Fail("门禁不存在");
            }
            if (!db.enterpriseFloors(r.user).contains(Json.str(door, "floorSysId"))) {
                throw new Fail("抱歉，您没有该门禁的权限");
            }
            db.recordDoorOpen(key, r.uid(), "openDoor");
            return new ParkServer.Msg("开门成功", null);
        });

        s.on("/parkapi/deviceNew/operateDevice", true, r -> {
            Store db = s.store();
            String type = r.str("type");
            String place = r.str("systemId");
            String key = r.str("deviceKey");
            Map<String, Integer> attrs = attributes(r.body.get("attributes"));
            if (attrs.isEmpty()) {
                throw new Fail("控制参数为空");
            }
            List<JsonObject> targets = new ArrayList<>();
            if (!key.isEmpty()) {
                JsonObject d = db.device(key);
                if (d == null) {
                    throw new Fail("设备不存在");
                }
                checkPlace(db, r.user, Store.regionOf(d));
                targets.add(d);
                if ("1".equals(Json.str(d, "group_flg"))) {
                    for (JsonObject m : Json.objs(db.devices())) {
                        if (Json.str(m, "groupId").equals(Json.str(d, "systemId"))) {
                            targets.add(m);
                        }
                    }
                }
            } else {
                checkPlace(db, r.user, place);
                if (db.floor(place) != null && !Json.strs(Json.arr(r.user, "adminFloors")).contains(place)) {
                    throw new Fail("抱歉，您没有权限控制整层设备");
                }
                if ("door".equals(type)) {
                    for (JsonObject d : Json.objs(db.doors())) {
                        if (Json.str(d, "systemId").equals(place) || Json.str(d, "floorSysId").equals(place)) {
                            if (attrs.getOrDefault("OC", attrs.getOrDefault("S", 0)) > 0) {
                                db.recordDoorOpen(Json.str(d, "id"), r.uid(), "operateDevice");
                            }
                        }
                    }
                    return new ParkServer.Msg("命令下发成功", null);
                }
                for (JsonObject d : Json.objs(db.devices())) {
                    if (inPlace(db, d, place) && Json.str(d, "deviceType").equals(type)) {
                        targets.add(d);
                    }
                }
                if (targets.isEmpty()) {
                    throw new Fail("该区域暂无设备");
                }
            }
            for (JsonObject d : targets) {
                apply(db, d, attrs);
            }
            Json.arr(db.json(), "operations").add(Json.object("userId", r.uid(), "time", db.nowTime(), "request", r.body.deepCopy()));
            return new ParkServer.Msg("命令下发成功", null);
        });

        s.on("/parkapi/deviceNew/queryStatusByKey", true, r -> {
            Store db = s.store();
            JsonObject d = db.device(r.str("devicekey", "deviceKey"));
            if (d == null) {
                throw new Fail("设备不存在");
            }
            return view(d);
        });

        s.on("/parkapi/deviceNew/getGroupDeviceById", true, r -> {
            Store db = s.store();
            String group = r.str("systemId");
            JsonArray list = new JsonArray();
            String floorType = "";
            for (JsonObject d : Json.objs(db.devices())) {
                if (Json.str(d, "groupId").equals(group) && !group.isEmpty()) {
                    list.add(view(d));
                    floorType = Json.str(d, "floorType");
                }
            }
            return Json.object("floorType", floorType, "list", list, "loadingTime", 3);
        });

        s.on("/parkapi/deviceNew/getToiletList", true, r -> {
            Store db = s.store();
            String status = r.str("status");
            JsonArray list = new JsonArray();
            for (JsonObject t : Json.objs(Json.arr(db.json(), "toilets"))) {
                if (status.isEmpty() || Json.str(t, "status").equals(status)) {
                    list.add(t.deepCopy());
                }
            }
            return Json.object("list", list);
        });

        s.on("/data/dataoutput/IntelligentAirConditioning", true, r -> {
            JsonObject smart = Json.obj(Json.obj(s.store().json(), "smartAir"), r.str("areaSystemId", "systemId", "regionId"));
            return smart.size() == 0 ? Json.object("pattern", "2", "temperature", "26") : smart.deepCopy();
        });

        // ---- scene modes
        s.on("/parkapi/commonMode/selectModeNew", true, r -> {
            Store db = s.store();
            String region = r.str("systemId", "regionId", "areaSystemId", "modeKind", "areaId", "id");
            if (region.isEmpty()) {
                region = Json.str(r.user, "regionId");
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : modesOf(db, r.user, region)) {
                list.add(summary(m));
            }
            JsonObject reg = db.region(region);
            return Json.object("areaImg", reg == null ? "" : Json.str(reg, "imgUrl"), "maxNum", Json.integer(db.config(), "modeMaxNum", 6), "list", list);
        });

        s.on("/parkapi/commonMode/selectMode", true, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject m : Json.objs(db.modes())) {
                if (mine(m, r.user) || ("DF".equals(Json.str(m, "modeType")) && Json.str(m, "regionId").equals(Json.str(r.user, "regionId")))) {
                    list.add(summary(m));
                }
            }
            return Json.object("maxNum", Json.integer(db.config(), "modeMaxNum", 6), "list", list);
        });

        s.on("/parkapi/commonMode/selectDevice", true, r -> {
            JsonObject m = accessibleMode(s.store(), r);
            JsonObject o = Json.pick(m, "modeName", "id", "modeType", "dfId", "airList", "curtainList", "lampList");
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                if (!o.has(k)) {
                    o.add(k, new JsonArray());
                }
            }
            return o;
        });

        s.on("/parkapi/commonMode/saveMode", true, r -> {
            Store db = s.store();
            String name = r.str("modeName").trim();
            if (name.isEmpty()) {
                throw new Fail("请输入模式名称");
            }
            int count = 0;
            String region = "";
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                for (JsonObject d : Json.objs(Json.arr(r.body, k))) {
                    JsonObject dev = db.device(Json.str(d, "deviceKey"));
                    if (dev == null) {
                        throw new Fail("设备不存在：" + Json.str(d, "deviceKey"));
                    }
                    checkPlace(db, r.user, Store.regionOf(dev));
                    if (region.isEmpty()) {
                        region = Store.regionOf(dev);
                    }
                    count++;
                }
            }
            if (count == 0) {
                throw new Fail("请添加设备");
            }
            String id = r.str("id");
            JsonObject m;
            if (id.isEmpty()) {
                int mineCount = 0;
                for (JsonObject x : Json.objs(db.modes())) {
                    if (mine(x, r.user)) {
                        mineCount++;
                    }
                }
                if (mineCount >= Json.integer(db.config(), "modeMaxNum", 6)) {
                    throw new Fail("模式数量已达上限");
                }
                m = Json.object("id", db.nextId("mode-"), "modeType", r.str("modeType").isEmpty() ? "ZDY" : r.str("modeType"),
                        "dfId", r.str("dfId"), "userId", r.uid(), "regionId", region, "modeUrl", "", "createTime", db.nowTime());
            } else {
                m = accessibleMode(db, r);
            }
            for (JsonObject x : Json.objs(db.modes())) {
                if (x != m && Json.str(x, "modeName").equals(name) && (mine(x, r.user) || "DF".equals(Json.str(x, "modeType")))
                        && Json.str(x, "regionId").equals(Json.str(m, "regionId"))) {
                    throw new Fail("模式名称已存在");
                }
            }
            if (id.isEmpty()) {
                db.modes().add(m);
            }
            m.addProperty("modeName", name);
            m.addProperty("updateTime", db.nowTime());
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                m.add(k, Json.arr(r.body, k).deepCopy());
            }
            return new ParkServer.Msg(id.isEmpty() ? "添加成功" : "保存成功", null);
        });

        s.on("/parkapi/commonMode/deleteMode", true, r -> {
            Store db = s.store();
            JsonObject m = accessibleMode(db, r);
            if ("DF".equals(Json.str(m, "modeType"))) {
                throw new Fail("默认模式不可删除");
            }
            db.modes().remove(m);
            return new ParkServer.Msg("删除成功", null);
        });

        s.on("/parkapi/commonMode/operateMode", true, r -> {
            Store db = s.store();
            JsonObject m = accessibleMode(db, r);
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                for (JsonObject d : Json.objs(Json.arr(m, k))) {
                    JsonObject dev = db.device(Json.str(d, "deviceKey"));
                    if (dev != null) {
                        apply(db, dev, attributes(d.get("attributeList")));
                    }
                }
            }
            m.addProperty("lastRun", db.nowTime());
            return new ParkServer.Msg("命令下发成功", null);
        });
    }

    // ---------------------------------------------------------------------------------------------

    private static String place(Req r) {
        return r.str("systemId", "regionId", "areaSystemId", "areaId", "floorId", "id");
    }

    /** The place (region or whole floor) must belong to the user's enterprise. */
    static void checkPlace(Store db, JsonObject user, String place) {
        if (Json.str(user, "belongToEnterp").isEmpty()) {
            throw new Fail("您还未进行企业认证");
        }
        if (Json.empty(place)) {
            throw new Fail("请选择区域");
        }
        JsonObject region = db.region(place);
        String floor = region != null ? Json.str(region, "parentSysId") : (db.floor(place) != null ? place : null);
        if (floor == null) {
            throw new Fail("区域不存在");
        }
        if (!db.enterpriseFloors(user).contains(floor)) {
            throw new Fail("抱歉，您没有权限控制该区域");
        }
    }

    /**
     * The whole floor as its floor admins see it in the area list: an area whose systemId is the floor's own, with the
     * modules its areas offer for batch control (doors are opened one by one).
     */
    private static JsonObject wholeFloor(JsonObject floor) {
        JsonArray modules = new JsonArray();
        int low = 0;
        int high = 0;
        for (JsonObject a : Json.objs(Json.arr(floor, "areaList"))) {
            for (String m : Json.strs(Json.arr(a, "moduleList"))) {
                if (!"door".equals(m) && !modules.contains(new com.google.gson.JsonPrimitive(m))) {
                    modules.add(m);
                }
            }
            low = Math.max(low, Json.integer(a, "lowTemp", 16));
            high = high == 0 ? Json.integer(a, "maxTemp", 30) : Math.min(high, Json.integer(a, "maxTemp", 30));
        }
        String id = Json.str(floor, "systemId");
        return Json.object("systemId", id, "name", "整层", "code", Json.str(floor, "code"), "level", 2, "areaType", "0", "imgUrl", "",
                "lowTemp", low, "maxTemp", high == 0 ? 30 : high, "moduleList", modules, "parentSysId", id);
    }

    static boolean inPlace(Store db, JsonObject device, String place) {
        return Store.regionOf(device).equals(place) || Json.str(device, "floorSysId").equals(place);
    }

    static JsonObject view(JsonObject d) {
        return Json.omit(d, "areaSysId", "groupId");
    }

    /** {key: value} of an attributes array; the first occurrence of a key wins. */
    static Map<String, Integer> attributes(JsonElement e) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (e == null || !e.isJsonArray()) {
            return out;
        }
        for (JsonObject a : Json.objs(e.getAsJsonArray())) {
            String k = Json.str(a, "key", "attKey");
            String v = Json.str(a, "value", "attValue");
            if (!k.isEmpty() && !v.isEmpty() && !out.containsKey(k)) {
                try {
                    out.put(k, (int) Double.parseDouble(v));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return out;
    }

    /** Changes a device's attributes as the field equipment would. */
    static void apply(Store db, JsonObject d, Map<String, Integer> attrs) {
        String type = Json.str(d, "deviceType");
        switch (type) {
            case "air": {
                if (attrs.containsKey("SET")) {
                    int t = attrs.get("SET");
                    if (t >= 100) {
                        t = (t - 100) / 2;
                    }
                    JsonObject region = db.region(Store.regionOf(d));
                    int low = Json.integer(region, "lowTemp", 16);
                    int high = Json.integer(region, "maxTemp", 30);
                    if (t < low || t > high) {
                        throw new Fail("温度超出范围（" + low + "-" + high + "℃）");
                    }
                    Store.setAttr(d, "SET", String.valueOf(t));
                }
                for (String k : new String[]{"C", "MS", "FS"}) {
                    if (attrs.containsKey(k)) {
                        Store.setAttr(d, k, String.valueOf(attrs.get(k)));
                    }
                }
                break;
            }
            case "lamp": {
                boolean dimmable = Store.hasAttr(d, "S");
                Integer oc = attrs.get("OC");
                Integer sv = attrs.get("S");
                if (sv != null && dimmable) {
                    int v = Math.max(0, Math.min(100, sv));
                    Store.setAttr(d, "S", String.valueOf(v));
                    if (oc == null) {
                        oc = v > 0 ? 1 : 0;
                    }
                }
                if (oc != null) {
                    Store.setAttr(d, "OC", oc > 0 ? "1" : "0");
                    if (dimmable && sv == null) {
                        Store.setAttr(d, "S", oc > 0 ? "100" : "0");
                    }
                }
                break;
            }
            case "curtain": {
                if (attrs.containsKey("W")) {
                    int w = Math.max(0, Math.min(100, attrs.get("W")));
                    Store.setAttr(d, "W", String.valueOf(w));
                    Store.setAttr(d, "C", w < 100 ? "1" : "0");
                } else if (attrs.containsKey("C")) {
                    int c = attrs.get("C");
                    if (c != 255) {
                        Store.setAttr(d, "C", String.valueOf(c));
                        Store.setAttr(d, "W", c == 1 ? "0" : "100");
                    }
                    Store.setAttr(d, "lastCommand", String.valueOf(c));
                }
                break;
            }
            default:
                for (Map.Entry<String, Integer> a : attrs.entrySet()) {
                    Store.setAttr(d, a.getKey(), String.valueOf(a.getValue()));
                }
                break;
        }
    }

    /** Doors of the user's enterprise floors, those of the user's own region first. */
    static List<JsonObject> userDoors(Store db, JsonObject user) {
        List<JsonObject> own = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        List<String> floors = db.enterpriseFloors(user);
        for (JsonObject d : Json.objs(db.doors())) {
            if (!floors.contains(Json.str(d, "floorSysId"))) {
                continue;
            }
            (Json.str(d, "systemId").equals(Json.str(user, "regionId")) ? own : rest).add(d);
        }
        own.addAll(rest);
        return own;
    }

    static boolean mine(JsonObject mode, JsonObject user) {
        return !Json.str(mode, "userId").isEmpty() && Json.str(mode, "userId").equals(Json.str(user, "id"));
    }

    /** The default modes of a region and the user's own modes there. */
    static List<JsonObject> modesOf(Store db, JsonObject user, String region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Json.objs(db.modes())) {
            if (Json.str(m, "regionId").equals(region) && ("DF".equals(Json.str(m, "modeType")) || mine(m, user))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject summary(JsonObject m) {
        JsonObject o = Json.pick(m, "id", "modeName", "modeType", "modeUrl", "dfId", "userId", "createTime", "updateTime");
        o.add("airList", null);
        o.add("curtainList", null);
        o.add("lampList", null);
        return o;
    }

    private static JsonObject accessibleMode(Store db, Req r) {
        JsonObject m = db.mode(r.str("id"));
        if (m == null) {
            throw new Fail("模式不存在");
        }
        if (!mine(m, r.user) && !"DF".equals(Json.str(m, "modeType"))) {
            throw new Fail("无权操作该模式");
        }
        return m;
    }
}
