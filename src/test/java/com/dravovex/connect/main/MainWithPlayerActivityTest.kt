package com.dravovex.connect.main

import android.os.Looper
import app.auth.SessionManager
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

    @Test
    fun bottomTabsSwitchTheShownScreen() {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "main@example.com")
        val token = link.getQueryParameter("token")!!
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(token, {}, { throw it }) }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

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
}
