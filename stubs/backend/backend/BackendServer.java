// The backend replacement (stubs/backend, test code, not the app): one small HTTP server on 127.0.0.1
// standing in for UrbiApi's main server and journey-search server, and for the card payment gateway.
// It checks X-API-Key and X-Session, routes each call of shared/API.md to Store (users, tickets,
// money, pass requests) or Transit (timetables, journeys), and answers errors as the app reads them:
// status >= 400 with {error, code}. A card payment answers unpaid unless a test switches it to paid.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.*;
import java.util.*;
import java.util.concurrent.Executors;
import org.json.*;

/**
 * Every request goes through handle, which reads the body as ISO-8859-1 and passes it to route.
 * route splits the path and checks key, session and fatal maintenance, then mobile, user, ticket
 * or purchase answer while holding a lock on the current Store. Any helper ends a call early by
 * throwing fail(...), which handle turns into the {error, code} reply; any other exception becomes
 * 500 with code 199. Card payments start in purchase and finish either through payPage and
 * paymentReturn (browser) or through purchase/status (saved card). The static test switches
 * survive reset, which replaces only the Store.
 */
public final class BackendServer {
    /**
     * Compared verbatim with the X-API-Key header: SEARCH_KEY only for the journey search, API_KEY
     * for everything else behind a key.
     */
    public static final String API_KEY = "CSOB_API_KEY_PLACEHOLDER", SEARCH_KEY = "SEARCH_API_KEY_PLACEHOLDER";
    public static final int DEFAULT_PORT = 8765;
    /**
     * Static and volatile: set from a test thread, read by handler threads, shared by every server
     * in the process and untouched by reset.
     */
    private static volatile boolean cardPaid;
    /**
     * The single maintenance entry or null; when its fatal flag is true, route refuses session
     * calls with 403/191.
     */
    private static volatile JSONObject maintenance;
    /**
     * Bytes served by profile/photo while the user has uploaded no file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    /**
     * Replaced as a whole by reset; volatile so handler threads see the new Store, and handlers
     * lock on it around reads and changes of its maps.
     */
    private volatile Store store;

    /** Test code only: card payments (provider 8) are then paid instead of cancelled. */
    public static void setCardPaymentsPaid(boolean paid) { cardPaid = paid; }

    /** Test code only: a maintenance in the maintenance list; a fatal one also refuses other calls with 403/191. */
    public static void setMaintenance(boolean on, boolean fatal, String message) {
        try {
            // A JSONException from put is rethrown unchecked so tests need not catch it; passing
            // off clears the list and lifts the 403.
            maintenance = on ? new JSONObject().put("fatal", fatal).put("message", message).put("type", 1) : null;
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with stubs/backend/seed.json or -Dbackend.seed. */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws Exception {
        // The first argument is parsed with parseInt, so a non-number ends startup with
        // NumberFormatException; with no argument DEFAULT_PORT is used.
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend replacement at " + s.url() + " (main and search server)");
        Thread.currentThread().join();   // its threads are daemons: keep the process up
    }

    private BackendServer(int port) throws Exception {
        // Binds the loopback address only; a backlog of 0 lets the system pick its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Must follow the bind: the Store is given url(), which reads the bound port, the real one
        // when port 0 asked for a free port.
        reset();
        // A single context for every path; route does all dispatching.
        http.createContext("/", this::handle);
        // A cached pool runs calls in parallel, so shared state goes through the store lock;
        // daemon threads never keep the JVM alive on their own.
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** Drops all state kept since the start (users, sessions, tickets ...) and reads the seed again. */
    public void reset() throws Exception {
        // The seed comes from -Dbackend.seed, otherwise from a path relative to the working
        // directory.
        store = new Store(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")), url());
    }

    /**
     * Reads the port actually bound, so it is correct when the server was started on port 0.
     */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /**
     * A delay of 0 stops at once without waiting for exchanges in progress.
     */
    public void stop() { http.stop(0); }

    /** The page a card payment lands on returns to this; PurchaseFragment2 matches it as the return URL. */
    public String returnUrl() { return System.getProperty("urbi.return.url", url() + "/payment/return"); }

    // ---------------------------------------------------------------- plumbing

    static final class Reply {
        /**
         * Stays 200 unless a caller or the JSON constructor sets it; location is set only by the
         * payment page redirect.
         */
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8", location;
        /**
         * The JSON is serialised here, so later changes to the object do not reach the reply.
         */
        Reply(int status, JSONObject json) { this.status = status; body = json.toString().getBytes(StandardCharsets.UTF_8); }
        /**
         * For raw bodies (PNG, HTML, PDF) with their own content type; status stays 200 unless the
         * caller changes it.
         */
        Reply(String type, byte[] body) { this.type = type; this.body = body; }
    }

    /**
     * Unchecked, so any helper can abort with an HTTP status and an app error code; handle catches
     * it before the generic Exception clause.
     */
    static final class Failure extends RuntimeException {
        final int status, code;
        Failure(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    static Reply ok(JSONObject json) { return new Reply(200, json); }

    /**
     * Returns rather than throws, so callers write throw fail(...) and the compiler sees that
     * branch end.
     */
    static Failure fail(int status, int code, String message) { return new Failure(status, code, message); }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            // ISO-8859-1 maps each byte to one char, so multipart file bytes survive, and json()
            // can turn text back into UTF-8 later.
            r = route(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
        } catch (Failure f) {
            r = error(f.status, f.code, f.getMessage());
        } catch (Exception e) {
            // Anything else, such as a JSONException or an index out of range, becomes 500/199
            // carrying the exception text.
            r = error(500, 199, "internal error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        // A length of -1 tells HttpServer there is no body; 0 would mean chunked output of unknown
        // length.
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(r.body); }
    }

    /**
     * Same {error, code} shape as a thrown Failure, for handlers that return the error instead of
     * throwing it.
     */
    static Reply error(int status, int code, String message) {
        try {
            return new Reply(status, new JSONObject().put("error", message).put("code", code));
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    static JSONObject json(String raw) throws JSONException {
        // Undoes handle's ISO-8859-1 read by re-encoding to the original bytes and decoding them
        // as UTF-8; a blank body gives an empty object, so opt* calls then return their defaults.
        String s = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JSONObject() : new JSONObject(s);
    }

    static int num(String s) {
        // A non-numeric segment answers 404/111 rather than 500; for example
        // station/abc/timetable.
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw fail(404, 111, "invalid parameters: " + s); }
    }

    /**
     * Keys stay raw and values are URL-decoded; a pair without '=' or with an empty key is
     * dropped, and a repeated key keeps its last value. For example zones=1%2C2&x gives {zones:
     * "1,2"}.
     */
    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(p.substring(0, i), java.net.URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- routing

    private Reply route(HttpExchange ex, String raw) throws Exception {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        List<String> seg = new ArrayList<>();
        // The raw path is split first and each segment decoded afterwards, so an encoded slash
        // stays inside one segment; empty segments from doubled or trailing slashes are dropped.
        for (String s : path.split("/")) if (!s.isEmpty()) seg.add(java.net.URLDecoder.decode(s, StandardCharsets.UTF_8));
        // Kept apart because seg loses it, and it tells ticket/activate/ (activate) from
        // ticket/activate (cancel).
        boolean slash = path.endsWith("/");
        if (seg.isEmpty()) return ok(new JSONObject().put("service", "backend replacement"));
        switch (seg.get(0)) {
            // These three need no key and no session: the payment page, its return and the
            // receipt; receipt/R5.pdf looks up R5.
            case "pay": return payPage(seg.size() > 1 ? seg.get(1) : "");
            case "payment": return paymentReturn(q.get("order"));
            case "receipt": return receipt(seg.size() > 1 ? seg.get(1).replace(".pdf", "") : "");
            // Any path under v3 answers the maintenance list, after the API key check only.
            case "v3": checkKey(ex, API_KEY); return ok(maintenanceList());
            case "user": case "mobile": break;
            default: throw fail(404, 111, "unknown path " + path);
        }
        // The segment after user or mobile is skipped and at least one more is needed;
        // mobile/x/raptor gives a = [raptor].
        if (seg.size() < 3) throw fail(404, 111, "unknown path " + path);
        String auth = seg.get(0);
        List<String> a = seg.subList(2, seg.size());
        // Route key: /mobile/x/station/12/stop gives mobile:station/12/stop; it selects the key
        // and appears in unknown-call errors.
        String p = auth + ":" + String.join("/", a);
        checkKey(ex, p.equals("mobile:raptor") ? SEARCH_KEY : API_KEY);
        // startup issues a token before any session check and binds it to Store.NOBODY, the
        // logged-out user.
        if (p.equals("mobile:startup")) return ok(new JSONObject().put("session", newSession(Store.NOBODY)));
        String token = ex.getRequestHeaders().getFirst("X-Session");
        Store.User user;
        // The map is read under the lock because handler threads share it; a missing token gives
        // 101 and an unknown one 108.
        synchronized (store) { user = token == null ? null : store.sessions.get(token); }
        if (token == null) throw fail(401, 101, "session token not found");
        if (user == null) throw fail(401, 108, "invalid session token");
        // A fatal maintenance blocks every session call, while startup and the v3 list above still
        // answer.
        if (maintenance != null && maintenance.optBoolean("fatal")) throw fail(403, 191, maintenance.optString("message"));
        synchronized (store) {
            // The whole handler runs under one lock, so calls on one Store are served one at a
            // time and their check-then-change steps need no further locking.
            return auth.equals("mobile") ? mobile(method, a, slash, p, json(raw), user) : user(method, a, p, raw, ex, q, user, token);
        }
    }

    private void checkKey(HttpExchange ex, String want) {
        String key = ex.getRequestHeaders().getFirst("X-API-Key");
        // A missing key gives 401 and a wrong one 403, both with code 102.
        if (key == null) throw fail(401, 102, "missing API key");
        if (!key.equals(want)) throw fail(403, 102, "invalid API key");
    }

    private String newSession(Store.User u) {
        String t = UUID.randomUUID().toString();
        synchronized (store) { store.sessions.put(t, u); }
        return t;
    }

    /**
     * The list is empty or holds the single entry set by setMaintenance.
     */
    private JSONObject maintenanceList() throws JSONException {
        JSONArray a = new JSONArray();
        if (maintenance != null) a.put(maintenance);
        return new JSONObject().put("maintenances", a);
    }

    private Reply mobile(String method, List<String> a, boolean slash, String p, JSONObject b, Store.User u) throws Exception {
        Transit tr = store.transit;
        String s0 = a.get(0);
        int n = a.size();
        switch (s0) {
            case "geocode": return ok(geocode(b.optString("address")));
            case "raptor": {
                JSONArray js = new JSONArray();
                for (JSONObject j : tr.journeys(b, store)) js.put(j);
                return ok(new JSONObject().put("journey", js));
            }
            case "station":
                // station/{id}/timetable: trailing segments that are missing default to "0", 0 and
                // 2, in that order.
                if (n >= 3 && a.get(2).equals("timetable"))
                    return ok(tr.timetable(num(a.get(1)), n > 3 ? a.get(3) : "0", n > 4 ? num(a.get(4)) : 0, n > 5 ? num(a.get(5)) : 2));
                // Only without a trailing slash; with one, this path falls through to the search
                // below.
                if (n == 3 && a.get(2).equals("stop") && !slash) return ok(tr.stops(num(a.get(1))));
                // The search text is a[2], or a[4] after tariff, and with neither the full list is
                // returned: station/x/Hlavna and station/x/tariff/y/Hlavna both search "Hlavna".
                int from = n > 2 && a.get(2).equals("tariff") ? 4 : 2;
                return ok(n > from ? tr.searchStations(a.get(from)) : tr.stations());
            // realtime takes its id from the last segment, whatever lies between; found turns a
            // null into 404.
            case "realtime": return ok(found(tr.realtime(num(a.get(n - 1)))));
            case "trip": return ok(found(tr.trip(num(a.get(1)))));
            case "route":
                // route with exactly one more segment lists every route.
                if (n == 2) return ok(tr.routesJson());
                if (a.get(2).equals("directions")) return ok(tr.directions(num(a.get(1))));
                if (a.get(2).equals("departures") && n == 7)   // {route}/departures/{dir}/{date}/{from min}/{minutes}
                    return ok(tr.departuresFrom(num(a.get(1)), num(a.get(3)), num(a.get(5)), num(a.get(6))));
                if (a.get(2).equals("departures") && n == 6) { // {route}/departures/{dir}/{date}/{station}
                    int route = num(a.get(1)), x = num(a.get(3)), y = num(a.get(5));
                    // x (direction slot) and y (station slot) are swapped when the route serves x
                    // and not y, so the served stop goes last: with route 5 serving 12 and not 40,
                    // .../5/departures/12/d/40 calls stationDepartures(5, 40, 12).
                    boolean swapped = !tr.serves(route, y) && tr.serves(route, x);
                    return ok(tr.stationDepartures(route, swapped ? y : x, swapped ? x : y));
                }
                // Any other route shape falls through to the 404 below.
                break;
            case "messages": return ok(messages());
            case "message": {
                store.messagesSent.add(b);
                // Every message is kept; a subject containing "vymazanie" from a logged-in user
                // sets deletionRequested.
                if (b.optString("subject").contains("vymazanie") && u != Store.NOBODY) u.deletionRequested = true;
                return ok(new JSONObject().put("message_id", store.newId()));
            }
            // Accepted and not stored.
            case "push_notification": return ok(new JSONObject());
            case "ticket": return ticket(a, slash, b, u);
            default:
        }
        throw fail(404, 111, "unknown call " + p);
    }

    static JSONObject found(JSONObject o) {
        if (o == null) throw fail(404, 111, "not found");
        return o;
    }

    private JSONObject geocode(String q) throws JSONException {
        JSONArray out = new JSONArray(), seed = store.seed.getJSONArray("addresses");
        // Only the text before the first comma is used, passed through Transit.fold like each seed
        // address; an empty key skips the loop and gives no addresses.
        String k = Transit.fold(q.split(",")[0]);   // the app adds ", <city name>"
        for (int i = 0; i < seed.length() && k.length() > 0; i++) {
            JSONArray x = seed.getJSONArray(i);
            // Seed entries are arrays [display, street, number, number]; the two numbers go to
            // Transit.gps in that order.
            if (Transit.fold(x.getString(0)).contains(k))
                out.put(new JSONObject().put("display", x.getString(0)).put("street", x.getString(1)).put("gps", Transit.gps(x.getDouble(2), x.getDouble(3))));
        }
        return new JSONObject().put("addresses", out);
    }

    private JSONObject messages() throws JSONException {
        JSONArray out = new JSONArray(), seed = store.seed.getJSONArray("messages");
        for (int i = 0; i < seed.length(); i++) {
            // Copied through its text so that removing days_ago and adding date leave the seed
            // unchanged.
            JSONObject m = new JSONObject(seed.getJSONObject(i).toString());
            // Server start minus whole days: days_ago 2 gives started minus 172800 s, and a
            // missing value gives started.
            m.put("date", Store.iso(store.started.minusSeconds(m.optInt("days_ago") * 86400L)));
            m.remove("days_ago");
            out.put(m);
        }
        // The key depends only on the message count and store.started, so it stays the same for
        // the life of one Store.
        return new JSONObject().put("cache_key", "messages-" + seed.length() + "-" + store.started.getEpochSecond()).put("messages", out);
    }

    private Reply ticket(List<String> a, boolean slash, JSONObject b, Store.User u) throws Exception {
        String s1 = a.size() > 1 ? a.get(1) : "";
        switch (s1) {
            // Prices for any session, logged out included.
            case "price": return ok(store.recalculate(u, b));
            case "activate": {
                Store.User me = loggedIn(u);
                // activate needs a login; the ticket is found through store.findTicket by this
                // user and activation_id.
                JSONObject t = me == null ? null : store.findTicket(me, b.optInt("activation_id"));
                if (t == null) throw fail(404, 111, "ticket not found");
                if (slash) {   // activate (the cancel call has no trailing slash)
                    // A non-empty activated_at means the ticket is already active, giving 409.
                    if (!t.optString("activated_at").isEmpty()) throw fail(409, 111, "ticket already activated");
                    store.activate(t, Instant.now());
                    if (b.has("stop_id")) t.put("activation_stop_id", b.optInt("stop_id"));
                    if (b.has("gps")) t.put("activation_gps", b.getJSONObject("gps"));
                } else {
                    // The cancel sets activated_at to "", which the branch above reads as not
                    // activated, and drops the validity window so the ticket can be activated
                    // again.
                    t.put("activated_at", "");
                    t.remove("valid_from");
                    t.remove("valid_to");
                }
                return ok(t);
            }
            case "storno": {
                Store.User me = loggedIn(u);
                JSONObject t = store.findTicket(me, b.optInt("account_ticket_id"));
                if (t == null) throw fail(404, 111, "ticket not found");
                // storno/{x}/jcl records state 2 and refunds at once; any other storno records
                // state 1 and moves no money.
                boolean single = a.size() > 2 && a.get(2).equals("jcl");
                t.put("storno", new JSONObject().put("state", single ? 2 : 1).put("reason", b.opt("reason"))
                        .put("payout_method", b.opt("payout_method")).put("iban", b.opt("iban")).put("note", b.opt("note")));
                if (single) {
                    // The refund is price × qty, with qty 1 when missing: price 0.90 with qty 2
                    // adds 1.80; it is not rounded here.
                    me.wallet += t.getJSONObject("ticket").optDouble("price") * t.optInt("qty", 1);
                    // Validity ends at the moment of the storno.
                    t.put("valid_to", Store.iso(Instant.now()));
                }
                return ok(new JSONObject().put("account_ticket_id", t.optInt("activation_id")).put("storno", t.get("storno")));
            }
            default: return ok(store.catalogue(a.size() > 2 ? a.get(2) : null));   // ticket/{org}[/{cache key}]
        }
    }

    static Store.User loggedIn(Store.User u) {
        // Both a null user and the NOBODY user of a startup token count as logged out, giving
        // 401/109.
        if (u == null || u == Store.NOBODY) throw fail(401, 109, "user not logged in");
        return u;
    }

    private Reply user(String method, List<String> a, String p, String raw, HttpExchange ex, Map<String, String> q,
                       Store.User u, String token) throws Exception {
        // Drops the "user:" prefix: user:profile/tickets/{year} becomes profile/tickets/{year}.
        String path = p.substring(5);
        // String.valueOf turns a missing header into "null" instead of a NullPointerException.
        boolean multipart = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
        // A multipart body is not JSON, so b stays empty and the fields come from multipart()
        // later.
        JSONObject b = multipart ? new JSONObject() : json(raw);
        switch (path) {
            case "classifiers/all":
                return ok(new JSONObject().put("classifier_tariff", store.seed.getJSONArray("classifier_tariff"))
                        .put("classifier_document", store.seed.getJSONArray("classifier_document"))
                        .put("classifier_bonus_discount", store.seed.getJSONArray("classifier_bonus_discount")));
            case "login":
                if (method.equals("DELETE")) {
                    // Logout keeps the token and rebinds it to NOBODY, so later calls pass the
                    // session check and get 401/109 where a login is required.
                    store.sessions.put(token, Store.NOBODY);
                    return ok(new JSONObject());
                }
                Store.User found = store.findUser(b.optString("email", null), b.optString("phone", null));
                // An unknown user and a wrong password give the same 401/103; each successful
                // login issues a new token and leaves older ones valid.
                if (found == null || !found.password.equals(b.optString("password"))) throw fail(401, 103, "invalid login or password");
                return ok(new JSONObject().put("session", newSession(found)));
            case "register": {
                // The duplicate check runs before the credential check, so a duplicate answers 409
                // even without a password.
                if (store.findUser(b.optString("email", null), b.optString("phone", null)) != null) throw fail(409, 104, "user already exists");
                if (b.optString("email").isEmpty() || b.optString("password").isEmpty()) throw fail(400, 102, "missing credentials");
                Store.User n = new Store.User();
                // Missing profile fields become "", settings starts empty and meta is copied as
                // given; registration gives no session.
                for (String k : new String[]{"first_name", "last_name", "email", "phone"}) n.profile.put(k, b.optString(k, ""));
                n.profile.put("birth_date", "").put("city", "").put("settings", new JSONObject());
                if (b.has("meta")) n.profile.put("meta", b.get("meta"));
                n.password = b.getString("password");
                store.users.add(n);
                return ok(new JSONObject());
            }
            case "password/reset":
                // Only checks that the email belongs to a user; nothing is changed.
                if (store.findUser(b.optString("email", null), null) == null) throw fail(404, 109, "user not found");
                return ok(new JSONObject());
            default:
        }
        // the ISIC check also answers while logged out (registration checks the card before the first login)
        Store.User me = path.equals("isic/check") && (u == null || u == Store.NOBODY) ? new Store.User() : loggedIn(u);
        switch (path) {
            case "password":
                if (!me.password.equals(b.optString("old_password"))) throw fail(403, 103, "invalid login or password");
                // A missing new_password throws from getString and answers 500/199.
                me.password = b.getString("new_password");
                return ok(new JSONObject());
            case "profile":
                if (method.equals("PUT")) {
                    // PUT merges settings key by key into the stored settings and replaces every
                    // other key, except that email and password are never changed here; other
                    // methods only read.
                    for (Iterator<String> it = b.keys(); it.hasNext(); ) {
                        String k = it.next();
                        if (k.equals("settings")) {
                            JSONObject s = me.profile.getJSONObject("settings"), in = b.getJSONObject("settings");
                            for (Iterator<String> si = in.keys(); si.hasNext(); ) { String sk = si.next(); s.put(sk, in.get(sk)); }
                        } else if (!k.equals("email") && !k.equals("password")) me.profile.put(k, b.get(k));
                    }
                }
                return ok(store.profileJson(me));
            // The first uploaded file, or PNG when none, always sent as image/png.
            case "profile/photo": return new Reply("image/png", me.photo != null ? me.photo : PNG);
            case "isic/check": {
                JSONArray cards = store.seed.getJSONArray("isic");
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    // The request's ISIC has its spaces removed and is matched ignoring case, so
                    // "S 421 000" matches "s421000"; last names are compared after Transit.fold.
                    if (c.getString("isic").equalsIgnoreCase(b.optString("isic").replace(" ", ""))
                            && Transit.fold(c.getString("last_name")).equals(Transit.fold(b.optString("last_name")))) {
                        me.isic = c.getString("isic");
                        me.isicValidTo = c.getString("valid_to");
                        return ok(new JSONObject().put("valid", true).put("isic", me.isic).put("valid_to", me.isicValidTo));
                    }
                }
                return ok(new JSONObject().put("valid", false));
            }
            case "isic":
                // DELETE clears isic only; isicValidTo stays but is read only while isic is set.
                if (method.equals("DELETE")) { me.isic = null; return ok(new JSONObject()); }
                return ok(me.isic == null ? new JSONObject() : new JSONObject().put("isic", me.isic).put("valid_to", me.isicValidTo));
            case "payment/check": {
                int pending = 0;
                // Counts only this user's saved-card preorders that are still pending; browser
                // card orders are not counted.
                for (Store.Order o : store.orders.values()) if (o.user == me && o.state.equals("pending") && o.preorder) pending++;
                return ok(new JSONObject().put("in_proccess", pending));
            }
            case "purchase": return purchase(me, b, "tickets");
            case "purchase/status": {
                Store.Order o = store.orders.get(b.optString("preorder_id"));
                // Only the owner may poll a preorder.
                if (o == null || o.user != me) throw fail(404, 111, "unknown preorder");
                // With cardPaid set, store.complete runs first; any order not then in state "paid"
                // is marked cancelled and answered 405/112.
                if (cardPaid) store.complete(o);
                if (!o.state.equals("paid")) {
                    o.state = "cancelled";
                    throw fail(405, 112, "payment not completed");
                }
                return ok(new JSONObject().put("preorder_id", o.id).put("paid", true));
            }
            // org_id echoes the request or falls back to store.orgId; value goes through
            // Store.round.
            case "wallet": return ok(new JSONObject().put("org_id", b.optInt("org_id", store.orgId)).put("value", Store.round(me.wallet)).put("currency", store.currency));
            case "wallet/charge": return purchase(me, b, "charge");
            // The zones query value is passed on as a single string.
            case "zone/continuity": return ok(new JSONObject().put("is_continuous", store.transit.continuous(q.getOrDefault("zones", ""))));
            case "request": {
                int id = store.newId();
                LocalDate today = LocalDate.now();
                // A copy of the body with a new id, state 1 and validity from today to today plus
                // 365 days; it also replaces the user's earlier requestedPcl.
                JSONObject r = new JSONObject(b.toString()).put("request_id", id).put("state", 1)
                        .put("valid_from", Transit.iso(today, 0)).put("valid_to", Transit.iso(today.plusDays(365), 0));
                store.requests.put(id, r);
                store.requestOwner.put(id, me);
                me.requestedPcl = r;
                return ok(r);
            }
            case "request/attachment": case "request/extend": {
                Map<String, String> f = new HashMap<>();
                List<byte[]> files = multipart(ex.getRequestHeaders().getFirst("Content-Type"), raw, f);
                // A missing request_id reads as "0"; a non-number gives 404/111.
                JSONObject r = store.requests.get(num(f.getOrDefault("request_id", "0")));
                // Only the request's owner may add to it.
                if (r == null || store.requestOwner.get(r.optInt("request_id")) != me) throw fail(404, 111, "unknown request");
                // The first file becomes the profile photo only while the user has none.
                if (!files.isEmpty() && me.photo == null) me.photo = files.get(0);
                if (path.endsWith("extend")) {
                    // extend adds 365 days to the current valid_to, not to today.
                    r.put("valid_to", Store.iso(Transit.parseTime(r.optString("valid_to")).toInstant().plusSeconds(365 * 86400L)));
                    if (f.containsKey("isic")) r.put("isic", f.get("isic"));
                    return ok(r);
                }
                // attachmentArrived runs once per file, and once when no file came: two files give
                // two calls.
                for (int i = 0; i < Math.max(1, files.size()); i++) store.attachmentArrived(r.optInt("request_id"));
                return ok(new JSONObject().put("request_id", r.optInt("request_id")).put("type", f.get("type")).put("state", r.optInt("state")));
            }
            default:
        }
        // A prefix match, so any suffix after oneclick is accepted.
        if (path.startsWith("payment/check/oneclick")) {
            if (!me.cardSaved) throw fail(404, 113, "no saved card");
            return ok(new JSONObject());
        }
        // The year is a[2], as in profile/tickets/{year}; a non-number gives 404/111.
        if (path.startsWith("profile/tickets/")) return ok(store.byYear(me.tickets, "user_tickets", "purchased_at", num(a.get(2))));
        if (path.startsWith("profile/credits/")) return ok(store.byYear(me.credits, "user_credits", "paid_at", num(a.get(2))));
        throw fail(404, 111, "unknown call " + p);
    }

    // ---------------------------------------------------------------- payments

    /** provider 0 pays from the wallet; provider 8 (card) gives the payment page, or a preorder for a saved card. */
    private Reply purchase(Store.User me, JSONObject b, String kind) throws Exception {
        // -1 when absent, which ends in the unsupported-provider 400 below.
        int provider = b.optInt("provider", -1);
        double amount;
        try {
            // A charge uses the requested value rounded; tickets are priced by store.price, whose
            // IllegalArgumentException becomes 400/111.
            amount = kind.equals("charge") ? Store.round(b.optDouble("value")) : store.price(b);
        } catch (IllegalArgumentException e) { throw fail(400, 111, e.getMessage()); }
        // Checked after pricing, so a pricing error is reported before a missing ticket list.
        if (kind.equals("tickets") && b.optJSONArray("tickets") == null) throw fail(400, 111, "no tickets");
        Store.Order o = new Store.Order();
        o.id = "P" + store.newId();
        o.user = me; o.kind = kind; o.body = b; o.amount = amount;
        // The wallet pays only for tickets; a charge with provider 0 falls through to the 400.
        if (provider == 0 && kind.equals("tickets")) {
            // The 1e-9 slack lets a balance that equals the price up to float error still pay: a
            // wallet of 2.9999999999 covers 3.00.
            if (me.wallet + 1e-9 < amount) throw fail(402, 112, "insufficient wallet credit");
            me.wallet = Store.round(me.wallet - amount);
            store.orders.put(o.id, o);
            store.complete(o);
            return ok(new JSONObject().put("paid", true).put("price", amount).put("wallet", me.wallet).put("order_id", o.id));
        }
        if (provider != 8) throw fail(400, 111, "unsupported payment provider " + provider);
        store.orders.put(o.id, o);
        // A preorder needs both one_click in the body and a saved card; otherwise the app gets the
        // payment page URL.
        o.preorder = b.optBoolean("one_click") && me.cardSaved;
        if (o.preorder) return ok(new JSONObject().put("preorder_id", o.id));
        return ok(new JSONObject().put("redirect", url() + "/pay/" + o.id).put("price", amount));
    }

    /** The billing stand-in's payment page: redirects to the app's return URL, paid or cancelled (paymentStatus=3). */
    private Reply payPage(String id) {
        Store.Order o;
        synchronized (store) {
            o = store.orders.get(id);
            // Only an order still pending is settled here; an unknown id still redirects, with
            // status 3.
            if (o != null && o.state.equals("pending")) {
                if (cardPaid) {
                    try { store.complete(o); } catch (JSONException e) { throw new IllegalStateException(e); }
                } else o.state = "cancelled";
            }
        }
        // paymentStatus is 1 when the order is paid, 3 otherwise.
        String to = returnUrl() + "?order=" + id + "&paymentStatus=" + (o != null && o.state.equals("paid") ? 1 : 3);
        Reply r = new Reply("text/html; charset=utf-8", ("<html><body><p>Payment stand-in</p><a href=\"" + to + "\">continue</a>"
                + "<script>location.replace('" + to + "')</script></body></html>").getBytes(StandardCharsets.UTF_8));
        // A 302 with Location serves clients that follow redirects; the link and script serve a
        // view that renders the body instead.
        r.status = 302;
        r.location = to;
        return r;
    }

    /** The return URL fetched by the app after a non-cancelled payment: 200 when the order was paid. */
    private Reply paymentReturn(String id) throws JSONException {
        synchronized (store) {
            Store.Order o = id == null ? null : store.orders.get(id);
            // A missing, unknown or unpaid order answers 402/112 as a JSON error.
            if (o == null || !o.state.equals("paid")) return error(402, 112, "payment not completed");
            return ok(new JSONObject().put("paid", true).put("order_id", o.id));
        }
    }

    /** A one-page PDF of the receipt's lines. */
    private Reply receipt(String id) {
        String text;
        synchronized (store) { text = store.receipts.get(id); }
        if (text == null) return error(404, 111, "receipt not found");
        // Helvetica at 12 pt, starting at (50, 780) with 16 pt leading; each ' operator moves down
        // one line and shows its string.
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        // Lines are split on '|'; parentheses and backslashes are removed so the PDF string needs
        // no escaping, and anything outside printable ASCII becomes '?': "Cena (EUR)" prints "Cena
        // EUR".
        for (String line : text.split("\\|")) content.append(" (").append(line.replaceAll("[()\\\\]", "").replaceAll("[^\\x20-\\x7e]", "?")).append(") ' ");
        content.append("ET");
        // Objects 1 to 5 in this order are the catalog, page tree, page, content stream and font;
        // references such as 4 0 R rely on this order, and the stream length is correct because
        // the content is ASCII only.
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            // Each offset is taken before its object is appended, so it is where that object
            // starts; character counts equal byte counts because the text is ISO-8859-1.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        // startxref must hold the byte offset of the xref table.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Reply("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Splits a multipart body: text parts into fields, file parts returned as bytes. */
    static List<byte[]> multipart(String contentType, String raw, Map<String, String> fields) {
        List<byte[]> files = new ArrayList<>();
        int i = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (i < 0) return files;
        // The boundary is the text after boundary= up to any ';', prefixed with "--" as it appears
        // in the body; without a boundary, no fields and no files.
        String boundary = "--" + contentType.substring(i + 9).split(";")[0].trim();
        // Splitting gives the preamble, the parts and the closing "--" tail; pieces without a
        // blank line after their headers are skipped.
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), body = part.substring(h + 4);
            // Removes the CRLF that precedes the next boundary.
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            // A part with filename= is a file kept as its original bytes; any other part is a
            // field decoded as UTF-8 and trimmed, and a repeated name keeps its last value.
            if (head.contains("filename=")) files.add(body.getBytes(StandardCharsets.ISO_8859_1));
            else fields.put(m.group(1), new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim());
        }
        return files;
    }
}
