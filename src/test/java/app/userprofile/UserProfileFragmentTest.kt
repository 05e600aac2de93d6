package app.userprofile

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.features.start.StartActivity
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** K.2: the profile shows the account, its newsletter switch writes the consent, and log out returns to sign-in. */
@RunWith(RobolectricTestRunner::class)
class UserProfileFragmentTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun consentWritesThroughAndLogOutReturnsToSignIn() {
        val app = FirebaseApp.getInstance("secondary")
        val link = AccountWebPages.signIn(app, "profile@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val uid = sessions.getCurrentUser()!!.uid

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UserProfileFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("profile@example.com", activity.findViewById<android.widget.TextView>(R.id.profileName)!!.text.toString())

        val toggle = activity.findViewById<MaterialSwitch>(R.id.toggle)!!
        toggle.performClick()
        val account = FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
        waitFor { account.get().result.get("marketingConsent") == true }
        assertEquals(true, account.get().result.get("marketingConsent"))

        activity.findViewById<android.view.View>(R.id.logoutButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sessions.hasActiveSession())
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginOrSignUpActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }
}
