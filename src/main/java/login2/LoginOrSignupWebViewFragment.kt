/*
 * Shows a sign-in or sign-up page in a WebView that fills the fragment, with arguments giving the
 * start URL and the login path. The view lives in binding from onCreateView until onDestroyView,
 * and the pause, resume, save and restore callbacks forward to it in between. Back presses go to
 * the web history first, and page loads pass through a URL interceptor given this fragment. The
 * start page loads only on a fresh start; after recreation the saved WebView state is restored
 * instead.
 */
package login2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.R
import app.ui.binding.DividerBinding
import webview.CallbackWebViewClient
import webview.SimpleWebChromeClient
import webview.WebViewBackPressedCallback
import java.util.Locale

class LoginOrSignupWebViewFragment : BrowserBaseFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: DividerBinding? = null
        private set

    /**
     * The history lambdas read the view through binding, so once the view is destroyed they report
     * no history and do nothing.
     */
    val onBackPressed = WebViewBackPressedCallback(
        { (binding?.root as? WebView)?.canGoBack() == true },
        { (binding?.root as? WebView)?.goBack() },
        { requireActivity().onBackPressedDispatcher },
    )

    /**
     * Read once from arguments; a missing url_to_authenticate becomes an empty string.
     */
    private val startUrl: String by lazy {
        requireArguments().getString("url_to_authenticate").orEmpty()
    }

    /** The speaker path that finishes the sign-in once the service sends the browser back to the app. */
    val loginUrl: String
        get() = requireArguments().getString("login_path").orEmpty()

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_login_or_signup_web_view, container, false)
            ?: throw NullPointerException("rootView")
        val webView = view as WebView
        binding = DividerBinding(webView, webView, 0)
        return webView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.root as WebView).destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        (binding!!.root as WebView).onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding!!.root as WebView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        (binding?.root as? WebView)?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (binding!!.root as WebView).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Removing the WebView marker from the user agent makes the page treat this as a
            // regular browser.
            userAgentString = userAgentString.replace("; wv", "")
        }
        (binding!!.root as WebView).webViewClient = CallbackWebViewClient(
            AirableUrlInterceptor(this), null
        )
        (binding!!.root as WebView).webChromeClient = SimpleWebChromeClient()

        // Loads fresh only without saved state; otherwise onViewStateRestored, which runs after
        // this, brings back the saved page.
        if (savedInstanceState == null) {
            (binding!!.root as WebView).loadUrl(
                startUrl, mapOf("Accept-Language" to Locale.getDefault().toLanguageTag())
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            (binding!!.root as WebView).restoreState(savedInstanceState)
        }
    }
}
