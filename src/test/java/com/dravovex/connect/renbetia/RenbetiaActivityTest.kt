package com.dravovex.connect.renbetia

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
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

/** K.7: the support web page opens for the signed-in user with the country the phone is in and closes by its close link; without a user it closes. */
@RunWith(RobolectricTestRunner::class)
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
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "web@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }

        val activity = Robolectric.buildActivity(RenbetiaActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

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
