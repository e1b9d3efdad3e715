// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server on the JDK's
// com.sun.net.httpserver. It serves every path of app/config/ApiUrls and of the xm hosts
// (XMDefaultHostLinkConstant, AppHostLinkManager), reads form/query/JSON/gzip bodies and the
// com.lemon stand-in's encoding (one field "e" or "params" = Base64 of the params' JSON), answers
// encoded the same way when the request came encoded, keeps accounts/orders/progress in memory,
// and records every request so tests can ask what arrived. Any Host header and absolute-URI
// (proxy) request lines are accepted; routing is by path only. Catalogue: catalog.json beside it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class StubServer {

    /** One request as it arrived: params are the decoded form/query/JSON fields. */
    public static final class Received {
        public final String method, host, path, query, body;
        public final Map<String, Object> params;
        public final boolean encoded, gzip;

        Received(String method, String host, String path, String query, String body,
                 Map<String, Object> params, boolean encoded, boolean gzip) {
            this.method = method; this.host = host; this.path = path; this.query = query;
            this.body = body; this.params = params; this.encoded = encoded; this.gzip = gzip;
        }

        public String param(String key) {
            Object v = params.get(key);
            return v == null ? null : v instanceof String ? (String) v : Json.write(v);
        }

        @Override public String toString() { return method + " " + host + path + " " + Json.write(params); }
    }

    /** A third-party identity bound to an account (usertype = platform). */
    public static final class Bind {
        public String usertype, unionid, openid, nickname, figureurl, sex, createtime;
    }

    /** An account, or the guest state of a device that has none. Fields are open to tests. */
    public static final class Account {
        public String accid, token, deviceid;
        public boolean visitor, guest, pendingDeletion, firstLogin = true, trialUsed, vipTrial;
        public long regts;
        public int kValue, vipType;
        public long vipValid; // seconds since the epoch; VIP while in the future
        public final Map<String, Bind> binds = new LinkedHashMap<>();
        public final Set<String> collections = new LinkedHashSet<>();
        public final LinkedHashMap<String, Integer> history = new LinkedHashMap<>(); // most recent last
        public final Map<String, Integer> lockStart = new LinkedHashMap<>();
        public final Map<String, Set<Integer>> likes = new LinkedHashMap<>();

        public boolean isVip() { return vipValid * 1000 > System.currentTimeMillis(); }
    }

    public static final class Order {
        public String orderId, accid, commodityId, googleProductId, paymentToken, payAmount, payCurrency;
        public boolean trial, paid;
    }

    private final HttpServer http;
    private final Map<String, Object> catalog;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Accounts, guest progress and orders live only in these maps and are lost when the process
     * ends, whereas the live backend keeps accounts between its runs.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();      // by accid
    private final Map<String, Account> guests = new LinkedHashMap<>();        // by deviceid
    private final Map<String, Order> orders = new LinkedHashMap<>();          // by orderId
    private final Map<String, Integer> watchCount = new TreeMap<>();          // drama -> plays seen
    private int seq = 10000;
    private Account session; // the account of the last login answer
    private final Set<String> adTokens = new LinkedHashSet<>(); // ecpm_info of rewarded ads spent

    private StubServer(int port) throws IOException {
        catalog = Json.obj(Json.parse(loadCatalog()));
        // The server binds the loopback address only, so only clients on this machine can reach
        // it, while the app reaches the live backend over the network.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer shared;

    /**
     * The one server of a test JVM: the app reads its address once, from the system property
     * toktv.server, which this sets.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("toktv.server", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl() + " (also a plain HTTP proxy target on port " + s.port() + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    // ---- what tests read ---------------------------------------------------------------------

    public List<Received> received() { synchronized (received) { return new ArrayList<>(received); } }

    /** Requests that arrived on this path, oldest first. */
    public List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received()) if (r.path.equals(path)) out.add(r);
        return out;
    }

    /** Waits up to timeoutMs for the count-th request on the path; null if it didn't come. */
    public Received await(String path, int count, long timeoutMs) {
        // Counts sleeps rather than reading the clock, which Robolectric may hold still.
        for (long waited = 0; ; waited += 20) {
            List<Received> got = received(path);
            if (got.size() >= count) return got.get(count - 1);
            if (waited >= timeoutMs) return null;
            try { Thread.sleep(20); } catch (InterruptedException e) { return null; }
        }
    }

    public void clearReceived() { received.clear(); }

    /** When set, the update check answers this update_type ("0" none, "1" optional, "2" forced). */
    public volatile String updateType;

    public synchronized Account account(String accid) { return accounts.get(accid); }

    public synchronized List<Account> accounts() { return new ArrayList<>(accounts.values()); }

    public synchronized List<Order> orders() { return new ArrayList<>(orders.values()); }

    /** Puts the account in the pending-deletion state (as if it applied to be deleted). */
    public synchronized void markPendingDeletion(String accid) { accounts.get(accid).pendingDeletion = true; }

    // ---- transport ---------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI(); // an absolute URI when the request came as to a proxy
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            byte[] raw = readAll(ex.getRequestBody());
            boolean gzip = raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b
                    || "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            if (gzip) raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, Object> params = new LinkedHashMap<>();
            formInto(uri.getRawQuery(), params);
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                try {
                    params.putAll(Json.obj(Json.parse(trimmed)));
                } catch (RuntimeException e) {
                    params.put("body", trimmed); // not JSON after all: kept as it came
                }
            } else {
                formInto(trimmed, params);
            }
            boolean encoded = unwrap(params);
            Received r = new Received(ex.getRequestMethod(), host, path, uri.getRawQuery(), body, params, encoded, gzip);
            received.add(r);

            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            if (answer instanceof byte[]) {
                send(ex, 200, contentType(path), (byte[]) answer);
            } else if (answer instanceof String) {
                send(ex, 200, contentType(path), ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer == null) {
                send(ex, 404, "application/json;charset=UTF-8", "{\"code\":\"404\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                String json = Json.write(answer);
                // Mirror the client: an encoded request gets an encoded answer (Base64 of the JSON),
                // which XMBeinsHelper.dr undoes.
                if (encoded) json = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".srt")) return "text/plain;charset=UTF-8";
        if (path.endsWith(".json")) return "application/json;charset=UTF-8";
        return "text/html;charset=UTF-8";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void formInto(String form, Map<String, Object> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Replaces an encoded "e" / "params" field by the fields it carries. True if one was found. */
    private static boolean unwrap(Map<String, Object> params) {
        boolean found = false;
        for (String key : new String[]{"e", "params"}) {
            Object v = params.get(key);
            if (!(v instanceof String)) continue;
            Map<String, Object> inner = decodeFields((String) v, 0);
            if (inner == null) continue;
            params.remove(key);
            params.putAll(inner);
            found = true;
        }
        return found;
    }

    private static Map<String, Object> decodeFields(String v, int depth) {
        if (depth > 3) return null;
        String text = v.trim();
        if (!text.startsWith("{")) {
            try {
                text = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (!text.startsWith("{")) return null;
        Object o;
        try {
            o = Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
        Map<String, Object> m = Json.obj(o);
        if (m.size() == 1) {
            for (String key : new String[]{"e", "params"}) {
                if (m.get(key) instanceof String) {
                    Map<String, Object> deeper = decodeFields((String) m.get(key), depth + 1);
                    if (deeper != null) return deeper;
                }
            }
        }
        return m;
    }

    private static String loadCatalog() throws IOException {
        String file = System.getProperty("stubserver.catalog");
        if (file != null) return Files.readString(Paths.get(file));
        try (InputStream in = StubServer.class.getResourceAsStream("catalog.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        }
        // Run from source (java stubs/server/stubserver/StubServer.java): read it from the tree.
        return Files.readString(Paths.get("stubs/server/stubserver/catalog.json"));
    }

    // ---- routing -----------------------------------------------------------------------------

    private Object route(Received r) {
        String p = r.path;
        switch (p) {
            // loginHost
            case "/login/visitor_login/login": return visitorLogin(r);
            case "/login/main_login/loginwithtoken": return tokenLogin(r);
            case "/login/account_api/bind_other": return bindOther(r);
            case "/login/main_login/loginwithotheraccount": return otherAccountLogin(r);
            case "/login/visitor_login/loginname_usertype_is_exist": return nameExists(r);
            // configHost
            case "/update/androidupdate/android": return update(r);
            case "/ip_infos/get_ip_info/loc": return ok(catalog.get("location"));
            case "/config/floor_ecpm_conf/index": return ok(catalog.get("floor_ecpm"));
            // appControlHost: the parser reads the keys at the top level
            case "/app-control/polling.config": return catalog.get("polling");
            // dramaHost
            case "/index_wxs/get_home_classify_list": return classify(r);
            case "/index_wxs/drama_list": return dramaList(r);
            case "/index/get_recommend_list": return recommend(r);
            case "/index/get_rank_list": return rank(r);
            case "/index/get_drama_infos": return dramaInfo(r);
            case "/index_wxs/get_episode_url": return episodeUrl(r);
            case "/index/drama_config": return ok(catalog.get("drama_config"));
            case "/index/unlock_episode": return unlock(r);
            case "/index/collection": return collect(r);
            case "/index/collection_list": return collectionList(r);
            case "/index/recorded": return recorded(r);
            case "/index/mark_watch_log": return markWatch(r, "drama_id", "episode");
            case "/index/dramaid_for_channel": return channelDrama(r);
            // logHost, errorLogHost, topOnLogHost, the xm log hosts
            case "/gamefunction_logs/drama/operatelog": return markWatch(r, "dramaid", "episode");
            case "/gamefunction_logs/ping/pinglog":
            case "/gamefunction_logs/qtzb/errorlog":
            case "/topOnLog/sdkbatch":
            case "/apppubliclogs/install":
            case "/apppubliclogs/open":
            case "/apppubliclogs/batch":
            case "/apppubliclogs/batchontime":
                return logged();
            // memberHost, gatewayHost
            case "/member/user_info": return userInfo(r);
            case "/goods/jump_goods_list": return goods(r);
            case "/order/pay": return orderPay(r);
            case "/gateway/international/google/receipt/v2-verify": return verifyReceipt(r);
            default: break;
        }
        if (p.matches("/report(-test)?/[^/]+/url\\.json")) return Json.write(catalog.get("host_link"));
        if (p.startsWith("/web/")) return Json.obj(catalog.get("pages")).get(p.substring(5).replace(".html", ""));
        if (p.startsWith("/media/")) return media(p);
        return null;
    }

    // ---- answers -----------------------------------------------------------------------------

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("message", "success");
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> logged() {
        Map<String, Object> m = ok(null);
        m.put("status", "0");
        return m;
    }

    // ---- accounts ----------------------------------------------------------------------------

    private String next(String prefix) { return prefix + (++seq); }

    private Account newAccount(String deviceid) {
        Account a = new Account();
        a.accid = next("");
        a.token = "lt" + a.accid + "x" + Long.toHexString(System.nanoTime());
        a.deviceid = deviceid;
        a.regts = System.currentTimeMillis() / 1000;
        a.kValue = num(catalog.get("start_k_value"));
        accounts.put(a.accid, a);
        return a;
    }

    /**
     * The account the request speaks for: by login token, else by accid. A request that names
     * neither (the xm common params are absent until its SDK is set up) gets the last login's.
     */
    private Account user(Received r) {
        String lt = r.param("lt");
        if (lt != null && !lt.isEmpty()) {
            for (Account a : accounts.values()) if (lt.equals(a.token)) return a;
            return null;
        }
        String accid = r.param("accid");
        if (accid != null && !accid.isEmpty()) return accounts.get(accid);
        if (r.params.containsKey("lt") || r.params.containsKey("accid")) return null; // signed out
        return session != null && accounts.containsValue(session) ? session : null;
    }

    /** The account, or the guest state of the device. */
    private Account userOrGuest(Received r) {
        Account a = user(r);
        if (a != null) return a;
        String dev = r.param("deviceid") == null ? "" : r.param("deviceid");
        return guests.computeIfAbsent(dev, d -> {
            Account g = new Account();
            g.guest = true;
            g.deviceid = d;
            return g;
        });
    }

    private Account byBind(String usertype, String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        for (Account a : accounts.values()) {
            Bind b = a.binds.get(usertype);
            if (b != null && unionid.equals(b.unionid)) return a;
        }
        return null;
    }

    private Bind bindFrom(Received r) {
        Bind b = new Bind();
        b.usertype = r.param("usertype");
        b.unionid = r.param("unionid");
        b.openid = r.param("openid");
        b.nickname = r.param("nickname");
        b.figureurl = r.param("figureurl");
        b.sex = r.param("sex");
        b.createtime = String.valueOf(System.currentTimeMillis() / 1000);
        return b;
    }

    private Map<String, Object> memberInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean vip = a.isVip();
        m.put("is_trial", vip && a.vipTrial ? 1 : 0);
        m.put("is_vip", vip ? 1 : 0);
        m.put("k_less_value", num(Json.obj(catalog.get("drama_config")).get("k_less_value")));
        m.put("k_value", a.kValue);
        m.put("valid", a.vipValid);
        m.put("vip_type", vip ? a.vipType : 0);
        return m;
    }

    private Map<String, Object> userinfo(Account a) {
        List<Object> info = new ArrayList<>();
        if (a.visitor && a.binds.isEmpty()) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("accountname", "visitor" + a.accid);
            i.put("createtime", String.valueOf(a.regts));
            i.put("figureurl", "");
            i.put("nickname", "Visitor " + a.accid);
            i.put("sex", "0");
            i.put("usertype", "0");
            info.add(i);
        }
        for (Bind b : a.binds.values()) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("accountname", b.unionid);
            i.put("createtime", b.createtime);
            i.put("figureurl", b.figureurl == null ? "" : b.figureurl);
            i.put("nickname", b.nickname == null ? "" : b.nickname);
            i.put("sex", b.sex == null ? "0" : b.sex);
            i.put("usertype", b.usertype);
            info.add(i);
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("accid", a.accid);
        u.put("info", info);
        u.put("mid", a.accid);
        u.put("mobile", "");
        return u;
    }

    /** The LoginResponseInfo shape; first_login is "1" only on the first answer for an account. */
    private Map<String, Object> loginAnswer(Account a) {
        session = a;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("first_login", a.firstLogin ? "1" : "0");
        a.firstLogin = false;
        d.put("have_invited", "0");
        d.put("invite_code", "INV" + a.accid);
        d.put("isecpm", "0");
        d.put("login_token", a.token);
        d.put("member_info", memberInfo(a));
        d.put("regts", String.valueOf(a.regts));
        d.put("tsid", "ts" + a.accid);
        d.put("userinfo", userinfo(a));
        d.put("vip_status", a.isVip() ? "1" : "0");
        return ok(d);
    }

    private Object visitorLogin(Received r) {
        String dev = r.param("deviceid") == null ? "" : r.param("deviceid");
        for (Account a : accounts.values()) {
            if (dev.equals(a.deviceid) && a.visitor) {
                // The device's visitor account was already turned into a bound account.
                if (!a.binds.isEmpty()) return fail("10", "device already has an account");
                return loginAnswer(a);
            }
        }
        Account a = newAccount(dev);
        a.visitor = true;
        adoptGuest(a, dev);
        return loginAnswer(a);
    }

    /** Progress made on the device before any login carries over to its first account. */
    private void adoptGuest(Account a, String dev) {
        Account g = dev == null ? null : guests.remove(dev);
        if (g == null) return;
        a.collections.addAll(g.collections);
        a.history.putAll(g.history);
        a.lockStart.putAll(g.lockStart);
    }

    private Object tokenLogin(Received r) {
        Account a = user(r);
        if (a == null) return fail("3", "login token invalid");
        if (a.pendingDeletion) return fail("99001", "This account is pending deletion");
        return loginAnswer(a);
    }

    private Object bindOther(Received r) {
        Account me = user(r);
        if (me == null) return fail("3", "login token invalid");
        Bind b = bindFrom(r);
        if (b.unionid == null || b.unionid.isEmpty() || b.usertype == null) return fail("2", "missing unionid or usertype");
        Account owner = byBind(b.usertype, b.unionid);
        if (owner != null && owner != me) {
            // The identity belongs to another account: sign in to that one.
            if (owner.pendingDeletion) return fail("99001", "This account is pending deletion");
            return loginAnswer(owner);
        }
        Bind old = me.binds.get(b.usertype);
        if (old != null && !b.unionid.equals(old.unionid)) return fail("5", "this platform is already bound");
        me.binds.put(b.usertype, b);
        return loginAnswer(me);
    }

    private Object otherAccountLogin(Received r) {
        Bind b = bindFrom(r);
        if (b.unionid == null || b.unionid.isEmpty() || b.usertype == null) return fail("2", "missing unionid or usertype");
        Account a = byBind(b.usertype, b.unionid);
        if (a != null && a.pendingDeletion) {
            if (!"1".equals(r.param("del_destory_status"))) return fail("99001", "This account is pending deletion. Recover it?");
            a.pendingDeletion = false;
        }
        if (a != null && "1".equals(r.param("re_register_confirm"))) {
            a.binds.remove(b.usertype); // the old account lets go of the identity
            a = null;
        }
        if (a == null) {
            a = newAccount(r.param("deviceid"));
            a.binds.put(b.usertype, b);
            if ("1".equals(r.param("from_visitor"))) adoptGuest(a, r.param("deviceid"));
        }
        return loginAnswer(a);
    }

    private Object nameExists(Received r) {
        String name = r.param("loginname") != null ? r.param("loginname") : r.param("unionid");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_exist", byBind(r.param("usertype"), name) != null ? 1 : 0);
        return ok(d);
    }

    private Object userInfo(Received r) {
        Account a = user(r);
        if (a == null) return fail("3", "login token invalid");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("member_info", memberInfo(a));
        d.put("userinfo", userinfo(a));
        return ok(d);
    }

    // ---- catalogue ---------------------------------------------------------------------------

    private List<Object> dramas() { return Json.arr(catalog.get("dramas")); }

    private Map<String, Object> drama(String id) {
        for (Object o : dramas()) if (Json.obj(o).get("drama_id").equals(id)) return Json.obj(o);
        return null;
    }

    private String mediaUrl(String kind, String id, int ep, String ext) {
        return baseUrl() + "/media/" + kind + "/" + id + "/" + ep + ext;
    }

    /** The drama's subtitle file: LRC lines (".txt", as the app reads them) or SRT cues. */
    private static String subtitles(Map<String, Object> d) { return "lrc".equals(d.get("subtitles")) ? ".txt" : ".srt"; }

    private int lockStart(Account a, Map<String, Object> d) {
        String id = (String) d.get("drama_id");
        Integer s = a.lockStart.get(id);
        return s != null ? s : num(d.get("lock_episode_start"));
    }

    private boolean playable(Account a, Map<String, Object> d, int ep) {
        return ep >= 1 && ep <= num(d.get("total_episode")) && (a.isVip() || ep < lockStart(a, d));
    }

    private int collectNum(String id) {
        int n = num(drama(id).get("collect"));
        for (Account a : accounts.values()) if (a.collections.contains(id)) n++;
        for (Account a : guests.values()) if (a.collections.contains(id)) n++;
        return n;
    }

    private int likeNum(String id) {
        int n = num(drama(id).get("like"));
        for (Account a : accounts.values()) n += a.likes.getOrDefault(id, Collections.emptySet()).size();
        return n;
    }

    private int watchNum(String id) { return num(drama(id).get("watch")) + watchCount.getOrDefault(id, 0); }

    /** The full item the list parsers read. */
    private Map<String, Object> item(Account a, Map<String, Object> d) {
        String id = (String) d.get("drama_id");
        int last = a.history.getOrDefault(id, 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("source", d.get("source"));
        m.put("drama_id", id);
        m.put("title", d.get("title"));
        m.put("total_episode", d.get("total_episode"));
        m.put("desc", d.get("desc"));
        m.put("cover", baseUrl() + "/media/cover/" + id + ".png");
        m.put("total_like_num", likeNum(id));
        m.put("total_collect_num", collectNum(id));
        m.put("total_watch_num", watchNum(id));
        m.put("collected", a.collections.contains(id) ? 1 : 0);
        m.put("last_play_episode", last);
        boolean open = playable(a, d, last);
        m.put("last_play_episode_url", open ? mediaUrl("video", id, last, ".mp4") : "");
        m.put("last_play_episode_srt", open ? mediaUrl("srt", id, last, subtitles(d)) : "");
        m.put("lock_episode_start", lockStart(a, d));
        m.put("bottom_percent", d.get("bottom_percent"));
        return m;
    }

    private List<Object> items(Account a, List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> d = drama(String.valueOf(id));
            if (d != null) out.add(item(a, d));
        }
        return out;
    }

    private Object classify(Received r) {
        Account a = userOrGuest(r);
        List<Object> tabs = new ArrayList<>();
        for (Object o : Json.arr(catalog.get("classify"))) {
            Map<String, Object> c = Json.obj(o);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("label", c.get("label"));
            t.put("style", c.get("style"));
            t.put("actid", c.get("actid"));
            t.put("drama", items(a, Json.arr(c.get("dramas"))));
            tabs.add(t);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("home_classify_data", tabs);
        return ok(d);
    }

    private List<Object> allIds() {
        List<Object> ids = new ArrayList<>();
        for (Object o : dramas()) ids.add(Json.obj(o).get("drama_id"));
        return ids;
    }

    private List<Object> page(List<Object> list, int page) {
        int size = num(catalog.get("page_size"));
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private Object dramaList(Received r) {
        int page = Math.max(1, num(r.param("page_num")));
        return ok(items(userOrGuest(r), page(allIds(), page)));
    }

    private Object recommend(Received r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recommend_list", items(userOrGuest(r), Json.arr(catalog.get("recommend"))));
        return ok(d);
    }

    private List<Object> ranked(Account a) {
        List<Object> ids = allIds();
        ids.sort((x, y) -> watchNum((String) y) - watchNum((String) x));
        List<Object> out = items(a, ids);
        for (int i = 0; i < out.size(); i++) Json.obj(out.get(i)).put("rank", i + 1);
        return out;
    }

    /** Page 1 answers the rank's pages 1 and 2 (the app asks page 3 next); later pages one each. */
    private Object rank(Received r) {
        List<Object> ranked = ranked(userOrGuest(r));
        int page = Math.max(1, num(r.param("page_num")));
        Map<String, Object> d = new LinkedHashMap<>();
        if (page == 1) {
            d.put("rank_list_1", page(ranked, 1));
            d.put("rank_list_2", page(ranked, 2));
        } else {
            d.put("rank_list", page(ranked, page));
        }
        return ok(d);
    }

    private Object dramaInfo(Received r) {
        Account a = userOrGuest(r);
        Map<String, Object> d = drama(r.param("drama_id"));
        if (d == null) return fail("30101", "drama not found");
        String id = (String) d.get("drama_id");
        Map<String, Object> m = item(a, d);
        m.put("like_episode", new ArrayList<Object>(a.likes.getOrDefault(id, Collections.emptySet())));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (int ep = 1; ep <= num(d.get("total_episode")); ep++) {
            int n = 0;
            for (Account x : accounts.values()) if (x.likes.getOrDefault(id, Collections.emptySet()).contains(ep)) n++;
            detail.put(String.valueOf(ep), n);
        }
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("total", likeNum(id));
        like.put("detail", detail);
        Map<String, Object> lcw = new LinkedHashMap<>();
        lcw.put("collect", collectNum(id));
        lcw.put("watch", watchNum(id));
        lcw.put("like", like);
        m.put("drama_lcw", lcw);
        return ok(m);
    }

    private Object episodeUrl(Received r) {
        Account a = userOrGuest(r);
        Map<String, Object> d = drama(r.param("drama_id"));
        if (d == null) return fail("30101", "drama not found");
        int ep = num(r.param("episode"));
        if (ep < 1 || ep > num(d.get("total_episode"))) return fail("30102", "no such episode");
        if (!playable(a, d, ep)) return fail("30103", "episode locked");
        String id = (String) d.get("drama_id");
        a.history.remove(id);
        a.history.put(id, ep);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", mediaUrl("video", id, ep, ".mp4"));
        m.put("srt", mediaUrl("srt", id, ep, subtitles(d)));
        return ok(m);
    }

    private Object unlock(Received r) {
        Account a = userOrGuest(r);
        Map<String, Object> d = drama(r.param("drama_id"));
        if (d == null) return fail("30101", "drama not found");
        Map<String, Object> cfg = Json.obj(catalog.get("drama_config"));
        int kLess = num(cfg.get("k_less_value"));
        String id = (String) d.get("drama_id");
        int total = num(d.get("total_episode"));
        int start = lockStart(a, d);
        if ("1".equals(r.param("vip_unlock"))) {
            if (!a.isVip()) return fail("30104", "VIP membership has expired");
        } else if ("1".equals(r.param("use_k"))) {
            if (a.kValue < kLess) {
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("k_value", a.kValue);
                k.put("k_less_value", kLess);
                Map<String, Object> m = fail("30105", "not enough K coins");
                m.put("data", k);
                return m;
            }
            if (start <= total) a.kValue -= kLess;
        } else {
            String ecpm = r.param("ecpm_info");
            if (ecpm == null || ecpm.isEmpty()) return fail("30106", "ad not watched");
            if (!adTokens.add(ecpm)) return fail("30106", "ad already used");
        }
        int newStart = Math.min(total + 1, start + Math.max(1, num(cfg.get("unlock_num"))));
        a.lockStart.put(id, newStart);
        Map<String, Object> urls = new LinkedHashMap<>(), srts = new LinkedHashMap<>();
        for (int ep = start; ep < newStart; ep++) {
            urls.put(String.valueOf(ep), mediaUrl("video", id, ep, ".mp4"));
            srts.put(String.valueOf(ep), mediaUrl("srt", id, ep, subtitles(d)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lock_episode_start", newStart);
        m.put("unlock_episode_urls", urls);
        m.put("unlock_episode_srts", srts);
        m.put("k_value", a.kValue);
        m.put("k_less_value", kLess);
        return ok(m);
    }

    private static Boolean flag(Received r) {
        for (String k : new String[]{"collect", "is_collect", "collected", "status", "type", "operate"}) {
            String v = r.param(k);
            if (v == null || v.isEmpty()) continue;
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }
        return null;
    }

    private Object collect(Received r) {
        Account a = userOrGuest(r);
        String id = r.param("drama_id") != null ? r.param("drama_id") : r.param("dramaid");
        if (drama(id) == null) return fail("30101", "drama not found");
        Boolean want = flag(r);
        boolean on = want != null ? want : !a.collections.contains(id);
        if (on) a.collections.add(id); else a.collections.remove(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("collected", on ? 1 : 0);
        m.put("collect_num", collectNum(id));
        return ok(m);
    }

    private Map<String, Object> historyItem(Account a, String id) {
        Map<String, Object> d = drama(id);
        Map<String, Object> m = new LinkedHashMap<>();
        int ep = a.history.getOrDefault(id, 1);
        m.put("drama_id", id);
        m.put("episode", ep);
        m.put("last_play_episode", ep);
        m.put("source", d.get("source"));
        m.put("title", d.get("title"));
        m.put("total_episode", d.get("total_episode"));
        m.put("desc", d.get("desc"));
        m.put("cover", baseUrl() + "/media/cover/" + id + ".png");
        m.put("bottom_percent", d.get("bottom_percent"));
        return m;
    }

    private Object collectionList(Received r) {
        Account a = userOrGuest(r);
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>(a.collections);
        Collections.reverse(ids);
        for (String id : ids) if (drama(id) != null) out.add(historyItem(a, id));
        return ok(out);
    }

    private Object recorded(Received r) {
        Account a = userOrGuest(r);
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>(a.history.keySet());
        Collections.reverse(ids);
        for (String id : ids) if (drama(id) != null) out.add(historyItem(a, id));
        return ok(out);
    }

    /** A watch report (mark_watch_log, or the operate log): moves the drama to the history top. */
    private Object markWatch(Received r, String idKey, String epKey) {
        String id = r.param(idKey) != null ? r.param(idKey) : r.param("drama_id");
        if (id != null && drama(id) != null) {
            Account a = userOrGuest(r);
            int ep = Math.max(1, num(r.param(epKey)));
            a.history.remove(id);
            a.history.put(id, ep);
            watchCount.merge(id, 1, Integer::sum);
            if ("like".equals(r.param("operate"))) a.likes.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(ep);
        }
        return logged();
    }

    private Object channelDrama(Received r) {
        Map<String, Object> ch = Json.obj(catalog.get("channel_drama"));
        String qid = r.param("appqid");
        Object id = qid != null && ch.containsKey(qid) ? ch.get(qid) : ch.get("default");
        Map<String, Object> d = drama(String.valueOf(id));
        if (d == null) return fail("30101", "drama not found");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("drama_id", d.get("drama_id"));
        m.put("source", d.get("source"));
        return ok(m);
    }

    private Object update(Received r) {
        Map<String, Object> u = Json.obj(catalog.get("update"));
        String ver = r.param("appver") == null ? "0" : r.param("appver");
        String type = "0";
        if (compareVersions(ver, (String) u.get("version")) < 0) {
            type = compareVersions(ver, (String) u.get("force_below")) < 0 ? "2" : "1";
        }
        if (updateType != null) type = updateType;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("des", u.get("des"));
        d.put("update2v", u.get("version"));
        d.put("update_type", type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "success");
        m.put("data", d);
        return m;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- goods, orders, receipts -------------------------------------------------------------

    private Map<String, Object> goodsBy(String key, String value) {
        for (Object o : Json.arr(catalog.get("goods"))) if (String.valueOf(Json.obj(o).get(key)).equals(value)) return Json.obj(o);
        return null;
    }

    private Object goods(Received r) {
        Account a = user(r);
        List<Object> list = new ArrayList<>();
        for (Object o : Json.arr(catalog.get("goods"))) {
            Map<String, Object> g = new LinkedHashMap<>(Json.obj(o));
            g.remove("kind");
            g.remove("vip_type");
            Map<String, Object> custom = new LinkedHashMap<>(Json.obj(g.get("custom")));
            if (a != null && a.trialUsed) custom.put("is_trial", 0); // one trial per account
            g.put("custom", custom);
            boolean bought = false;
            if (a != null) for (Order od : orders.values()) bought |= od.paid && od.accid.equals(a.accid) && od.commodityId.equals(g.get("commodityId"));
            g.put("bought", bought ? "1" : "0");
            list.add(g);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("goods_list", list);
        return ok(d);
    }

    private Object orderPay(Received r) {
        Account a = user(r);
        if (a == null) return fail("3", "login token invalid");
        Map<String, Object> g = goodsBy("commodityId", r.param("commodityId"));
        if (g == null) return fail("20001", "goods not found");
        boolean trial = "1".equals(r.param("is_trial"));
        if (trial && (a.trialUsed || num(Json.obj(g.get("custom")).get("is_trial")) != 1)) return fail("20002", "trial not available");
        Order o = new Order();
        o.orderId = next("ORD");
        o.accid = a.accid;
        o.commodityId = (String) g.get("commodityId");
        o.googleProductId = (String) g.get("googleProductId");
        o.trial = trial;
        o.payAmount = r.param("payAmount");
        o.payCurrency = r.param("payCurrency");
        orders.put(o.orderId, o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.orderId);
        return ok(d);
    }

    private Object verifyReceipt(Received r) {
        String product = r.param("productId");
        String token = r.param("paymentToken");
        if (token == null || token.isEmpty()) return receipt("1004", "payment token missing", null);
        Account a = user(r);
        Order match = null;
        for (Order o : orders.values()) {
            if (token.equals(o.paymentToken)) {
                // The same receipt again (e.g. before it was consumed): the same order, granted once.
                return o.googleProductId.equals(product) ? receipt("1001", "success", o) : receipt("1003", "receipt belongs to another product", null);
            }
            if (match == null && !o.paid && o.googleProductId.equals(product) && (a == null || o.accid.equals(a.accid))) match = o;
        }
        if (match == null) return receipt("1002", "no open order for this product", null);
        match.paid = true;
        match.paymentToken = token;
        Account owner = accounts.get(match.accid);
        Map<String, Object> g = goodsBy("commodityId", match.commodityId);
        Map<String, Object> custom = Json.obj(g.get("custom"));
        if ("vip".equals(g.get("kind"))) {
            long now = System.currentTimeMillis() / 1000;
            owner.vipValid = Math.max(now, owner.vipValid) + num(custom.get("valid")) * 86400L;
            owner.vipType = num(g.get("vip_type"));
            owner.vipTrial = match.trial;
            if (match.trial) owner.trialUsed = true;
        } else {
            owner.kValue += num(custom.get("value")) + num(custom.get("extra_value"));
        }
        return receipt("1001", "success", match);
    }

    private static Map<String, Object> receipt(String code, String msg, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (o != null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("env", o.trial ? "1" : "0");
            d.put("orderId", o.orderId);
            d.put("productId", o.googleProductId);
            m.put("data", d);
        }
        return m;
    }

    // ---- placeholders ------------------------------------------------------------------------

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private Object media(String p) {
        String[] parts = p.split("/"); // "", media, kind, id[.png], ep.ext
        // Every known drama gets the same built-in PNG as its cover, rather than its own artwork.
        if (parts.length == 4 && parts[2].equals("cover") && drama(parts[3].replace(".png", "")) != null) return PNG;
        if (parts.length != 5) return null;
        Map<String, Object> d = drama(parts[3]);
        int ep = num(parts[4].replaceAll("\\..*", ""));
        if (d == null || ep < 1 || ep > num(d.get("total_episode"))) return null;
        // A video path answers a short text naming the drama and episode, not video data, so a
        // media player cannot decode a frame from it as it would from a live episode.
        if (parts[2].equals("video")) return ("placeholder video " + parts[3] + "/" + ep).getBytes(StandardCharsets.UTF_8);
        if (!parts[2].equals("srt")) return null;
        boolean lrc = parts[4].endsWith(".txt");
        StringBuilder srt = new StringBuilder();
        List<Object> lines = Json.arr(d.get("lines"));
        // Subtitles are built here from the drama's catalogue lines, each tagged with the episode
        // number and spaced two seconds apart, rather than served as the episode's own file; for i
        // = 3 an LRC line starts "[00:06.50]", and the SRT cue is number 4, timed "00:00:06,000
        // --> 00:00:07,500".
        for (int i = 0; i < lines.size(); i++) {
            if (lrc) srt.append(String.format("[00:%02d.50]", i * 2));
            else srt.append(i + 1).append('\n')
                    .append(String.format("00:00:%02d,000 --> 00:00:%02d,500", i * 2, i * 2 + 1)).append('\n');
            srt.append(lines.get(i)).append(" (").append(ep).append(")\n").append(lrc ? "" : "\n");
        }
        return srt.toString();
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o == null) return 0;
        try {
            return (int) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A tiny JSON reader/writer: objects are LinkedHashMaps, arrays ArrayLists. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        @SuppressWarnings("unchecked")
        static Map<String, Object> obj(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

        @SuppressWarnings("unchecked")
        static List<Object> arr(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad value at " + start);
            if (n.matches("-?\\d+")) {
                long l = Long.parseLong(n);
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return Double.parseDouble(n);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                quote(v.toString(), b);
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
