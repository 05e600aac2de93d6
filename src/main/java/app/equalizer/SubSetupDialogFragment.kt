/*
 * Full-screen dialog showing sub setup instructions for one setup variation, read from the
 * "setup_variation" argument. onCreateView inflates the layout, looks up required views (failing
 * fast if any is missing), then fills the title, subtitles and header image according to the
 * variation. The t2 variations hide the second subtitle and shift the header image 24 dp left.
 * Both the done button and the toolbar navigation dismiss the dialog, through a shared flag so
 * only the first tap acts.
 */
package app.equalizer

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.state.SetupVariation
import com.dravovex.connect.R
import java.util.concurrent.atomic.AtomicBoolean

class SubSetupDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the full-screen theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_Kef_AlertDialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Shared by both dismiss listeners so a double tap, or tapping both controls, calls
        // dismiss only once.
        val dismissed = AtomicBoolean(false)
        val root = inflater.inflate(R.layout.fragment_sub_setup, container, false)

        val doneButton: Button = root.requireChild(R.id.btnSubSetupDone)
        val headerImg: ImageView = root.requireChild(R.id.headerImage)
        val title: TextView = root.requireChild(R.id.headerTitle)
        // Looked up only so that a layout lacking the note view fails here.
        root.requireChild<TextView>(R.id.note)
        val toolbar: Toolbar = root.requireChild(R.id.subSetupToolbar)
        val subTitle1: TextView = root.requireChild(R.id.subTittle1)
        val subTitle2: TextView = root.requireChild(R.id.subTittle2)

        // No arguments gives null and dismisses; a missing key throws IllegalStateException, and a
        // name that is not a constant makes valueOf throw IllegalArgumentException.
        val variation = arguments?.let { args ->
            val name = args.getString("setup_variation") ?: error("No value for key: setup_variation.")
            SetupVariation.valueOf(name)
        }
        if (variation == null) {
            dismiss()
            // Returning null means no view is attached while the pending dismiss takes effect.
            return null
        }

        title.setText(
            when (variation) {
                SetupVariation.oclock3,
                SetupVariation.oclock12 -> R.string.setting_eq_sub_setup_title

                SetupVariation.t2_6db,
                SetupVariation.t2_12db -> R.string.setting_eq_sub_setup_title_t2
            }
        )

        subTitle1.setText(
            when (variation) {
                SetupVariation.oclock3,
                SetupVariation.oclock12 -> R.string.setting_eq_sub_setup_sub_title_1

                SetupVariation.t2_6db -> R.string.setting_eq_sub_setup_t2_6db_sub_title_1
                SetupVariation.t2_12db -> R.string.setting_eq_sub_setup_t2_12db_sub_title_1
            }
        )

        val subTitle2Text = when (variation) {
            SetupVariation.oclock3 -> R.string.setting_eq_sub_setup_sub_title_2
            SetupVariation.oclock12 -> R.string.setting_eq_sub_setup_12oclock_sub_title_2
            SetupVariation.t2_6db,
            SetupVariation.t2_12db -> null
        }
        // GONE rather than INVISIBLE, so the t2 variations do not keep empty space for the second
        // subtitle.
        if (subTitle2Text != null) {
            subTitle2.setText(subTitle2Text)
            subTitle2.visibility = View.VISIBLE
        } else {
            subTitle2.visibility = View.GONE
        }

        val (imgRes, offsetDp) = when (variation) {
            SetupVariation.oclock3 -> Pair(2131165628, 0)
            SetupVariation.oclock12 -> Pair(2131165627, 0)
            SetupVariation.t2_6db -> Pair(R.drawable.img_sub_volume_t2_6db, -24)
            SetupVariation.t2_12db -> Pair(R.drawable.img_sub_volume_t2_12db, -24)
        }
        headerImg.setImageResource(imgRes)
        // The dp offset is converted to pixels with the screen density, e.g. -24 dp at density 3.0
        // moves the image 72 px left.
        headerImg.translationX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            offsetDp.toFloat(),
            requireActivity().resources.displayMetrics
        )

        // compareAndSet lets only the first click through.
        doneButton.setOnClickListener { if (dismissed.compareAndSet(false, true)) dismiss() }
        toolbar.setNavigationOnClickListener { if (dismissed.compareAndSet(false, true)) dismiss() }

        return root
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

// Looks up a child view of the inflated layout or fails with the layout's missing view id.
private fun <T : View> View.requireChild(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
