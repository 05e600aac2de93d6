/*
 * Two distinct instances of a subclass that declares no fields of its own, both created once at
 * class load; callers can tell them apart only by reference identity.
 */
package app.auth;

import app.collections.util.AppHelpers;

public final class SettingsUriFilters extends AppHelpers {

  public static final SettingsUriFilters inputFilter;

  public static final SettingsUriFilters uriFilter;

  static {
    SettingsUriFilters settingsUriFilters = new SettingsUriFilters();
    inputFilter = settingsUriFilters;
    SettingsUriFilters settingsUriFilters2 = new SettingsUriFilters();
    uriFilter = settingsUriFilters2;
  }
}
