package app.customradio.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.customradio.ui.CustomRadioListener
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.radio.RadioStationStandIn

/** Host of the dialog, as the custom radio list is: it takes the added station. */
class RadioListHost : Fragment(), CustomRadioListener {
    val added = mutableListOf<Pair<String, String>>()
    override fun onDelete(radio: CustomRadio?) = Unit
    override fun onRename(id: String, title: String) {
        added += id to title
    }
    override fun onSelected(radio: CustomRadio?) = Unit
}

/** Adding a custom radio: the address must be a URL and must answer as an audio stream. */
@RunWith(RobolectricTestRunner::class)
class AddEditCustomRadioDialogFragmentTest {
    private val station = RadioStationStandIn()

    @After
    fun tearDown() = station.close()

    @Test
    fun onlyAnAudioStreamIsAdded() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        val host = RadioListHost()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val fragment = AddEditCustomRadioDialogFragment()
        fragment.show(host.childFragmentManager, "add")
        idle()

        val dialog = fragment.dialog as AlertDialog
        val name = dialog.findViewById<TextInputEditText>(R.id.radioNameEt)!!
        val url = dialog.findViewById<TextInputEditText>(R.id.radioUrlEt)!!
        val urlLayout = dialog.findViewById<TextInputLayout>(R.id.radioUrlTil)!!
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        name.setText("Jazz")

        url.setText("not an address")
        ok.performClick()
        idle()
        assertNull(urlLayout.error)

        url.setText(station.url("page"))
        ok.performClick()
        waitFor { urlLayout.error != null }
        assertEquals(activity.getString(R.string.custom_radio_not_audio_stream), urlLayout.error)
        assertTrue(host.added.isEmpty())

        url.setText(station.url("stream"))
        ok.performClick()
        waitFor { host.added.isNotEmpty() }
        assertEquals(listOf("Jazz" to station.url("stream")), host.added)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }
}
