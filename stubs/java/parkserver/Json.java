// Part of the stand-in park server (see ParkServer): small Gson tree helpers.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class Json {

    private Json() {
    }

    /** First non-empty value among keys, as a string ("" if none). */
    static String str(JsonObject o, String... keys) {
        if (o == null) {
            return "";
        }
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                String v = e.getAsString();
                if (!v.isEmpty()) {
                    return v;
                }
            }
        }
        return "";
    }

    static int integer(JsonObject o, String key, int def) {
        String v = str(o, key);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) {
                o.add(key, a);
            }
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The objects of an array. */
    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static JsonArray strArray(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonArray array(Iterable<? extends JsonElement> values) {
        JsonArray a = new JsonArray();
        for (JsonElement v : values) {
            a.add(v);
        }
        return a;
    }

    /** {k1: v1, k2: v2, ...}; values are JsonElement, String, Number, Boolean or null. */
    static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            put(o, (String) kv[n], kv[n + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, com.google.gson.JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    /** A copy holding only the given keys (missing ones left out). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    /** A copy without the given keys. */
    static JsonObject omit(JsonObject src, String... keys) {
        JsonObject o = src.deepCopy();
        for (String k : keys) {
            o.remove(k);
        }
        return o;
    }

    /** First JSON array of strings found in a body (for beans whose field name is not fixed). */
    static List<String> firstStringArray(JsonObject body) {
        for (String k : body.keySet()) {
            JsonElement e = body.get(k);
            if (e.isJsonArray()) {
                return strs(e.getAsJsonArray());
            }
        }
        return null;
    }

    static JsonPrimitive primitive(String v) {
        return new JsonPrimitive(v);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
