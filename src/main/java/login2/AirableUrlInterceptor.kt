package login2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicBoolean
import web.UrlLoadingHandler

class AirableUrlInterceptor(
	private val fragment: LoginOrSignupWebViewFragment,
) : UrlLoadingHandler {

	/**
	 * compareAndSet allows only one forward, even with concurrent calls.
	 */
	private val sent = AtomicBoolean(false)

	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		val uri = request.url
		return fragment.run {
			// Every kef-airable URL is kept out of the WebView; only the first one also triggers
			// navigation.
			if (uri.scheme == "kef-airable") {
				// Only the first redirect is forwarded
				if (sent.compareAndSet(false, true)) {
					onBackPressed.isEnabled = false
					browserScreen?.loadPath(loginUrl)
				}
				return@run true
			}
			false
		}
	}

}
