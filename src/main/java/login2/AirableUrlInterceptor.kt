package login2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.ui4.DeviceStateHolder
import browse.ServiceRootFragment
import com.dravovex.connect.mediabrowser.contentApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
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
					// As a form sign-in replaces the service's screen, the spent page goes with the
					// form and the service root it stood in for, so back from the rows leaves the service.
					val service = parentFragmentManager.fragments.lastOrNull { it is ServiceRootFragment }?.tag
					service?.let { browserScreen?.removeFragment(it, false) }
					// The service's login page goes from the rows cache too, as after a form sign-in, so
					// the service opens signed in next time; the host's scope outlives this page.
					val rows = get<DeviceStateHolder>().firmwareFlow.value?.contentApi
					if (service != null && rows != null) requireParentFragment().lifecycleScope.launch { forgetLoginPage(rows, service) }
					browserScreen?.loadPath(loginUrl)
				}
				return@run true
			}
			false
		}
	}

}
