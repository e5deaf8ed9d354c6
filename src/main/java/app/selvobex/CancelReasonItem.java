package app.selvobex;

/**
 * One reason offered when a PCL ticket is cancelled: code (1 to 4, sent as "reason"), its title and
 * an optional description.
 */
public final class CancelReasonItem {
    private final int code;
    private final String title;
    private final String description;

    public CancelReasonItem(int code, String title, String description) {
        this.code = code;
        this.title = title;
        this.description = description;
    }

    public CancelReasonItem(int code, String title) {
        this(code, title, null);
    }

    public final int getCode() {
        return code;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }
}
