package app.ids;

/**
 * Told by App when a messages sync ends.
 */
public interface PclListener {
    void onMessagesUpdated();

    void onMessagesError();
}
