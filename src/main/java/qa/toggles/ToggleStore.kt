package qa.toggles

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dravovex.connect.App
import config.BuildConfig

/** Keeps the QA overrides of [FeatureToggle]s in shared preferences, keyed by toggle name. */
public class ToggleStore(application: Application) {

  /**
   * This opens the same file as DEFAULT_PREFS, so writes through either are seen by both.
   */
  public val prefs: SharedPreferences =
      application.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

  /**
   * Returns the state of [toggleKey]: its default in production builds, otherwise the
   * stored override, falling back to the default.
   */
  public fun resolveState(toggleKey: FeatureToggle): ToggleState = resolveState(prefs, toggleKey)

  companion object {
    private const val PREFS_FILE: String = "QA_FEATURE_TOGGLE"

    /**
     * Returns the state of [toggleKey]: its default in production builds, otherwise the
     * override stored in [prefs], falling back to the default.
     */
    @JvmStatic
    public fun resolveState(prefs: SharedPreferences, toggleKey: FeatureToggle): ToggleState {
      // Production builds always return the default, so stored overrides have no effect there.
      val production: Boolean = BuildConfig.IS_PRODUCTION
      val default: ToggleState = toggleKey.state
      if (production) {
        return default
      }
      // A value of another type under the key counts as no override.
      val stored: String? =
          try {
            prefs.getString(toggleKey.name, null)
          } catch (e: ClassCastException) {
            null
          }
      // A null value, meaning no override or a value of the wrong type, falls back to default.
      return ToggleState.parseStored(stored, default)
    }

    /** Whether [toggleKey] is ON or FORCED in the app's toggle store. */
    @JvmStatic
    public fun isEnabled(toggleKey: FeatureToggle): Boolean =
        resolveState(DEFAULT_PREFS, toggleKey) != ToggleState.OFF

    @JvmField
    val DEFAULT_PREFS: SharedPreferences =
        App.getApp().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
  }
}
