/*
 * Checks that StartActivity, for a user with no session, starts LoginOrSignUpActivity and finishes
 * itself.
 */
package com.dravovex.connect.features.start

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class StartActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun newUserIsRoutedToSignIn() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Idling runs the routing posted to the main looper, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.dravovex.connect.login.LoginOrSignUpActivity", next.component?.className)
        // The start screen must also finish, so back does not return to it.
        assertTrue(activity.isFinishing)
    }
}
