/*
 * Builds the news page URL from a RemoteAction by adding user, language, device, country and
 * cache-busting query parameters. It also exposes connectivity state for the fragment to observe.
 * Being a view model, NewsWebFragment obtains it through Koin's viewModel delegate.
 */
package news.webview

import android.net.Uri
import app.localization.LocaleTags
import nn.Logger3
import app.auth.SessionManager
import connectivity.NetworkMonitor
import rd.RemoteAction
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import ui.LocationResolver
import java.util.Locale

internal class NewsUrlBuilder(
    private val sessionManager: SessionManager,
    private val deviceHolder: DeviceStateHolder,
    connectivityChecker: NetworkMonitor,
    private val locationResolver: LocationResolver
) : BaseViewModel() {

    val eventFlow = connectivityChecker.isConnected

    fun buildNewsUrl(
        newsData: RemoteAction
    ): String {
        // Only the default locale's language code is matched against the supported tags, ignoring
        // the region, so a device set to de gets lang=de when de is listed, and an unlisted
        // language falls back to en.
        val lang = LocaleTags.shortLanguageTags.firstOrNull { it == Locale.getDefault().language }
        val locale = Locale.getDefault()
        val builder = Uri.parse(newsData.url)
            .buildUpon()
            .appendQueryParameter(
                "kefid",
                sessionManager.getCurrentUser()
                    ?.kefId
            )
        Logger3.logger.info("Defined web page locale: $lang - $locale")
        builder.appendQueryParameter("lang", lang ?: "en")
        val deviceModel = deviceHolder.modelFlow.value
        // The product name is sent without spaces, so a friendly name "Model One" becomes
        // ModelOne; the parameter is left out while no model is known.
        if (deviceModel != null) {
            builder
                .appendQueryParameter(
                    "product",
                    deviceModel.model.friendlyName().replace(" ", "")
                )
        }

        builder.appendQueryParameter("country", locationResolver.readCachedLocation()?.countryCode)
        // The current time makes each built URL unique, so every load asks for a fresh page.
        builder.appendQueryParameter("nocache", System.currentTimeMillis().toString())
        val url = builder.build().toString()
        Logger3.logger.info("News url: $url")
        return url
    }

}
