package browse

import android.os.Build
import androidx.core.os.bundleOf
import app.browse.BrowserMediaDirectoryFragment
import app.browser.LoginForm
import app.browser.Section
import app.media.Resource
import app.media.Text
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.controlApi
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import login.LoginPageInterpreter
import login2.LoginFragment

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

    /**
     * A service that needs sign-in answers its root with a login page: its form opens in place of
     * the rows, and a sign-in that works opens the service again.
     */
    override suspend fun showsOtherScreen(path: ApiPath, page: ApiResponseGetRows): Boolean {
        val api = stateHolder.firmwareFlow.value?.controlApi ?: return false
        val login = LoginPageInterpreter(api)
        if (!login.matches(path, page)) return false
        val form = (login.interpretPage(path, page).type as? LoginForm)?.loginForm ?: return false
        val fragment = LoginFragment().apply {
            arguments = bundleOf(
                "browser_form_description" to form,
                "browser_success_path_extra" to service.path,
                "EXTRA_PARENT_TITLE" to parentTitle,
            )
        }
        browserScreen?.showFragment(fragment, LOGIN_TAG + service.path, null)
        return true
    }

    companion object {
        private const val LOGIN_TAG = "login:"
    }
}
