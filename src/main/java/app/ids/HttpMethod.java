package app.ids;

/**
 * HTTP methods of the backend calls; value is the method name sent.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");
    private final String value;
    HttpMethod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
