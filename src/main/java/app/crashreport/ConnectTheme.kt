package app.crashreport

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.compose2.ViewExtensions
import app.support.Refreshable
import com.dravovex.connect.R

/**
 * The troubleshooting guide's frame and the places its buttons lead to: the support web page,
 * the phone's Wi-Fi settings, the guide's first page and the support contact form.
 */
object ConnectTheme {
    /** Draws a guide page in the app's theme, as a full-size column. */
    @Composable
    fun showContent(navController: NavController, content: @Composable ColumnScope.() -> Unit) {
        MaterialTheme {
            Column(Modifier.fillMaxSize(), content = content)
        }
    }

    /** Opens the support web page in the browser. */
    fun openLink(navController: NavController, context: Context?) {
        context ?: return
        ViewExtensions.openUrl(context, context.getString(R.string.support_web_url))
    }

    /**
     * Goes back to the guide's first page, the model list: a page's restart set-up, speaker list
     * and try again buttons start over from there.
     */
    fun openSettings(navController: NavController, context: Context?) {
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    /** Opens the phone's Wi-Fi settings, where a page's Wi-Fi settings button leads. */
    fun openGuide(navController: NavController, context: Context?) {
        context?.openNetworkSettings()
    }

    /** Opens the support contact form over the guide; the guide's activity knows how to show it. */
    fun openFeedback(navController: NavController, context: Context?) {
        var host = context
        while (host is ContextWrapper && host !is Refreshable) host = host.baseContext
        (host as? Refreshable)?.refresh()
    }
}
