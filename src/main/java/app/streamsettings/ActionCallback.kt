/*
 * Runs one of three actions from the performance preferences screen when invoked as a plain
 * function, chosen by the action number: 0 and 1 open screens in the parent dialog host, and any
 * other value opens a web page.
 */
package app.streamsettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dratero.TestHistoryFragment
import app.settings2.DialogHost
import app.settings2.settingsScreen
import com.dravovex.connect.R

class ActionCallback(private val performanceFragment: PerformancePreferencesFragment, val action: Int) : (() -> Unit) {

    override fun invoke() {
        // The parent is cast with as?, so without a DialogHost parent actions 0 and 1 do nothing,
        // while the web page action needs only the fragment's context.
        val host: DialogHost? = this.performanceFragment.parentFragment as? DialogHost

        if (action == 0) {
            host?.openFragment(TestHistoryFragment(), TestHistoryFragment.TAG)
        } else if (this.action == 1) {
            settingsScreen("app.connectiontest.ConnectionTestFragment")?.let { host?.openFragment(it, "SpeedTestFragment") }
        } else {
            val context: Context = this.performanceFragment.requireContext()
            val url: String = this.performanceFragment.getString(
                    R.string.preference_learn_improve_web_page
            )
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
