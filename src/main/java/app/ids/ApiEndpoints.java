package app.ids;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiEndpoints {
  private final ServerAddress csobApi;

  private final ServerAddress searchRaptorApi;

  public final ServerAddress getCsobApi() {
    return this.csobApi;
  }

  public final ServerAddress getSearchRaptorApi() {
    return this.searchRaptorApi;
  }

  public ApiEndpoints(ServerAddress csobApi, ServerAddress searchRaptorApi) {
    this.csobApi = csobApi;
    this.searchRaptorApi = searchRaptorApi;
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
