/*
 * Wraps one SQLite database that caches preferences, tickets, read message ids, favorite names,
 * logs, searches and stations for the app. Every public call goes through getDatabase, which
 * lazily opens one writable connection under the instance lock; DatabaseHelper creates or upgrades
 * the schema on first open. Reads run through the shared helpers queryFirst, queryRows and
 * scanTable, which own and close their cursors. Writes go through upsert, upsertSearch,
 * deleteWhere or a direct insert. Size-limited tables are cut back by trimTable inside the same
 * transaction as the insert.
 */
package com.miletor.urbi.online;

import androidx.core.content.ContentValuesKt;

import app.model.SearchDuo;
import app.model.Station;
import app.model.TicketDetail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheDatabase {
    public static final Companion Companion = new Companion(null);
    /**
     * Used as the Context that opens the database and as the sink for logThrowable when a cached
     * JSON row fails to parse.
     */
    private final App app;
    /**
     * Null until the first getDatabase call; only read or assigned inside the synchronized block
     * there.
     */
    private DatabaseHelper helper;
    /**
     * Shared by LogEntry.toString through getDateFormat; the pattern is fixed to Locale.US so
     * digits and separators do not change with the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);


    public CacheDatabase(App app){

        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
    }

    /**
     * Creates the helper on first use and returns its writable database; the lock keeps two
     * threads from building two helpers at once.
     */
    private final SQLiteDatabase getDatabase() {
        synchronized (this) {
            if (helper == null) {
                helper = new DatabaseHelper(app);
            }
            DatabaseHelper databaseHelper = this.helper;
            Intrinsics.checkNotNull(databaseHelper);
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Intrinsics.checkNotNullExpressionValue(db, "getWritableDatabase(...)");
            return db;
        }
    }

    /**
     * Passing null to setPreference takes its delete branch, so the row for name is removed
     * instead of being stored with an empty value.
     */
    public final void removePreference(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        setPreference(name, null);
    }

    /**
     * Builds the schema at version 12; every table it creates starts with an _id INTEGER PRIMARY
     * KEY column, which trimTable and queryRows rely on when they read column 0 as the row id.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        public static final HelperCompanion companion = new HelperCompanion(null);

        public DatabaseHelper(Context ctx) {
            // Raising this version number is what makes SQLiteOpenHelper call onUpgrade with the
            // old number on devices that already have the file.
            super(ctx, "MainDatabase.db", null, 12);
            Intrinsics.checkNotNullParameter(ctx, "ctx");
        }

        private final void createStationsTable(SQLiteDatabase db){
            App.Companion.logInfo("create search db");
            // The UNIQUE constraint on station_id is what lets saveStations use a
            // replace-on-conflict insert to overwrite a station in place.
            db.execSQL("CREATE TABLE " + "station_cache" + "(_id INTEGER PRIMARY KEY, station_id TEXT UNIQUE, station_data TEXT)");
        }

        private final void createSearchesTable(SQLiteDatabase db){
            App.Companion.logInfo("create search db");
            // searches_id has no UNIQUE constraint, so upsertSearch must look the id up itself
            // before choosing between update and insert.
            db.execSQL("CREATE TABLE " + "searches_cache" + "(_id INTEGER PRIMARY KEY, searches_id TEXT, searches_data TEXT, last_used INTEGER)");
        }

        private final void createLogsTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE logs(_id INTEGER PRIMARY KEY, time INTEGER, text TEXT)");
        }

        /**
         * The favorite tables share one layout and are told apart only by table name; city_id
         * scopes each name to a city.
         */
        private final void createFavoriteTable(SQLiteDatabase db, String table) {
            db.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY, city_id INTEGER, name TEXT, last_used INTEGER)");
        }

        private final void createReadMessagesTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE read_messages(_id INTEGER PRIMARY KEY, msg_id INTEGER)");
        }

        private final void createTicketsTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + "tickets_cache" + "(_id INTEGER PRIMARY KEY, org_id TEXT, data TEXT, last_used INTEGER)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            // A failure part way leaves the tables created before it in place; the exception is
            // printed and not rethrown.
            try {
                db.execSQL("CREATE TABLE preferences(_id INTEGER PRIMARY KEY, name TEXT, value TEXT)");
                createTicketsTable(db);
                createReadMessagesTable(db);
                createFavoriteTable(db, "favorite_routes");
                createFavoriteTable(db, "favorite_stations");
                createLogsTable(db);
                App.Companion.logInfo("addSearches");
                createSearchesTable(db);
                createStationsTable(db);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(db, "db");
            // The preferences table has no step here, so upgrades add only the tables listed
            // below.
            if (oldVersion < 2) {
                createTicketsTable(db);
            }
            if (oldVersion < 4) {
                createReadMessagesTable(db);
            }
            if (oldVersion < 5) {
                createFavoriteTable(db, "favorite_routes");
            }
            if (oldVersion < 6) {
                createFavoriteTable(db, "favorite_stations");
            }
            if (oldVersion < 7) {
                createLogsTable(db);
            }
            if (oldVersion < 8) {
                // Dropping before creating discards all cached tickets, since the table is built
                // again empty with the current columns.
                HelperCompanion.dropTable(companion, db, "tickets_cache");
                createTicketsTable(db);
            }
            // A device that skips from below 10 straight to 12 still reaches the drops below; DROP
            // TABLE IF EXISTS keeps them from failing on a table that was just made.
            if (oldVersion < 10) {
                createStationsTable(db);
                createSearchesTable(db);
            }

            if (oldVersion < 11) {
                HelperCompanion.dropTable(companion, db, "searches_cache");
                createSearchesTable(db);
            }
            if (oldVersion < 12) {
                HelperCompanion.dropTable(companion, db, "station_cache");
                createStationsTable(db);
            }
        }

        /**
         * Holds the drop helper so onUpgrade can reach it through the static companion field.
         */
        public static final class HelperCompanion {
            private HelperCompanion() {
            }

            public HelperCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            private final void runDropTable(SQLiteDatabase db, String table) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }

            /**
             * Static entry point that forwards to the instance method on the given companion.
             */
            public static final void dropTable(HelperCompanion instance, SQLiteDatabase db, String table) {
                instance.runDropTable(db, table);
            }
        }
    }

    /**
     * scanTable first reports the row count so the list grows once, then adds one LogEntry per row
     * in the order the cursor returns them.
     */
    public final List<LogEntry> getLogs() {
        ArrayList l = new ArrayList();
        scanTable("logs", new String[]{"_id", "time", "text"}, number -> reserveLogsCapacity(l, number), (db, cg) -> addLogRow(l, db, cg));
        return l;
    }

    /**
     * Immutable copy of one logs row; time is the epoch milliseconds set by addLog.
     */
    public static final class LogEntry {
        private final long id;
        private final String text;
        private final long time;

        public LogEntry(long id, long time, String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            this.id = id;
            this.time = time;
            this.text = text;
        }

        public final long getTime() {
            return time;
        }

        @Override
        public String toString() {
            // Formats time with the shared pattern, for example a row written at the given moment
            // prints as the date and clock time, a colon and a space, then the text.
            return getDateFormat().format(Long.valueOf(time)) + ": " + text;
        }
    }

    /**
     * Fallback for getPreference when no row matches, so callers get null for a missing name.
     */
    private static final String missingPreference() {
        return null;
    }

    private static final String readPreference(CursorRow it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getString(0);
    }

    /**
     * Returns the stored text for name, or null when the name has no row.
     */
    public final String getPreference(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return (String)queryFirst("preferences", "name", name, new String[]{"value"}, () -> missingPreference(), it -> readPreference(it));

    }

    /**
     * Stores booleans as 1 or 0 through the int path; any nonzero stored number reads as true.
     */
    public final boolean getPreferenceBoolean(String name, boolean def) {
        Intrinsics.checkNotNullParameter(name, "name");
        return getPreferenceInt(name, def ? 1 : 0) != 0;
    }

    /**
     * Fills in false for the default when bit 2 of the mask says the caller left it out.
     */
    public static /* synthetic */ boolean getPreferenceBoolean$default(CacheDatabase cacheDatabase, String str, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return cacheDatabase.getPreferenceBoolean(str, z);
    }

    /**
     * The long from getPreferenceLong is narrowed to int, so a value stored outside the int range
     * comes back with its high bits cut off.
     */
    public final int getPreferenceInt(String name, int def) {
        Intrinsics.checkNotNullParameter(name, "name");
        return (int) getPreferenceLong(name, def);
    }

    /**
     * Fills in 0 for the default when bit 2 of the mask says the caller left it out.
     */
    public static /* synthetic */ int getPreferenceInt$default(CacheDatabase cacheDatabase, String str, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        return cacheDatabase.getPreferenceInt(str, i);
    }

    /**
     * The value column is TEXT; the reader asks the cursor for it as a long, and the fallback
     * returns def when no row exists.
     */
    private final long getPreferenceLong(String name, long def) {
        Object first = queryFirst("preferences", "name", name, new String[]{"value"}, () -> {
            return defaultPreferenceLong(def);
        }, (cg) -> {
            return readPreferenceLong(cg);
        });
        // Both lambdas return a boxed Long, so the result is not null and the cast to Number
        // holds.
        Intrinsics.checkNotNull(first);
        return ((Number) first).longValue();
    }

    private static final Long defaultPreferenceLong(long $def) {
        return $def;
    }

    /**
     * Reads column 0 because the query asks only for value.
     */
    private static final Long readPreferenceLong(CursorRow it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Long.valueOf(it.getLong(0));
    }

    /**
     * Collects every msg_id in read_messages; the cursor is closed on both the normal and the
     * error path before the list is returned.
     */
    public final List<Integer> getReadMessageIds() {
        ArrayList l = new ArrayList();
        Cursor c = getDatabase().query("read_messages", new String[]{"msg_id"}, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                l.add(Integer.valueOf(c.getInt(0)));
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(c, th);
            throw th;
        }
        CloseableKt.closeFinally(c, null);
        return l;
    }

    /**
     * Rows whose JSON cannot be parsed are logged and left out, so the list can be shorter than
     * the table.
     */
    public final List getSearches() {
        ArrayList searches = new ArrayList();
        scanTable("searches_cache", new String[]{"searches_data"}, count -> reserveSearchesCapacity(searches, count), (db, c) -> addSearchRow(searches, this, db, c));
        return searches;
    }

    /**
     * Same scan as getSearches, building Station objects; unreadable rows are logged and skipped,
     * not deleted.
     */
    public final List<Station> getStations() {
        ArrayList l = new ArrayList();

        scanTable("station_cache", new String[]{"station_data"}, count -> reserveStationsCapacity(l, count), (db, c) -> addStationRow(l, this, db, c));
        return l;
    }

    // Deletes cached stations that are not present in the given list
    private final void removeStaleStations(List list) {
        // Reads the cache back through getStations, so a row whose JSON fails to parse is not
        // compared and stays in the table.
        Iterable cachedStations = getStations();
        ArrayList staleStations = new ArrayList();
        for (Object element : cachedStations) {
            Station it = (Station) element;
            Object match = null;
            Iterator candidates = list.iterator();
            while (true) {
                if (!candidates.hasNext()) {
                    break;
                }
                Object candidate = candidates.next();
                Station candidateStation = (Station) candidate;
                // A linear search of the new list for each cached station; stations are matched
                // only by station id.
                if (candidateStation.getStationId() == it.getStationId()) {
                    match = candidate;
                    break;
                }
            }
            if (match == null) {
                staleStations.add(element);
            }
        }
        // Each removal is logged before any row is deleted, so the log shows the full set even if
        // a delete later fails.
        for (Object element : staleStations) {
            Station station = (Station) element;
            App.Companion.logInfo("Database: removedStation: " + station.getSearchKey() + " " + station.getStationId() + " ");
        }
        // Deletes by the station_id column as text, the same form saveStations stored it under.
        Iterator staleIterator = staleStations.iterator();
        while (staleIterator.hasNext()) {
            Station station = (Station) staleIterator.next();
            deleteWhere("station_cache", "station_id", String.valueOf(station.getStationId()));
        }
    }

    /**
     * Looks up the single row for cityId with multi set to false; its last_used is refreshed, then
     * body gets the parsed TicketDetail. onError runs when there is no row and also when the row
     * cannot be parsed.
     */
    public final void loadTickets(int cityId, Function0<Unit> onError, Function1 body) {
        Intrinsics.checkNotNullParameter(body, "body");
        queryRowsEach("tickets_cache", "org_id", String.valueOf(cityId), new String[]{"data"},
                cg -> parseTicketRow(body, this, cityId, onError, cg),
                onError,
                false
        );
    }

    /**
     * Fills in null for onError when bit 2 of the mask says the caller left it out.
     */
    public static /* synthetic */ void loadTickets$default(CacheDatabase cacheDatabase, int cityId, Function0 onError, Function1 body, int mask, Object obj) {
        if ((mask & 2) != 0) {
            onError = null;
        }
        cacheDatabase.loadTickets(cityId, onError, body);
    }

    /**
     * Runs after touchAndRead has already updated last_used for the row being read.
     */
    private static final Unit parseTicketRow(Function1 $body, CacheDatabase this$0, int $cityId, Function0 $onError, CursorRow it) {
        Intrinsics.checkNotNullParameter($body, "$body");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullParameter(it, "it");
        try {
            String jSts = it.getString(0);
            Intrinsics.checkNotNull(jSts);
            $body.invoke(new TicketDetail(new JSONObject(jSts)));
        } catch (JSONException e) {
            this$0.app.logThrowable(e, null);
            // A row that fails to parse is removed, so the next loadTickets for this city finds no
            // row and reports onError through the empty path instead.
            this$0.deleteTicket($cityId);
            if ($onError != null) {
                $onError.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs a single equality query on col and hands the first row to reader; with no row, fallback
     * supplies the result, or null if fallback is null. The cursor is closed on every path.
     */
    private final <R> R queryFirst(String table, String col, String val, String[] cols, Function0<? extends R> fallback, Function1<? super CursorRow, ? extends R> reader) {
        SQLiteDatabase db = getDatabase();
        Cursor query = db.query(table, cols, col + "=?", new String[]{val}, null, null, null, null);
        R result;
        try {
            if (query.moveToFirst()) {
                result = reader.invoke(new CursorRow(query));
            } else {
                // With a null fallback and no row the result is null, which callers that cast to a
                // number would then reject.
                result = fallback != null ? fallback.invoke() : null;
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
        return result;
    }

    /**
     * Visits rows where col equals val and passes each one to body with its _id. If cols is null
     * all columns are fetched and _id is taken from column 0; onEmpty runs only when no row
     * matches.
     */
    private final void queryRows(final String table, String col, String val, String[] cols, final Function3<? super SQLiteDatabase, ? super Long, ? super CursorRow, Unit> body, Function0<Unit> onEmpty, final boolean multi) {
        final SQLiteDatabase db = getDatabase();
        String[] colsId = cols;
        int idIdx = 0;
        if (colsId != null) {
            // Make sure the row id column is fetched as well
            idIdx = ArraysKt.indexOf(colsId, "_id");
            // _id is appended when missing: cols {"name"} becomes {"name", "_id"} with idIdx 1, so
            // row ids can be read without changing the caller's columns.
            if (idIdx < 0) {
                idIdx = colsId.length;
                colsId = new String[idIdx + 1];
                int i = 0;
                while (i < colsId.length) {
                    colsId[i] = i < idIdx ? cols[i] : "_id";
                    i++;
                }
            }
        }
        Cursor query = db.query(table, colsId, col + "=?", new String[]{val}, null, null, null, null);
        try {
            Cursor c = query;
            if (c.moveToFirst()) {
                // One wrapper is reused for every row; it reads whatever row the cursor is on, so
                // body must not keep it past its call.
                CursorRow d = new CursorRow(c);
                do {
                    // With multi false the loop stops after the first matching row even when more
                    // rows match.
                    body.invoke(db, Long.valueOf(c.getLong(idIdx)), d);
                } while (multi && c.moveToNext());
            } else {
                if (onEmpty != null) {
                    onEmpty.invoke();
                    Unit unit = Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
    }

    /**
     * Adds a last_used refresh before body sees each row, which keeps recently read rows from
     * being trimmed first.
     */
    private final void queryRowsEach(String tabName, String col, String val, String[] cols, final Function1<? super CursorRow, Unit> function1, Function0<Unit> onEmpty, boolean multi) {
        queryRows(tabName, col, val, cols, (db, idV, cg) -> touchAndRead(this, tabName, function1, db, idV, cg), onEmpty, multi);
    }

    private static final Unit touchAndRead(CacheDatabase this$0, String $tabName, Function1 $body, SQLiteDatabase db, long idV, CursorRow cg) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($tabName, "$tabName");
        Intrinsics.checkNotNullParameter($body, "$body");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(cg, "cg");
        // The timestamp is written before body runs, so it is refreshed even if body then deletes
        // or rejects the row.
        this$0.touchLastUsed(db, $tabName, idV);
        $body.invoke(cg);
        return Unit.INSTANCE;
    }

    /**
     * Stores raw JSON text under searchId; the whole pair is also written to the info log.
     */
    public final void saveSearch(String searchId, String data) {
        Intrinsics.checkNotNullParameter(searchId, "searchId");
        Intrinsics.checkNotNullParameter(data, "data");
        ContentValues values = new ContentValues();
        App.Companion.logInfo("saveSearchToCache: " + searchId + ", " + data);
        values.put("searches_id", searchId);
        values.put("searches_data", data);

        // upsertSearch adds last_used and keeps the table to at most 20 rows on insert.
        upsertSearch(searchId, values);
    }

    /**
     * Replaces each given station inside one transaction, then deletes cached stations missing
     * from the list, so afterward the table holds just the stations passed in.
     */
    public final void saveStations(List stationsToCache) {
        Intrinsics.checkNotNullParameter(stationsToCache, "stationsToCache");
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (Object element : stationsToCache) {
                Station station = (Station) element;
                ContentValues values = new ContentValues();
                values.put("station_id", Integer.valueOf(station.getStationId()));
                values.put("station_data", station.getJson().toString());
                // 5 is SQLiteDatabase.CONFLICT_REPLACE: a row with the same station_id is replaced
                // instead of causing an error.
                db.insertWithOnConflict("station_cache", null, values, 5);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs after the transaction ends, so the stale deletes are not part of the batch insert.
        removeStaleStations(stationsToCache);
    }

    /**
     * Keeps one tickets row per city, keyed by the city id as text in org_id.
     */
    public final void saveTickets(int cityId, String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ContentValues values = new ContentValues();
        values.put("data", data);
        // A capacity of 4 makes upsert stamp last_used and, on insert, keep only the 4 most
        // recently used cities.
        upsert("tickets_cache", "org_id", String.valueOf(cityId), values, 4);
    }

    public final void setPreferenceLong(String name, long data) {
        Intrinsics.checkNotNullParameter(name, "name");
        setPreference(name, String.valueOf(data));
    }

    /**
     * A null value removes the name instead of storing it.
     */
    public final void setPreference(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (value == null) {
            deleteWhere("preferences", "name", name);
        } else {
            ContentValues values = new ContentValues();
            values.put("value", value);
            // Capacity 0 means no last_used stamp and no trimming, so preferences are not limited
            // in number.
            upsert("preferences", "name", name, values, 0);
        }
    }

    /**
     * Widens to long, so ints are stored as the same decimal text as longs.
     */
    public final void setPreferenceInt(String name, int data) {
        setPreferenceLong(name, data);
    }

    public final void setPreferenceBoolean(String name, boolean data) {
        Intrinsics.checkNotNullParameter(name, "name");
        setPreferenceLong(name, data ? 1L : 0L);
    }



    /**
     * Inner class bound to its CacheDatabase; each instance works on one favorites table filtered
     * to one city.
     */
    public final class FavoriteTable {
        private final int cityId;
        private final String table;

        public FavoriteTable(int cityId, String table) {
            Intrinsics.checkNotNullParameter(table, "table");
            this.cityId = cityId;
            this.table = table;
        }

        /**
         * Reads the removed row by column name because trimTable fetches all columns of the table.
         */
        private static final Unit addName$lambda$2(Function2 $onOldRemoved, CursorRow cg) {
            Intrinsics.checkNotNullParameter($onOldRemoved, "$onOldRemoved");
            Intrinsics.checkNotNullParameter(cg, "cg");
            Integer valueOf = Integer.valueOf(cg.getIntByColumn("city_id"));
            String name = cg.getStringByColumn("name");
            Intrinsics.checkNotNull(name);
            $onOldRemoved.invoke(valueOf, name);
            return Unit.INSTANCE;
        }

        /**
         * Inserts the name and trims the whole table, across all cities, to 20 rows in one
         * transaction. onOldRemoved gets the city id and name of each row dropped.
         */
        public final void addName(String name, Function2 onOldRemoved) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(onOldRemoved, "onOldRemoved");
            CacheDatabase cacheDatabase = CacheDatabase.this;
            String str = this.table;
            ContentValues values = new ContentValues();
            values.put("city_id", Integer.valueOf(this.cityId));
            values.put("name", name);
            SQLiteDatabase db = cacheDatabase.getDatabase();
            db.beginTransaction();
            try {
                // The insert sets no last_used value, and no duplicate check is made, so the same
                // name can be added more than once.
                db.insert(str, null, values);
                cacheDatabase.trimTable(db, str, 20, "last_used", cg -> addName$lambda$2(onOldRemoved, cg));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        private static final Unit forEachName$lambda$4(Function1 $body, SQLiteDatabase db, long idx, CursorRow cg) {
            Intrinsics.checkNotNullParameter($body, "$body");
            Intrinsics.checkNotNullParameter(db, "<unused var>");
            Intrinsics.checkNotNullParameter(cg, "cg");
            $body.invoke(cg);
            return Unit.INSTANCE;
        }

        /**
         * Calls body once per name stored for this city; it uses queryRows directly, so reading
         * does not change last_used.
         */
        public final void forEachName(Function1 body) {
            Intrinsics.checkNotNullParameter(body, "body");
            CacheDatabase.this.queryRows(table, "city_id", String.valueOf(cityId), new String[]{"name"}, ((db, idx, cg) -> {return forEachName$lambda$4(body, db, idx, cg);}), null, true);
        }

        /**
         * Removes every row for this city with this exact name and returns how many rows were
         * deleted, 0 if none matched.
         */
        public final int removeName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return getDatabase().delete(table, "city_id=? AND name=?", new String[]{String.valueOf(cityId), name});
        }
    }

    /**
     * upsert finds an existing row for msgId first, so marking the same message twice leaves one
     * row.
     */
    public final void markMessageRead(int msgId) {
        ContentValues values = new ContentValues();
        values.put("msg_id", Integer.valueOf(msgId));
        upsert("read_messages", "msg_id", String.valueOf(msgId), values, 0);
    }

    /**
     * Selects only _id and maps a found row to true and no row to false, so a stored empty value
     * still counts as present.
     */
    public final boolean hasPreference(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Object first = queryFirst("preferences", "name", name, new String[]{"_id"}, () -> missingPreferenceFlag(), it -> presentPreferenceFlag(it));
        Intrinsics.checkNotNull(first);
        return ((Boolean) first).booleanValue();
    }

    /**
     * Each entry gets the current epoch milliseconds as its time.
     */
    public final void addLog(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ContentValues values = ContentValuesKt.contentValuesOf(TuplesKt.to("text", text), TuplesKt.to("time", Long.valueOf(System.currentTimeMillis())));
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.insert("logs", null, values);
            // Trims by _id instead of last_used, so once there are more than 500 rows the oldest
            // inserted rows go first.
            trimTable(db, "logs", 500, "_id", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Thin reader over a cursor that the caller positions; it does not move or close the cursor.
     */
    public static final class CursorRow {
        private Cursor c;

        /**
         * Cursor.getColumnIndex returns -1 when the column is not in the result set.
         */
        private final int columnIndex(String columnName) {
            return c.getColumnIndex(columnName);
        }

        public CursorRow(Cursor c) {
            Intrinsics.checkNotNullParameter(c, "c");
            this.c = c;
        }

        public final int getInt(int idx) {
            return this.c.getInt(idx);
        }

        public final int getIntByColumn(String columnName) {
            Intrinsics.checkNotNullParameter(columnName, "columnName");
            return getInt(columnIndex(columnName));
        }

        public final long getLong(int idx) {
            return this.c.getLong(idx);
        }

        public final String getString(int idx) {
            return this.c.getString(idx);
        }

        public final String getStringByColumn(String columnName) {
            Intrinsics.checkNotNullParameter(columnName, "columnName");
            return getString(columnIndex(columnName));
        }
    }

    /**
     * Updates the row whose col equals val, or inserts one, and returns its _id. When numCapacity
     * is above 0 the row gets a fresh last_used, and an insert is followed by a trim to
     * numCapacity rows.
     */
    private final long upsert(String tabName, String col, String val, ContentValues values, int numCapacity) {
        SQLiteDatabase db = getDatabase();
        Cursor query = db.query(tabName, new String[]{"_id"}, col + "=?", new String[]{val}, null, null, null, null);
        long id;
        try {
            Cursor c = query;
            // The stamp goes into values before the branch, so both update and insert carry it.
            if (numCapacity > 0) {
                values.put("last_used", Long.valueOf(System.currentTimeMillis()));
            }
            // Only the first matching row is updated, by its _id, even if several rows share the
            // key.
            if (c.moveToFirst()) {
                id = c.getLong(0);
                db.update(tabName, values, "_id=" + id, null);
            } else {
                // The key column is added on insert so the row can be found next time. For
                // saveTickets(7, data) with no row, values become data, last_used and org_id "7".
                if (!Intrinsics.areEqual(col, "_id") && !values.containsKey(col)) {
                    values.put(col, val);
                }
                // The insert and its trim commit together, so the table is never left above
                // capacity by this call.
                db.beginTransaction();
                try {
                    id = db.insert(tabName, null, values);
                    if (numCapacity > 0) {
                        trimTable(db, tabName, numCapacity, "last_used", null);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
        return id;
    }

    /**
     * Like upsert but keyed on searches_id, with a fixed limit of 20 and last_used always stamped.
     */
    private final void upsertSearch(String searchId, ContentValues values) {
        SQLiteDatabase db = getDatabase();
        Cursor query = db.query("searches_cache", new String[]{"searches_id"}, "searches_id=?", new String[]{searchId}, null, null, null, null);
        try {
            Cursor c = query;
            // Both the update and insert paths refresh last_used, which trimTable later uses to
            // pick the oldest searches.
            values.put("last_used", Long.valueOf(System.currentTimeMillis()));
            if (c.moveToFirst()) {
                // Updates every row with this searches_id and does not trim, since the row count
                // does not grow.
                db.update("searches_cache", values, "searches_id=?", new String[]{searchId});
            } else {
                db.beginTransaction();
                try {
                    db.insert("searches_cache", null, values);
                    trimTable(db, "searches_cache", 20, "last_used", null);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
    }

    /**
     * Walks every row of tab without a filter; onCount gets the total before the first row so
     * callers can size their lists.
     */
    private final void scanTable(String tab, String[] columns, Function1<? super Integer, Unit> onCount, Function2<? super SQLiteDatabase, ? super CursorRow, Unit> onRow) {
        SQLiteDatabase db = getDatabase();
        Cursor query = db.query(tab, columns, null, null, null, null, null, null);
        try {
            Cursor c = query;
            if (onCount != null) {
                onCount.invoke(Integer.valueOf(c.getCount()));
            }
            // One wrapper serves the whole loop because moveToNext changes the row it reads.
            CursorRow d = new CursorRow(c);
            while (c.moveToNext()) {
                onRow.invoke(db, d);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(query, th);
            throw th;
        }
        CloseableKt.closeFinally(query, null);
    }

    public final void removeReadMessage(int msgId) {
        deleteWhere("read_messages", "msg_id", String.valueOf(msgId));
    }

    private final void deleteTicket(int cityId) {
        deleteWhere("tickets_cache", "org_id", String.valueOf(cityId));
    }

    /**
     * Binds val as an argument, so the value is not pasted into the SQL text; the column and table
     * names are.
     */
    private final void deleteWhere(String tabName, String col, String val) {
        getDatabase().delete(tabName, col + "=?", new String[]{val});
    }

    /**
     * Static holder with no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    // Deletes the rows ordered first by lastUsedColumn until at most maxCapacity rows remain
    private final void trimTable(SQLiteDatabase db, String tabName, int maxCapacity, String lastUsedColumn, Function1<? super CursorRow, Unit> onInfo) {
        // Any error while counting or deleting is printed and swallowed, so the insert that called
        // this still commits.
        try {
            Cursor c = db.rawQuery("SELECT count(*) FROM " + tabName, null);
            try {
                if (c.moveToFirst()) {
                    int count = c.getInt(0);
                    if (count > maxCapacity) {
                        try {
                            // Rows are sorted ascending by lastUsedColumn and limited to the
                            // surplus. With 23 favorites and a limit of 20, the 3 rows with the
                            // lowest last_used are fetched.
                            Cursor c2 = db.query(tabName, null, null, null, null, null, lastUsedColumn, String.valueOf(count - maxCapacity));
                            try {
                                CursorRow d = new CursorRow(c2);
                                while (c2.moveToNext()) {
                                    // onInfo sees each row before it is deleted, while its values
                                    // are still readable.
                                    if (onInfo != null) {
                                        onInfo.invoke(d);
                                    }
                                    // Column 0 is _id because every table puts it first and the
                                    // query selects all columns.
                                    db.delete(tabName, "_id=" + c2.getLong(0), null);
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(c2, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(c2, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(c, th);
                throw th;
            }
            CloseableKt.closeFinally(c, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the current epoch milliseconds on one row by _id; anything other than exactly one
     * updated row is logged as an error and not thrown.
     */
    private final void touchLastUsed(SQLiteDatabase db, String tab, long idVal) {
        ContentValues values = new ContentValues();
        values.put("last_used", Long.valueOf(System.currentTimeMillis()));
        if (db.update(tab, values, "_id=" + idVal, null) != 1) {
            App.Companion.logError("Failed to update access time in " + tab + " for id " + idVal);
        }
    }

    /**
     * Static access to the shared date pattern used when printing log entries.
     */
    public static final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Static bridge that lets code outside the class reach the private getDatabase.
     */
    public static final SQLiteDatabase access$getDatabase(CacheDatabase $this) {
        return $this.getDatabase();
    }

    /**
     * Static bridge to the private queryRows with the same arguments.
     */
    public static final void access$queryRows(CacheDatabase $this, String table, String col, String val, String[] cols, Function3 body, Function0 onEmpty, boolean multi) {
        $this.queryRows(table, col, val, cols, body, onEmpty, multi);
    }

    /**
     * Sizes the list to the row count reported by scanTable before any rows are added.
     */
    private static final Unit reserveLogsCapacity(ArrayList $l, int number) {
        Intrinsics.checkNotNullParameter($l, "$l");
        $l.ensureCapacity(number);
        return Unit.INSTANCE;
    }

    /**
     * Column positions follow the array in getLogs: 0 is _id, 1 is time, 2 is text.
     */
    private static final Unit addLogRow(ArrayList $l, SQLiteDatabase db, CursorRow cg) {
        Intrinsics.checkNotNullParameter($l, "$l");
        Intrinsics.checkNotNullParameter(db, "<unused var>");
        Intrinsics.checkNotNullParameter(cg, "cg");
        long id = cg.getLong(0);
        long time = cg.getLong(1);
        String string = cg.getString(2);
        Intrinsics.checkNotNull(string);
        $l.add(new LogEntry(id, time, string));
        return Unit.INSTANCE;
    }

    /**
     * A parse failure is logged and the row is skipped; the row stays in the table.
     */
    private static final Unit addSearchRow(ArrayList $l, CacheDatabase this$0, SQLiteDatabase db, CursorRow cg) {
        Intrinsics.checkNotNullParameter($l, "$l");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(db, "<unused var>");
        Intrinsics.checkNotNullParameter(cg, "cg");
        try {
            String jSts = cg.getString(0);
            Intrinsics.checkNotNull(jSts);
            $l.add(new SearchDuo(new JSONObject(jSts)));
        } catch (JSONException e) {
            this$0.app.logThrowable(e, null);
        }
        return Unit.INSTANCE;
    }

    private static final Unit reserveSearchesCapacity(ArrayList $l, int number) {
        Intrinsics.checkNotNullParameter($l, "$l");
        $l.ensureCapacity(number);
        return Unit.INSTANCE;
    }

    /**
     * Sizes the station list to the row count before rows are read.
     */
    private static Unit reserveStationsCapacity(ArrayList l, int count) {
        Intrinsics.checkNotNullParameter(l, "$l");
        l.ensureCapacity(count);
        return Unit.INSTANCE;
    }

    /**
     * Parses station_data from column 0; a bad row is logged and skipped, so removeStaleStations
     * never compares it.
     */
    private static final Unit addStationRow(ArrayList $l, CacheDatabase this$0, SQLiteDatabase db, CursorRow cg) {
        Intrinsics.checkNotNullParameter($l, "$l");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(db, "<unused var>");
        Intrinsics.checkNotNullParameter(cg, "cg");
        try {
            String jSts = cg.getString(0);
            Intrinsics.checkNotNull(jSts);
            $l.add(new Station(new JSONObject(jSts)));
        } catch (JSONException e) {
            this$0.app.logThrowable(e, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fallback used by hasPreference when no row matches the name.
     */
    private static final Boolean missingPreferenceFlag() {
        return Boolean.FALSE;
    }

    private static final Boolean presentPreferenceFlag(CursorRow it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.TRUE;
    }

}
