package news.webview

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rd.RemoteAction

/** K.7: the news page opens its address with the signed-in user's id and the language added. */
@RunWith(RobolectricTestRunner::class)
class NewsWebFragmentTest {

    @Test
    fun newsPageLoadsItsAddressForTheUser() {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "news@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val address = "http://127.0.0.1:8094/news/index.html"
        val fragment = NewsWebFragment().apply { arguments = bundleOf("NEWS_SCREEN" to RemoteAction(address)) }
        fragment.show(activity.supportFragmentManager, "news")
        shadowOf(Looper.getMainLooper()).idle()

        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("127.0.0.1:8094", page.authority)
        assertEquals("/news/index.html", page.path)
        assertEquals(sessions.getCurrentUser()!!.kefId, page.getQueryParameter("kefid"))
        assertEquals("en", page.getQueryParameter("lang"))
        assertNotNull(page.getQueryParameter("nocache"))
    }

    @Test
    fun withoutNavigationDataTheScreenCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        NewsWebFragment().show(activity.supportFragmentManager, "news")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("news"))
    }
}
