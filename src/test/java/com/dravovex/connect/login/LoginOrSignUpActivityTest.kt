package com.dravovex.connect.login

import android.content.Intent
import android.os.Looper
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.features.start.StartActivity
import com.google.firebase.FirebaseApp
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginOrSignUpActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signInReachesMainScreenAndSignOutReturnsToSignIn() {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "user@example.com")
        val controller = Robolectric.buildActivity(
            LoginOrSignUpActivity::class.java,
            Intent(Intent.ACTION_VIEW, link),
        ).setup()
        // The token is redeemed on the main thread and the sign-in finishes on it.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals("com.dravovex.connect.main.MainWithPlayerActivity", next.component?.className)
        val sessionManager = App.getKoin().get<SessionManager>()
        assertTrue(sessionManager.hasActiveSession())
        assertEquals("user@example.com", sessionManager.getCurrentUser()?.email)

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
}
