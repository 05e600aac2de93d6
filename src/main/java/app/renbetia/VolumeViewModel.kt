package app.renbetia

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import com.dravovex.connect.R
import ui.LocationResolver

/**
 * The support web page's settings: who is signed in, where they are, and the page's address,
 * which the support_web_url setting gives. Links under the page's host stay in the web view; the
 * page's close link ends it.
 */
class VolumeViewModel(
    val accountRepository: SessionManager,
    val locationResolver: LocationResolver,
    context: Context,
) : ViewModel() {

    private val pageUrl: Uri = Uri.parse(context.getString(R.string.support_web_url))

    val scheme: String? = pageUrl.scheme
    val authority: String? = pageUrl.encodedAuthority
    val path: String = pageUrl.path.orEmpty().trim('/')

    val allowedUrlPrefix = "$scheme://$authority/"
    val closeUrl = "$scheme://$authority/$path/close"
}
