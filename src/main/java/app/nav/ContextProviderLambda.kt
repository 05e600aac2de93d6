/*
 * A zero-argument function whose switchIndex picks what to produce. Index 0 creates a navigation
 * controller from the context. Indices 1 and 2 return a directory File from FileHelpers. Indices 3
 * and above open a URL through openLink, which branches again on the same index.
 */
package app.nav

import android.content.Context
import app.crashreport.Helpers
import app.files.FileHelpers
import app.compose2.ViewExtensions
import com.dravovex.connect.R
import java.io.File
import kotlin.jvm.internal.Lambda

class ContextProviderLambda(
    val context: Context,
    val switchIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        val context = context
        val switchIndex = switchIndex
        when (switchIndex) {
            // Unlike index 0 of ContextAwareLambda, no saved state is restored here.
            0 -> return Helpers.createNavController(context)
            1, 2 -> {
                val file: File = FileHelpers.directoryFor(context)
                return file
            }
            3, 4, 5, 6 -> {
                openLink()
                return unit
            }
            else -> {
                openLink()
                return unit
            }
        }
    }

    /**
     * Indices 3 to 6 each open a link read from string resources. Any other index, including 0 to
     * 2 if this is called directly, opens the fixed address in the else branch. Example: index 7
     * reaches the else branch.
     */
    fun openLink() {
        val context = context
        val switchIndex = switchIndex
        when (switchIndex) {
            3 -> {
                val string = context.getString(R.string.kef_website_link)
                ViewExtensions.openUrl(context, string)
                return
            }
            4 -> {
                val string = context.getString(R.string.product_registration_link)
                ViewExtensions.openUrl(context, string)
                return
            }
            5 -> {
                val string = context.getString(R.string.privacy_policy_link)
                ViewExtensions.openUrl(context, string)
                return
            }
            6 -> {
                val string = context.getString(R.string.faq_link)
                ViewExtensions.openUrl(context, string)
                return
            }
            else -> {
                ViewExtensions.openUrl(context, "https://assets.vendor.example/pm/pm_firmware/release_notes.html")
                return
            }
        }
    }
}
