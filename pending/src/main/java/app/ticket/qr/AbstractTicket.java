package app.ticket.qr;

import U3.g_2;
import U3.h_2;

import g4.a_2;

import org.json.JSONObject;

public abstract class AbstractTicket {

    private final JSONObject json;
    private final g_2 title;

    public AbstractTicket(JSONObject js) {
        this.json=js;

        title = h_2.b(new a_2() {
            @Override
            public final String a() {
                // Goes through getNameKey so subclasses can choose the key.
                String t=JsonHelper.optStringOrNull(json, getNameKey());
                // A missing name gives "?" rather than null.
                return (t!=null) ? t : "?";
            }
        });
    }


    public abstract int getTicketId();
    public final JSONObject getJson() {
        return this.json;
    }

    public String getTitle() {
        return (String) this.title.getValue();
    }

    private final String nameKey="name";
    protected String getNameKey() {
        return nameKey;
    }



    @Override
    public String toString() {
        // For example, id 12 titled "Day" prints "[12] Day".
        return "[" + String.valueOf(this.getTicketId()) + "] " + this.getTitle();
    }

}
