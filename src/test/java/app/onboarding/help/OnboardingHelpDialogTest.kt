/*
 * Shows each onboarding help dialog on its own, inside a bare Host fragment of a plain
 * FragmentActivity, and checks where its buttons send their answers. Host implements the callback
 * interfaces the dialogs look for and counts each call, so a test reads a counter after a tap. The
 * reconnect answer of UnexpectedErrorDialog is checked instead as a sticky EventBus event.
 */
package app.onboarding.help

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.onboarding2.WrongPasswordDialogFragment
import app.touch
import com.dravovex.connect.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The manual set-up help dialogs: help keeps the dialog open, back does not close it, the answer reaches the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class OnboardingHelpDialogTest {

    /**
     * Counters start at zero for every new Host, and show builds a new one per test, so an
     * expected value of 1 means exactly one call.
     */
    class Host : Fragment(), OnboardingHelpCallback, Gateway2, PermissionAware {
        var helpShown = 0
        var retried = 0
        var wrongPasswordSeen = 0
        override fun onWrongPasswordConfirmed() { wrongPasswordSeen++ }
        override fun showHelp() { helpShown++ }
        override fun retry() { retried++ }
    }

    @After
    fun tearDown() {
        // The default EventBus lives for the whole process and keeps sticky events, so a
        // ReconnectAction posted by one test would otherwise satisfy the next test's check.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * The theme is set on the built activity before setup, so it is in place when the activity
     * creates its views. The dialog is shown with showNow in the host's child fragment manager,
     * which makes Host its parent. The main looper is then idled and Robolectric's latest dialog
     * is returned as the AlertDialog.
     */
    private fun show(dialog: DialogFragment): Pair<Host, AlertDialog> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        val host = Host()
        controller.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        dialog.showNow(host.childFragmentManager, "help")
        shadowOf(Looper.getMainLooper()).idle()
        return host to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun helpAndBackKeepTheDialogAndItsAnswerIsPosted() {
        val (host, alert) = show(UnexpectedErrorDialog())

        touch(alert, alert.getButton(DialogInterface.BUTTON_NEUTRAL))
        assertEquals(1, host.helpShown)
        // The help button runs the host's showHelp without dismissing the dialog.
        assertTrue(alert.isShowing)

        alert.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        alert.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // A full down and up back press is followed by running pending work, after which the
        // dialog must still be showing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alert.isShowing)

        touch(alert, alert.getButton(DialogInterface.BUTTON_POSITIVE))
        assertNotNull(EventBus.getDefault().getStickyEvent(ReconnectAction::class.java))
    }

    @Test
    fun wrongPasswordRetriesThroughItsHost() {
        val (host, alert) = show(WrongWifiPasswordDialog())
        // The positive button's label is checked before it is pressed.
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        touch(alert, alert.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(1, host.retried)
    }

    @Test
    fun bluetoothWrongPasswordIsReportedToItsHost() {
        val (host, alert) = show(WrongPasswordDialogFragment())

        touch(alert, alert.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(1, host.wrongPasswordSeen)
    }
}
