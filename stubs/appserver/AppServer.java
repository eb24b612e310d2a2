// Stand-in for the app maker's HTTP API and for its Alibaba OSS file storage, written for this project
// (neither can be had here). One JDK HttpServer on 127.0.0.1 at a free port answers:
//   <base>/app3_<appID>/<path>   the API as AppClient/MainService call it (plain query or ?e= blob)
//   <base>/<bucket>/<key>        OSS objects, path style as the OSS SDK builds URLs for an IP endpoint
//   <base>/http_res/kf/...       the customer-service FAQ that HttpRes reads
//   <base>/voice/BgCfg, /voice/bgm/...  the background-music lists AppMgr.getBgmLib reads
//   <base>/h5/<name>             pages for AppInfo's privacy/agreement/service links
// The app reaches it through settings only: AppClient.HOST = appHost(), HttpRes.HOST = resHost(), the OSS
// settings in /pub/Cfg3 (AliOSS) and AliOSSTmp's public configs (endpoint = ossEndpoint(), domain = ossDomain()).
// All answers come from the state kept here (users, tokens, SMS codes, orders, reports, objects).
package appserver;

import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.service.ServiceCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AppServer {
    /** AppClient builds HOST + appID + path; HOST ends in this. */
    public static final String APP_PREFIX = "/app3_";
    /** Bucket and key prefix the config hands out (the same names AliOSS/AliOSSTmp use by default). */
    public static final String BUCKET = "priratra";
    public static final String KEY_PREFIX = "priratra";
    /** The app's own result codes (ServiceCode.OK / AUTH_ERR); other refusals carry ERR and a message. */
    public static final int OK = ServiceCode.OK.getCode();
    public static final int AUTH_ERR = ServiceCode.AUTH_ERR.getCode();
    public static final int ERR = 400;

    private static final String SIGN_SALT = "YOUR_SIGN_SALT"; // the suffix AppClient.authParams signs with
    private static final String OSS_KEY_ID = "appserver";
    private static final String WX_UNIONID = "wx-standin-user"; // the one WeChat account behind every code
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] OSS_SECRET = new byte[20];

    private static HttpServer server;
    private static String base;

    // --- state ---
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> issuedSignatures = ConcurrentHashMap.newKeySet();
    private static final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private static final List<String[]> faqs = Collections.synchronizedList(new ArrayList<>());
    private static final List<String[]> bgms = Collections.synchronizedList(new ArrayList<>());
    private static int newVersion;
    private static String newVersionTitle = "", newVersionContent = "";

    /** SKUs the VIP screens ask for: 321 month, 322 year, 323 lifetime. */
    private static final Sku[] SKUS = {
            new Sku(321, "月度会员", 30, 18, 31),
            new Sku(322, "年度会员", 168, 98, 365),
            new Sku(323, "永久会员", 298, 168, 36500),
    };

    private AppServer() {}

    // ------------------------------------------------------------------ public API

    /** Starts the server once (later calls return the same URL); returns its base URL http://127.0.0.1:port. */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            RANDOM.nextBytes(OSS_SECRET);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", AppServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "appserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        base = null;
    }

    /** The value for AppClient.HOST. */
    public static String appHost() {
        return start() + APP_PREFIX;
    }

    /** The value for HttpRes.HOST (the FAQ). */
    public static String resHost() {
        return start() + "/http_res/";
    }

    /** Runs the server until the process is stopped; prints the value for AppClient.HOST. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("AppClient.HOST = " + appHost());
        Thread.currentThread().join();
    }

    /** OSS endpoint the config hands out (an IP endpoint, so the SDK uses path style). */
    public static String ossEndpoint() {
        return start();
    }

    /** Download domain for a bucket: domain + key gives the object back. */
    public static String ossDomain(String bucket) {
        return start() + "/" + bucket + "/";
    }

    /** The code last sent by "SMS" to this phone and not yet used, or null. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the update prompt appear for builds below newver (0, the start value, shows none). */
    public static synchronized void setLatestVersion(int newver, String title, String content) {
        newVersion = newver;
        newVersionTitle = title;
        newVersionContent = content;
    }

    /** Marks the user's latest unpaid order paid and grants its membership; returns the order id. */
    public static synchronized String markPaid(int uid) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid != uid || o.paid) continue;
            o.paid = true;
            User u = users.get(uid);
            long from = Math.max(now(), u.vipExpire);
            u.vipExpire = Math.min(Integer.MAX_VALUE, from + sku(o.skuid).ownday * 86400L);
            u.vipSku = o.skuid;
            return o.id;
        }
        throw new IllegalStateException("no unpaid order for uid " + uid);
    }

    /** What the app reported on one path (/user/Feedback, /user/UserAction, /user/AdUpload, /office/AppErr), oldest first. */
    public static List<Map<String, String>> reports(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (reports) {
            for (Map<String, String> r : reports) if (path.equals(r.get("path"))) out.add(r);
        }
        return out;
    }

    /** The bytes stored under bucket/key, or null. */
    public static byte[] object(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.data.clone();
    }

    /** Adds a customer-service FAQ entry (listed by kf/docs, answered by kf/<n>.txt). */
    public static void addFaq(String title, String answer) {
        faqs.add(new String[]{title, answer});
    }

    /** Adds a background-music track (stored as an object, listed by /voice/BgCfg). */
    public static void addBgm(String label, byte[] mp3, long len) {
        String id = "bgm" + (bgms.size() + 1);
        objects.put(BUCKET + "/bgm/" + id + ".mp3", new StoredObject(mp3, "audio/mpeg"));
        bgms.add(new String[]{id, label, String.valueOf(len)});
    }

    // ------------------------------------------------------------------ dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(APP_PREFIX) && path.indexOf('/', APP_PREFIX.length()) > 0) {
                api(ex, path.substring(path.indexOf('/', APP_PREFIX.length())));
            } else if (path.startsWith("/http_res/kf/")) {
                faq(ex, path.substring("/http_res/kf/".length()));
            } else if (path.startsWith("/voice/")) {
                bgm(ex, path.substring("/voice/".length()));
            } else if (path.startsWith("/h5/")) {
                String name = path.substring(4);
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name
                        + "</h1><p>Page served by the local stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                oss(ex, path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** One API call: parameters from the query or the ?e= blob; the answer as AppClient parses it. */
    private static void api(HttpExchange ex, String path) throws IOException, JSONException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean encoded = q.containsKey("e");
        if (encoded) {
            JSONObject jo = new JSONObject(HelperFunc.d2ecr1yt_2(q.get("e")));
            q = new LinkedHashMap<>();
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String k = it.next();
                q.put(k, jo.optString(k));
            }
        }
        JSONObject out = new JSONObject();
        Object data;
        try {
            data = route(path, q);
            if (data == null) {
                send(ex, 404, "text/plain", ("no such API: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.put("code", OK);
        } catch (Refused r) {
            out.put("code", r.code).put("msg", r.getMessage());
            data = null;
        }
        if (data != null && encoded) {
            out.put("encypt", 1).put("data", HelperFunc.e2ecr1yt_2(data.toString()));
        } else if (data != null) {
            out.put("data", data);
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Returns the "data" of the answer, or null for a path this server does not offer. */
    private static synchronized Object route(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/pub/Cfg3":
                return config();
            case "/voice/Cfg3":
                return new JSONObject().put("ali_token", randomHex(16))
                        .put("language_cfg", new JSONObject().put("ZH", "asr-zh").put("EN", "asr-en"));
            case "/user/GetSMSCode": {
                String phone = q.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) throw new Refused(ERR, "invalid phone number");
                smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                return new JSONObject();
            }
            case "/user/PhoneLogin": {
                String phone = checkSmsCode(q);
                User u = find("phone", phone);
                if (u == null) (u = newUser(0)).phone = phone;
                return login(u);
            }
            case "/user/PhoneBindLogin": {
                User cur = needUser(q);
                return bindLogin(cur, "phone", checkSmsCode(q), q.containsKey("resetoldaccount"));
            }
            case "/user/BindPhone": {
                User cur = needUser(q);
                String phone = checkSmsCode(q);
                User owner = find("phone", phone);
                if (owner != null && owner != cur) throw new Refused(ERR, "phone already bound to another account");
                cur.phone = phone;
                cur.visitor = 0;
                return userJson(cur);
            }
            case "/user/WXLogin": {
                checkWxCode(q);
                User u = find("wx", WX_UNIONID);
                if (u == null) (u = newUser(0)).wx = WX_UNIONID;
                return login(u);
            }
            case "/user/WXBindLogin": {
                User cur = needUser(q);
                checkWxCode(q);
                return bindLogin(cur, "wx", WX_UNIONID, q.containsKey("resetoldaccount"));
            }
            case "/user/UUIDLogin": {
                String uuid = q.getOrDefault("uuid", "");
                if (uuid.isEmpty()) throw new Refused(ERR, "uuid missing");
                User u = find("uuid", uuid);
                if (u == null) (u = newUser(1)).uuid = uuid;
                return login(u);
            }
            case "/user/GetUInfo":
                return userJson(needUser(q));
            case "/user/OSSUploadSign": {
                caller(q);
                String content = q.getOrDefault("signcontent", "");
                if (content.isEmpty()) throw new Refused(ERR, "signcontent missing");
                String signature = "OSS " + OSS_KEY_ID + ":" + hmacSha1(content);
                issuedSignatures.add(signature);
                return new JSONObject().put("signature", signature);
            }
            case "/user/ListSku2": {
                JSONArray list = new JSONArray();
                for (String id : q.getOrDefault("skuids", "").split(",")) {
                    Sku s = id.matches("\\d+") ? sku(Integer.parseInt(id)) : null;
                    if (s != null) list.put(s.json());
                }
                return list;
            }
            case "/user/PrePay":
                return prePay(needUser(q), q);
            case "/user/Feedback":
            case "/user/UserAction":
            case "/user/AdUpload":
            case "/office/AppErr": {
                User u = caller(q);
                Map<String, String> r = new LinkedHashMap<>(q);
                r.put("path", path);
                r.put("uid", u == null ? "0" : String.valueOf(u.id));
                reports.add(r);
                return new JSONObject();
            }
            // Task processing (/user/RequestTask, /user/RequestBigTask, /user/QueryTask) belongs to the
            // server-tasks issue: its cases go here. Until then these paths answer 404.
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ config

    /** The fields AppCfgEntity, VersionInfoEntity and OSSCfgEntity read. */
    private static JSONObject config() throws JSONException {
        return new JSONObject()
                .put("production", 1)
                .put("new_version", new JSONObject().put("newver", newVersion)
                        .put("title", newVersionTitle).put("content", newVersionContent))
                .put("osscfg", new JSONObject().put("bucket", BUCKET).put("endpoint", ossEndpoint())
                        .put("domain", ossDomain(BUCKET)).put("assetdomain", ossDomain(BUCKET))
                        .put("keyprefix", KEY_PREFIX).put("maxsize", 100_000_000));
    }

    // ------------------------------------------------------------------ accounts

    /** The signed-in caller (u and x as AppClient.authParams makes them), null when the request carries no uid. */
    private static User caller(Map<String, String> q) {
        String u = q.get("u");
        if (u == null || u.isEmpty()) return null;
        User user = u.matches("\\d+") ? users.get(Integer.parseInt(u)) : null;
        String expected = user == null || user.token == null ? null
                : md5(u + "_" + user.token + "_" + q.get("t") + "_" + SIGN_SALT);
        if (expected == null || !expected.equalsIgnoreCase(q.get("x"))) throw new Refused(AUTH_ERR, "not signed in");
        return user;
    }

    private static User needUser(Map<String, String> q) {
        User u = caller(q);
        if (u == null) throw new Refused(AUTH_ERR, "not signed in");
        return u;
    }

    /** Checks and uses up the code issued for q.phone; returns the phone. */
    private static String checkSmsCode(Map<String, String> q) {
        String phone = q.getOrDefault("phone", "");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(q.get("vcode"))) throw new Refused(ERR, "wrong verification code");
        smsCodes.remove(phone);
        return phone;
    }

    private static void checkWxCode(Map<String, String> q) {
        if (q.getOrDefault("code", "").isEmpty()) throw new Refused(ERR, "WeChat code missing");
    }

    /**
     * Binds a phone or WeChat account to the caller. When another account already has it, the caller
     * is signed in as that account, unless resetoldaccount asks to take it over from the old one.
     */
    private static JSONObject bindLogin(User cur, String kind, String value, boolean resetOld) throws JSONException {
        User owner = find(kind, value);
        if (owner != null && owner != cur) {
            if (!resetOld) return login(owner);
            if (kind.equals("phone")) owner.phone = ""; else owner.wx = "";
        }
        if (kind.equals("phone")) cur.phone = value; else cur.wx = value;
        cur.visitor = 0;
        return login(cur);
    }

    /** A login answers {uid, token} (MainMgr stores them and then asks for the user info). */
    private static JSONObject login(User u) throws JSONException {
        u.token = randomHex(16);
        return new JSONObject().put("uid", u.id).put("token", u.token);
    }

    private static User find(String kind, String value) {
        for (User u : users.values()) {
            String v = kind.equals("phone") ? u.phone : kind.equals("wx") ? u.wx : u.uuid;
            if (value.equals(v)) return u;
        }
        return null;
    }

    private static User newUser(int visitor) {
        User u = new User();
        u.id = 10000 + users.size() + 1;
        u.visitor = visitor;
        u.createtime = now();
        users.put(u.id, u);
        return u;
    }

    /** The fields UserInfoEntity reads; memberinfo only while a paid membership lasts. */
    private static JSONObject userJson(User u) throws JSONException {
        JSONObject j = new JSONObject()
                .put("id", u.id).put("nickname", "user" + u.id).put("headurl", "")
                .put("phone", u.phone).put("wxunionid", u.wx).put("visitor", u.visitor)
                .put("createtime", u.createtime).put("region", 0).put("vipexpiretime", u.vipExpire);
        if (u.vipExpire > now()) {
            j.put("memberinfo", new JSONObject().put("skuid", u.vipSku).put("expiretime", u.vipExpire)
                    .put("skuinfo", sku(u.vipSku).json()));
        }
        return j;
    }

    // ------------------------------------------------------------------ billing

    /** Records an unpaid order; Alipay gets an order string, WeChat the fields WxSDK.pay reads. */
    private static Object prePay(User u, Map<String, String> q) throws JSONException {
        String skuid = q.getOrDefault("skuid", "");
        Sku s = skuid.matches("\\d+") ? sku(Integer.parseInt(skuid)) : null;
        if (s == null) throw new Refused(ERR, "unknown sku");
        String type = q.getOrDefault("type", "");
        if (!type.equals("alipayapp") && !type.equals("wxapp")) throw new Refused(ERR, "unknown pay type");
        Order o = new Order();
        o.id = "o" + now() + randomHex(4);
        o.uid = u.id;
        o.skuid = s.id;
        o.price = q.getOrDefault("price", "");
        o.type = type;
        orders.add(o);
        if (type.equals("alipayapp")) {
            return "app_id=" + OSS_KEY_ID + "&out_trade_no=" + o.id + "&total_amount=" + o.price + "&subject=" + s.title;
        }
        String nonce = randomHex(8), ts = String.valueOf(now());
        return new JSONObject().put("appid", OSS_KEY_ID).put("partnerid", OSS_KEY_ID).put("prepayid", o.id)
                .put("package", "Sign=WXPay").put("noncestr", nonce).put("timestamp", ts)
                .put("sign", hmacSha1(o.id + nonce + ts));
    }

    private static Sku sku(int id) {
        for (Sku s : SKUS) if (s.id == id) return s;
        return null;
    }

    // ------------------------------------------------------------------ FAQ, background music

    private static void faq(HttpExchange ex, String name) throws IOException, JSONException {
        if (name.equals("docs")) {
            JSONArray hot = new JSONArray();
            for (int i = 0; i < faqs.size(); i++) hot.put(new JSONObject().put("id", i + 1).put("title", faqs.get(i)[0]));
            sendJson(ex, new JSONObject().put("hot", hot));
            return;
        }
        String n = name.endsWith(".txt") ? name.substring(0, name.length() - 4) : "";
        int i = n.matches("\\d+") ? Integer.parseInt(n) - 1 : -1;
        if (i < 0 || i >= faqs.size()) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "text/plain; charset=utf-8", faqs.get(i)[1].getBytes(StandardCharsets.UTF_8));
    }

    /** BgCfg names two lists matched by index: "mp3" = {list:[{id,file,len}]}, "list" = {list:[{<id>: label}]}. */
    private static void bgm(HttpExchange ex, String name) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        switch (name) {
            case "BgCfg":
                sendJson(ex, new JSONObject().put("data", new JSONObject()
                        .put("mp3", base + "/voice/bgm/tracks").put("list", base + "/voice/bgm/labels")));
                return;
            case "bgm/tracks":
                for (String[] b : bgms) list.put(new JSONObject().put("id", b[0])
                        .put("file", ossDomain(BUCKET) + "bgm/" + b[0] + ".mp3").put("len", Long.parseLong(b[2])));
                break;
            case "bgm/labels":
                for (String[] b : bgms) list.put(new JSONObject().put(b[0], b[1]));
                break;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        sendJson(ex, new JSONObject().put("list", list));
    }

    // ------------------------------------------------------------------ OSS storage

    /**
     * PutObject stores the body when its Authorization header is a signature this server issued
     * (/user/OSSUploadSign); GET serves it back, with Range as HttpUtil's multi-part download asks.
     */
    private static void oss(HttpExchange ex, String path) throws IOException {
        int slash = path.indexOf('/', 1);
        if (slash < 0 || slash == path.length() - 1) {
            ossError(ex, 404, "NoSuchKey", "no object key");
            return;
        }
        String id = path.substring(1);
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !issuedSignatures.contains(auth)) {
                ex.getRequestBody().readAllBytes();
                ossError(ex, 403, "AccessDenied", "request not signed by this server");
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(id, new StoredObject(body, type == null ? "application/octet-stream" : type));
            ex.getResponseHeaders().set("ETag", "\"" + md5Bytes(body).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", randomHex(12));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        if (!method.equals("GET")) {
            ossError(ex, 405, "MethodNotAllowed", method);
            return;
        }
        StoredObject o = objects.get(id);
        if (o == null) {
            ossError(ex, 404, "NoSuchKey", "no such object");
            return;
        }
        int len = o.data.length, from = 0, to = len - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] p = range.substring(6).split("-", -1);
            from = Integer.parseInt(p[0]);
            to = p[1].isEmpty() ? len - 1 : (int) Math.min(Long.parseLong(p[1]), len - 1);
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", o.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, to - from + 1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(o.data, from, to - from + 1);
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + randomHex(12) + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, JSONObject jo) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", jo.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String md5(String s) {
        return md5Bytes(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Bytes(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacSha1(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OSS_SECRET, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ records

    private static final class User {
        int id, visitor, vipSku;
        long createtime, vipExpire;
        String phone = "", wx = "", uuid = "", token;
    }

    private static final class Order {
        String id, price, type;
        int uid, skuid;
        boolean paid;
    }

    private static final class Sku {
        final int id, ownday;
        final String title;
        final double price, realprice;

        Sku(int id, String title, double price, double realprice, int ownday) {
            this.id = id; this.title = title; this.price = price; this.realprice = realprice; this.ownday = ownday;
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("id", id).put("title", title).put("price", price)
                    .put("realprice", realprice).put("ownday", ownday);
        }
    }

    private static final class StoredObject {
        final byte[] data;
        final String type;

        StoredObject(byte[] data, String type) { this.data = data; this.type = type; }
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
