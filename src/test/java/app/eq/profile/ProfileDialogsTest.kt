package app.eq.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.auth.SessionManager
import app.equalizer.EqProfileRepository2
import app.equalizer.EqTab
import app.equalizer.EqualizerFragment
import app.equalizer.toEntity
import app.state.DefaultMode
import app.state.Real
import app.touch
import app.touchPopup
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On a phone's screen: profiles are added, renamed and deleted by a finger through the EQ
 * tab's button, menu and dialogs, stored for the user and applied to the speaker; the 101st
 * profile is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ProfileDialogsTest {
    private lateinit var tab: EqTab

    @Before
    fun setUp() {
        tab = EqTab("eq-profiles@example.com")
    }

    @After
    fun tearDown() = tab.close()

    /** The dialog shown under [tag], once it shows. */
    private fun EqualizerFragment.dialog(tag: String): Dialog {
        assertTrue("no $tag", tab.waitFor { (childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
        return (childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
    }

    /** A finger's tap on the toolbar's overflow button, then on the menu's [item]. */
    private fun EqualizerFragment.menu(item: Int) {
        val actions = (binder.eqToolbar.thirdView as MaterialToolbar).children.filterIsInstance<ActionMenuView>().single()
        touch(tab.main, actions.getChildAt(actions.childCount - 1))
        touchPopup(getString(item))
    }

    /** Types [name] into the name dialog's field, once a tap has focused it, and confirms it. */
    private fun EqualizerFragment.name(name: String) {
        val dialog = dialog(RenameProfileDialog.TAG) as AlertDialog
        val field = (childFragmentManager.findFragmentByTag(RenameProfileDialog.TAG) as RenameProfileDialog).nameEditText
        touch(dialog, field)
        assertTrue(field.isFocused)
        field.setText(name)
        touch(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** Adds a normal profile named [name] through the tab's add button. */
    private fun EqualizerFragment.add(name: String) {
        tab.tap { binder.profileTypeExplain.firstView }
        val type = dialog(ChooseProfileTypeDialog.TAG)
        touch(type, type.findViewById(R.id.btnNormalMode)!!)
        name(name)
    }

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

        fragment.add("Kitchen")
        assertTrue("the new profile is not selected", tab.waitFor { fragment.selectedName() == "Kitchen" })
        assertEquals(listOf("Kitchen"), storedNames())
        assertTrue("the speaker does not hold the new profile", tab.waitFor { tab.speakerProfile().profileName == "Kitchen" })

        fragment.menu(R.string.rename_profile)
        fragment.name("Study")
        assertTrue("the profile was not renamed", tab.waitFor { fragment.selectedName() == "Study" })
        assertEquals(listOf("Study"), storedNames())

        fragment.menu(R.string.delete_profile)
        val delete = fragment.dialog(DeleteProfileDialog.TAG) as AlertDialog
        touch(delete, delete.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue("the default profile is not back", tab.waitFor {
            fragment.binder.profileChooser.selectedItem == DefaultMode.instance && storedNames().isEmpty()
        })
        assertTrue("the speaker did not go back to its default EQ", tab.waitFor { tab.speakerProfile().profileName == "" })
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

        tab.tap { fragment.binder.profileTypeExplain.firstView }
        fragment.dialog(MaxProfilesDialog.TAG)
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag(ChooseProfileTypeDialog.TAG))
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
        val fragment = tab.show()
        assertTrue(tab.waitFor { fragment.presenter.current != null })

        fragment.add("Kitchen")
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
