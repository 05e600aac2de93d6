/*
 * Renders the screen of one navigation destination as a four-argument function value, which is why
 * the Lambda arity is 4. The host calls invoke with a scope, the back-stack entry, a Composer and
 * an int, and invoke forwards to render with the scope as receiver. The index fixed at
 * construction picks one of twenty-five screen calls, and each call gets the same controller and
 * composer.
 */
package navigation

import app.compose2.AccountScreen
import app.compose2.DevicesScreen
import app.compose2.EqualizerScreen
import app.compose2.ProfileScreen
import app.compose2.ServicesScreen
import app.compose2.SourcesScreen
import app.home.HomeScreen
import app.screens.ScreenHelpers
import app.troubleshoot.TroubleshootRouteScreen
import app.troubleshoot2.troubleshootScreen
import app.collections.util.AppHelpers
import app.settings.Composer
import kotlin.jvm.internal.Lambda
import o4.NavBackStackEntry
import o4.NavController
import o4.NavHostController
import app.ui3.m_2

// Content of a navigation destination; the index selects which screen is rendered.
class NavigationComposable(
    navState: NavHostController,
    val index: Int
) : Lambda<Unit>(4), (m_2, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Kept as the wider NavController type, which is the type every screen call below receives.
     */
    val navState: NavController = navState

    fun m_2.render(entry: NavBackStackEntry, composer: Composer) {
        // Indices 0 to 23 map to fixed screens; any other value, negative or 24 and up, falls to
        // the account screen, so an out-of-range index raises no error.
        when (index) {
            0 -> HomeScreen(navState, composer, 8)
            1 -> AppHelpers.showNavHost(navState, composer, 8)
            2 -> AppHelpers.showAboutNavScreen(navState, composer, 8)
            3 -> AppHelpers.showHelpNavScreen(navState, composer, 8)
            4 -> ScreenHelpers.TroubleshootScreen(navState, composer, 8)
            5 -> DevicesScreen(navState, composer, 8)
            6 -> SourcesScreen(navState, composer, 8)
            7 -> TroubleshootRouteScreen(navState, composer, 8)
            8 -> AppHelpers.NavigationHost(navState, composer, 8)
            9 -> ScreenHelpers.LicensesScreen(navState, composer, 8)
            10 -> EqualizerScreen(navState, composer, 8)
            11 -> ScreenHelpers.PrivacyScreen(navState, composer, 8)
            12 -> AppHelpers.showNavHostScreen(navState, composer, 8)
            13 -> ScreenHelpers.HelpScreen(navState, composer, 8)
            14 -> ProfileScreen(navState, composer, 8)
            15 -> ScreenHelpers.AboutScreen(navState, composer, 8)
            16 -> troubleshootScreen(navState, composer, 8)
            17 -> ScreenHelpers.UpdateScreen(navState, composer, 8)
            18 -> ServicesScreen(navState, composer, 8)
            19 -> ScreenHelpers.SetupScreen(navState, composer, 8)
            20 -> AppHelpers.showDeviceNavScreen(navState, composer, 8)
            21 -> ScreenHelpers.ConnectScreen(navState, composer, 8)
            22 -> AppHelpers.showSecondaryNavScreen(navState, composer, 8)
            23 -> ScreenHelpers.WelcomeScreen(navState, composer, 8)
            else -> AccountScreen(navState, composer, 8)
        }
    }

    /**
     * Entry point the host calls; it makes scope the receiver so that render can be called as an
     * extension.
     */
    override fun invoke(scope: m_2, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        scope.render(entry, composer)
    }
}
