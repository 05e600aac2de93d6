package app.ui4

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.dravovex.connect.R
import app.collections.util.AppHelpers
import java.util.Locale
import org.koin.android.ext.android.get
import app.common.DayNightModePrefs
import app.ui.AppUtils

abstract class BaseActivity : AppCompatActivity() {
    private val themeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DayNightModePrefs>()
    }

    /**
     * Swaps in a configuration holding only the supported locales when the first system locale is
     * unsupported, so the resources for this activity resolve in a language the app has.
     */
    final override fun attachBaseContext(newBase: Context) {
        val locales = newBase.getResources().getConfiguration().getLocales()
        val firstLocale = locales.get(0)
        var context = newBase
        if (!AppHelpers.isSupportedLocale(firstLocale)
        ) {
            val supportedLocales = AppHelpers.filterSupportedLocales(locales)
            // If no system locale is supported, the base context is passed on unchanged.
            if (!supportedLocales.isEmpty
            ) {
                var configuration = Configuration()
                configuration.setLocales(supportedLocales)
                // Also moves the JVM default locale, which affects formatting done with
                // Locale.getDefault().
                Locale.setDefault(supportedLocales.get(0))
                context = newBase.createConfigurationContext(configuration)
            }
        }

        super.attachBaseContext(context)
    }

    final override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        val view = super.onCreateView(parent, name, context, attrs)
        val locales = getResources().getConfiguration().getLocales()
        val firstLocale = locales.get(0)
        // Repeats the attachBaseContext check on every inflated view, because the activity
        // resources may have been reset to the unsupported system locale.
        if (!AppHelpers.isSupportedLocale(firstLocale)) {
            val supportedLocales = AppHelpers.filterSupportedLocales(locales)
            if (!supportedLocales.isEmpty) {
                val configuration = Configuration()
                configuration.setLocales(supportedLocales)
                Locale.setDefault(supportedLocales.get(0))
                getResources().updateConfiguration(
                    configuration,
                    getResources().getDisplayMetrics()
                )
                // keep the application resources in the same supported locale
                AppUtils.getApp().getResources().updateConfiguration(
                    configuration,
                    AppUtils.getApp().getResources().getDisplayMetrics()
                )
            }
        }
        return view
    }

    /**
     * Locks the orientation to portrait unless running on a tablet.
     */
    protected fun lockOrientationIfNotTablet() {
        // The isTablet resource value chooses the behaviour; on tablets the current orientation
        // setting is left unchanged.
        val isTablet = getResources().getBoolean(R.bool.isTablet)
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
        }
    }

    /**
     * A light mode gets dark status and navigation bar icons so they stay visible on a light
     * background, and the reverse for dark mode.
     */
    protected fun updateSystemBars() {
        val isLightMode = !themeLazy.value.isDarkMode(this)
        var helper: WindowInsetsControllerCompat
        var window = getWindow()
        helper = WindowInsetsControllerCompat(window, window.getDecorView())
        helper.isAppearanceLightStatusBars = isLightMode

        window = getWindow()
        helper = WindowInsetsControllerCompat(window, window.getDecorView())
        helper.isAppearanceLightNavigationBars = isLightMode
    }
}
