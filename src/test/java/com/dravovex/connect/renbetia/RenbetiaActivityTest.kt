package com.dravovex.connect.renbetia

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.auth.SessionManager
import androidx.appcompat.app.AlertDialog
import app.scrollTo
import app.touch
import com.dravovex.connect.main.MainWithPlayerActivity
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.dravovex.connect.App
import com.dravovex.connect.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.iplocation.IpLocationStandIn

/**
 * On a phone's screen: the support web page opens for a guest, who has no account to file a support case with,
 * from the contact support button of the speaker set-up that greets a user without speakers, with the country the
 * phone is in, and closes by its close link; without a user it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class RenbetiaActivityTest {
    private lateinit var location: IpLocationStandIn

    @Before
    fun setUp() {
        location = IpLocationStandIn(8092, "Norway", "NO")
    }

    @After
    fun tearDown() = location.close()

    @Test
    fun supportPageOpensWithTheUsersCountryAndId() {
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInAnonymously({}, { throw it }) }
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val setUp = ShadowDialog.getLatestDialog()
        touch(setUp, scrollTo(setUp, setUp.window!!.decorView) { setUp.findViewById(R.id.locationPermissionContactSupportButton) })
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        touch(ask, scrollTo(ask, ask.window!!.decorView) { ask.getButton(AlertDialog.BUTTON_NEUTRAL) })

        val activity = Robolectric.buildActivity(RenbetiaActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The location is looked up off the main thread, so the page loads once that lookup returns.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val page = Uri.parse(shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val setting = Uri.parse(activity.getString(R.string.support_web_url))
        assertEquals(setting.host, page.host)
        assertEquals(setting.port, page.port)
        assertEquals(setting.path, page.path)
        assertEquals("NO", page.getQueryParameter("country-code"))
        assertEquals(sessions.getCurrentUser()!!.kefId, page.getQueryParameter("kef-id"))

        // The page's close link ends the page; its other links stay in it.
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, setting.toString() + "/faq"))
        assertTrue(client.shouldOverrideUrlLoading(webView, activity.viewModel.closeUrl))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutUserThePageCloses() {
        val activity = Robolectric.buildActivity(RenbetiaActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
