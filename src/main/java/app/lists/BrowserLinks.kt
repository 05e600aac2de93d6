package app.lists

import android.content.Context
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import app.login.CustomTabsHelper
import app.ui4.BaseActivity

/** Opens [url] in the browser, and reports the opened link to the app's analytics. */
fun Context.trackedOpenBrowser(url: String) {
    AppHelpers.logSelectContent("link", url)
    ViewExtensions.openUrl(this, url)
}

/**
 * Opens [link]'s page in a Custom Tab over the app; where no browser takes it as a tab, it opens in
 * the browser.
 */
fun Context.openInApp(link: ResBackedFAQLinkHolder) {
    val url = link.url(this)
    if (!CustomTabsHelper.openUrl(this as BaseActivity, url)) ViewExtensions.openUrl(this, url)
}
