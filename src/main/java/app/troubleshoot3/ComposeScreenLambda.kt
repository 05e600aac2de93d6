/*
 * Acts as a composable function value that picks one of 28 screen functions by its variant number
 * and renders it with the captured NavController. The constructor captures the controller, a
 * changed-flags value and the variant. invoke forwards to renderScreen, which does not use the
 * changed argument it receives. Instead it passes the captured flags, with the lowest bit set and
 * run through updateChangedFlags, to the chosen screen.
 */
package app.troubleshoot3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import app.troubleshoot2.troubleshootScreen

class ComposeScreenLambda(
    ref: NavController,
    changedFlags: Int,
    val variant: Int
) : Function2<Composer, Int, Unit> {
    val navController: NavController = ref
    /**
     * Captured once at construction and reused on every render, so changing it means building a
     * new instance.
     */
    val changedFlags: Int = changedFlags

    fun renderScreen(composer: Composer, changed: Int) {
        // OR-ing in 1 sets bit 0, the force bit in Compose changed flags, so the chosen screen
        // composes instead of skipping; for example, captured flags of 6 become 7 before
        // updateChangedFlags.
        val flags = changedFlags
        // Variants 0 to 26 each map to one screen, and any other value, such as 27 or -1, falls to
        // showTroubleshootRoute, so an unknown variant still renders a screen rather than failing.
        // Variant 3 calls TroubleshootScreen from this package, while variant 17 calls
        // troubleshootScreen imported from app.troubleshoot2.
        when (variant) {
            0 -> showMainScreen(navController, composer, updateChangedFlags(flags or 1))
            1 -> showNavHost(navController, composer, updateChangedFlags(flags or 1))
            2 -> showSettingsScreen(navController, composer, updateChangedFlags(flags or 1))
            3 -> TroubleshootScreen(navController, composer, updateChangedFlags(flags or 1))
            4 -> showRemoteScreen(navController, composer, updateChangedFlags(flags or 1))
            5 -> showHelpNavScreen(navController, composer, updateChangedFlags(flags or 1))
            6 -> showAboutNavScreen(navController, composer, updateChangedFlags(flags or 1))
            7 -> showSupportScreen(navController, composer, updateChangedFlags(flags or 1))
            8 -> showTroubleshootMain(navController, composer, updateChangedFlags(flags or 1))
            9 -> NavigationHost(navController, composer, updateChangedFlags(flags or 1))
            10 -> showDeviceScreen(navController, composer, updateChangedFlags(flags or 1))
            11 -> HelpScreen(navController, composer, updateChangedFlags(flags or 1))
            12 -> AboutScreen(navController, composer, updateChangedFlags(flags or 1))
            13 -> showNavHostScreen(navController, composer, updateChangedFlags(flags or 1))
            14 -> showSpeakerScreen(navController, composer, updateChangedFlags(flags or 1))
            15 -> PrivacyScreen(navController, composer, updateChangedFlags(flags or 1))
            16 -> LicensesScreen(navController, composer, updateChangedFlags(flags or 1))
            17 -> troubleshootScreen(navController, composer, updateChangedFlags(flags or 1))
            18 -> UpdateScreen(navController, composer, updateChangedFlags(flags or 1))
            19 -> WelcomeScreen(navController, composer, updateChangedFlags(flags or 1))
            20 -> showSecondaryNavScreen(navController, composer, updateChangedFlags(flags or 1))
            21 -> showPlaybackScreen(navController, composer, updateChangedFlags(flags or 1))
            22 -> ConnectScreen(navController, composer, updateChangedFlags(flags or 1))
            23 -> SetupScreen(navController, composer, updateChangedFlags(flags or 1))
            24 -> showDeviceNavScreen(navController, composer, updateChangedFlags(flags or 1))
            25 -> showAccountScreen(navController, composer, updateChangedFlags(flags or 1))
            26 -> DiagnosticsScreen(navController, composer, updateChangedFlags(flags or 1))
            else -> showTroubleshootRoute(navController, composer, updateChangedFlags(flags or 1))
        }
    }

    /**
     * Compose calls this entry point, and it only delegates, so rendering behaviour lives in
     * renderScreen.
     */
    override fun invoke(composer: Composer, changed: Int) {
        renderScreen(composer, changed)
    }
}
