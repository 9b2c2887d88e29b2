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
            result.add(J.o("serverCode", "1000", "name", "我的应用", "list", mine));
            for (JsonObject g : J.objs(J.arr(db.json(), "functionGroups"))) {
                JsonArray list = new JsonArray();
                for (JsonObject f : J.objs(db.functions())) {
                    if (J.s(f, "group").equals(J.s(g, "serverCode"))) {
                        list.add(moreItem(f));
                    }
                }
                result.add(J.o("serverCode", J.s(g, "serverCode"), "name", J.s(g, "name"), "list", list));
            }
            return J.o("result", result);
        });

        s.on("/HomePageController/editMyApplication", true, r -> {
            Store db = s.store();
            List<String> codes = J.firstStringArray(r.body);
            if (codes == null) {
                throw new Fail("参数错误");
            }
            int max = J.i(db.config(), "maxFunctions", 7);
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
            r.user.add("functions", J.strArray(seen));
            return new ParkServer.Msg("编辑成功", null);
        });

        s.on("/BannerController/findBannerDetail", false, r -> {
            Store db = s.store();
            String id = r.s("bannerId", "id");
            for (JsonObject b : J.objs(db.banners())) {
                if (J.s(b, "id").equals(id)) {
                    b.addProperty("clicks", J.i(b, "clicks", 0) + 1);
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
                String val = J.s(r.body, k);
                if (val.matches("\\d+(\\.\\d+)+.*")) {
                    current = val;
                }
            }
            int force;
            if (current.isEmpty() || compareVersions(current, J.s(v, "version")) >= 0) {
                force = 0;
            } else {
                force = compareVersions(current, J.s(v, "forceUpgradeVersion")) <= 0 ? 1 : 2;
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
            return J.o("url", url, "mapUrl", url, "initUrl", url);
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
        return J.strs(J.arr(user, "functions"));
    }

    static JsonObject function(Store db, String itemCode) {
        for (JsonObject f : J.objs(db.functions())) {
            if (J.s(f, "itemCode").equals(itemCode)) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject moreItem(JsonObject f) {
        return J.o("id", J.s(f, "id"), "icon", J.s(f, "icon"), "title", J.s(f, "title"), "itemCode", J.s(f, "itemCode"),
                "url", J.s(f, "url"), "smallRoutineId", J.s(f, "smallRoutineId"), "smallRoutinePath", J.s(f, "smallRoutinePath"));
    }

    private static Object showIndex(Store db, Req r) {
        JsonObject user = r.user;
        JsonArray result = new JsonArray();
        for (JsonObject block : J.objs(J.arr(db.json(), "homeBlocks"))) {
            if (J.b(block, "login") && user == null) {
                continue;
            }
            String code = J.s(block, "serverCode");
            JsonObject rb = J.o("serverCode", code, "name", J.s(block, "name"));
            JsonArray list = new JsonArray();
            switch (code) {
                case "1":
                    for (JsonObject b : J.objs(db.banners())) {
                        list.add(J.o("id", J.s(b, "id"), "img_url", J.s(b, "img_url"), "itemCode", J.s(b, "itemCode"),
                                "url", J.s(b, "url"), "fromToNotice", J.s(b, "fromToNotice"), "title", J.s(b, "title")));
                    }
                    break;
                case "19":
                    for (JsonObject m : MessageApi.visible(db, user, "2")) {
                        if (list.size() >= 5) {
                            break;
                        }
                        list.add(J.o("id", J.s(m, "id"), "title", J.s(m, "title"), "url", MessageApi.contentUrl(db, m),
                                "typeCode", J.s(m, "infoType"), "fromToNotice", "1"));
                    }
                    break;
                case "23":
                    for (String c : myFunctions(db, user)) {
                        JsonObject f = function(db, c);
                        if (f != null) {
                            list.add(J.o("id", J.s(f, "id"), "icon", J.s(f, "icon"), "itemCode", c, "itemName", J.s(f, "title"),
                                    "url", J.s(f, "url"), "smallRoutineId", J.s(f, "smallRoutineId"),
                                    "smallRoutinePath", J.s(f, "smallRoutinePath")));
                        }
                    }
                    list.add(J.o("id", "fn-999", "icon", db.base() + "img/fn-999.png", "itemCode", "999", "itemName", "更多",
                            "url", ""));
                    break;
                case "30":
                    LiftApi.fillHomeBlock(db, user, rb, list);
                    break;
                case "31":
                    if (J.s(user, "belongToEnterp").isEmpty()) {
                        continue;
                    }
                    for (JsonObject d : BasApi.userDoors(db, user)) {
                        list.add(J.o("id", J.s(d, "id"), "doorKey", J.s(d, "id"), "doorName", J.s(d, "name")));
                    }
                    break;
                case "34":
                    String region = J.s(user, "regionId");
                    if (region.isEmpty()) {
                        continue;
                    }
                    for (JsonObject m : BasApi.modesOf(db, user, region)) {
                        list.add(J.o("id", J.s(m, "id"), "modeName", J.s(m, "modeName"), "modeType", J.s(m, "modeType"),
                                "modeUrl", J.s(m, "modeUrl")));
                    }
                    break;
                default:
                    list = J.arr(block, "list").deepCopy();
                    break;
            }
            rb.add("list", list);
            result.add(rb);
        }
        return J.o("tower", db.cfg("tower"), "pmValue", J.i(db.config(), "pmValue", 0), "airQuality", db.cfg("airQuality"),
                "result", result);
    }
}
