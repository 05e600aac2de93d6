package app.eq.profile

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.auth.SessionManager
import app.equalizer.EqProfileRepository2
import app.equalizer.EqTab
import app.equalizer.EqualizerFragment
import app.equalizer.toEntity
import app.state.DefaultMode
import app.state.Real
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H.2: profiles are added, renamed and deleted from the EQ tab's dialogs, stored for the user and
 * applied to the speaker; the 101st profile is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileDialogsTest {
    private lateinit var tab: EqTab

    @Before
    fun setUp() {
        tab = EqTab("eq-profiles@example.com")
    }

    @After
    fun tearDown() = tab.close()

    private fun EqualizerFragment.dialog(tag: String): DialogFragment? =
        childFragmentManager.findFragmentByTag(tag) as? DialogFragment

    private fun EqualizerFragment.menu(id: Int) =
        (binder.eqToolbar.thirdView as MaterialToolbar).menu.performIdentifierAction(id, 0)

    private fun EqualizerFragment.selectedName() = (binder.profileChooser.selectedItem as? Real)?.eqProfile?.profileName

    private fun storedNames() = runBlocking {
        App.getKoin().get<EqProfileRepository2>().dao
            .getProfilesForUser(App.getKoin().get<SessionManager>().getCurrentUser()!!.uid).map { it.name }
    }

    @Test
    fun addRenameAndDeleteAProfile() {
        tab.connect()
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.presenter.current != null })

        (fragment.binder.profileTypeExplain.firstView as Button).performClick()
        assertTrue(tab.waitFor { fragment.dialog(ChooseProfileTypeDialog.TAG)?.dialog != null })
        fragment.dialog(ChooseProfileTypeDialog.TAG)!!.dialog!!.findViewById<Button>(R.id.btnNormalMode)!!.performClick()
        assertTrue(tab.waitFor { fragment.dialog(RenameProfileDialog.TAG)?.dialog != null })
        val add = fragment.dialog(RenameProfileDialog.TAG) as RenameProfileDialog
        add.nameEditText.setText("Kitchen")
        (add.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("the new profile is not selected", tab.waitFor { fragment.selectedName() == "Kitchen" })
        assertEquals(listOf("Kitchen"), storedNames())

        fragment.menu(R.id.eqMenuRenameProfile)
        assertTrue(tab.waitFor { fragment.dialog(RenameProfileDialog.TAG)?.dialog != null })
        val rename = fragment.dialog(RenameProfileDialog.TAG) as RenameProfileDialog
        rename.nameEditText.setText("Study")
        (rename.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("the profile was not renamed", tab.waitFor { fragment.selectedName() == "Study" })
        assertEquals(listOf("Study"), storedNames())

        fragment.menu(R.id.eqMenuDeleteProfile)
        assertTrue(tab.waitFor { fragment.dialog(DeleteProfileDialog.TAG)?.dialog != null })
        (fragment.dialog(DeleteProfileDialog.TAG)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("the default profile is not back", tab.waitFor {
            fragment.binder.profileChooser.selectedItem == DefaultMode.instance && storedNames().isEmpty()
        })
    }

    @Test
    fun theHundredAndFirstProfileIsRefused() {
        val connection = tab.connect()
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.presenter.current != null })
        val userId = App.getKoin().get<SessionManager>().getCurrentUser()!!.uid
        val dsp = tab.repository.dspValuesState.value!!
        val dao = App.getKoin().get<EqProfileRepository2>().dao
        runBlocking {
            repeat(100) {
                dao.insertProfile(
                    com.dravovex.streamunlimitedapi.equalizer.model.EqProfile("P$it", "id-$it", false, dsp)
                        .toEntity(userId, connection.device.model.modelCode, connection.device.firmwareVersion!!.full),
                )
            }
        }

        (fragment.binder.profileTypeExplain.firstView as Button).performClick()
        assertTrue(tab.waitFor { fragment.dialog(MaxProfilesDialog.TAG)?.dialog != null })
        assertEquals(null, fragment.dialog(ChooseProfileTypeDialog.TAG))
    }

    /** Runs [block] away from the main thread, which the account's listeners post to, and lets that thread run meanwhile. */
    private fun <T> offMain(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        assertTrue(tab.waitFor { job.isCompleted })
        return runBlocking { job.await() }
    }

    private fun EqualizerFragment.listedNames() = (0 until binder.profileChooser.adapter.count)
        .mapNotNull { (binder.profileChooser.adapter.getItem(it) as? Real)?.eqProfile?.profileName }

    @Test
    fun aNewProfileIsListedOnceAndOneFromTheAccountShowsAtOnce() {
        val connection = tab.connect()
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_equalizer
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("EqualizerFragment") as EqualizerFragment
        assertTrue(tab.waitFor { fragment.presenter.current != null })

        (fragment.binder.profileTypeExplain.firstView as Button).performClick()
        assertTrue(tab.waitFor { fragment.dialog(ChooseProfileTypeDialog.TAG)?.dialog != null })
        fragment.dialog(ChooseProfileTypeDialog.TAG)!!.dialog!!.findViewById<Button>(R.id.btnNormalMode)!!.performClick()
        assertTrue(tab.waitFor { fragment.dialog(RenameProfileDialog.TAG)?.dialog != null })
        val add = fragment.dialog(RenameProfileDialog.TAG) as RenameProfileDialog
        add.nameEditText.setText("Kitchen")
        (add.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(tab.waitFor { fragment.selectedName() == "Kitchen" })
        // The account's copy of the new profile comes back to this phone, and is the same profile.
        val storage = App.getKoin().get<EqProfileRepository2>()
        assertEquals(listOf("Kitchen"), offMain { storage.remoteProfiles.first { it.isNotEmpty() } }.map { it.name })
        // A second copy stored from the account would be there within a second.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(listOf("Kitchen"), storedNames())
        assertEquals(listOf("Kitchen"), fragment.listedNames())

        // A profile another phone put in the account is listed without a change made here.
        val userId = App.getKoin().get<SessionManager>().getCurrentUser()!!.uid
        val office = com.dravovex.streamunlimitedapi.equalizer.model.EqProfile("Office", "office-1", false, tab.repository.dspValuesState.value!!)
            .toEntity(userId, connection.device.model.modelCode, connection.device.firmwareVersion!!.full)
        offMain { storage.uploadProfile(office) }
        assertTrue("the account's profile is not listed", tab.waitFor { "Office" in fragment.listedNames() })
        // The account outlives the test: leave it empty for the others.
        offMain { storage.dao.getProfilesForUser(userId).forEach { storage.deleteRemote(it) } }
    }
}
