package browse

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.browse.BrowserMediaDirectoryFragment
import app.browser.BrowserDirectoryItem
import app.browser.LoginForm
import app.browser.Section
import app.media.Resource
import app.media.Text
import app.compose2.getString
import app.search.SearchInServiceFragment
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.controlApi
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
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
        offerSearch(path, page)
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

    /**
     * A service that offers search names it among its root rows; the toolbar then gets a search
     * button that opens the search screen for it.
     */
    private fun offerSearch(path: ApiPath, page: ApiResponseGetRows) {
        val rows = page.rows.mapNotNull { row ->
            row.path?.let { BrowserDirectoryItem(row.id ?: ApiId.Plain(it.path), it, row.title.orEmpty(), row.type, row.audioType) }
        }
        val search = service.buildSection(rows, page.roles ?: allNullApiRoles(path = path)) ?: return
        val menu = view?.findViewById<Toolbar>(R.id.directoryToolbar)?.menu ?: return
        if (menu.findItem(R.id.menu_item_search) != null) return
        menu.add(Menu.NONE, R.id.menu_item_search, 1, search.title.getString(requireContext()))
            .setIcon(R.drawable.ic_search)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener {
                val fragment = SearchInServiceFragment().apply {
                    arguments = bundleOf("Service_to_search_in" to service, "Service_path_search_in" to search)
                }
                browserScreen?.showFragment(fragment, SEARCH_TAG + service.path, null)
                true
            }
    }

    companion object {
        private const val LOGIN_TAG = "login:"
        private const val SEARCH_TAG = "search:"
    }
}
