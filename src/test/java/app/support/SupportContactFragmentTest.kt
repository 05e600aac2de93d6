package app.support

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.support.model.FileReady
import app.support.model.AttachmentType
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.view.children
import app.scrollTo
import app.touch
import org.robolectric.annotation.Config
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.MainSettingsFragment
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import stubs.speaker.SpeakerStandIn
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.google.firebase.functions.CallableHandlers
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * On a phone's screen, from the sign-in screen's "Contact support" and from the settings tab: the form checks its
 * fields and queues the upload of the request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SupportContactFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The phone is on a working Wi-Fi network, which the queued upload waits for. */
    private fun onWifi() {
        val connectivity = App.getApp().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }

    /** The case the support service received with [description]; other tests' queued uploads may be filed too. */
    private fun awaitCase(description: String): Map<*, *> {
        fun case() = CallableHandlers.supportCases.values.map { it as Map<*, *> }.lastOrNull { it["description"] == description }
        waitFor("the support service to receive the case") { onWifi(); case() != null }
        return case()!!
    }

    /** A finger's tap on [v] of the form, a full-screen dialog, once the form is scrolled to show it whole. */
    private fun SupportContactFragment.tap(v: View) =
        touch(requireDialog(), scrollTo(requireDialog(), binding!!.scrollView) { v.takeIf { it.isShown } })

    private fun openForm(): Pair<LoginOrSignUpActivity, SupportContactFragment> {
        val activity = Robolectric.buildActivity(LoginOrSignUpActivity::class.java).setup().get()
        // The landing shows once the region is known.
        waitFor("the landing") { activity.findViewById<View>(R.id.loginContactSupport) != null }
        touch(activity, scrollTo(activity, activity.window.decorView) { activity.findViewById(R.id.loginContactSupport) })
        val form = activity.supportFragmentManager.findFragmentByTag(SupportContactFragment::class.java.name) as SupportContactFragment
        // The sign-in screen opens the form on login issues, with contact details required.
        waitFor("the login issue section") { form.binding!!.supportLoginIssue.visibility == View.VISIBLE }
        return activity to form
    }

    @Test
    fun filledLoginIssueIsQueuedAndFiledWithItsAttachment() {
        onWifi()
        val (activity, form) = openForm()
        val b = form.binding!!
        val contact = b.supportContactInfo

        // A screenshot is attached through the attach dialog and the phone's file picker.
        val screenshot = Uri.parse("content://media/screenshot.png")
        shadowOf(activity.contentResolver).registerInputStream(screenshot, ByteArrayInputStream(ByteArray(4096) { it.toByte() }))
        form.tap(b.loginTypeEmail)
        form.tap(b.filesAttachmentLogin.addAttachment)
        val attach = ShadowDialog.getLatestDialog() as AlertDialog
        touch(attach, scrollTo(attach, attach.listView) { attach.listView.getChildAt(0) })
        // A list takes a tap on its row once the row has shown as pressed.
        waitFor("the file picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", picker.intent.type)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(screenshot))
        waitFor("the screenshot to be copied") { form.viewModel.attachments.value.any { it.deletable } }
        assertTrue(form.viewModel.attachments.value.single { it.deletable }.preparationState is FileReady)

        b.issuesEncounteredLogin.input.setText("The sign-in page never loads")
        b.loginTypeEmailEnter.input.setText("ann@example.com")
        contact.userNameEt.setText("Ann Lee")
        contact.userEmailEt.setText("ann@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        // Consent to the privacy policy is what still holds the request back.
        assertFalse(b.submitSupport.isEnabled)
        form.tap(contact.privacyConsent)
        assertTrue(b.submitSupport.isEnabled)

        form.tap(b.submitSupport)
        val case = awaitCase("The sign-in page never loads")
        assertEquals("loginIssue", case["type"])
        assertEquals("ann@example.com", case["email"])
        assertEquals("Ann Lee", case["name"])
        assertEquals("ann@example.com", case["emailLoginAttempt"])
        assertEquals(true, case["notAuthenticated"])
        // The screenshot went to the account's storage, where the case points.
        val files = case["files"] as List<*>
        val stored = files.map { File(URI(it.toString())) }.single { it.name == "screenshot.png" }
        assertEquals(4096L, stored.length())
        // The request's folder is removed once the case is filed.
        waitFor("the request's folder to be removed") { !File(App.getApp().filesDir, form.viewModel.sessionId).exists() }
    }

    /**
     * From the settings tab's Support row a signed-in user with a speaker connected reports an
     * issue: the speaker's log and the app's logs go with it, and allowing contact back sends the
     * name and e-mail.
     */
    @Test
    fun signedInReportCarriesTheLogsAndTheContactAllowedBack() {
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        try {
            val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "reporter@example.com")
            val sessions = App.getKoin().get<SessionManager>()
            runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
            val manager = sessions.userModel!!
            val address = URI(speaker.baseUrl)
            runBlocking { manager.connectByAddress(address.host, address.port, null) }
            waitFor("the connection") { manager.connectionState.value is AsApi }
            onWifi()

            val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
            touch(main, main.findViewById(R.id.main_bottom_settings)!!)
            val support = main.getString(R.string.settings_support_preferences_title)
            touch(main, scrollTo(main, main.findViewById(R.id.fragmentContainer)!!) {
                main.findViewById<ViewGroup>(R.id.speakerSettingsList)?.children?.firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text == support }
            })
            val host = main.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
            val form = host.childFragmentManager.findFragmentByTag(SupportContactFragment::class.java.name) as SupportContactFragment
            val b = form.binding!!
            waitFor("the speaker's and the app's logs") {
                form.viewModel.attachments.value.count { it.preparationState is FileReady && (it.type == AttachmentType.SPEAKER_LOGS || it.type == AttachmentType.APP_LOGS) } == 2
            }

            b.issuesEncountered.input.setText("No sound after the update")
            val contact = b.supportContactInfo
            form.tap(contact.allowContactBack)
            contact.userNameEt.setText("Ann Lee")
            contact.userEmailEt.setText("ann@example.com")
            form.tap(contact.privacyConsent)
            assertTrue(b.submitSupport.isEnabled)
            form.tap(b.submitSupport)
            val case = awaitCase("No sound after the update")
            assertEquals("reportIssues", case["type"])
            assertEquals("Ann Lee", case["name"])
            assertEquals("ann@example.com", case["email"])
            val files = (case["files"] as List<*>).map { File(URI(it.toString())).name }
            assertTrue(files.toString(), files.any { it.endsWith(".log") } && files.any { it.endsWith(".kef") })
        } finally {
            speaker.close()
        }
    }

    @Test
    fun phoneClearedBeforeSendingIsNotSentToSupport() {
        onWifi()
        val (_, form) = openForm()
        val b = form.binding!!
        val contact = b.supportContactInfo
        form.tap(b.loginTypeEmail)
        b.issuesEncounteredLogin.input.setText("Locked out after the reset")
        b.loginTypeEmailEnter.input.setText("ann@example.com")
        contact.userNameEt.setText("Ann Lee")
        contact.userPhoneCodeEt.setText("+47")
        form.tap(contact.userPhoneEt)
        contact.userPhoneEt.setText("22 33 44 55")
        form.tap(contact.userEmailEt)
        contact.userEmailEt.setText("ann@example.com")

        // The user changes their mind and removes the phone number, keeping only the e-mail.
        form.tap(contact.userPhoneEt)
        contact.userPhoneEt.setText("")
        form.tap(contact.privacyConsent)
        form.tap(b.submitSupport)
        val case = awaitCase("Locked out after the reset")
        assertEquals("ann@example.com", case["email"])
        assertEquals(null, case["phoneNumber"])
        assertEquals(null, case["countryCode"])
    }

    @Test
    fun invalidPhoneAndEmailShowTheirErrors() {
        val (_, form) = openForm()
        val contact = form.binding!!.supportContactInfo

        // A number that is not one of the country's shows the warning once the finger moves on to the next field, and is not kept.
        contact.userPhoneCodeEt.setText("+47")
        form.tap(contact.userPhoneEt)
        contact.userPhoneEt.setText("123")
        form.tap(contact.userEmailEt)
        assertEquals(View.VISIBLE, contact.phoneNumberWarning.visibility)
        assertTrue(contact.phoneNumberWarning.text.endsWith(App.getApp().getString(R.string.support_phone_number_invalid)))
        assertEquals(null, form.viewModel.contactPhone)

        // A valid Norwegian number clears it and is kept, with its dial code.
        form.tap(contact.userPhoneEt)
        contact.userPhoneEt.setText("22 33 44 55")
        form.tap(contact.userEmailEt)
        assertEquals(View.GONE, contact.phoneNumberWarning.visibility)
        assertEquals("+47", form.viewModel.countryCode)
        assertEquals("22 33 44 55", form.viewModel.contactPhone)

        contact.userEmailEt.setText("ann@")
        form.tap(contact.userPhoneEt)
        assertTrue(contact.emailLayout.error.toString().endsWith(App.getApp().getString(R.string.support_email_invalid)))
        assertEquals(null, form.viewModel.email)
    }
}
