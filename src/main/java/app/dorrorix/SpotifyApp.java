/*
 * Single shared instance, built at class load, that supplies one music app's URI scheme prefix and
 * Android package name to ViewExtensions.
 */
package app.dorrorix;

import app.compose2.ViewExtensions;

public final class SpotifyApp extends ViewExtensions {
  public static final SpotifyApp instance;

  @Override
  public final String getUriPrefix() {
    return "spotify:";
  }

  @Override
  public final String getAppPackage() {
    return "com.spotify.music";
  }

  static {
    SpotifyApp spotifyApp = new SpotifyApp();
    instance = spotifyApp;
  }
}
