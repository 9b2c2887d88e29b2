// Part of the stand-in park server (see ParkServer): the in-memory state, loaded from stubs/parkserver/seed.json.
// Tests read it through the getters below to check what the app changed.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /** The user fields the app's db.bean.UserInfo reads (the rest of a seed user stays on the server). */
    static final String[] USER_FIELDS = {"id", "username", "true_name", "nickName", "phone", "emp_no", "gender", "birthday",
            "headerIcon", "belongToEnterp", "enterpriseName", "floorIdIBMS", "floorNameIBMS", "regionId", "regionName"};

    private final JsonObject db;
    private final String base;
    private Long fixedNow;
    private final Map<String, String> tokens = new LinkedHashMap<>();      // token -> user id
    private final Map<String, String> smsCodes = new LinkedHashMap<>();    // phone -> last code sent
    private final Map<String, String> verified = new LinkedHashMap<>();    // phone -> type last validated
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();     // upload id -> bytes
    private final List<JsonObject> doorOpens = new ArrayList<>();
    private final List<JsonObject> buriedPoints = new ArrayList<>();
    private int seq = 100000;

    Store(String seedText, String base, Long fixedNow) {
        this.base = base;
        this.fixedNow = fixedNow;
        String text = seedText.replace("{base}", base);
        Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
            m.appendReplacement(sb, day(days));
        }
        m.appendTail(sb);
        db = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (JsonObject u : Json.objs(users())) {
            String t = Json.str(u, "token");
            if (!t.isEmpty()) {
                tokens.put(t, Json.str(u, "id"));
            }
            u.remove("token");
        }
    }

    // ---------------------------------------------------------------- clock

    public long now() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    /** Fixes the server clock (meeting states, time windows, timestamps). */
    public void setNow(long millis) {
        fixedNow = millis;
    }

    String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add(Calendar.DAY_OF_MONTH, offset);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    String today() {
        return day(0);
    }

    String nowTime() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date(now()));
    }

    String hhmm() {
        return fmt("HH:mm", new Date(now()));
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    String base() {
        return base;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---------------------------------------------------------------- whole state

    /** The whole state tree (seed layout, changed in place). */
    public JsonObject json() {
        return db;
    }

    public JsonObject config() {
        return Json.obj(db, "config");
    }

    String cfg(String key) {
        return Json.str(config(), key);
    }

    // ---------------------------------------------------------------- users and tokens

    public JsonArray users() {
        return Json.arr(db, "users");
    }

    /** A user by id, username, phone or employee number (null if unknown). */
    public JsonObject user(String account) {
        if (Json.empty(account)) {
            return null;
        }
        for (JsonObject u : Json.objs(users())) {
            if (account.equals(Json.str(u, "id")) || account.equals(Json.str(u, "username")) || account.equals(Json.str(u, "phone"))
                    || account.equals(Json.str(u, "emp_no"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : user(id);
    }

    /** A valid token of the user (the seed one or the last issued), or null. */
    public String tokenOf(String account) {
        JsonObject u = user(account);
        String found = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (u != null && e.getValue().equals(Json.str(u, "id"))) {
                found = e.getKey();
            }
        }
        return found;
    }

    String issueToken(JsonObject user) {
        String t = "tk-" + Json.str(user, "id") + "-" + Long.toHexString(now()) + "-" + (++seq);
        tokens.put(t, Json.str(user, "id"));
        return t;
    }

    /** Makes a token stale: the next request carrying it gets status 600. */
    public void expireToken(String token) {
        tokens.remove(token);
    }

    /** Makes every token of a user stale. */
    public void expireTokens(String account) {
        JsonObject u = user(account);
        if (u != null) {
            tokens.values().removeIf(id -> id.equals(Json.str(u, "id")));
        }
    }

    public boolean isTokenValid(String token) {
        return tokens.containsKey(token);
    }

    /** The user as the app's UserInfo reads it, with the given token. */
    JsonObject userInfo(JsonObject u, String token) {
        JsonObject o = Json.pick(u, USER_FIELDS);
        for (String k : USER_FIELDS) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        o.addProperty("token", token);
        return o;
    }

    /** The user as login returns it (db.bean.UserInfo JSON) with a valid token (issued if the user has none). */
    public JsonObject userInfoOf(String account) {
        JsonObject u = user(account);
        if (u == null) {
            return null;
        }
        String t = tokenOf(account);
        return userInfo(u, t != null ? t : issueToken(u));
    }

    /** The password of a user as stored (plain). */
    public String password(String account) {
        return Json.str(user(account), "password");
    }

    // ---------------------------------------------------------------- SMS codes

    /** The last SMS code "sent" to a phone (null if none). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * No SMS is sent in this stub. The code is only kept for checkSms: it is config "smsCode" when
     * that is set, else 100000 + now() % 900000, so always six digits.
     */
    String sendSms(String phone) {
        String code = cfg("smsCode");
        if (code.isEmpty()) {
            code = String.valueOf(100000 + (now() % 900000));
        }
        smsCodes.put(phone, code);
        return code;
    }

    boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    void markVerified(String phone, String type) {
        verified.put(phone, type);
    }

    boolean isVerified(String phone, String type) {
        return type.equals(verified.get(phone));
    }

    void clearSms(String phone) {
        smsCodes.remove(phone);
        verified.remove(phone);
    }

    // ---------------------------------------------------------------- enterprise, floors, regions

    public JsonArray enterprises() {
        return Json.arr(db, "enterprises");
    }

    public JsonObject enterprise(String id) {
        for (JsonObject e : Json.objs(enterprises())) {
            if (Json.str(e, "id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    public JsonArray floors() {
        return Json.arr(db, "floors");
    }

    public JsonObject floor(String systemId) {
        for (JsonObject f : Json.objs(floors())) {
            if (Json.str(f, "systemId").equals(systemId)) {
                return f;
            }
        }
        return null;
    }

    /** A region (area of a floor) by systemId, or null. */
    public JsonObject region(String systemId) {
        for (JsonObject f : Json.objs(floors())) {
            for (JsonObject a : Json.objs(Json.arr(f, "areaList"))) {
                if (Json.str(a, "systemId").equals(systemId)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The floors a user's enterprise may use (systemIds). */
    List<String> enterpriseFloors(JsonObject user) {
        JsonObject e = enterprise(Json.str(user, "belongToEnterp"));
        return e == null ? new ArrayList<>() : Json.strs(Json.arr(e, "floors"));
    }

    // ---------------------------------------------------------------- devices and doors

    public JsonArray devices() {
        return Json.arr(db, "devices");
    }

    public JsonObject device(String deviceKey) {
        for (JsonObject d : Json.objs(devices())) {
            if (Json.str(d, "deviceKey").equals(deviceKey)) {
                return d;
            }
        }
        return null;
    }

    /** The current value of one attribute of a device ("C", "OC", "S", "SET", "MS", "FS", "W"), or null. */
    public String attr(String deviceKey, String key) {
        JsonObject d = device(deviceKey);
        if (d == null) {
            return null;
        }
        for (JsonObject a : Json.objs(Json.arr(d, "attributeList"))) {
            if (Json.str(a, "key").equals(key)) {
                return Json.str(a, "value");
            }
        }
        return null;
    }

    static void setAttr(JsonObject device, String key, String value) {
        JsonArray list = Json.arr(device, "attributeList");
        for (JsonObject a : Json.objs(list)) {
            if (Json.str(a, "key").equals(key)) {
                a.addProperty("value", value);
                return;
            }
        }
        list.add(Json.object("key", key, "value", value));
    }

    static boolean hasAttr(JsonObject device, String key) {
        for (JsonObject a : Json.objs(Json.arr(device, "attributeList"))) {
            if (Json.str(a, "key").equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The region a device belongs to (groups and their lamps carry areaSysId). */
    static String regionOf(JsonObject device) {
        String a = Json.str(device, "areaSysId");
        return a.isEmpty() ? Json.str(device, "systemId") : a;
    }

    public JsonArray doors() {
        return Json.arr(db, "doors");
    }

    public JsonObject door(String id) {
        for (JsonObject d : Json.objs(doors())) {
            if (Json.str(d, "id").equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** Every door opening so far: {doorKey, userId, time, via}. */
    public List<JsonObject> doorOpens() {
        return doorOpens;
    }

    void recordDoorOpen(String doorKey, String userId, String via) {
        doorOpens.add(Json.object("doorKey", doorKey, "userId", userId, "time", nowTime(), "via", via));
    }

    // ---------------------------------------------------------------- the rest of the seed, by name

    public JsonArray modes() {
        return Json.arr(db, "modes");
    }

    public JsonObject mode(String id) {
        for (JsonObject m : Json.objs(modes())) {
            if (Json.str(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    public JsonObject lift() {
        return Json.obj(db, "lift");
    }

    /** Often-used lift routes of every user. */
    public JsonArray liftRoutes() {
        return Json.arr(lift(), "routes");
    }

    /** Lift calls made so far (seeded history first). */
    public JsonArray liftCalls() {
        return Json.arr(lift(), "calls");
    }

    public JsonObject meeting() {
        return Json.obj(db, "meeting");
    }

    public JsonArray rooms() {
        return Json.arr(meeting(), "rooms");
    }

    public JsonArray bookings() {
        return Json.arr(meeting(), "bookings");
    }

    public JsonObject booking(String id) {
        for (JsonObject b : Json.objs(bookings())) {
            if (Json.str(b, "meetingroomBookId").equals(id)) {
                return b;
            }
        }
        return null;
    }

    public JsonArray messages() {
        return Json.arr(db, "messages");
    }

    public JsonObject message(String id) {
        for (JsonObject m : Json.objs(messages())) {
            if (Json.str(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Whether a user has read a message. */
    public boolean isRead(String messageId, String account) {
        JsonObject m = message(messageId);
        JsonObject u = user(account);
        return m != null && u != null && Json.strs(Json.arr(m, "readBy")).contains(Json.str(u, "id"));
    }

    public JsonArray banners() {
        return Json.arr(db, "banners");
    }

    public JsonArray functions() {
        return Json.arr(db, "functions");
    }

    /** The itemCodes of a user's own functions ("my apps"), in order. */
    public List<String> userFunctions(String account) {
        return Json.strs(Json.arr(user(account), "functions"));
    }

    public JsonArray certificates() {
        return Json.arr(db, "certificates");
    }

    /** Approves (or, with approve=false, rejects) an enterprise certification: the user then belongs to the enterprise. */
    public void approveCertificate(String id, boolean approve) {
        for (JsonObject c : Json.objs(certificates())) {
            if (Json.str(c, "id").equals(id)) {
                c.addProperty("status", approve ? "1" : "2");
                c.addProperty("statusName", approve ? "已通过" : "已驳回");
                JsonObject u = user(Json.str(c, "userId"));
                if (approve && u != null) {
                    u.addProperty("belongToEnterp", Json.str(c, "enterpId"));
                    u.addProperty("enterpriseName", Json.str(c, "enterpriseName"));
                    u.addProperty("true_name", Json.str(c, "userName"));
                }
            }
        }
    }

    /** Uploaded files by id (avatars, start-page files). */
    public Map<String, byte[]> uploads() {
        return uploads;
    }

    /** Buried-point reports received (/data/datacollection/building). */
    public List<JsonObject> buriedPoints() {
        return buriedPoints;
    }

    JsonElement seedCopy(String key) {
        JsonElement e = db.get(key);
        return e == null ? null : e.deepCopy();
    }
}
