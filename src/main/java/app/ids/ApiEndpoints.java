package app.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiEndpoints {
  private final ServerAddress csobApi;

  private final ServerAddress searchRaptorApi;

  public final ServerAddress getMainApi() {
    return this.csobApi;
  }

  public final ServerAddress getSearchRaptorApi() {
    return this.searchRaptorApi;
  }

  /** The payment gateway's return address: system property urbi.return.url, else <main api>/payment/return. */
  public final Environment getEnvironment() {
    return new Environment(System.getProperty("urbi.return.url", this.csobApi.getUrl() + "/payment/return"));
  }

  public static final class Environment {
    private final String returnUrl;

    Environment(String returnUrl) {
      this.returnUrl = returnUrl;
    }

    public final String getReturnUrl() {
      return this.returnUrl;
    }
  }

  public ApiEndpoints(ServerAddress csobApi, ServerAddress searchRaptorApi) {
    this.csobApi = csobApi;
    this.searchRaptorApi = searchRaptorApi;
  }

  /**
   * The servers named by the system properties urbi.api.url and urbi.search.url (the setting that
   * points the app at a test backend), else the built-in placeholder hosts.
   */
  public ApiEndpoints() {
    this(new ServerAddress(System.getProperty("urbi.api.url", "https://api.transit.example"), "CSOB_API_KEY_PLACEHOLDER"),
        new ServerAddress(System.getProperty("urbi.search.url", "https://raptor.transit.example"), "SEARCH_API_KEY_PLACEHOLDER"));
  }

  /**
   * Each set mask bit replaces that argument with a built-in ServerAddress: 0x1 for csobApi and
   * 0x2 for searchRaptorApi. With mask 3 both arguments are ignored.
   */
  public ApiEndpoints(ServerAddress csobApi, ServerAddress searchRaptorApi, int mask, DefaultConstructorMarker constructorMarker) {
    this((mask & 0x1) != 0 ? new ServerAddress("https://api.transit.example", "CSOB_API_KEY_PLACEHOLDER") : csobApi,
        (mask & 0x2) != 0 ? new ServerAddress("https://raptor.transit.example", "SEARCH_API_KEY_PLACEHOLDER") : searchRaptorApi);
  }
}
