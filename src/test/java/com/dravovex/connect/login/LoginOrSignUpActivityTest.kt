/*
 * Drives the sign-in screen through three paths. In the first, log in opens the account web page
 * in a registered browser package, and an HTTP request to that page with an e-mail gets the
 * redirect link back. That link is delivered to the running activity and must lead to
 * MainWithPlayerActivity with an active session. The other two start IpLocationStandIn on the port
 * of the ip_location_url resource, answering a region. There the terms screen must appear, on
 * first start and after a recreation, and accepting the terms signs in a guest.
 */
package com.dravovex.connect.login

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.features.start.StartActivity
import app.touch
import com.google.firebase.FirebaseApp
import java.net.HttpURLConnection
import java.net.URL
import android.widget.Button
import java.net.URI
import org.junit.After
import stubs.iplocation.IpLocationStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class LoginOrSignUpActivityTest {

    /**
     * Only the first test creates pages, so it stays nullable and tearDown closes it only when it
     * was set.
     */
    private var pages: AccountWebPages? = null

    @After
    fun tearDown() {
        pages?.close()
        stopKoin()
    }

    /** A browser that offers custom tabs, as the phone has one. */
    private fun installBrowser() {
        val packages = shadowOf(App.getApp().packageManager)
        val activity = ComponentName(BROWSER, "$BROWSER.Browser")
        // The activity's filter matches http VIEW links from a browser, and the service answers
        // the custom-tabs action. Together they let a custom-tabs lookup pick this package, which
        // the test then asserts on.
        packages.addActivityIfNotPresent(activity)
        packages.addIntentFilterForActivity(
            activity,
            IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
            },
        )
        val tabs = ComponentName(BROWSER, "$BROWSER.CustomTabs")
        packages.addServiceIfNotPresent(tabs)
        packages.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
    }

    @Test
    fun signInReachesMainScreenAndSignOutReturnsToSignIn() {
        val app = App.getApp()
        // The pages are built on the same account_web_url resource that the app opens, so the page
        // intent points at them.
        pages = AccountWebPages(FirebaseApp.getInstance("secondary"), Uri.parse(app.getString(R.string.account_web_url)))
        installBrowser()
        val controller = Robolectric.buildActivity(LoginOrSignUpActivity::class.java).setup()
        // The landing shows once the region is known; with no location service it is the account one.
        waitFor("the landing") { controller.get().findViewById<android.view.View>(R.id.loginButton) != null }

        // "Log in" opens the account web page in the browser's custom tab; the user signs in there.
        touch(controller.get(), controller.get().findViewById(R.id.loginButton)!!)
        val page = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(BROWSER, page.`package`)
        // Adding the e-mail as a query parameter stands for the user submitting the sign-in form.
        val form = URL(page.data!!.buildUpon().appendQueryParameter("email", "user@example.com").build().toString())
        // Redirects are not followed, so the Location header, the link back into the app, can be
        // read.
        val connection = (form.openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        // The BROWSABLE category matches what a browser adds when following a link, so
        // resolveActivity tests the app's real intent filter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        // The page's link back reaches the sign-in screen through its intent filter.
        val handler = app.packageManager.resolveActivity(link, 0)
        assertEquals(LoginOrSignUpActivity::class.java.name, handler?.activityInfo?.name)
        // newIntent hands the link to the running sign-in activity, as a browser's link back into
        // an open task would.
        controller.newIntent(link)
        // The token is redeemed on the main thread and the sign-in finishes on it.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // nextStartedActivity removes what it returns; the page intent was already taken above, so
        // this is the next start.
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals("com.dravovex.connect.main.MainWithPlayerActivity", next.component?.className)
        val sessionManager = App.getKoin().get<SessionManager>()
        assertTrue(sessionManager.hasActiveSession())
        assertEquals("user@example.com", sessionManager.getCurrentUser()?.email)

        // After logout, a fresh StartActivity must route back to sign-in.
        sessionManager.logoutAllActiveUsers()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sessionManager.hasActiveSession())

        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            LoginOrSignUpActivity::class.java.name,
            shadowOf(start).nextStartedActivity.component?.className,
        )
    }

    /**
     * Throws through check after 15 seconds, naming `what`; ShadowLooper.idleMainLooper runs the
     * main looper's pending work on each pass.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** In a region without accounts the user accepts the terms and is signed in as a guest. */
    @Test
    fun anonymousRegionSignsInAsAGuest() {
        val app = App.getApp()
        // The server answers on the URL's port with region "China", "CN"; use closes it when the
        // block ends.
        IpLocationStandIn(URI(app.getString(R.string.ip_location_url)).port, "China", "CN").use {
            val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The sign-in screen is built with the intent that StartActivity started, as in a real
            // launch.
            val login = Robolectric.buildActivity(LoginOrSignUpActivity::class.java, shadowOf(start).nextStartedActivity).setup()
            waitFor("the terms") { login.get().findViewById<android.view.View>(R.id.tosAgree) != null }

            val agree = login.get().findViewById<Button>(R.id.tosAgree)!!
            // The agree button stays disabled until the terms checkbox is ticked.
            assertFalse(agree.isEnabled)
            touch(login.get(), login.get().findViewById(R.id.accept_tos_check)!!)
            touch(login.get(), agree)
            // peekNextStartedActivity leaves the intent in place, so the assertion below can still
            // take it.
            waitFor("the main screen") { shadowOf(login.get()).peekNextStartedActivity() != null }

            assertEquals("com.dravovex.connect.main.MainWithPlayerActivity", shadowOf(login.get()).nextStartedActivity.component?.className)
            val user = App.getKoin().get<SessionManager>().getCurrentUser()!!
            assertTrue(user.isGuest)
        }
    }

    /** A region learnt when the screen is recreated (as a rotation does) brings up its terms over the landing. */
    @Test
    fun screenChosenAfterRecreationShows() {
        val login = Robolectric.buildActivity(LoginOrSignUpActivity::class.java).setup()
        waitFor("the landing") { login.get().findViewById<android.view.View>(R.id.loginButton) != null }
        IpLocationStandIn(URI(App.getApp().getString(R.string.ip_location_url)).port, "China", "CN").use {
            // The region server is already up when the screen is recreated, so the lookup after
            // recreation answers "CN".
            login.recreate()
            waitFor("the terms") { login.get().findViewById<android.view.View>(R.id.tosAgree) != null }
            touch(login.get(), login.get().findViewById(R.id.accept_tos_check)!!)
            assertTrue(login.get().findViewById<Button>(R.id.tosAgree)!!.isEnabled)
        }
    }

    private companion object {
        /**
         * A package name that exists only through the browser registered in installBrowser.
         */
        const val BROWSER = "org.example.browser"
    }
}
