// The backend replacement's state (stubs/backend, test code, not the app): loads seed.json and keeps,
// in memory while the server runs, sessions, users (profile, settings, wallet, ISIC, photo), the
// ticket catalogue, purchased tickets, credits with receipts, card orders, pass (PCL) requests and
// price recalculations. BackendServer turns requests into calls of these methods.
package backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import org.json.*;

final class Store {
    static final class User {
        JSONObject profile = new JSONObject();
        String password, isic, isicValidTo;
        double wallet;
        boolean cardSaved, deletionRequested;
        byte[] photo;
        final List<JSONObject> tickets = new ArrayList<>(), credits = new ArrayList<>();
        final List<Integer> preferred = new ArrayList<>();
        JSONObject validPcl, requestedPcl;
    }

    /** A card payment (or one-click preorder) waiting for the billing stand-in. */
    static final class Order {
        String id, kind, state = "pending";
        boolean preorder;
        User user;
        JSONObject body;
        double amount;
    }

    final JSONObject seed;
    final Transit transit;
    final JSONArray catalogue = new JSONArray();
    final Map<Integer, JSONObject> ticketById = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();   // token -> user, or NOBODY before login
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, JSONObject> requests = new HashMap<>();
    final Map<Integer, User> requestOwner = new HashMap<>();
    final Map<Integer, Integer> attachments = new HashMap<>();
    final Map<String, double[]> recalc = new HashMap<>();
    final Map<String, String> receipts = new HashMap<>();
    final List<JSONObject> messagesSent = new ArrayList<>();
    final String currency = "EUR";
    final int orgId, typeCode;
    final Instant started = Instant.now();
    static final User NOBODY = new User();
    int nextId = 5000;
    final String baseUrl;

    Store(Path seedFile, String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        transit = new Transit(seed);
        orgId = seed.getJSONObject("city").getInt("org_id");
        typeCode = seed.getJSONObject("city").getInt("type_code");
        JSONArray ts = seed.getJSONArray("tickets");
        for (int i = 0; i < ts.length(); i++) addTicket(ts.getJSONObject(i));
        makePasses(seed.getJSONObject("passes"));
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) seedUser(us.getJSONObject(i));
    }

    synchronized int newId() { return nextId++; }

    // ---------------------------------------------------------------- catalogue

    void addTicket(JSONObject t) throws JSONException {
        JSONObject c = new JSONObject(t.toString());
        String en = c.getString("name");
        c.put("name_i18n", new JSONObject().put("en", en).put("sk", c.remove("sk")).put("de", c.remove("de")));
        c.put("currency", currency).put("org_id", orgId);
        catalogue.put(c);
        ticketById.put(c.getInt("ticket_id"), c);
    }

    /** Pass tickets for every type, zone count, validity and tariff the seed lists. */
    void makePasses(JSONObject p) throws JSONException {
        int id = p.getInt("first_id"), prio = 100;
        JSONObject types = p.getJSONObject("types"), days = p.getJSONObject("days"), tariffs = p.getJSONObject("tariffs");
        for (Iterator<String> ti = types.keys(); ti.hasNext(); ) {
            String type = ti.next();
            JSONArray counts = types.getJSONArray(type);
            for (int c = 0; c < counts.length(); c++) for (Iterator<String> di = days.keys(); di.hasNext(); ) {
                String d = di.next();
                for (Iterator<String> ri = tariffs.keys(); ri.hasNext(); ) {
                    String tariff = ri.next();
                    boolean disc = tariffs.getBoolean(tariff);
                    int n = counts.getInt(c);
                    double price = Math.round(days.getDouble(d) * (1 + 0.2 * n) * (disc ? 0.5 : 1) * 100) / 100.0;
                    String zonesText = (type.equals("5") ? "100+101" : type.equals("8") ? "100" : "") + (n > 0 ? (type.equals("6") ? "" : "+") + n : "");
                    addTicket(new JSONObject().put("ticket_id", id++).put("priority", prio++).put("ticket_type", Integer.parseInt(type))
                            .put("category_id", p.getInt("category_id")).put("price", price).put("time_duration", Integer.parseInt(d) * 1440)
                            .put("zones_count", n).put("discounted", disc).put("tariff", tariff)
                            .put("description", type.equals("5") && n == 0 ? "100+101" : zonesText)
                            .put("name", "Pass " + d + " days, " + zonesText + (disc ? ", discounted" : ""))
                            .put("sk", "Predplatný " + d + " dní, " + zonesText + (disc ? ", zľavnený" : ""))
                            .put("de", "Zeitkarte " + d + " Tage, " + zonesText + (disc ? ", ermäßigt" : "")));
                }
            }
        }
    }

    String cacheKey() { return "tickets-" + catalogue.length() + "-" + started.getEpochSecond(); }

    JSONObject catalogue(String key) throws JSONException {
        JSONArray zs = new JSONArray();
        for (JSONObject z : transit.zones.values()) zs.put(z);
        return new JSONObject().put("cache_key", cacheKey()).put("version", cacheKey()).put("cache_valid", cacheKey().equals(key))
                .put("org_id", orgId).put("tickets", catalogue).put("zones", zs).put("categories", seed.getJSONArray("categories"));
    }

    /** The cheapest basic single ticket for so many zones and minutes (the day ticket otherwise). */
    int ticketFor(int zoneCount, int minutes) {
        int best = -1;
        double price = Double.MAX_VALUE;
        for (JSONObject t : ticketById.values()) {
            int type = t.optInt("ticket_type");
            if ((type == 1 || type == 3) && !t.optBoolean("discounted") && t.optInt("time_duration") >= minutes
                    && (t.optInt("zones_count") == 0 || t.optInt("zones_count") >= zoneCount) && t.optDouble("price") < price) {
                price = t.optDouble("price");
                best = t.optInt("ticket_id");
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- users

    static String iso(Instant i) { return i.atZone(ZoneId.systemDefault()).format(Transit.ISO); }
    Instant at(int minutes) { return started.plusSeconds(minutes * 60L); }

    void seedUser(JSONObject s) throws Exception {
        User u = new User();
        for (String k : new String[]{"first_name", "last_name", "email", "phone", "birth_date", "city"}) u.profile.put(k, s.optString(k));
        u.profile.put("settings", s.getJSONObject("settings"));
        u.password = s.getString("password");
        u.wallet = s.getDouble("wallet");
        JSONArray cs = s.getJSONArray("credits");
        for (int i = 0; i < cs.length(); i++) addCredit(u, cs.getJSONObject(i).getDouble("price"), at(cs.getJSONObject(i).getInt("min")));
        JSONArray ts = s.getJSONArray("tickets");
        for (int i = 0; i < ts.length(); i++) {
            JSONObject t = ts.getJSONObject(i);
            JSONObject item = new JSONObject().put("qty", t.getInt("qty")).put("start_station_id", t.optInt("station", 1));
            if (t.has("pass")) {
                JSONArray p = t.getJSONArray("pass");
                item.put("ticket_id", findPass(p.getInt(0), p.getInt(1), p.getInt(2), p.getString(3)));
                item.put("zones", new JSONArray().put(1).put(2));
            } else item.put("ticket_id", t.getInt("ticket_id"));
            JSONObject ut = userTicket(u, item, at(t.getInt("min")), t.has("valid_from") ? at(t.getInt("valid_from")) : null);
            if (t.has("activated")) activate(ut, at(t.getInt("activated")));
            u.tickets.add(ut);
        }
        JSONObject p = s.getJSONObject("pcl");
        JSONObject r = new JSONObject(p.toString());
        int id = newId();
        r.remove("min"); r.remove("days");
        r.put("request_id", id).put("org_id", orgId).put("valid_from", iso(at(p.getInt("min"))))
                .put("valid_to", iso(at(p.getInt("min")).plusSeconds(p.getInt("days") * 86400L)))
                .put("personal_data", new JSONObject().put("first_name", s.optString("first_name")).put("last_name", s.optString("last_name"))
                        .put("birth_date", s.optString("birth_date")).put("city", s.optString("city")));
        requests.put(id, r);
        requestOwner.put(id, u);
        if (r.getInt("state") == 2) u.validPcl = r; else u.requestedPcl = r;
        users.add(u);
    }

    int findPass(int type, int zones, int days, String tariff) {
        for (JSONObject t : ticketById.values())
            if (t.optInt("ticket_type") == type && t.optInt("zones_count") == zones && t.optInt("time_duration") == days * 1440 && tariff.equals(t.optString("tariff")))
                return t.optInt("ticket_id");
        return -1;
    }

    User findUser(String email, String phone) {
        for (User u : users) {
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(u.profile.optString("email"))) return u;
            if (phone != null && !phone.isEmpty() && phone.equals(u.profile.optString("phone"))) return u;
        }
        return null;
    }

    JSONObject profileJson(User u) throws JSONException {
        JSONObject p = new JSONObject(u.profile.toString());
        JSONArray ts = new JSONArray(), pref = new JSONArray(), wallets = new JSONArray();
        for (JSONObject t : u.tickets) ts.put(t);
        for (int id : u.preferred) pref.put(id);
        // one balance, listed under the organisation and under the city's network code
        for (int org : new int[]{orgId, typeCode}) wallets.put(new JSONObject().put("org_id", org).put("value", round(u.wallet)).put("currency", currency));
        p.put("tickets", ts).put("prefered_tickets", pref).put("wallets", wallets);
        if (u.validPcl != null) p.put("valid_pcl", u.validPcl);
        if (u.requestedPcl != null) p.put("requested_pcl", u.requestedPcl);
        if (u.isic != null) p.put("isic", u.isic);
        return p;
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    // ---------------------------------------------------------------- tickets

    /**
     * A purchased ticket (Ticket2's fields). Single and day tickets are valid from the purchase, passes
     * from valid_from; a ticket of type 2 waits for activation (activated_at "" and no validity).
     */
    JSONObject userTicket(User u, JSONObject item, Instant bought, Instant validFrom) throws JSONException {
        JSONObject t = ticketById.get(item.getInt("ticket_id"));
        int id = newId();
        JSONArray zones = item.optJSONArray("zones");
        if (zones == null || zones.length() == 0) {
            zones = new JSONArray();
            Transit.Station s = transit.stations.get(item.optInt("start_station_id"));
            int n = t.optInt("zones_count");
            for (int z : transit.zones.keySet()) if (n == 0 || zones.length() < n && (s == null || z >= s.zone)) zones.put(z);
        }
        JSONArray objs = new JSONArray();
        for (int i = 0; i < zones.length(); i++) {
            JSONObject z = transit.zones.get(zones.optInt(i));
            if (z != null) objs.put(z);
        }
        String receipt = newReceipt(u, t.optString("name") + " x" + item.optInt("qty", 1), t.optDouble("price") * item.optInt("qty", 1), bought);
        JSONObject ut = new JSONObject().put("activation_id", id).put("ticket", t).put("qty", item.optInt("qty", 1))
                .put("purchased_at", iso(bought)).put("activated_at", "").put("start_station_id", item.optInt("start_station_id", -1))
                .put("start_zone_id", objs.length() > 0 ? objs.getJSONObject(0).getInt("zone_id") : -1)
                .put("zones", zones).put("zone_objs", objs).put("code", "DV" + id).put("receipt_url", receipt)
                .put("storno", JSONObject.NULL).put("jcl_for_pcl", false).put("org_id", orgId);
        int type = t.optInt("ticket_type");
        if (type != 2) activate(ut, validFrom != null ? validFrom : bought);
        if (!u.preferred.contains(t.optInt("ticket_id")) && type < 5) {
            u.preferred.add(0, t.optInt("ticket_id"));
            if (u.preferred.size() > 3) u.preferred.remove(3);
        }
        return ut;
    }

    void activate(JSONObject ut, Instant from) throws JSONException {
        int minutes = ut.getJSONObject("ticket").optInt("time_duration", 60);
        ut.put("activated_at", iso(from)).put("valid_from", iso(from)).put("valid_to", iso(from.plusSeconds(minutes * 60L)));
    }

    JSONObject findTicket(User u, int activationId) {
        for (JSONObject t : u.tickets) if (t.optInt("activation_id") == activationId) return t;
        return null;
    }

    boolean hasValidPass(User u) {
        Instant now = Instant.now();
        for (JSONObject t : u.tickets) {
            if (t.optJSONObject("ticket").optInt("ticket_type") < 5 || t.optString("valid_to").isEmpty()) continue;
            if (Transit.parseTime(t.optString("valid_from")).toInstant().isBefore(now) && Transit.parseTime(t.optString("valid_to")).toInstant().isAfter(now)) return true;
        }
        return false;
    }

    JSONObject byYear(List<JSONObject> list, String key, String field, int year) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) if (Transit.parseTime(o.optString(field)).getYear() == year || year < 1000) a.put(o);
        return new JSONObject().put(key, a);
    }

    // ---------------------------------------------------------------- money

    String newReceipt(User u, String what, double price, Instant when) {
        String id = "R" + newId();
        receipts.put(id, "Dunavice transit - receipt " + id + "|" + u.profile.optString("first_name") + " " + u.profile.optString("last_name")
                + "|" + what + "|" + String.format(Locale.US, "%.2f %s", price, currency) + "|" + iso(when));
        return baseUrl + "/receipt/" + id + ".pdf";
    }

    void addCredit(User u, double value, Instant when) throws JSONException {
        u.credits.add(0, new JSONObject().put("price", round(value)).put("currency", currency).put("paid_at", iso(when))
                .put("receipt_url", newReceipt(u, "Wallet credit", value, when)).put("storno", false).put("org_id", orgId));
    }

    /** The price of the order's tickets from the catalogue, or the recalculated price of its guid. */
    double price(JSONObject body) throws JSONException {
        double[] r = recalc.get(body.optString("recalc_guid"));
        if (r != null) return r[1];
        double sum = 0;
        JSONArray ts = body.optJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.length(); i++) {
            JSONObject t = ticketById.get(ts.getJSONObject(i).optInt("ticket_id"));
            if (t == null) throw new IllegalArgumentException("unknown ticket " + ts.getJSONObject(i).optInt("ticket_id"));
            sum += t.getDouble("price") * ts.getJSONObject(i).optInt("qty", 1);
        }
        return round(sum);
    }

    JSONObject recalculate(User u, JSONObject body) throws JSONException {
        double standard = price(new JSONObject().put("tickets", body.optJSONArray("tickets")));
        double fin = u != null && u != NOBODY && hasValidPass(u) ? round(standard / 2) : standard;
        String guid = UUID.randomUUID().toString();
        recalc.put(guid, new double[]{standard, fin});
        return new JSONObject().put("standard_price", standard).put("final_price", fin).put("recalc_guid", guid)
                .put("journey_guid", body.optString("journey_guid")).put("currency", currency);
    }

    /** Gives the user what a paid order bought: tickets, or wallet credit. */
    synchronized void complete(Order o) throws JSONException {
        if (!o.state.equals("pending")) return;
        o.state = "paid";
        Instant now = Instant.now();
        if (o.kind.equals("charge")) {
            o.user.wallet += o.amount;
            addCredit(o.user, o.amount, now);
        } else {
            Instant from = o.body.has("valid_from") ? Transit.parseTime(o.body.optString("valid_from")).toInstant() : null;
            JSONArray ts = o.body.getJSONArray("tickets");
            for (int i = 0; i < ts.length(); i++) o.user.tickets.add(0, userTicket(o.user, ts.getJSONObject(i), now, from));
        }
        if (o.body.optBoolean("one_click") && !o.body.optString("provider").equals("0")) o.user.cardSaved = true;
    }

    // ---------------------------------------------------------------- pass requests

    /** Attachments a request needs before approval: the face photo and the tariff's (and bonus's) documents. */
    int expectedAttachments(JSONObject r) throws JSONException {
        int n = 1;
        n += docs(seed.getJSONArray("classifier_tariff"), r.optInt("tariff_group"));
        if (r.has("bonus_discount_id")) n += docs(seed.getJSONArray("classifier_bonus_discount"), r.optInt("bonus_discount_id"));
        return n;
    }

    static int docs(JSONArray list, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).optInt("id") == id) return list.getJSONObject(i).getJSONArray("documents").length();
        return 0;
    }

    void attachmentArrived(int requestId) throws JSONException {
        JSONObject r = requests.get(requestId);
        int n = attachments.merge(requestId, 1, Integer::sum);
        if (r.optInt("state") == 1 && n >= expectedAttachments(r)) {
            r.put("state", 2);
            if (r.has("bonus_discount_id")) r.put("bonus_discount_status", 2).put("bonus_discount_provider", 1)
                    .put("bonus_discount_expiration", r.optString("valid_to"));
            User u = requestOwner.get(requestId);
            u.validPcl = r;
            if (u.requestedPcl == r) u.requestedPcl = null;
        }
    }
}
