// Stand-in for the app maker's HTTP API and for its Alibaba OSS file storage, written for this project
// (neither can be had here). One JDK HttpServer on 127.0.0.1 at a free port answers:
//   <base>/app3_<appID>/<path>   the API as AppClient/MainService call it (plain query or ?e= blob)
//   <base>/<bucket>/<key>        OSS objects, path style as the OSS SDK builds URLs for an IP endpoint
//   <base>/http_res/kf/...       the customer-service FAQ that HttpRes reads
//   <base>/voice/BgCfg, /voice/bgm/...  the background-music lists AppMgr.getBgmLib reads
//   <base>/h5/<name>             pages for AppInfo's privacy/agreement/service links
//   <base>/editor/upload, /assets/office_editor/editor_inapp.html  the online editor (the user info's editor host)
// Tasks (/user/RequestTask, RequestBigTask, QueryTask) run in a background thread on Debian's tools, started as
// processes: LibreOffice (soffice), poppler (pdftotext, pdftoppm, pdftocairo), tesseract, pocketsphinx, espeak-ng;
// audio is re-encoded with FFmpeg through javacv (its natives are on the test class path).
// The app reaches it through settings only: AppClient.HOST = appHost(), HttpRes.HOST = resHost(), the OSS
// settings in /pub/Cfg3 (AliOSS), AliOSSTmp's public configs (endpoint = ossEndpoint(), domain = ossDomain()) and
// AppMgr.BGM_HOST = start() + "/" (the background-music lists).
// All answers come from the state kept here (users, tokens, SMS codes, orders, reports, objects).
package appserver;

import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.service.ServiceCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
    /** The online editor: MainService.editorInAppUploadFile hands it a document, DocEditorInAppView shows the page. */
    public static final String EDITOR_UPLOAD = "/editor/upload", EDITOR_PAGE = "/assets/office_editor/editor_inapp.html";

    private static final String SIGN_SALT = "YOUR_SIGN_SALT"; // the suffix AppClient.authParams signs with
    private static final String OSS_KEY_ID = "appserver";
    private static final String ASR_EN = "asr-en"; // the app key /voice/Cfg3 gives English, the one language with a model here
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
    private static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private static final ExecutorService TASK_RUNNER = Executors.newSingleThreadExecutor(r -> daemon(r, "appserver-task"));
    private static final Map<String, String> editorDocs = new ConcurrentHashMap<>(); // doc id -> file URL
    private static Map<String, String> espeakVariants;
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
            server.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "appserver")));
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

    /** The code last sent by "SMS" to this phone (or by mail to this email address) and not yet used, or null. */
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
            } else if (path.equals(EDITOR_UPLOAD)) {
                editorUpload(ex);
            } else if (path.equals(EDITOR_PAGE)) {
                String url = editorDocs.getOrDefault(query(ex.getRequestURI().getRawQuery()).getOrDefault("docid", ""), "");
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Document viewer</h1><p><a href=\"" + url + "\">"
                        + url.substring(url.lastIndexOf('/') + 1) + "</a></p></body></html>").getBytes(StandardCharsets.UTF_8));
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
                        .put("language_cfg", new JSONObject().put("ZH", "asr-zh").put("EN", ASR_EN));
            case "/user/GetSMSCode": {
                String phone = q.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) throw new Refused(ERR, "invalid phone number");
                smsCodes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
                return new JSONObject();
            }
            case "/user/PhoneLogin": {
                String phone = checkSmsCode(q);
                User u = find("phone", phone);
                if (u == null) (u = newUser(0)).phone = phone;
                return login(u);
            }
            case "/user/GetEmailCode": { // the code goes to the mailbox: smsCode(email) reads it
                String email = q.getOrDefault("email", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused(ERR, "invalid email address");
                smsCodes.put(email, String.format("%04d", RANDOM.nextInt(10000)));
                return new JSONObject();
            }
            case "/user/EmailLogin": {
                String email = checkCode(q, q.getOrDefault("email", ""));
                User u = find("email", email);
                if (u == null) (u = newUser(0)).email = email;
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
            case "/user/RequestTask":
                return requestTask(caller(q), q.getOrDefault("tasktype", ""), new JSONObject(q.getOrDefault("taskparams", "{}")));
            case "/user/RequestBigTask": // the params were uploaded to OSS as a temp file
                return requestTask(caller(q), q.getOrDefault("tasktype", ""),
                        new JSONObject(new String(stored(q.getOrDefault("taskparams_url", "")), StandardCharsets.UTF_8)));
            case "/user/QueryTask": {
                User u = caller(q);
                Task t = tasks.get(q.getOrDefault("taskid", ""));
                if (t == null || t.uid != (u == null ? 0 : u.id)) throw new Refused(ERR, "no such task");
                if (t.error != null) throw new Refused(ERR, t.error);
                return t.resultUrl == null ? "" : t.resultUrl; // "" = still running
            }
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
        return checkCode(q, q.getOrDefault("phone", ""));
    }

    /** Checks and uses up the code issued for this phone or email; returns it. */
    private static String checkCode(Map<String, String> q, String to) {
        String code = smsCodes.get(to);
        if (code == null || !code.equals(q.get("vcode"))) throw new Refused(ERR, "wrong verification code");
        smsCodes.remove(to);
        return to;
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
            String v = kind.equals("phone") ? u.phone : kind.equals("wx") ? u.wx : kind.equals("email") ? u.email : u.uuid;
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

    /** The fields UserInfoEntity reads (editor: where OfficeEditorMgr hands a document over); memberinfo only while a paid membership lasts. */
    private static JSONObject userJson(User u) throws JSONException {
        JSONObject j = new JSONObject().put("editor", base + EDITOR_UPLOAD)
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

    // ------------------------------------------------------------------ tasks

    /**
     * Accepts a task and runs it in the background; its id is the answer. QueryTask then answers "" while it
     * runs, the URL of its result JSON (the "result" field ToolsMgr/AppMgr read) when done, or the error.
     */
    private static String requestTask(User u, String type, JSONObject p) {
        Task t = new Task();
        t.uid = u == null ? 0 : u.id;
        String id = "t" + now() + randomHex(4);
        tasks.put(id, t);
        TASK_RUNNER.execute(() -> {
            File dir = null;
            try {
                dir = Files.createTempDirectory("appserver-task").toFile();
                JSONObject result = new JSONObject().put("result", runTask(type, p, dir, id));
                t.resultUrl = publish(id, "result.json", result.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                t.error = type + " failed: " + (e.getMessage() == null ? e : e.getMessage());
            } finally {
                delete(dir);
            }
        });
        return id;
    }

    /** Does one task with the served tools; returns its "result". Inputs are objects in this storage. */
    private static Object runTask(String type, JSONObject p, File dir, String id) throws Exception {
        switch (type) {
            case "oo_doc2pdf": { // Word/Excel/PPT/TXT -> PDF
                return publish(id, office(fetch(p.getString("url"), dir, "input." + ext(p.optString("from"))), null, "pdf"));
            }
            case "pdf2doc": { // PDF -> docx (Writer's PDF import), pptx (Impress's), xlsx/txt (pdftotext's text)
                File pdf = decrypt(fetch(p.getString("url"), dir, "input.pdf"), p.optString("pwd"));
                String to = p.optString("type");
                return publish(id, to.equals("docx") ? office(pdf, "writer_pdf_import", "docx")
                        : to.equals("pptx") ? office(pdf, "impress_pdf_import", "pptx")
                        : textTo(exec(dir, "pdftotext", "-nopgbrk", pdf.getName(), "-"), dir, to));
            }
            case "doc2pic": { // a document -> one PNG per page
                File doc = fetch(p.getString("url"), dir, "input." + ext(p.optString("type")));
                File pdf = decrypt(doc.getName().endsWith(".pdf") ? doc : office(doc, null, "pdf"), p.optString("password"));
                exec(dir, "pdftoppm", "-png", pdf.getPath(), "page");
                File[] pages = dir.listFiles((d, n) -> n.startsWith("page-") && n.endsWith(".png"));
                Arrays.sort(pages);
                JSONArray urls = new JSONArray();
                for (File f : pages) urls.put(publish(id, f));
                return urls;
            }
            case "yd_ocr": { // one region per recognised line (the app joins a region's lines with no separator)
                JSONArray regions = new JSONArray();
                for (String line : ocr(fetch(p.getString("url"), dir, "image")).split("\n")) {
                    if (!line.isBlank()) regions.put(new JSONObject().put("lines", new JSONArray().put(new JSONObject().put("text", line))));
                }
                return new JSONObject().put("Result", new JSONObject().put("regions", regions)).toString();
            }
            case "img2word_wps": { // images -> their text in a docx/xlsx/pptx
                JSONArray urls = p.getJSONArray("urls");
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < urls.length(); i++) text.append(ocr(fetch(urls.getString(i), dir, "image" + i))).append('\n');
                return publish(id, textTo(text.toString(), dir, p.optString("type")));
            }
            case "ali_audio2txt": { // speech -> text, one entry per utterance
                if (!p.optString("appkey").equals(ASR_EN)) throw new IOException("no speech model for " + p.optString("appkey"));
                File wav = transcode(fetch(p.getString("file_link"), dir, "input"), new File(dir, "input.wav"), "wav", 16000);
                JSONArray out = new JSONArray();
                for (String line : exec(dir, "pocketsphinx_continuous", "-infile", wav.getName(), "-logfn", "/dev/null").split("\n")) {
                    if (!line.isBlank()) out.put(new JSONObject().put("Text", line.trim()));
                }
                return out;
            }
            case "ali_txt2audio": { // text (SSML allowed) -> speech, in the voice, speed and volume asked
                String text = p.optString("text"), format = p.optString("format", "mp3");
                Files.writeString(new File(dir, "text.txt").toPath(), text);
                boolean han = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
                // the app's speed bar: 0-100, 50 normal (espeak-ng's 175 words a minute), each 50 doubling or halving it
                int wpm = (int) Math.round(175 * Math.pow(2, (Math.max(0, Math.min(100, p.optInt("speech_rate", 50))) - 50) / 50.0));
                exec(dir, "espeak-ng", "-m", "-v", (han ? "cmn" : "en-us") + "+" + espeakVariant(dir, p.optString("voice")),
                        "-s", String.valueOf(wpm), "-a", String.valueOf(p.optInt("volume", 100)), "-w", "speech.wav", "-f", "text.txt");
                File audio = transcode(new File(dir, "speech.wav"), new File(dir, "speech." + format), format, p.optInt("sample_rate", 16000));
                return new JSONObject().put("audio_address", publish(id, audio));
            }
            case "bd_repairold": // no served tool repairs photos: the photo comes back as it is, in base64
                return new JSONObject().put("image", Base64.getEncoder().encodeToString(Files.readAllBytes(fetch(p.getString("url"), dir, "image").toPath())));
            default:
                throw new IOException("unknown task type");
        }
    }

    /** A file extension from the params (from, type), else docx. */
    private static String ext(String s) {
        return s.matches("[A-Za-z0-9]{1,5}") ? s : "docx";
    }

    /** The stored object an URL of this storage names. */
    private static byte[] stored(String url) {
        StoredObject o = url.startsWith(base + "/") ? objects.get(url.substring(base.length() + 1)) : null;
        if (o == null) throw new Refused(ERR, "not in this storage: " + url);
        return o.data;
    }

    private static File fetch(String url, File dir, String name) throws IOException {
        File f = new File(dir, name);
        Files.write(f.toPath(), stored(url));
        return f;
    }

    /** Stores a result file under task_results/<task>/ and returns its download URL. */
    private static String publish(String id, File f) throws IOException {
        return publish(id, f.getName(), Files.readAllBytes(f.toPath()));
    }

    private static String publish(String id, String name, byte[] data) {
        String key = "task_results/" + id + "/" + name;
        objects.put(BUCKET + "/" + key, new StoredObject(data, "application/octet-stream"));
        return ossDomain(BUCKET) + key;
    }

    /** Runs a served tool in dir; returns its standard output, or throws with its error output. */
    private static String exec(File dir, String... cmd) throws IOException, InterruptedException {
        File out = new File(dir, "stdout.txt"), err = new File(dir, "stderr.txt");
        Process p = new ProcessBuilder(cmd).directory(dir).redirectInput(new File("/dev/null"))
                .redirectOutput(out).redirectError(err).start();
        if (!p.waitFor(5, TimeUnit.MINUTES)) {
            p.destroyForcibly().waitFor();
            throw new IOException(cmd[0] + " timed out");
        }
        if (p.exitValue() != 0) throw new IOException(cmd[0] + ": " + Files.readString(err.toPath()).trim().replace("\n", "; "));
        return Files.readString(out.toPath());
    }

    /** LibreOffice headless (with its own profile per task): converts in to the type given, through an import filter if named. */
    private static File office(File in, String filter, String to) throws IOException, InterruptedException {
        File dir = in.getParentFile();
        List<String> cmd = new ArrayList<>(List.of("soffice", "--headless", "-env:UserInstallation=" + new File(dir, "lo").toURI()));
        if (filter != null) cmd.add("--infilter=" + filter);
        cmd.addAll(List.of("--convert-to", to, "--outdir", dir.getPath(), in.getName()));
        exec(dir, cmd.toArray(new String[0]));
        File out = new File(dir, in.getName().replaceFirst("\\.[^.]*$", "") + "." + to);
        if (!out.isFile()) throw new IOException("LibreOffice could not convert " + in.getName() + " to " + to);
        return out;
    }

    /** Text as the document type asked: docx (Writer), xlsx (one cell per line, Calc), pptx (Impress, through PDF) or txt. */
    private static File textTo(String text, File dir, String type) throws IOException, InterruptedException {
        File txt = new File(dir, "text.txt");
        Files.writeString(txt.toPath(), text);
        switch (type) {
            case "txt": return txt;
            case "docx": return office(txt, "Text (encoded):UTF8", "docx");
            case "xlsx": return office(txt, "Text - txt - csv (StarCalc):9,34,76", "xlsx");
            case "pptx": return office(office(txt, "Text (encoded):UTF8", "pdf"), "impress_pdf_import", "pptx");
            default: throw new IOException("unsupported type " + type);
        }
    }

    /** Opens a password-protected PDF (poppler's pdftocairo) so the other tools can read it. */
    private static File decrypt(File pdf, String pwd) throws IOException, InterruptedException {
        if (pwd.isEmpty()) return pdf;
        exec(pdf.getParentFile(), "pdftocairo", "-pdf", "-upw", pwd, pdf.getName(), "open.pdf");
        return new File(pdf.getParentFile(), "open.pdf");
    }

    /** The text tesseract (English) reads in an image. */
    private static String ocr(File image) throws IOException, InterruptedException {
        return exec(image.getParentFile(), "tesseract", image.getName(), "-", "-l", "eng");
    }

    /** The espeak-ng variant named like the voice asked, else klatt3 (the clearest one). */
    private static synchronized String espeakVariant(File dir, String voice) throws IOException, InterruptedException {
        if (espeakVariants == null) {
            espeakVariants = new LinkedHashMap<>();
            for (String line : exec(dir, "espeak-ng", "--voices=variant").split("\n")) {
                String[] f = line.trim().split("\\s+"); // Pty Language Age/Gender VoiceName File
                if (f.length >= 5 && f[4].startsWith("!v/")) espeakVariants.put(f[3].toLowerCase(), f[4].substring(3));
            }
        }
        return espeakVariants.getOrDefault(voice.toLowerCase(), "klatt3");
    }

    /** Re-encodes audio with FFmpeg (javacv), mono at the rate given, in the container format's own audio codec. */
    private static File transcode(File in, File out, String format, int rate) throws IOException {
        try (FFmpegFrameGrabber g = new FFmpegFrameGrabber(in); FFmpegFrameRecorder r = new FFmpegFrameRecorder(out, 1)) {
            g.start();
            r.setFormat(format);
            r.setSampleRate(rate);
            r.start();
            for (Frame f; (f = g.grabSamples()) != null; ) r.record(f);
        }
        return out;
    }

    private static void delete(File f) {
        File[] children = f == null ? null : f.listFiles();
        if (children != null) for (File c : children) delete(c);
        if (f != null) f.delete();
    }

    /** ?fileUrl=&user=&action=: takes a document of this storage for the editor; the answer's fields go into the page URL. */
    private static void editorUpload(HttpExchange ex) throws IOException, JSONException {
        String url = query(ex.getRequestURI().getRawQuery()).getOrDefault("fileUrl", "");
        stored(url);
        String id = "d" + (editorDocs.size() + 1);
        editorDocs.put(id, url);
        sendJson(ex, new JSONObject().put("docid", id));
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
            // PutObject is accepted when the Authorization header equals, as a string, a signature
            // issued by /user/OSSUploadSign. Real OSS recomputes the HMAC-SHA1 over each request's
            // verb, Content-MD5, Content-Type, Date and resource and refuses a stale Date; none of
            // that is checked in this stub.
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
        // Only PUT and GET are served; real OSS also answers object calls such as HEAD and DELETE,
        // which get 405 MethodNotAllowed here.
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
        // Only one range of the form bytes=from-to or bytes=from- is honoured. A suffix range such
        // as bytes=-500, which asks for the last 500 bytes under HTTP's Range rules and which OSS
        // serves that way, falls through here, and the whole object comes back with 200.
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

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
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
        String phone = "", wx = "", uuid = "", email = "", token;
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

    private static final class Task {
        int uid;
        volatile String resultUrl, error;
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
