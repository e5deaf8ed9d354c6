/*
 * Models one message from a JSON object. The constructor reads the id, title and date text
 * eagerly, while the parsed date and the linked object ids are computed on first use and cached.
 * Text, source and perex are read from the stored JSON on each call. matchesObject combines the
 * object type with the lazily read id or id list to decide whether the message concerns a given
 * object.
 */
package app.model;

import com.miletor.urbi.online.DateFormats;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Message2 {
    private final JSONObject json;
    private final int id;
    private final String title;
    private final String image;
    private final String url;
    private final String date;
    private final Lazy parsedDate;
    private final Lazy objectId;
    private final Lazy objectIds;

    /**
     * Throws JSONException when message_id, title or date is missing or of the wrong type, so a
     * message without them cannot be built.
     */
    public Message2(JSONObject js) throws JSONException {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        this.id = js.getInt("message_id");
        String string = js.getString("title");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.title = string;
        this.image = ViewUtilsKt.optStringOrNull(js, "image");
        this.url = ViewUtilsKt.optStringOrNull(js, "url");
        String string2 = js.getString("date");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        this.date = string2;
        // NONE does no locking, so the two id lazies below are not coordinated across threads;
        // parsedDate keeps the default synchronized mode.
        LazyThreadSafetyMode none = LazyThreadSafetyMode.NONE;
        this.parsedDate = LazyKt.lazy(() -> parseDate(this));
        this.objectId = LazyKt.lazy(none, () -> readObjectId(this));
        this.objectIds = LazyKt.lazy(none, () -> readObjectIds(this));
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDateText() {
        return this.date;
    }

    public final Date getDate() {
        Lazy lazy = this.parsedDate;
        return (Date) lazy.getValue();
    }

    public final String getImage() {
        return this.image;
    }

    public final String getPerex() {
        return ViewUtilsKt.optStringOrNull(this.json, "perex");
    }

    /**
     * Unlike getPerex, this and getText throw a JSONException, rethrown unchecked, when their
     * field is missing.
     */
    public final String getSource() {
        try {
            String string = this.json.getString("source");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getText() {
        try {
            String string = this.json.getString("text");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final int getObjectType() {
        // A missing object_type yields -1, which matchesObject treats like any unknown type and
        // answers false.
        return this.json.optInt("object_type", -1);
    }

    private final String getObjectId() {
        Lazy lazy = this.objectId;
        return (String) lazy.getValue();
    }

    private final List getObjectIds() {
        Lazy lazy = this.objectIds;
        return (List) lazy.getValue();
    }

    /**
     * Type 1 compares id with the single object_id. Type 2 looks for id in the object_ids list;
     * for example object_ids ["a","b"] with id "b" gives true. Every other type, or type 2 with no
     * list, gives false.
     */
    public final boolean matchesObject(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        switch (getObjectType()) {
            case 1:
                return Intrinsics.areEqual(getObjectId(), id);
            case 2:
                List objectIds = getObjectIds();
                if (objectIds != null) {
                    Iterable ids = objectIds;
                    // The isEmpty test only short-circuits the loop for empty collections; the
                    // result is the same without it.
                    if (!(ids instanceof Collection) || !((Collection) ids).isEmpty()) {
                        for (Object element : ids) {
                            String candidate = (String) element;
                            if (!Intrinsics.areEqual(candidate, id)) continue;
                            return true;
                        }
                    }
                }
                break;
        }
        return false;
    }

    private static final Date parseDate(Message2 owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Any failure from DateFormats surfaces at the first getDate call, not at
        // construction.
        return DateFormats.parseDateOrNull(owner.date);
    }

    private static final String readObjectId(Message2 owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return ViewUtilsKt.optStringOrNull(owner.json, "object_id");
    }

    private static final List readObjectIds(Message2 owner) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        JSONArray jsonArray = owner.json.optJSONArray("object_ids");
        // Returns null rather than an empty list when object_ids is absent; matchesObject checks
        // for that null.
        return jsonArray != null ? ViewUtilsKt.toList(jsonArray) : null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
