package browse

import android.os.Build
import app.browse.BrowserMediaDirectoryFragment
import app.browser.Section
import app.media.Resource
import app.media.Text
import com.dravovex.connect.R

/**
 * The root screen of one music service the landing opened: it lists the service's root rows, and
 * the screens opened from it keep the landing's title as their parent title.
 */
class ServiceRootFragment : BrowserMediaDirectoryFragment() {
    val service: Section by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= 33) args.getParcelable("EXTRA_ROOT_SERVICE", Section::class.java)
        else @Suppress("DEPRECATION") args.getParcelable("EXTRA_ROOT_SERVICE"))!!
    }

    /** The title of the screen this service was opened from; the landing's when none was given. */
    val parentTitle: String
        get() = arguments?.getString("EXTRA_PARENT_TITLE") ?: getString(R.string.media_browser_landing_title)

    override val directoryPath: String by lazy { service.path }

    override val directoryTitle: String?
        get() = when (val title = service.title) {
            is Resource -> getString(title.value)
            is Text -> title.value
            else -> null
        }

    /** A screen of this service learned its title; only this service's root shows it here. */
    fun updateTitle(path: String, title: String) {
        if (path == service.path) updateTitle(title)
    }
}
