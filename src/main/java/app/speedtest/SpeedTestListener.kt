package app.speedtest

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.data.SpeedTestWithLogs
import app.settings2.DialogHost
import app.settings2.settingsScreen

/**
 * Opens a saved test of the history list on the connection test screen, which shows it as a
 * result; the test goes in the screen's arguments under "speedTest".
 */
fun speedTestListener(fragment: Fragment): (SpeedTestWithLogs) -> Unit = { speedTest ->
    val host = fragment.parentFragment as? DialogHost
    settingsScreen("app.connectiontest.ConnectionTestFragment")?.let { screen ->
        screen.arguments = bundleOf("speedTest" to speedTest)
        host?.openFragment(screen, "SpeedTestFragment")
    }
}
