/*
 * Shows a web page whose address depends on the signed-in user and a looked-up location. A
 * coroutine in onCreate reads the current user, runs loadConfig on the IO dispatcher and builds
 * the landing URL. The URL uses the view model's scheme, authority and path plus country-code, app
 * and kef-id parameters. If the user or the location is missing, the activity finishes. Only once
 * a URL exists does it start NetworkStateJob, wire the no-internet views, and then configure and
 * load the WebView.
 */
package com.dravovex.connect.renbetia

import app.auth.SessionManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.renbetia.FileChooserResultCallback
import app.renbetia.loadConfig
import app.renbetia.FileChooserChromeClient
import app.renbetia.VolumeViewModel
import app.renbetia.UrlOverrideClient
import app.renbetia.NetworkStateJob
import com.dravovex.connect.utils.setOnClick

class RenbetiaActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, RenbetiaActivity::class.java)
    }

    val viewModel: VolumeViewModel by viewModel()
    /**
     * No locking. The first read happens in the lifecycleScope coroutine on the main thread, after
     * setContentView, so findViewById can find the view.
     */
    val webView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<WebView>(R.id.web_view)
    }

    /**
     * Set only once a URL has been built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var landingUrl: String
    val userRepository: SessionManager by inject()

    /**
     * Result launchers must be registered before the activity starts, which field initialisation
     * ensures; each gets its own FileChooserResultCallback, with index 0 or 1.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), FileChooserResultCallback(this, 0)::onResult)
    val secondResultLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), FileChooserResultCallback(this, 1)::onResult)

    var uploadMessage: ValueCallback<Array<Uri>>? = null
    var uploadMessageLollipop: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_renbetia)

        lifecycleScope.launch {

        // Check user and get location
        val kefUser = viewModel.accountRepository.getCurrentUser()
        // The local val hides the field of the same name, so the field is written through
        // this@RenbetiaActivity further down.
        val landingUrl = if (kefUser == null) {
            Logger3.warn("Wrong user for Renbetia [$kefUser]")
            null
        } else {
            val kefId = kefUser.kefId
            // Suspends until the lookup returns, off the main thread; a null result
            // finishes the activity below.
            val ipLocation = withContext(Dispatchers.IO) { loadConfig(viewModel) }
            if (ipLocation != null) {
                val countryCode = ipLocation.countryCode
                // appendQueryParameter encodes its values, but encodedAuthority is used as given;
                // country code "GB" gives a query of country-code=GB&app=connect&kef-id=<the
                // user's id>.
                Uri.Builder()
                    .scheme(viewModel.scheme)
                    .encodedAuthority(viewModel.authority)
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

        if (landingUrl == null) {
            finish()
            // Leaves only this coroutine; onCreate has already returned by then.
            return@launch
        } else {
            this@RenbetiaActivity.landingUrl = landingUrl
        }

        // Started as a separate child of lifecycleScope so it runs alongside the page and ends
        // when the activity is destroyed.
        lifecycleScope.launch { NetworkStateJob(this@RenbetiaActivity).run() }

        val noInternetMessage = findViewById<View>(R.id.no_internet_message)
        // Safe calls let the layout leave out either view; tapping the message reloads the page.
        noInternetMessage?.setOnClick {
            webView!!.reload()
        }
        findViewById<View>(R.id.no_internet_close)
            ?.setOnClick {
                finish()
            }

        val client = UrlOverrideClient(this@RenbetiaActivity)
        webView!!.apply {
            webViewClient = client
            webChromeClient = FileChooserChromeClient(this@RenbetiaActivity)
            // JavaScript and DOM storage are switched on before loadUrl so the first page load
            // already has them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl(this@RenbetiaActivity.landingUrl)
        }
        }
    }
}
