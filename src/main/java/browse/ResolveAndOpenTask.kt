/*
 * Resolves a path into a screen description and decides how to open it. It browses the path with
 * the view model's client and the given roles. When there is no client or no value, it falls back
 * to openItem on the path. A root screen for the service root updates the search item and opens
 * the root. A login screen either navigates to the root or pushes a login form. An alert registers
 * a ResultListener and shows a dialog. Any other screen opens the path.
 */
package browse

import app.alert.AlertDialogFragment
import app.collections.util.AppHelpers
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import login2.LoginFragment
import model.AlertScreenType
import model.EmptyService
import model.LoginScreenType
import model.RootScreenType
import model.ScreenResponse
import timber.log.Timber
import app.media.Resource

internal class ResolveAndOpenTask(
    private val browser: ServiceRootFragment,
    private val path: String,
    private val roles: ApiRoles?,
    private val isRedirected: Boolean
) {
    suspend operator fun invoke() {
        // Unlike the fetch and load tasks, a missing client is tolerated here; it simply leads to
        // the fallback.
        val state = (browser.viewModelLazy.value as BrowserViewModel).state
        val result = state?.let { state ->
            AppHelpers.browseWithDefaults(state, roles, ApiPath(path))
        }
        // A null value leads to the final openItem fallback. A non-null value must be a
        // ScreenResponse for this cast to succeed.
        val screen = result?.let { it.valueOrNull as ScreenResponse? }
        if (screen != null) {
            val service = browser.service
            with(screen.screen) {
                val screenPath = location
                val screenResult = content
                // When both paths contain "//", only the parts from "//" on are compared
                val isRoot = if (service.rootPath.contains("//") && screenPath.contains("//")) {
                    service.rootPath.substring(service.rootPath.indexOf("//")) ==
                        screenPath.substring(screenPath.indexOf("//"))
                } else service.rootPath == screenPath
                // The root branch also applies when the requested path is itself the root path,
                // but only for RootScreenType content. Other content falls through to the when
                // below.
                if ((isRoot || browser.service.rootPath == path) && screenResult is RootScreenType) {
                    Timber.i("Service root screen")
                    // Passes null for EmptyService; otherwise it passes a search item built from
                    // the root's items and categories.
                    browser.serviceSearchItem.l(
                        if (browser.service == EmptyService) null
                        else with(screenResult.root) {
                            browser.service.createSearchItem(items, categories)
                        }
                    )
                    // Opens the service root path rather than the requested path, then returns so
                    // that the screen-type handling below is skipped.
                    browser.openItem(browser.service.rootPath, roles, null)
                    return
                }
                when (screenResult) {
                    is LoginScreenType -> {
                        Timber.i("Service login screen isRedirected=$isRedirected")
                        // A redirected request goes to the root path through the navigator, if one
                        // is set, instead of pushing another login form.
                        if (isRedirected) browser.navigator?.openPath(browser.service.rootPath)
                        else {
                            browser.beforeNavigation()
                            browser.pushFragment(
                                LoginFragment.create(browser.service.rootPath, screenResult.form),
                                screenResult.form.title,
                                Resource(screenResult.form.icon.url)
                            )
                        }
                    }
                    is AlertScreenType -> {
                        val obj = screenResult.alert
                        // The listener is created with kind 0 and registered under the alert's raw
                        // key before the dialog is shown. Kind 0 pops the back stack when the
                        // alert id equals the service root path.
                        browser.V().c0(
                            obj.key.getRaw(), browser, ResultListener(
                                obj, browser, 0
                            )
                        )
                        browser.showDialog(AlertDialogFragment.newInstance(obj), screenPath)
                    }
                    else -> browser.openItem(path, roles, null)
                }
            }
        } else browser.openItem(path, roles, null)
    }
}
