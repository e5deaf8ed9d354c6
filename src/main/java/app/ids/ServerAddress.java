/*
 * A value type pairing a server URL with its API key; two instances are equal exactly when both
 * strings match.
 */
package app.ids;

import kotlin.jvm.internal.Intrinsics;

public final class ServerAddress {
  private final String url;

  private final String apiKey;

  public final String getApiKey() {
    return this.apiKey;
  }

  public final String getUrl() {
    return this.url;
  }

  public ServerAddress(String url, String apiKey) {
    this.url = url;
    this.apiKey = apiKey;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ServerAddress)) {
      return false;
    }
    ServerAddress serverAddress = (ServerAddress)other;
    if (!Intrinsics.areEqual(this.url, serverAddress.url)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.apiKey, serverAddress.apiKey)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Unlike equals, this needs both fields non-null. The result is urlHash * 31 + apiKeyHash,
    // with int wraparound.
    int urlHash = this.url.hashCode();
    int apiKeyHash = this.apiKey.hashCode();
    return urlHash * 31 + apiKeyHash;
  }

  @Override
  public String toString() {
    // Prints the key as stored, for example ServerAddress(url=u, apiKey=k).
    return "ServerAddress(url=" + this.url + ", apiKey=" + this.apiKey + ")";
  }
}
