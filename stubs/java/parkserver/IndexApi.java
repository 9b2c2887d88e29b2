// Part of the stand-in park server (see ParkServer): the home page (/HomePageController/*), weather, banners,
// launch/pop-up pages, app version, buried points and the map URL.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer.Fail;
import parkserver.ParkServer.Req;

final class IndexApi {

    private IndexApi() {
    }

    static final List<String> DEFAULT_FUNCTIONS = java.util.Arrays.asList("510", "507", "511");

    static void register(ParkServer s) {
        s.on("/HomePageController/showIndex", false, r -> showIndex(s.store(), r));

        s.on("/weather/getWeather", false, r -> s.store().seedCopy("weather"));

        s.on("/HomePageController/getMoreInfo", true, r -> {
            Store db = s.store();
            JsonArray result = new JsonArray();
            JsonArray mine = new JsonArray();
            for (String code : myFunctions(db, r.user)) {
                JsonObject f = function(db, code);
                if (f != null) {
                    mine.add(moreItem(f));
                }
            }
            result.add(Json.object("serverCode", "1000", "name", "我的应用", "list", mine));
            for (JsonObject g : Json.objs(Json.arr(db.json(), "functionGroups"))) {
                JsonArray list = new JsonArray();
                for (JsonObject f : Json.objs(db.functions())) {
                    if (Json.str(f, "group").equals(Json.str(g, "serverCode"))) {
                        list.add(moreItem(f));
                    }
                }
                result.add(Json.object("serverCode", Json.str(g, "serverCode"), "name", Json.str(g, "name"), "list", list));
            }
            return Json.object("result", result);
        });

        s.on("/HomePageController/editMyApplication", true, r -> {
            Store db = s.store();
            List<String> codes = Json.firstStringArray(r.body);
            if (codes == null) {
                throw new Fail("参数错误");
            }
            int max = Json.integer(db.config(), "maxFunctions", 7);
            if (codes.size() > max) {
                throw new Fail("最多选择七个应用");
            }
            List<String> seen = new ArrayList<>();
            for (String c : codes) {
                if (function(db, c) == null) {
                    throw new Fail("应用不存在：" + c);
                }
                if (!seen.contains(c)) {
                    seen.add(c);
                }
            }
            r.user.add("functions", Json.strArray(seen));
            return new ParkServer.Msg("编辑成功", null);
        });

        s.on("/BannerController/findBannerDetail", false, r -> {
            Store db = s.store();
            String id = r.str("bannerId", "id");
            for (JsonObject b : Json.objs(db.banners())) {
                if (Json.str(b, "id").equals(id)) {
                    b.addProperty("clicks", Json.integer(b, "clicks", 0) + 1);
                    return null;
                }
            }
            throw new Fail("轮播图不存在");
        });

        s.on("/mobile/getLaunchPage", false, r -> s.store().seedCopy("launchPage"));
        s.on("/mobile/getPopUpPage", false, r -> s.store().seedCopy("popUpPage"));

        s.on("/apkController/checkVesion", false, r -> {
            Store db = s.store();
            JsonObject v = db.seedCopy("version").getAsJsonObject();
            String current = "";
            for (String k : r.body.keySet()) {
                String val = Json.str(r.body, k);
                if (val.matches("\\d+(\\.\\d+)+.*")) {
                    current = val;
                }
            }
            int force;
            if (current.isEmpty() || compareVersions(current, Json.str(v, "version")) >= 0) {
                force = 0;
            } else {
                force = compareVersions(current, Json.str(v, "forceUpgradeVersion")) <= 0 ? 1 : 2;
            }
            v.addProperty("forceUpgrade", force);
            return v;
        });

        s.on("/data/datacollection/building", false, r -> {
            JsonObject p = r.body.deepCopy();
            p.addProperty("_userId", r.uid());
            s.store().buriedPoints().add(p);
            return null;
        });

        s.on("/util/getInitUrl", true, r -> {
            String url = s.store().cfg("mapUrl");
            return Json.object("url", url, "mapUrl", url, "initUrl", url);
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static List<String> myFunctions(Store db, JsonObject user) {
        if (user == null || !user.has("functions")) {
            return DEFAULT_FUNCTIONS;
        }
        return Json.strs(Json.arr(user, "functions"));
    }

    static JsonObject function(Store db, String itemCode) {
        for (JsonObject f : Json.objs(db.functions())) {
            if (Json.str(f, "itemCode").equals(itemCode)) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject moreItem(JsonObject f) {
        return Json.object("id", Json.str(f, "id"), "icon", Json.str(f, "icon"), "title", Json.str(f, "title"), "itemCode", Json.str(f, "itemCode"),
                "url", Json.str(f, "url"), "smallRoutineId", Json.str(f, "smallRoutineId"), "smallRoutinePath", Json.str(f, "smallRoutinePath"));
    }

    private static Object showIndex(Store db, Req r) {
        JsonObject user = r.user;
        JsonArray result = new JsonArray();
        for (JsonObject block : Json.objs(Json.arr(db.json(), "homeBlocks"))) {
            if (Json.bool(block, "login") && user == null) {
                continue;
            }
            String code = Json.str(block, "serverCode");
            JsonObject rb = Json.object("serverCode", code, "name", Json.str(block, "name"));
            JsonArray list = new JsonArray();
            switch (code) {
                case "1":
                    for (JsonObject b : Json.objs(db.banners())) {
                        list.add(Json.object("id", Json.str(b, "id"), "img_url", Json.str(b, "img_url"), "itemCode", Json.str(b, "itemCode"),
                                "url", Json.str(b, "url"), "fromToNotice", Json.str(b, "fromToNotice"), "title", Json.str(b, "title")));
                    }
                    break;
                case "19":
                    for (JsonObject m : MessageApi.visible(db, user, "2")) {
                        if (list.size() >= 5) {
                            break;
                        }
                        list.add(Json.object("id", Json.str(m, "id"), "title", Json.str(m, "title"), "url", MessageApi.contentUrl(db, m),
                                "typeCode", Json.str(m, "infoType"), "fromToNotice", "1"));
                    }
                    break;
                case "23":
                    for (String c : myFunctions(db, user)) {
                        JsonObject f = function(db, c);
                        if (f != null) {
                            list.add(Json.object("id", Json.str(f, "id"), "icon", Json.str(f, "icon"), "itemCode", c, "itemName", Json.str(f, "title"),
                                    "url", Json.str(f, "url"), "smallRoutineId", Json.str(f, "smallRoutineId"),
                                    "smallRoutinePath", Json.str(f, "smallRoutinePath")));
                        }
                    }
                    list.add(Json.object("id", "fn-999", "icon", db.base() + "img/fn-999.png", "itemCode", "999", "itemName", "更多",
                            "url", ""));
                    break;
                case "30":
                    LiftApi.fillHomeBlock(db, user, rb, list);
                    break;
                case "31":
                    if (Json.str(user, "belongToEnterp").isEmpty()) {
                        continue;
                    }
                    for (JsonObject d : BasApi.userDoors(db, user)) {
                        list.add(Json.object("id", Json.str(d, "id"), "doorKey", Json.str(d, "id"), "doorName", Json.str(d, "name")));
                    }
                    break;
                case "34":
                    String region = Json.str(user, "regionId");
                    if (region.isEmpty()) {
                        continue;
                    }
                    for (JsonObject m : BasApi.modesOf(db, user, region)) {
                        list.add(Json.object("id", Json.str(m, "id"), "modeName", Json.str(m, "modeName"), "modeType", Json.str(m, "modeType"),
                                "modeUrl", Json.str(m, "modeUrl")));
                    }
                    break;
                default:
                    list = Json.arr(block, "list").deepCopy();
                    break;
            }
            rb.add("list", list);
            result.add(rb);
        }
        return Json.object("tower", db.cfg("tower"), "pmValue", Json.integer(db.config(), "pmValue", 0), "airQuality", db.cfg("airQuality"),
                "result", result);
    }
}
