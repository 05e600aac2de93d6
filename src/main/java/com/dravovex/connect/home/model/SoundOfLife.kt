/*
 * Shows a home-screen section that displays a web page in a WebView. When a DisabledError is set,
 * the page is hidden behind placeholders and a click on the section shows that error instead. On
 * the first bind, or when a different WebView arrives, bind builds a WebViewClient that sends
 * navigation through urlFilter. It also registers a lifecycle observer that forwards resume and
 * pause to the WebView, configures the WebView, and loads the page with the account id in the
 * query. The fields webViewClient, boundWebView and lifecycleObserver carry that setup between
 * binds, and the observer's destroy branch resets them. Visibility is recomputed from model on
 * every bind.
 */
package com.dravovex.connect.home.model

import android.graphics.Color
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dravovex.connect.utils.clickListener
import app.common.android.ext.createWebViewClient
import app.common.android.ext.showDisabledError
import app.core.ui.home.UrlFilter
import app.core.ui.home.section.HomeSection
import app.core.ui.state.error.DisabledError
import app.core.ui.web.client.BaseWebChromeClient
import app.core.ui.web.client.BaseWebViewClient
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewHomeSoundOfLifeBinding
import timber.log.Timber
import java.util.Locale

/**
 * One instance keeps its WebView state across repeated binds, so binding the same view again does
 * not reload the page.
 */
class SoundOfLife(private val accountId: String) : HomeSection {

    @Suppress("LocalVariableName")
    override fun bind(view: View, lifecycleOwner: LifecycleOwner, itemChangedCallback: () -> Unit) {
        val binding = view.let { view ->
            val binding = ViewHomeSoundOfLifeBinding.bind(view)
            binding
        }
        val root = binding.root
        val contentView = binding.soundOfLifeContent
        val emptyTitle = binding.soundOfLifeTitle
        val emptyTitlePlaceholder = binding.titlePlaceholder
        val contentPlaceholder = binding.webViewPlaceholder

        // Stored on every bind, even when setup is skipped, and cleared again on ON_DESTROY.
        this.itemChangedCallback = itemChangedCallback
        val webViewClient = this.webViewClient
        // Setup runs when no client exists or a different WebView is bound, so a rebind of the same
        // view reuses the loaded page instead of reloading it. ON_DESTROY clears the client, so the
        // next bind sets everything up again.
        if (webViewClient == null || contentView !== boundWebView) {
            boundWebView = contentView
            this.webViewClient = createWebViewClient(object : BaseWebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Returning true stops the WebView from loading the URL itself; with no
                    // urlFilter set, or when it returns false, the WebView navigates normally.
                    return urlFilter?.handleUrl(request.url.toString()) ?: false
                }
            })
            // Removes the observer from an earlier setup, so a previously bound WebView is no
            // longer resumed, paused or destroyed through this owner.
            lifecycleObserver?.let { lifecycleOwner.lifecycle.removeObserver(it) }
            lifecycleObserver = @Suppress("UNUSED") object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> contentView.onResume()
                        Lifecycle.Event.ON_PAUSE -> contentView.onPause()
                        Lifecycle.Event.ON_DESTROY -> {
                            // Release the web content together with the owner
                            this@SoundOfLife.itemChangedCallback = null
                            this@SoundOfLife.webViewClient = null
                            this@SoundOfLife.lifecycleObserver = null
                            this@SoundOfLife.boundWebView = null
                            // Destroying the WebView last means the fields above no longer point
                            // at it.
                            contentView.destroy()
                            lifecycleOwner.lifecycle.removeObserver(this)
                        }
                        else -> Unit
                    }
                }
            }.also { lifecycleOwner.lifecycle.addObserver(it) }
            contentView.setBackgroundColor(Color.TRANSPARENT)
            contentView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Drop the WebView marker from the user agent
                userAgentString = userAgentString.replace("; wv", "")
            }
            contentView.webChromeClient = BaseWebChromeClient()
            // Reads the property, not the local captured before setup, which still holds the old
            // or null client.
            this.webViewClient?.let { contentView.webViewClient = it }

            val url = "https://cdn.example/sol/app/banners/index.html?kefid=$accountId"
            try {
                // The device locale is sent as a language tag, for example "en-US".
                contentView.loadUrl(url, mapOf("Accept-Language" to Locale.getDefault().toLanguageTag()))
            } catch (e: Exception) {
                // A failed load is only logged, and bind still goes on to set visibility below.
                Timber.d(e, "WebView crashed loading https://cdn.example/sol/app/banners/index.html")
            }
        }
        val model = model
        // INVISIBLE keeps each hidden view's layout space, so the section keeps its size when it
        // switches between the page and the placeholders.
        if (model == null) {
            emptyTitle.visibility = View.VISIBLE
            emptyTitlePlaceholder.visibility = View.INVISIBLE
            root.setOnClickListener(null)
            contentView.visibility = View.VISIBLE
            contentPlaceholder.visibility = View.INVISIBLE
        } else {
            emptyTitle.visibility = View.INVISIBLE
            emptyTitlePlaceholder.visibility = View.VISIBLE
            // The click shows the error held in model at the time of this bind.
            root.setOnClickListener(clickListener({ showDisabledError(model) }, lifecycleOwner))
            contentView.visibility = View.INVISIBLE
            contentPlaceholder.visibility = View.VISIBLE
        }
    }

    override fun layoutId() = R.layout.view_home_sound_of_life

    var itemChangedCallback: (() -> Unit)? = null
    /**
     * Public and set by bind; a non-null value together with the same WebView makes the next bind
     * skip setup.
     */
    var webViewClient: WebViewClient? = null
    /**
     * Compared by identity in bind to detect that a different WebView is being bound.
     */
    private var boundWebView: WebView? = null
    private var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * Read only during bind, so changing it has no visible effect until the section is bound
     * again.
     */
    var model: DisabledError? = null

    /**
     * Read at each navigation rather than at bind, so it can be set or replaced after the page has
     * loaded.
     */
    var urlFilter: UrlFilter? = null
}
