// The backend replacement's transit part (stubs/backend, test code, not the app): stations, stops,
// routes and trips made from seed.json, and the timetable, departures, trip, station search and
// journey answers computed from them for the asked date and time. Every trip runs every day.
package backend;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import org.json.*;

final class Transit {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final class Station { int id, zone; String name; double lat, lon; }
    static final class Route { int id, type, first, last, every; String shortName, longName; int[] st, min; JSONArray notes; }
    /** One run of a route in one direction; times are minutes of the day. */
    static final class Trip { int id, dir, index; Route r; int[] st, t; int flags; }

    final Map<Integer, Station> stations = new LinkedHashMap<>();
    final Map<Integer, Route> routes = new LinkedHashMap<>();
    final Map<Integer, Trip> trips = new LinkedHashMap<>();
    final Map<Integer, JSONObject> zones = new LinkedHashMap<>();
    final Map<Integer, int[]> zoneNext = new HashMap<>();

    Transit(JSONObject seed) throws JSONException {
        JSONArray za = seed.getJSONArray("zones");
        for (int i = 0; i < za.length(); i++) {
            JSONObject z = za.getJSONObject(i);
            zoneNext.put(z.getInt("zone_id"), ints(z.getJSONArray("next")));
            JSONObject c = new JSONObject(z.toString());
            c.remove("next");
            zones.put(z.getInt("zone_id"), c);
        }
        JSONArray sa = seed.getJSONArray("stations");
        for (int i = 0; i < sa.length(); i++) {
            JSONArray a = sa.getJSONArray(i);
            Station s = new Station();
            s.id = a.getInt(0); s.name = a.getString(1); s.lat = a.getDouble(2); s.lon = a.getDouble(3); s.zone = a.getInt(4);
            stations.put(s.id, s);
        }
        JSONArray ra = seed.getJSONArray("routes");
        for (int i = 0; i < ra.length(); i++) {
            JSONObject o = ra.getJSONObject(i);
            Route r = new Route();
            r.id = o.getInt("route_id"); r.type = o.getInt("route_type");
            r.shortName = o.getString("short_name"); r.longName = o.getString("long_name");
            r.st = ints(o.getJSONArray("stations")); r.min = ints(o.getJSONArray("minutes"));
            r.first = o.getInt("first"); r.last = o.getInt("last"); r.every = o.getInt("every");
            r.notes = o.optJSONArray("notes") != null ? o.getJSONArray("notes") : new JSONArray();
            routes.put(r.id, r);
            for (int dir = 0; dir < 2; dir++) {
                int n = r.st.length, total = r.min[n - 1];
                for (int k = 0, dep = r.first; dep <= r.last; k++, dep += r.every) {
                    Trip t = new Trip();
                    t.r = r; t.dir = dir; t.index = k; t.id = r.id * 100000 + dir * 10000 + k;
                    t.st = new int[n]; t.t = new int[n];
                    for (int j = 0; j < n; j++) {
                        t.st[j] = dir == 0 ? r.st[j] : r.st[n - 1 - j];
                        t.t[j] = dep + (dir == 0 ? r.min[j] : total - r.min[n - 1 - j]);
                    }
                    t.flags = k % 2 == 0 ? 2 : 0;
                    trips.put(t.id, t);
                }
            }
        }
    }

    static int[] ints(JSONArray a) throws JSONException {
        int[] r = new int[a.length()];
        for (int i = 0; i < r.length; i++) r[i] = a.getInt(i);
        return r;
    }

    static JSONObject gps(double lat, double lon) throws JSONException {
        return new JSONObject().put("lat", lat).put("lon", lon);
    }

    static String iso(LocalDate d, int minutes) {
        return d.atStartOfDay(ZoneId.systemDefault()).plusMinutes(minutes).format(ISO);
    }

    static LocalDate day(String yyyymmdd) {
        return yyyymmdd == null || yyyymmdd.equals("0") ? LocalDate.now() : LocalDate.parse(yyyymmdd, DAY);
    }

    static int stopId(int station, int dir) { return station * 10 + 1 + dir; }
    static String stopCode(int dir) { return dir == 0 ? "A" : "B"; }
    double stopLat(Station s, int dir) { return s.lat + (dir == 0 ? 0.0002 : -0.0002); }

    String zoneName(int zoneId) { return zones.get(zoneId).optString("zone_name"); }

    // ---------------------------------------------------------------- stations and stops

    JSONObject stationJson(Station s) throws JSONException {
        StringBuilder lines = new StringBuilder();
        int type = -1, count = 0;
        for (Route r : routes.values()) {
            for (int id : r.st) if (id == s.id) {
                lines.append(lines.length() > 0 ? ", " : "").append(r.shortName);
                if (type < 0 || r.type < type) type = r.type;
            }
        }
        for (Trip t : trips.values()) for (int id : t.st) if (id == s.id) count++;
        return new JSONObject().put("station_id", s.id).put("name", s.name).put("description", lines.toString())
                .put("station_type", type).put("trips_count", count).put("gps", gps(s.lat, s.lon))
                .put("zone_id", s.zone).put("zone", zoneName(s.zone));
    }

    JSONObject stations() throws JSONException {
        JSONArray a = new JSONArray();
        for (Station s : stations.values()) a.put(stationJson(s));
        return new JSONObject().put("stations", a);
    }

    /** exact: same name or id; similar: name containing the query, accents and case ignored. */
    JSONObject searchStations(String q) throws JSONException {
        String k = fold(q);
        JSONArray exact = new JSONArray(), similar = new JSONArray();
        for (Station s : stations.values()) {
            String n = fold(s.name);
            if (n.equals(k) || String.valueOf(s.id).equals(q)) exact.put(stationJson(s));
            else if (n.contains(k)) similar.put(stationJson(s));
        }
        return new JSONObject().put("exact_stations", exact).put("similar_stations", similar);
    }

    static String fold(String s) {
        return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    JSONObject stops(int stationId) throws JSONException {
        JSONArray a = new JSONArray();
        Station s = stations.get(stationId);
        if (s != null) for (int dir = 0; dir < 2; dir++) {
            a.put(new JSONObject().put("stop_id", stopId(s.id, dir)).put("station_id", s.id).put("name", s.name)
                    .put("code", stopCode(dir)).put("gps_lat", stopLat(s, dir)).put("gps_lon", s.lon));
        }
        return new JSONObject().put("stops", a);
    }

    // ---------------------------------------------------------------- routes, trips, departures

    JSONObject routesJson() throws JSONException {
        JSONArray a = new JSONArray();
        for (Route r : routes.values()) {
            a.put(new JSONObject().put("route_id", r.id).put("short_name", r.shortName).put("long_name", r.longName)
                    .put("description", r.longName).put("route_type", r.type).put("notes", r.notes));
        }
        return new JSONObject().put("routes", a);
    }

    String headsign(Route r, int dir) {
        return stations.get(r.st[dir == 0 ? r.st.length - 1 : 0]).name;
    }

    JSONObject directions(int routeId) throws JSONException {
        JSONArray a = new JSONArray();
        Route r = routes.get(routeId);
        if (r != null) for (int dir = 0; dir < 2; dir++)
            a.put(new JSONObject().put("direction", headsign(r, dir)).put("direction_id", dir));
        return new JSONObject().put("directions", a);
    }

    List<Trip> tripsOf(int routeId, int dir) {
        List<Trip> l = new ArrayList<>();
        for (Trip t : trips.values()) if (t.r.id == routeId && t.dir == dir) l.add(t);
        return l;
    }

    JSONArray stopTimes(Trip t, int from, int to) throws JSONException {
        JSONArray a = new JSONArray();
        for (int j = from; j <= to; j++) {
            Station s = stations.get(t.st[j]);
            a.put(new JSONObject().put("stop_id", stopId(s.id, t.dir)).put("stop_name", s.name).put("stop_code", stopCode(t.dir))
                    .put("stop_gps", gps(stopLat(s, t.dir), s.lon)).put("arrival", t.t[j]).put("departure", t.t[j])
                    .put("zone", zoneName(s.zone)).put("zone_id", s.zone).put("station_id", s.id));
        }
        return a;
    }

    JSONObject trip(int tripId) throws JSONException {
        Trip t = trips.get(tripId);
        if (t == null) return null;
        String hs = headsign(t.r, t.dir);
        LocalTime now = LocalTime.now();   // the stop last passed now (none before the start)
        int m = now.getHour() * 60 + now.getMinute(), j = -1;
        while (j < t.st.length - 1 && t.t[j + 1] <= m) j++;
        return new JSONObject().put("trip_id", t.id).put("route_id", t.r.id).put("route_type", t.r.type)
                .put("route_short_name", t.r.shortName).put("short_name", t.r.shortName).put("headsign", hs)
                .put("trip_headsign", hs).put("trip_delay", 0).put("trip_flags", t.flags).put("direction_id", t.dir)
                .putOpt("last_stop_id", j < 0 ? null : stopId(t.st[j], t.dir)).put("notes", t.r.notes)
                .put("stop_times", stopTimes(t, 0, t.st.length - 1));
    }

    /** Departures at a station from minute {@code min} for {@code hours} hours (at most 60). */
    JSONObject timetable(int stationId, String date, int min, int hours) throws JSONException {
        LocalDate d = day(date);
        List<Object[]> rows = new ArrayList<>();
        for (Trip t : trips.values()) for (int j = 0; j < t.st.length - 1; j++) {
            if (t.st[j] == stationId && t.t[j] >= min && t.t[j] <= min + Math.max(1, hours) * 60) rows.add(new Object[]{t, j});
        }
        rows.sort(Comparator.comparingInt(o -> ((Trip) o[0]).t[(Integer) o[1]]));
        JSONArray a = new JSONArray();
        for (Object[] o : rows.subList(0, Math.min(60, rows.size()))) {
            Trip t = (Trip) o[0];
            int j = (Integer) o[1];
            a.put(new JSONObject().put("trip_id", t.id).put("route_id", t.r.id).put("route_type", t.r.type)
                    .put("route_short_name", t.r.shortName).put("trip_headsign", headsign(t.r, t.dir)).put("departure", t.t[j])
                    .put("trip_delay", 0).put("trip_flags", t.flags).put("direction_id", t.dir)
                    .put("stop_id", stopId(stationId, t.dir)).put("stop_code", stopCode(t.dir)).put("notes", t.r.notes)
                    .put("stop_times", stopTimes(t, 0, t.st.length - 1))
                    .put("valid_from", iso(d, 0)).put("valid_to", iso(d, 1439)));
        }
        return new JSONObject().put("current", a);
    }

    /** The trips of a route and direction starting within [from, from + span] minutes. */
    JSONObject departuresFrom(int routeId, int dir, int from, int span) throws JSONException {
        JSONArray a = new JSONArray();
        for (Trip t : tripsOf(routeId, dir)) {
            if (t.t[0] < from || t.t[0] > from + (span <= 0 ? 1440 : span)) continue;
            JSONArray dd = new JSONArray();
            for (int j = 0; j < t.st.length; j++)
                dd.put(new JSONObject().put("station_id", t.st[j]).put("station_name", stations.get(t.st[j]).name).put("departure", t.t[j]));
            a.put(new JSONObject().put("trip_id", t.id).put("trip_headsign", headsign(t.r, t.dir)).put("departure", t.t[0])
                    .put("trip_flags", t.flags).put("direction_departures", dd));
        }
        return new JSONObject().put("departures", a);
    }

    /** One route's departures at one station in one direction over the day. */
    JSONObject stationDepartures(int routeId, int dir, int stationId) throws JSONException {
        JSONArray a = new JSONArray();
        for (Trip t : tripsOf(routeId, dir)) for (int j = 0; j < t.st.length - 1; j++) if (t.st[j] == stationId) {
            a.put(new JSONObject().put("t", t.t[j]).put("trip_flags", t.flags).put("route_short_name", t.r.shortName)
                    .put("group_notes", new JSONArray()).put("notes", new JSONArray()).put("trip_notes", new JSONArray()));
        }
        return new JSONObject().put("departures", a);
    }

    boolean serves(int routeId, int stationId) {
        Route r = routes.get(routeId);
        if (r != null) for (int s : r.st) if (s == stationId) return true;
        return false;
    }

    JSONObject realtime(int tripId) throws JSONException {
        Trip t = trips.get(tripId);
        if (t == null) return null;
        LocalTime now = LocalTime.now();
        int m = now.getHour() * 60 + now.getMinute(), j = 0;
        while (j < t.st.length - 1 && t.t[j + 1] <= m) j++;
        Station s = stations.get(t.st[j]);
        return new JSONObject().put("id", t.id).put("delay", 0).put("gps", gps(s.lat, s.lon)).put("last_station", s.name);
    }

    // ---------------------------------------------------------------- journeys

    static double meters(Station a, Station b) {
        double dy = (a.lat - b.lat) * 111320, dx = (a.lon - b.lon) * 111320 * Math.cos(Math.toRadians(a.lat));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Stations reachable on foot (80 m a minute) from the given ones within the limit: station -> [minutes, from]. */
    Map<Integer, int[]> reach(JSONArray ids, int limit) throws JSONException {
        Map<Integer, int[]> m = new HashMap<>();
        for (int i = 0; i < ids.length(); i++) {
            Station o = stations.get(ids.getInt(i));
            if (o == null) continue;
            for (Station s : stations.values()) {
                int w = (int) Math.ceil(meters(o, s) / 80);
                if (s == o) w = 0;
                if (w <= limit && (!m.containsKey(s.id) || m.get(s.id)[0] > w)) m.put(s.id, new int[]{w, o.id});
            }
        }
        return m;
    }

    static final class Leg { Trip t; int a, b; Leg(Trip t, int a, int b) { this.t = t; this.a = a; this.b = b; } }

    /**
     * Direct trips and trips with one transfer (2 minutes at least, same station) between the asked
     * stations, walking at either end within max_walk_duration; departures within search_from_hours
     * of search_from (now when absent), or arrivals within search_to_hours before search_to.
     */
    List<JSONObject> journeys(JSONObject q, Store store) throws JSONException {
        int walk = q.optInt("max_walk_duration", 10);
        boolean arriveBy = !q.has("search_from") && q.has("search_to");
        ZonedDateTime at = parseTime(arriveBy ? q.optString("search_to") : q.optString("search_from", null));
        int hours = Math.max(1, q.optInt(arriveBy ? "search_to_hours" : "search_from_hours", 2));
        LocalDate d = at.toLocalDate();
        int t0 = at.getHour() * 60 + at.getMinute();
        Map<Integer, int[]> from = reach(q.getJSONArray("from_station_id"), walk), to = reach(q.getJSONArray("to_station_id"), walk);
        List<List<Leg>> found = new ArrayList<>();
        for (Trip t : trips.values()) for (int a = 0; a < t.st.length - 1; a++) {
            if (!from.containsKey(t.st[a])) continue;
            if (arriveBy ? (t.t[a] > t0 || t.t[a] < t0 - hours * 60 - 120) : (t.t[a] < t0 || t.t[a] > t0 + hours * 60 + walk)) continue;
            for (int b = a + 1; b < t.st.length; b++) {
                if (to.containsKey(t.st[b]) && !from.containsKey(t.st[b])) found.add(List.of(new Leg(t, a, b)));
                else if (q.optInt("max_transfers", 1) > 0 && !from.containsKey(t.st[b])) {
                    for (Trip u : trips.values()) {
                        if (u.r == t.r) continue;
                        for (int c = 0; c < u.st.length - 1; c++) {
                            if (u.st[c] != t.st[b] || u.t[c] < t.t[b] + 2 || u.t[c] > t.t[b] + 30) continue;
                            for (int e = c + 1; e < u.st.length; e++)
                                if (to.containsKey(u.st[e])) { found.add(List.of(new Leg(t, a, b), new Leg(u, c, e))); break; }
                        }
                    }
                }
            }
        }
        // keep those in the window, the best (earliest arrival, fewest legs) per first departure
        Map<Integer, List<Leg>> best = new TreeMap<>();
        for (List<Leg> j : found) {
            Leg f = j.get(0), l = j.get(j.size() - 1);
            int dep = f.t.t[f.a] - from.get(f.t.st[f.a])[0], arr = l.t.t[l.b] + to.get(l.t.st[l.b])[0];
            if (arriveBy ? (arr > t0 || arr < t0 - hours * 60) : (dep < t0 || dep > t0 + hours * 60)) continue;
            List<Leg> o = best.get(dep);
            if (o == null || arrival(j, to) < arrival(o, to) || (arrival(j, to) == arrival(o, to) && j.size() < o.size())) best.put(dep, j);
        }
        List<List<Leg>> list = new ArrayList<>(best.values());
        list.removeIf(j -> list.stream().anyMatch(o -> o != j && arrival(o, to) <= arrival(j, to) && departure(o, from) > departure(j, from)));
        List<JSONObject> out = new ArrayList<>();
        int first = arriveBy ? Math.max(0, list.size() - 8) : 0;   // the latest arrivals when arriving by a time
        for (List<Leg> j : list.subList(first, Math.min(first + 8, list.size()))) out.add(journeyJson(j, from, to, d, store));
        return out;
    }

    static int arrival(List<Leg> j, Map<Integer, int[]> to) { Leg l = j.get(j.size() - 1); return l.t.t[l.b] + to.get(l.t.st[l.b])[0]; }
    static int departure(List<Leg> j, Map<Integer, int[]> from) { Leg f = j.get(0); return f.t.t[f.a] - from.get(f.t.st[f.a])[0]; }

    JSONObject part(Station a, int dirA, int dep, Station b, int dirB, int arr, LocalDate d) throws JSONException {
        return new JSONObject().put("start_stop_id", stopId(a.id, dirA)).put("start_stop_name", a.name).put("start_stop_code", stopCode(dirA))
                .put("start_stop_gps", gps(stopLat(a, dirA), a.lon)).put("start_station_id", a.id).put("start_departure", iso(d, dep))
                .put("end_stop_id", stopId(b.id, dirB)).put("end_stop_name", b.name).put("end_stop_code", stopCode(dirB))
                .put("end_stop_gps", gps(stopLat(b, dirB), b.lon)).put("end_station_id", b.id).put("end_arrival", iso(d, arr))
                .put("duration", arr - dep);
    }

    JSONObject journeyJson(List<Leg> legs, Map<Integer, int[]> from, Map<Integer, int[]> to, LocalDate d, Store store) throws JSONException {
        JSONArray parts = new JSONArray();
        Set<Integer> zoneSet = new LinkedHashSet<>();
        Leg f = legs.get(0), l = legs.get(legs.size() - 1);
        int[] wf = from.get(f.t.st[f.a]), wt = to.get(l.t.st[l.b]);
        if (wf[0] > 0) parts.put(part(stations.get(wf[1]), f.t.dir, f.t.t[f.a] - wf[0], stations.get(f.t.st[f.a]), f.t.dir, f.t.t[f.a], d));
        for (Leg g : legs) {
            Trip t = g.t;
            JSONArray tz = new JSONArray();
            for (int j = g.a; j <= g.b; j++) if (zoneSet.add(stations.get(t.st[j]).zone)) tz.put(stations.get(t.st[j]).zone);
            parts.put(part(stations.get(t.st[g.a]), t.dir, t.t[g.a], stations.get(t.st[g.b]), t.dir, t.t[g.b], d)
                    .put("trip_id", t.id).put("trip_route_id", t.r.id).put("trip_headsign", headsign(t.r, t.dir))
                    .put("trip_short_name", t.r.shortName).put("route_type", t.r.type).put("trip_flags", t.flags)
                    .put("trip_zones", tz).put("trip_delay", 0).put("stops", stopTimes(t, g.a, g.b)));
        }
        if (wt[0] > 0) parts.put(part(stations.get(l.t.st[l.b]), l.t.dir, l.t.t[l.b], stations.get(wt[1]), l.t.dir, l.t.t[l.b] + wt[0], d));
        JSONObject first = parts.getJSONObject(0), last = parts.getJSONObject(parts.length() - 1);
        int duration = arrival(legs, to) - departure(legs, from);
        JSONArray zs = new JSONArray();
        for (int z : zoneSet) zs.put(z);
        JSONObject j = new JSONObject().put("journey_guid", UUID.randomUUID().toString()).put("duration", duration)
                .put("transfers", legs.size() - 1).put("parts", parts).put("zones", zs).put("was_altered", false)
                .put("ticket_id", store.ticketFor(zoneSet.size(), duration));
        for (String k : new String[]{"start_stop_id", "start_stop_name", "start_station_id", "start_departure"}) j.put(k, first.get(k));
        for (String k : new String[]{"end_stop_id", "end_stop_name", "end_station_id", "end_arrival"}) j.put(k, last.get(k));
        return j;
    }

    /** Reads the app's ISO time (with or without offset or fraction); now when absent or unreadable. */
    static ZonedDateTime parseTime(String s) {
        ZoneId z = ZoneId.systemDefault();
        if (s == null || s.isEmpty()) return ZonedDateTime.now(z);
        String v = s.trim().replace(' ', 'T').replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2");
        try { return OffsetDateTime.parse(v).atZoneSameInstant(z); } catch (Exception ignored) { }
        try { return LocalDateTime.parse(v).atZone(z); } catch (Exception ignored) { }
        try { return LocalDate.parse(v.substring(0, 10)).atStartOfDay(z); } catch (Exception ignored) { }
        return ZonedDateTime.now(z);
    }

    // ---------------------------------------------------------------- zones

    /** Whether the zones (ids or names) form one connected area. */
    boolean continuous(String list) {
        Set<Integer> want = new HashSet<>();
        for (String p : list.split(",")) {
            String v = p.trim();
            if (v.isEmpty()) continue;
            for (JSONObject z : zones.values())
                if (v.equals(z.optString("zone_name")) || v.equals(String.valueOf(z.optInt("zone_id")))) want.add(z.optInt("zone_id"));
        }
        if (want.isEmpty()) return false;
        Deque<Integer> todo = new ArrayDeque<>(List.of(want.iterator().next()));
        Set<Integer> seen = new HashSet<>(todo);
        while (!todo.isEmpty()) for (int n : zoneNext.getOrDefault(todo.pop(), new int[0]))
            if (want.contains(n) && seen.add(n)) todo.push(n);
        return seen.size() == want.size();
    }
}
