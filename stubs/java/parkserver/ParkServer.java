// Stand-in for the park's cloud server (ApiConfig.baseUrl + the endpoints of net/ApiService.java), which cannot be had:
// a plain okhttp MockWebServer on 127.0.0.1 with a Dispatcher that answers each ApiService call with the envelope
// ApiResult reads ({"status":"200","message":..,"data":..}), keeps in memory what requests change, and starts from
// stubs/parkserver/seed.json. One class per area of endpoints (AccountApi, IndexApi, MessageApi, BasApi, LiftApi,
// MeetingApi, CardApi); the state lives in Store.
package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.cloud.sdk.CloudOpenSDK;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ParkServer {

    /** A request as the handlers see it: path, query, JSON body (query parameters merged in), caller. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final byte[] raw;
        public final String contentType;
        public final String token;
        public JsonObject user;

        Req(String method, String path, Map<String, String> query, JsonObject body, byte[] raw, String contentType, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.contentType = contentType;
            this.token = token;
        }

        /** First non-empty string among the given body keys (the request beans' JSON names), or "". */
        public String str(String... keys) {
            return Json.str(body, keys);
        }

        public String uid() {
            return user == null ? "" : Json.str(user, "id");
        }
    }

    /** A refusal: answered as {"status":status,"message":message}. */
    public static final class Fail extends RuntimeException {
        public final String status;

        public Fail(String status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this("500", message);
        }
    }

    public interface Handler {
        /** Returns the "data" of the envelope (JsonElement, or null for none), or a MockResponse to send as it is. */
        Object handle(Req r);
    }

    /** One request as received, for tests. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;
        public final String token;
        public final String status;

        Call(String method, String path, String body, String token, String status) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body + " -> " + status;
        }
    }

    public static final String OK = "200";
    public static final String TOKEN_INVALID = "600";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Object[]> routes = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private Store store;
    private final File seedFile;
    private final Long fixedNow;

    private ParkServer(File seedFile, Long fixedNow) {
        this.seedFile = seedFile;
        this.fixedNow = fixedNow;
    }

    /** Starts the server on 127.0.0.1 (ephemeral port) with the seed stubs/parkserver/seed.json. */
    public static ParkServer start() {
        return start(findSeed(), null);
    }

    /** Same, with the server clock fixed at nowMillis (seed dates like {today} are taken from it). */
    public static ParkServer startAt(long nowMillis) {
        return start(findSeed(), nowMillis);
    }

    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    public static ParkServer start(File seed, Long nowMillis) {
        QUIET.setLevel(java.util.logging.Level.WARNING);
        ParkServer s = new ParkServer(seed, nowMillis);
        try {
            s.web.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return s.dispatch(request);
                }
            });
            s.web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("park server did not start", e);
        }
        s.reset();
        AccountApi.register(s);
        IndexApi.register(s);
        MessageApi.register(s);
        BasApi.register(s);
        LiftApi.register(s);
        MeetingApi.register(s);
        CardApi.register(s);
        return s;
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public int port() {
        return web.getPort();
    }

    /** The in-memory state (read it in tests to check what the app changed). */
    public Store store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The requests received for a path (e.g. "/BildingContrl/openDoor"). */
    public List<Call> calls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls()) {
            if (c.path.equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Reloads the seed: forgets every change and every recorded call. The camera cloud (CloudOpenSDK's stand-in)
     * learns the seeded cameras of the park: serial, channel, verification code, online when channelStatus is 1. */
    public synchronized void reset() {
        calls.clear();
        store = new Store(readSeed(), url(), fixedNow);
        CloudOpenSDK.getInstance().clearDevices();
        for (JsonObject st : Json.objs(Json.arr(store.json().getAsJsonObject("hik"), "stores"))) {
            for (JsonObject d : Json.objs(Json.arr(st, "device"))) {
                CloudOpenSDK.getInstance().putDevice(Json.str(d, "deviceSerial"), Json.integer(d, "channelNo", 0),
                        Json.str(d, "deviceVerificationCode"), Json.integer(d, "channelStatus", 0) == 1);
            }
        }
    }

    public void shutdown() {
        try {
            web.shutdown();
        } catch (IOException ignored) {
        }
    }

    void on(String path, boolean needsLogin, Handler h) {
        routes.put(path, new Object[]{needsLogin, h});
    }

    // ---------------------------------------------------------------------------------------------

    private synchronized MockResponse dispatch(RecordedRequest rr) {
        String target = rr.getPath() == null ? "/" : rr.getPath();
        String path = target;
        Map<String, String> query = new LinkedHashMap<>();
        int q = target.indexOf('?');
        if (q >= 0) {
            path = target.substring(0, q);
            parseForm(target.substring(q + 1), query);
        }
        path = path.replaceAll("/{2,}", "/");
        byte[] raw = rr.getBody().readByteArray();
        String ct = rr.getHeader("Content-Type");
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8);
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            form.forEach(body::addProperty);
        } else if (!text.trim().isEmpty() && (ct == null || !ct.startsWith("multipart/"))) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON: handlers that need it read raw
            }
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!body.has(e.getKey())) {
                body.addProperty(e.getKey(), e.getValue());
            }
        }
        String auth = rr.getHeader("Authorization");
        String token = "";
        if (auth != null && !auth.trim().isEmpty()) {
            token = auth.trim();
            if (token.regionMatches(true, 0, "Bearer", 0, 6)) {
                token = token.substring(6).trim();
            }
        } else if (rr.getHeader("token") != null) {
            token = rr.getHeader("token").trim();
        }
        Req r = new Req(rr.getMethod(), path, query, body, raw, ct, token);
        MockResponse resp;
        String status;
        try {
            Object[] route = findRoute(path);
            if (route == null) {
                Object page = Pages.serve(this, r);
                if (page == null) {
                    throw new Fail("404", "接口不存在: " + path);
                }
                resp = (MockResponse) page;
                status = resp.getStatus().replaceAll("^HTTP/\\S+ (\\d+).*$", "$1");
            } else {
                if (!token.isEmpty()) {
                    r.user = store.userByToken(token);
                }
                if ((Boolean) route[0]) {
                    if (token.isEmpty()) {
                        throw new Fail(TOKEN_INVALID, "请先登录");
                    }
                    if (r.user == null) {
                        throw new Fail(TOKEN_INVALID, "登录已过期，请重新登录");
                    }
                }
                Object data = ((Handler) route[1]).handle(r);
                if (data instanceof MockResponse) {
                    resp = (MockResponse) data;
                    status = OK;
                } else {
                    resp = envelope(OK, data instanceof Msg ? ((Msg) data).message : "操作成功",
                            data instanceof Msg ? ((Msg) data).data : (JsonElement) data);
                    status = OK;
                }
            }
        } catch (Fail f) {
            resp = envelope(f.status, f.getMessage(), null);
            status = f.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = envelope("500", "服务器异常: " + e, null);
            status = "500";
        }
        calls.add(new Call(r.method, path, ct != null && ct.startsWith("multipart/") ? "<multipart " + raw.length + " bytes>" : text,
                token, status));
        return resp;
    }

    /** Data with a message other than the default one. */
    static final class Msg {
        final String message;
        final JsonElement data;

        Msg(String message, JsonElement data) {
            this.message = message;
            this.data = data;
        }
    }

    private Object[] findRoute(String path) {
        Object[] r = routes.get(path);
        if (r != null) {
            return r;
        }
        for (Map.Entry<String, Object[]> e : routes.entrySet()) {
            if (e.getKey().endsWith("/*") && path.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    static MockResponse envelope(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(GSON.toJson(o));
    }

    static MockResponse json(String text) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
    }

    static MockResponse bytes(String contentType, byte[] data) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }

    // ---------------------------------------------------------------------------------------------

    private String readSeed() {
        try {
            return new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile, e);
        }
    }

    /** -Dparkserver.seed=..., else stubs/parkserver/seed.json in the working directory or one above it. */
    static File findSeed() {
        String p = System.getProperty("parkserver.seed");
        if (p != null) {
            return new File(p);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/parkserver/seed.json");
            if (f.isFile()) {
                return f;
            }
            File g = new File(d, "main/stubs/parkserver/seed.json");
            if (g.isFile()) {
                return g;
            }
        }
        throw new IllegalStateException("stubs/parkserver/seed.json not found from " + dir + " (set -Dparkserver.seed)");
    }

    /** Starts the server and prints its URL; runs until killed. Args: [seed.json] */
    public static void main(String[] args) throws InterruptedException {
        ParkServer s = args.length > 0 ? start(new File(args[0]), null) : start();
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
