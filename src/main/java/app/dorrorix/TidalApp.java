/*
 * Eagerly built singleton that gives ViewExtensions the URI prefix and Android package name of
 * another music app.
 */
package app.dorrorix;

import app.compose2.ViewExtensions;

public final class TidalApp extends ViewExtensions {
  public static final TidalApp instance;

  @Override
  public final String getUriPrefix() {
    return "tidal://";
  }

  @Override
  public final String getAppPackage() {
    return "com.aspiro.tidal";
  }

  static {
    TidalApp tidalApp = new TidalApp();
    instance = tidalApp;
  }
}
