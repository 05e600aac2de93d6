/*
 * Shows a news page in a dialog-styled fragment with a WebView and sends PDF downloads to the
 * system DownloadManager. Because the instance is retained, the WebView built on first creation is
 * detached in onDestroyView. On recreation, onViewCreated swaps it into the new layout, so the
 * loaded page survives. NewsDownloadListener stores a request in pendingDownload, and
 * startDownload consumes it. That happens either directly or after the permission result arrives
 * through permissionLauncher and NewsMenuListener.
 */
package news.webview

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.getSystemService
import androidx.activity.OnBackPressedCallback
import app.speaker.control.WebClientCallback
import com.google.android.material.appbar.MaterialToolbar
import com.dravovex.connect.R
import app.endofsupport.BackKeyListener
import nn.Logger3
import com.dravovex.connect.utils.collectOnLifecycle
import app.common.Toaster
import rd.RemoteAction
import ri.WebClient
import com.dravovex.connect.utils.setOnClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui4.ThemedFragment
import java.util.concurrent.atomic.AtomicReference
import kotlin.LazyThreadSafetyMode

class NewsWebFragment : ThemedFragment() {

    /**
     * Kept across view recreation; stays null when onViewCreated dismisses before creating one.
     */
    var webView: WebView? = null
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NewsMenuListener(this)
    )

    /**
     * Holds at most one download that is waiting for permission or enqueueing;
     * NewsDownloadListener sets it only while it is null, and startDownload clears it.
     */
    val pendingDownload = AtomicReference<DownloadDataHolder?>(null)
    private val downloadListener =
        NewsDownloadListener(this)
    /**
     * Created on first use, so the fragment must be attached to a context by then.
     */
    private val snackbarProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Toaster(requireContext())
    }

    private val viewModel: NewsUrlBuilder by viewModel()

    /**
     * Mode 0 makes the callback return the RemoteAction under the NEWS_SCREEN argument, or null
     * when the arguments or that entry are missing.
     */
    private val newsScreen by lazy(
        NewsFragmentCallback(
            this,
            0
        )
    )

    /** Back steps back through the pages opened in the web view, then closes the screen. */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = webView
            if (webView != null && webView.canGoBack()) webView.goBack() else dismiss()
        }
    }

    init {
        // Retaining the instance keeps webView, pendingDownload and the lazy values across
        // configuration changes; onViewCreated relies on this to reuse the web view.
        retainInstance = true
    }

    override fun getTheme(): Int {
        return R.style.ContextDialog
    }

    /**
     * Takes the pending download with getAndSet(null), so each stored request is enqueued at most
     * once; with nothing pending, it only logs.
     */
    fun startDownload() {
        val downloadData = pendingDownload.getAndSet(null)
        if (downloadData == null) {
            Logger3.logger.info("Download data holder is null")

            return
        }
        Logger3.logger.info("Downloading file $downloadData")

        val request = DownloadManager.Request(Uri.parse(downloadData.url))
        request.setMimeType(downloadData.mimeType)
        // Sending the web view's cookies and user agent lets the download carry the same session
        // as the page that started it; blank cookie strings are not sent.
        val cookies = CookieManager.getInstance().getCookie(downloadData.url)
        if (!cookies.isNullOrBlank()) request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", downloadData.userAgent);
        request.setDescription(getString(R.string.downloading_file));
        request.setTitle(downloadData.fileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        // Saves the file in the public Downloads directory under the name guessed by
        // NewsDownloadListener.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, downloadData.fileName
        )

        val downloadManager2 = requireContext().getSystemService<DownloadManager>()
        // A missing DownloadManager service leaves downloadId null, which shows the failure toast
        // instead.
        val downloadId = downloadManager2?.enqueue(request)
        if (downloadId != null) {

            Toaster.showToastWithDefaults(snackbarProvider, getString(R.string.downloading_file))
        } else {
            Toaster.showToastWithDefaults(snackbarProvider, getString(R.string.downloading_file_fail))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_news_web_layout, container, false)
    }

    /**
     * A View can have only one parent, so adding the web view to the next layout while it is still
     * attached here would throw.
     */
    override fun onDestroyView() {
        // Detach the web view so it can be reused after recreation
        webView = view?.findViewById(R.id.webView)
        (view as? ViewGroup)?.removeView(webView)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setOnKeyListener(
            BackKeyListener(
                this,
                1
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // is not registered twice after recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
        // Without navigation data, the dialog closes before any toolbar or web view setup, and
        // webView stays unset.
        val newsScreen = newsScreen as RemoteAction?
        if (newsScreen == null) {
            Logger3.logger.error("Bad news screen navigation data")
            dismiss()
            return
        }
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!

        toolbar.title =
            with(requireContext()) {
                getString(R.string.sound_of_life_news)
            }
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.inflateMenu(R.menu.menu_news)
        toolbar.setOnMenuItemClickListener(NewsMenuListener(this))

        // Both conditions are needed: a saved state without a retained web view falls through to
        // building and loading a new one.
        if (savedInstanceState != null && webView != null) {
            // Put the retained web view back in place of the freshly inflated one
            (view as CoordinatorLayout).let {
                // Reinserting at the same index keeps the retained web view in the inflated one's
                // layout position; the root must be a CoordinatorLayout for the cast above.
                val index = it.indexOfChild(view.findViewById<WebView>(R.id.webView))
                it.removeViewAt(index)
                it.addView(webView, index)
            }
        } else {
            // A new web view gets its clients, the download listener, JavaScript and DOM storage
            // before the URL from NewsUrlBuilder loads, so the first page load already uses them.
            webView = view.findViewById<WebView>(R.id.webView)!!
                .apply {
                    webViewClient =
                        WebClient(WebClientCallback(this@NewsWebFragment, 0), null)
                    webChromeClient =
                        NewsChromeClient(this@NewsWebFragment)
                    setDownloadListener(downloadListener)
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    loadUrl(viewModel.buildNewsUrl(newsScreen))
                }
        }
        dialog?.setOnShowListener(DialogShowListener())
        // Connectivity changes from NewsUrlBuilder.eventFlow go to NewsEventHandler, collected
        // through collectOnLifecycle.
        collectOnLifecycle(viewModel.eventFlow, action = NewsEventHandler(this))
        view.findViewById<View>(R.id.no_internet_message)
            ?.setOnClick(this) {
                webView?.reload()
            }

    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
