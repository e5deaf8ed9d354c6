/*
 * Wraps a messages response. The optional cache_key is read immediately, while the "messages"
 * array becomes Message2 objects only on the first getMessages call and is cached afterwards.
 * CachedMessageList adds a flag telling whether a caller-supplied key equals the key in the
 * response.
 */
package app.model;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageList {
    private final JSONObject json;
    private final String cacheKey;
    private final Lazy messages;

    public MessageList(JSONObject js) {
        Intrinsics.checkNotNullParameter(js, "js");
        this.json = js;
        // The lambda reads only json, which is already assigned, and runs at the first getMessages
        // call, after construction has finished.
        this.messages = LazyKt.lazy(() -> parseMessages(this));
        this.cacheKey = ViewUtilsKt.optStringOrNull(js, "cache_key");
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final List<Message2> getMessages() {
        Lazy lazy = this.messages;
        return (List) lazy.getValue();
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    private static final List parseMessages(MessageList owner) {
        try {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            JSONArray jsonArray = owner.json.optJSONArray("messages");
            if (jsonArray != null) {
                int length = jsonArray.length();
                ArrayList items = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    // Entries without a title become null and are removed by filterNotNull, so
                    // they are skipped; an entry with a title but no message_id or date still
                    // makes Message2 throw.
                    items.add(js.has("title") ? new Message2(js) : null);
                }
                return CollectionsKt.filterNotNull(items);
            }
            return CollectionsKt.emptyList();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class CachedMessageList extends MessageList {
        private final boolean sameCacheKey;

        public CachedMessageList(JSONObject js, String cacheKey) {
            super(js);
            Intrinsics.checkNotNullParameter(js, "js");
            // Intrinsics.areEqual treats two nulls as equal, so a missing cache_key matches a null
            // argument; "k1" against "k1" also gives true.
            this.sameCacheKey = Intrinsics.areEqual(cacheKey, this.getCacheKey());
        }

        public final boolean isSameCacheKey() {
            return this.sameCacheKey;
        }
    }
}
