package com.dravovex.connect.renbetia

import account.UserRepository
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import applog.Logger3
import app.ui4.BaseActivity
import com.dravovex.connect.R
import e.a_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.ChooserResultCallback
import support.IpLocationLookup
import support.MavenoidChromeClient
import support.MavenoidViewModel
import support.MavenoidWebViewClient
import support.NetworkStateJob
import com.dravovex.connect.utils.onClick

class RenbetiaActivity : BaseActivity() {
    companion object

    private val viewModel: MavenoidViewModel by viewModel()
    /**
     * Resolved on first use after setContentView; NONE skips locking, so read it only from the
     * main thread.
     */
    private val webView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<WebView>(R.id.web_view)
    }

    private lateinit var landingUrl: String
    private val userRepository: UserRepository by inject()

    /**
     * Result launchers must be registered before the activity is started, hence as field
     * initialisers.
     */
    private val resultLauncher =
        registerForActivityResult(a_2(1), ChooserResultCallback(this, 0))
    private val secondResultLauncher =
        registerForActivityResult(a_2(2), ChooserResultCallback(this, 1))

    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    private var uploadMessageLollipop: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_renbetia)

        // Check user and get location
        val kefUser = viewModel.accountRepository.currentUser()
        // Null when there is no current user or no location; both cases end the activity.
        val landingUrl = if (kefUser == null) {
            Logger3.warn("Wrong user for Renbetia [$kefUser]")
            null
        } else {
            val kefId = kefUser.kefId(null)
            // Blocks onCreate on the calling thread until the lookup returns; a null result
            // finishes the activity below.
            val ipLocation = runBlocking(block = IpLocationLookup(viewModel))
            if (ipLocation != null) {
                val countryCode = ipLocation.countryCode
                // appendQueryParameter encodes each value, so characters such as '&' or spaces in
                // the kef id cannot split the query.
                Uri.Builder()
                    .scheme(viewModel.scheme)
                    .authority(viewModel.authority)
                    .appendPath(viewModel.path)
                    .appendQueryParameter("country-code", countryCode)
                    .appendQueryParameter("app", "connect")
                    .appendQueryParameter("kef-id", kefId)
                    .build().toString()
            } else {
                Logger3.warn("Cannot detect location for Renbetia")
                null
            }
        }

        // Return before any view setup so nothing is wired to a finishing activity.
        if (landingUrl == null) {
            finish()
            return
        } else {
            // The lateinit field is assigned only here, before loadUrl reads it; it stays unset
            // when the activity finishes early.
            this.landingUrl = landingUrl
        }

        lifecycleScope.launch(block = NetworkStateJob(this))

        val noInternetMessage = findViewById<View>(R.id.no_internet_message)
        // Tapping the no-internet message retries by reloading the page.
        noInternetMessage.onClick(this) {
            webView.reload()
        }
        findViewById<View>(R.id.no_internet_close)
            .onClick(this) {
                finish()
            }

        val client = MavenoidWebViewClient(this)
        webView.apply {
            webViewClient = client
            webChromeClient = MavenoidChromeClient(this@RenbetiaActivity)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl(this@RenbetiaActivity.landingUrl)
        }
    }
}
