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
import app.notifications2.NotificationAction
import app.notifications2.SpeakerNotification
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

@RunWith(RobolectricTestRunner::class)
class MainWithPlayerActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun startSignedIn(): MainWithPlayerActivity {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "main@example.com")
        val token = link.getQueryParameter("token")!!
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(token, {}, { throw it }) }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        return activity
    }

    @Test
    fun bottomTabsSwitchTheShownScreen() {
        val activity = startSignedIn()

        val menu = activity.binding.mainBottomBar.menu
        assertEquals(
            listOf("Home", "Remote", "Music", "EQ", "Settings"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() },
        )
        val fragments = activity.supportFragmentManager
        assertFalse(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)

        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_remote
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragments.findFragmentByTag("RemoteControlFragment")!!.isHidden)
        assertTrue(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)

        // Back away from home returns to the home tab.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.main_bottom_home, activity.binding.mainBottomBar.selectedItemId)
        assertFalse(fragments.findFragmentByTag("HomeMainMenuFragment")!!.isHidden)
    }

    /** Collects the actions a notification dialog's buttons post. */
    class ActionRecorder {
        val actions = mutableListOf<NotificationAction>()

        @Subscribe
        fun onAction(action: NotificationAction) {
            actions += action
        }
    }

    @Test
    fun speakerNotificationShowsItsActionsAndPostsTheChosenOne() {
        val activity = startSignedIn()
        val restart = NotificationAction("notifications:/restart", "Restart", "n1 1000")
        val later = NotificationAction("notifications:/cancel", "Later", "n1 1000")
        activity.showNotification(SpeakerNotification("n1 1000", "Update ready", "Restart now?", restart, later, null))
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.findNotificationFragment()!!
        val dialog = shown.dialog as AlertDialog
        assertEquals("Restart", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())

        val recorder = ActionRecorder()
        EventBus.getDefault().register(recorder)
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(recorder)
        }
        assertEquals(listOf(restart), recorder.actions)
    }

    @Test
    fun registrationPromptReturnsAtStartOnlyAfterLaterAndNeverAfterNever() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        prefs.edit().putString("show_registration_prompt", "show_registration_prompt_later").commit()
        val activity = startSignedIn()

        val prompt = activity.supportFragmentManager
            .findFragmentByTag(RegisterPromptDialogFragment.TAG) as DialogFragment
        (prompt.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("show_registration_prompt_never", prefs.getString("show_registration_prompt", null))

        val again = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag(RegisterPromptDialogFragment.TAG))
    }

    @Test
    fun endOfSupportNoticeOnlyForAndroid9AndBelowAndOnceADay() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        val tracker = NoticeDisplayTracker(prefs)
        val day = LocalDate.of(2026, 3, 1)
        assertNull(tracker.getNoticeToShow(35, day))
        assertEquals(AndroidVersion.ANDROID_9_AND_BELOW, tracker.getNoticeToShow(28, day))
        assertNull(tracker.getNoticeToShow(28, day))
        assertEquals(AndroidVersion.ANDROID_9_AND_BELOW, tracker.getNoticeToShow(28, day.plusDays(1)))
    }

    @Test
    fun leavingHomeWhileEditingAsksFirstAndSaveAndExitEndsTheEdit() {
        val activity = startSignedIn()
        val editState = App.getKoin().get<HomeEditState>()
        editState.setEditing(true)

        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_remote
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = activity.supportFragmentManager
        assertNull(fragments.findFragmentByTag("RemoteControlFragment"))
        val ask = fragments.findFragmentByTag("UnfinishedEditDialogFragment") as DialogFragment

        (ask.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(editState.changedFlow.value)
        assertFalse(fragments.findFragmentByTag("RemoteControlFragment")!!.isHidden)
        assertEquals(R.id.main_bottom_remote, activity.binding.mainBottomBar.selectedItemId)
    }
}
