/*
 * Base for tickets read from a JSON object. It keeps the object, resolves a title lazily from the
 * key that getNameKey gives, and prints a ticket as its id in brackets followed by its title.
 */
package app.ticket.qr;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public abstract class AbstractTicket {

    private final JSONObject json;
    private final Lazy<String> title;

    public AbstractTicket(JSONObject js) {
        this.json=js;

        // Runs on the first getTitle call and is then cached, so an overriding getNameKey is used
        // after construction; a null lookup gives "?".
        title = LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                String t=JsonHelper.optStringOrNull(json, getNameKey());
                return (t!=null) ? t : "?";
            }
        });
    }


    public abstract int getTicketId();
    public final JSONObject getJson() {
        return this.json;
    }

    public String getTitle() {
        return this.title.getValue();
    }

    private final String nameKey="name";
    protected String getNameKey() {
        return nameKey;
    }



    @Override
    public String toString() {
        // For example, id 12 and title Day pass give "[12] Day pass".
        return "[" + String.valueOf(this.getTicketId()) + "] " + this.getTitle();
    }

}
