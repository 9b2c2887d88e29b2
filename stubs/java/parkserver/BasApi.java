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
            String enterp = r.s("enterpId");
            if (J.s(r.user, "belongToEnterp").isEmpty()) {
                throw new Fail("您还未进行企业认证");
            }
            if (!enterp.isEmpty() && !enterp.equals(J.s(r.user, "belongToEnterp"))) {
                throw new Fail("无权查看该企业的区域");
            }
            JsonArray list = new JsonArray();
            List<String> adminFloors = J.strs(J.arr(r.user, "adminFloors"));
            for (String f : db.enterpriseFloors(r.user)) {
                JsonObject floor = db.floor(f);
                if (floor != null) {
                    JsonObject copy = floor.deepCopy();
                    if (adminFloors.contains(f)) {
                        J.arr(copy, "areaList").add(wholeFloor(copy));
                    }
                    list.add(copy);
                }
            }
            return J.o("list", list, "mapUrl", db.cfg("mapUrl"));
        });

        s.on("/BildingContrl/getUserAuthArea", true, r -> J.o("list", J.arr(r.user, "adminFloors").deepCopy()));

        s.on("/parkapi/deviceNew/allDeviceForFloorWithType", true, r -> {
            Store db = s.store();
            String place = place(r);
            String type = r.s("type", "deviceType", "moduleType");
            checkPlace(db, r.user, place);
            JsonArray list = new JsonArray();
            String floorType = "";
            for (JsonObject d : J.objs(db.devices())) {
                if (!J.s(d, "groupId").isEmpty() || !inPlace(db, d, place)) {
                    continue;
                }
                if (!type.isEmpty() && !J.s(d, "deviceType").equals(type)) {
                    continue;
                }
                list.add(view(d));
                floorType = J.s(d, "floorType");
            }
            return J.o("floorType", floorType, "list", list, "loadingTime", 3);
        });

        s.on("/BildingContrl/getDoorListById", true, r -> {
            Store db = s.store();
            String place = r.s("systemId", "regionId", "id");
            checkPlace(db, r.user, place);
            JsonArray list = new JsonArray();
            for (JsonObject d : J.objs(db.doors())) {
                if (J.s(d, "systemId").equals(place) || J.s(d, "floorSysId").equals(place)) {
                    list.add(J.o("id", J.s(d, "id"), "name", J.s(d, "name")));
                }
            }
            return J.o("list", list);
        });

        s.on("/BildingContrl/openDoor", true, r -> {
            Store db = s.store();
            String key = r.s("doorKey", "id");
            JsonObject door = db.door(key);
            if (door == null) {
                throw new Fail("门禁不存在");
            }
            if (!db.enterpriseFloors(r.user).contains(J.s(door, "floorSysId"))) {
                throw new Fail("抱歉，您没有该门禁的权限");
            }
            db.recordDoorOpen(key, r.uid(), "openDoor");
            return new ParkServer.Msg("开门成功", null);
        });

        s.on("/parkapi/deviceNew/operateDevice", true, r -> {
            Store db = s.store();
            String type = r.s("type");
            String place = r.s("systemId");
            String key = r.s("deviceKey");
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
                if ("1".equals(J.s(d, "group_flg"))) {
                    for (JsonObject m : J.objs(db.devices())) {
                        if (J.s(m, "groupId").equals(J.s(d, "systemId"))) {
                            targets.add(m);
                        }
                    }
                }
            } else {
                checkPlace(db, r.user, place);
                if (db.floor(place) != null && !J.strs(J.arr(r.user, "adminFloors")).contains(place)) {
                    throw new Fail("抱歉，您没有权限控制整层设备");
                }
                if ("door".equals(type)) {
                    for (JsonObject d : J.objs(db.doors())) {
                        if (J.s(d, "systemId").equals(place) || J.s(d, "floorSysId").equals(place)) {
                            if (attrs.getOrDefault("OC", attrs.getOrDefault("S", 0)) > 0) {
                                db.recordDoorOpen(J.s(d, "id"), r.uid(), "operateDevice");
                            }
                        }
                    }
                    return new ParkServer.Msg("命令下发成功", null);
                }
                for (JsonObject d : J.objs(db.devices())) {
                    if (inPlace(db, d, place) && J.s(d, "deviceType").equals(type)) {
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
            J.arr(db.json(), "operations").add(J.o("userId", r.uid(), "time", db.nowTime(), "request", r.body.deepCopy()));
            return new ParkServer.Msg("命令下发成功", null);
        });

        s.on("/parkapi/deviceNew/queryStatusByKey", true, r -> {
            Store db = s.store();
            JsonObject d = db.device(r.s("devicekey", "deviceKey"));
            if (d == null) {
                throw new Fail("设备不存在");
            }
            return view(d);
        });

        s.on("/parkapi/deviceNew/getGroupDeviceById", true, r -> {
            Store db = s.store();
            String group = r.s("systemId");
            JsonArray list = new JsonArray();
            String floorType = "";
            for (JsonObject d : J.objs(db.devices())) {
                if (J.s(d, "groupId").equals(group) && !group.isEmpty()) {
                    list.add(view(d));
                    floorType = J.s(d, "floorType");
                }
            }
            return J.o("floorType", floorType, "list", list, "loadingTime", 3);
        });

        s.on("/parkapi/deviceNew/getToiletList", true, r -> {
            Store db = s.store();
            String status = r.s("status");
            JsonArray list = new JsonArray();
            for (JsonObject t : J.objs(J.arr(db.json(), "toilets"))) {
                if (status.isEmpty() || J.s(t, "status").equals(status)) {
                    list.add(t.deepCopy());
                }
            }
            return J.o("list", list);
        });

        s.on("/data/dataoutput/IntelligentAirConditioning", true, r -> {
            JsonObject smart = J.obj(J.obj(s.store().json(), "smartAir"), r.s("areaSystemId", "systemId", "regionId"));
            return smart.size() == 0 ? J.o("pattern", "2", "temperature", "26") : smart.deepCopy();
        });

        // ---- scene modes
        s.on("/parkapi/commonMode/selectModeNew", true, r -> {
            Store db = s.store();
            String region = r.s("systemId", "regionId", "areaSystemId", "modeKind", "areaId", "id");
            if (region.isEmpty()) {
                region = J.s(r.user, "regionId");
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : modesOf(db, r.user, region)) {
                list.add(summary(m));
            }
            JsonObject reg = db.region(region);
            return J.o("areaImg", reg == null ? "" : J.s(reg, "imgUrl"), "maxNum", J.i(db.config(), "modeMaxNum", 6), "list", list);
        });

        s.on("/parkapi/commonMode/selectMode", true, r -> {
            Store db = s.store();
            JsonArray list = new JsonArray();
            for (JsonObject m : J.objs(db.modes())) {
                if (mine(m, r.user) || ("DF".equals(J.s(m, "modeType")) && J.s(m, "regionId").equals(J.s(r.user, "regionId")))) {
                    list.add(summary(m));
                }
            }
            return J.o("maxNum", J.i(db.config(), "modeMaxNum", 6), "list", list);
        });

        s.on("/parkapi/commonMode/selectDevice", true, r -> {
            JsonObject m = accessibleMode(s.store(), r);
            JsonObject o = J.pick(m, "modeName", "id", "modeType", "dfId", "airList", "curtainList", "lampList");
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                if (!o.has(k)) {
                    o.add(k, new JsonArray());
                }
            }
            return o;
        });

        s.on("/parkapi/commonMode/saveMode", true, r -> {
            Store db = s.store();
            String name = r.s("modeName").trim();
            if (name.isEmpty()) {
                throw new Fail("请输入模式名称");
            }
            int count = 0;
            String region = "";
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                for (JsonObject d : J.objs(J.arr(r.body, k))) {
                    JsonObject dev = db.device(J.s(d, "deviceKey"));
                    if (dev == null) {
                        throw new Fail("设备不存在：" + J.s(d, "deviceKey"));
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
            String id = r.s("id");
            JsonObject m;
            if (id.isEmpty()) {
                int mineCount = 0;
                for (JsonObject x : J.objs(db.modes())) {
                    if (mine(x, r.user)) {
                        mineCount++;
                    }
                }
                if (mineCount >= J.i(db.config(), "modeMaxNum", 6)) {
                    throw new Fail("模式数量已达上限");
                }
                m = J.o("id", db.nextId("mode-"), "modeType", r.s("modeType").isEmpty() ? "ZDY" : r.s("modeType"),
                        "dfId", r.s("dfId"), "userId", r.uid(), "regionId", region, "modeUrl", "", "createTime", db.nowTime());
            } else {
                m = accessibleMode(db, r);
            }
            for (JsonObject x : J.objs(db.modes())) {
                if (x != m && J.s(x, "modeName").equals(name) && (mine(x, r.user) || "DF".equals(J.s(x, "modeType")))
                        && J.s(x, "regionId").equals(J.s(m, "regionId"))) {
                    throw new Fail("模式名称已存在");
                }
            }
            if (id.isEmpty()) {
                db.modes().add(m);
            }
            m.addProperty("modeName", name);
            m.addProperty("updateTime", db.nowTime());
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                m.add(k, J.arr(r.body, k).deepCopy());
            }
            return new ParkServer.Msg(id.isEmpty() ? "添加成功" : "保存成功", null);
        });

        s.on("/parkapi/commonMode/deleteMode", true, r -> {
            Store db = s.store();
            JsonObject m = accessibleMode(db, r);
            if ("DF".equals(J.s(m, "modeType"))) {
                throw new Fail("默认模式不可删除");
            }
            db.modes().remove(m);
            return new ParkServer.Msg("删除成功", null);
        });

        s.on("/parkapi/commonMode/operateMode", true, r -> {
            Store db = s.store();
            JsonObject m = accessibleMode(db, r);
            for (String k : new String[]{"airList", "curtainList", "lampList"}) {
                for (JsonObject d : J.objs(J.arr(m, k))) {
                    JsonObject dev = db.device(J.s(d, "deviceKey"));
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
        return r.s("systemId", "regionId", "areaSystemId", "areaId", "floorId", "id");
    }

    /** The place (region or whole floor) must belong to the user's enterprise. */
    static void checkPlace(Store db, JsonObject user, String place) {
        if (J.s(user, "belongToEnterp").isEmpty()) {
            throw new Fail("您还未进行企业认证");
        }
        if (J.empty(place)) {
            throw new Fail("请选择区域");
        }
        JsonObject region = db.region(place);
        String floor = region != null ? J.s(region, "parentSysId") : (db.floor(place) != null ? place : null);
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
        for (JsonObject a : J.objs(J.arr(floor, "areaList"))) {
            for (String m : J.strs(J.arr(a, "moduleList"))) {
                if (!"door".equals(m) && !modules.contains(new com.google.gson.JsonPrimitive(m))) {
                    modules.add(m);
                }
            }
            low = Math.max(low, J.i(a, "lowTemp", 16));
            high = high == 0 ? J.i(a, "maxTemp", 30) : Math.min(high, J.i(a, "maxTemp", 30));
        }
        String id = J.s(floor, "systemId");
        return J.o("systemId", id, "name", "整层", "code", J.s(floor, "code"), "level", 2, "areaType", "0", "imgUrl", "",
                "lowTemp", low, "maxTemp", high == 0 ? 30 : high, "moduleList", modules, "parentSysId", id);
    }

    static boolean inPlace(Store db, JsonObject device, String place) {
        return Store.regionOf(device).equals(place) || J.s(device, "floorSysId").equals(place);
    }

    static JsonObject view(JsonObject d) {
        return J.omit(d, "areaSysId", "groupId");
    }

    /** {key: value} of an attributes array; the first occurrence of a key wins. */
    static Map<String, Integer> attributes(JsonElement e) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (e == null || !e.isJsonArray()) {
            return out;
        }
        for (JsonObject a : J.objs(e.getAsJsonArray())) {
            String k = J.s(a, "key", "attKey");
            String v = J.s(a, "value", "attValue");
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
        String type = J.s(d, "deviceType");
        switch (type) {
            case "air": {
                if (attrs.containsKey("SET")) {
                    int t = attrs.get("SET");
                    if (t >= 100) {
                        t = (t - 100) / 2;
                    }
                    JsonObject region = db.region(Store.regionOf(d));
                    int low = J.i(region, "lowTemp", 16);
                    int high = J.i(region, "maxTemp", 30);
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
        for (JsonObject d : J.objs(db.doors())) {
            if (!floors.contains(J.s(d, "floorSysId"))) {
                continue;
            }
            (J.s(d, "systemId").equals(J.s(user, "regionId")) ? own : rest).add(d);
        }
        own.addAll(rest);
        return own;
    }

    static boolean mine(JsonObject mode, JsonObject user) {
        return !J.s(mode, "userId").isEmpty() && J.s(mode, "userId").equals(J.s(user, "id"));
    }

    /** The default modes of a region and the user's own modes there. */
    static List<JsonObject> modesOf(Store db, JsonObject user, String region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : J.objs(db.modes())) {
            if (J.s(m, "regionId").equals(region) && ("DF".equals(J.s(m, "modeType")) || mine(m, user))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject summary(JsonObject m) {
        JsonObject o = J.pick(m, "id", "modeName", "modeType", "modeUrl", "dfId", "userId", "createTime", "updateTime");
        o.add("airList", null);
        o.add("curtainList", null);
        o.add("lampList", null);
        return o;
    }

    private static JsonObject accessibleMode(Store db, Req r) {
        JsonObject m = db.mode(r.s("id"));
        if (m == null) {
            throw new Fail("模式不存在");
        }
        if (!mine(m, r.user) && !"DF".equals(J.s(m, "modeType"))) {
            throw new Fail("无权操作该模式");
        }
        return m;
    }
}
