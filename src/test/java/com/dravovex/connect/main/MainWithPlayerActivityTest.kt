/*
 * Robolectric tests of the main activity on a small phone screen, each starting from a token
 * sign-in and a fully set-up activity. startSignedIn signs in, builds the activity and drains the
 * main looper, so fragments, dialogs and preference-driven prompts are in place before a test
 * looks at them. The tests then check four things: tab switching by hiding and showing tagged
 * fragments, the registration prompt's preference states, the end-of-support notice tracker, and
 * the dialog that holds back a tab change while the home screen is being edited.
 */
package com.dravovex.connect.main

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.endofsupport.AndroidVersion
import app.home.HomeEditState
import app.endofsupport.NoticeDisplayTracker
import app.registration.RegisterPromptDialogFragment
import java.time.LocalDate
import org.junit.Assert.assertNull
import app.auth.SessionManager
import app.touch
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.accountweb.AccountWebPages
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class MainWithPlayerActivityTest {

    @After
    fun tearDown() {
        // Shuts down the Koin container the tests fetch SessionManager and HomeEditState from, so
        // objects held in it do not carry over into the next test.
        stopKoin()
    }

    /**
     * Gets a sign-in link for the "secondary" Firebase app and signs in with its token query
     * parameter. The !! fails the test if the link has no token, and the error callback rethrows,
     * so a failed sign-in also fails the test. The activity is then built through setup() and
     * returned only if it did not finish at start.
     */
    private fun startSignedIn(): MainWithPlayerActivity {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "main@example.com")
        val token = link.getQueryParameter("token")!!
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(token, {}, { throw it }) }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // Runs the work posted to the main looper during setup, such as fragment transactions and
        // dialog shows, before any assertion looks at it.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        return activity
    }

    @Test
    fun bottomTabsSwitchTheShownScreen() {
        val activity = startSignedIn()

        val menu = activity.binding.mainBottomBar.menu
        // The bottom bar has exactly these five items, in this order.
        assertEquals(
            listOf("Home", "Remote", "Music", "EQ", "Settings"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() },
        )
        val fragments = activity.supportFragmentManager
        // Home is the tab shown at start; findFragmentByTag with !! fails the test if the fragment
        // was never added.
        assertFalse(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)

        touch(activity, activity.findViewById(R.id.main_bottom_remote)!!)
        // Switching tabs hides the old fragment rather than removing it, so both stay findable by
        // tag and only isHidden changes.
        assertFalse(fragments.findFragmentByTag("RemoteControlFragment")!!.isHidden)
        assertTrue(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)

        // Back away from home returns to the home tab.
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the back callback's posted work run before the selected item is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.main_bottom_home, activity.binding.mainBottomBar.selectedItemId)
        assertFalse(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)
    }

    @Test
    fun registrationPromptReturnsAtStartOnlyAfterLaterAndNeverAfterNever() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // Seeds the "later" choice, so the prompt is expected to appear when the activity starts.
        prefs.edit().putString("show_registration_prompt", "show_registration_prompt_later").commit()
        val activity = startSignedIn()

        val prompt = activity.supportFragmentManager
            .findFragmentByTag(RegisterPromptDialogFragment.TAG) as DialogFragment
        // Tapping the negative button moves the stored choice from "later" to "never".
        touch(prompt.requireDialog(), (prompt.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        assertEquals("show_registration_prompt_never", prefs.getString("show_registration_prompt", null))

        // A second activity start, with the preference now "never", must not add the prompt
        // fragment.
        val again = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag(RegisterPromptDialogFragment.TAG))
    }

    @Test
    fun endOfSupportNoticeOnlyForAndroid9AndBelowAndOnceADay() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        // The tracker keeps its record in the same default preferences, so calls within this test
        // see each other's effect.
        val tracker = NoticeDisplayTracker(prefs)
        val day = LocalDate.of(2026, 3, 1)
        // API level 35 gets no notice at all.
        assertNull(tracker.getNoticeToShow(35, day))
        assertEquals(AndroidVersion.ANDROID_9_AND_BELOW, tracker.getNoticeToShow(28, day))
        // A second ask for API 28 on the same day returns null because the first ask was recorded;
        // the following day returns the notice again.
        assertNull(tracker.getNoticeToShow(28, day))
        assertEquals(AndroidVersion.ANDROID_9_AND_BELOW, tracker.getNoticeToShow(28, day.plusDays(1)))
    }

    @Test
    fun leavingHomeWhileEditingAsksFirstAndSaveAndExitEndsTheEdit() {
        val activity = startSignedIn()
        val editState = App.getKoin().get<HomeEditState>()
        // The flag is set on the instance Koin hands out, which this test relies on being the one
        // the home screen reads.
        editState.setEditing(true)

        touch(activity, activity.findViewById(R.id.main_bottom_remote)!!)
        val fragments = activity.supportFragmentManager
        // The tab change is held back: the Remote fragment is not even created while the edit is
        // unfinished.
        assertNull(fragments.findFragmentByTag("RemoteControlFragment"))
        val ask = fragments.findFragmentByTag("UnfinishedEditDialogFragment") as DialogFragment

        // The positive button ends the edit (changedFlow becomes false), and only then does the
        // held-back switch to Remote go through.
        touch(ask.requireDialog(), (ask.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(editState.changedFlow.value)
        assertFalse(fragments.findFragmentByTag("RemoteControlFragment")!!.isHidden)
        assertEquals(R.id.main_bottom_remote, activity.binding.mainBottomBar.selectedItemId)
    }
}
