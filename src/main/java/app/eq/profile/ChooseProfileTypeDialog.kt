/*
 * Presents a non-cancelable choice between an expert and a normal equalizer profile, then builds a
 * new profile of the chosen type and hands it to the shared view model as a one-time rename event.
 * onCreateDialog wires both buttons to ProfileTypeClickListener with one shared AtomicBoolean, so
 * only the first click reaches createProfile, which posts the event and dismisses the dialog. The
 * companion show and dismiss look the dialog up by TAG, so a second show is skipped while one is
 * already attached.
 */
package app.eq.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import app.equalizer.EqViewModel
import app.equalizer.EqualizerFragment
import app.state.RenameProfileEvent
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.DspDefaults
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class ChooseProfileTypeDialog : BaseDialogFragment() {

    /**
     * The dialog is shown as a child of the EQ screen and shares that screen's view model.
     */
    val viewModel: EqViewModel by lazy { (requireParentFragment() as EqualizerFragment).viewModel }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Shared by both button listeners: the first click flips it, and later clicks on either
        // button do nothing, so at most one profile is created per dialog instance.
        val actionApplied = AtomicBoolean(false)
        val root =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_dialog_choose_profile_type, null, false)
        val expertModeButton = root.requireViewById<Button>(R.id.btnExpertMode)
        val normalModeButton = root.requireViewById<Button>(R.id.btnNormalMode)
        // ProfileTypeClickListener treats kind 0 as expert mode and any other kind as normal mode.
        expertModeButton.setOnClickListener(ProfileTypeClickListener(actionApplied, this, 0))
        normalModeButton.setOnClickListener(ProfileTypeClickListener(actionApplied, this, 1))
        val builder = AlertDialogBuilder(requireActivity(), 0)
        builder.setTitle(R.string.add_profile_choose_type)
        builder.setView(root)
        val dialog = builder.create()
        // There is no cancel button, and back presses and outside touches are blocked, so the user
        // leaves only by picking a type.
        setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun createProfile(isExpertMode: Boolean) {
        val vm = viewModel
        val newProfileName = getString(R.string.setting_eq_new_profile_name)
        val uuid = UUID.randomUUID().toString()
        // The expert flag picks both the profile's mode and its matching DSP defaults, so the two
        // always agree.
        val profileType = if (isExpertMode) DspDefaults.DEFAULT_DSP_INFO_EXPERT else DspDefaults.DEFAULT_DSP_INFO_NORMAL
        val profile = EqProfile("", uuid, isExpertMode, profileType).copy(newProfileName)
        val value2 = RenameProfileEvent(true, profile)
        // The profile is not saved here; it is published, wrapped in a OneTimeEvent, to whatever
        // observes profileDialogEvents.
        vm.profileDialogEvents.value = OneTimeEvent(value2)
        dismiss()
    }

    companion object {

        val TAG: String = ChooseProfileTypeDialog::class.java.name

        fun show(fragmentManager: androidx.fragment.app.FragmentManager) {
            // The tag lookup keeps repeated calls from stacking several copies of the dialog.
            if (fragmentManager.findFragmentByTag(TAG) == null) ChooseProfileTypeDialog().show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: androidx.fragment.app.FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? androidx.fragment.app.DialogFragment)?.dismiss()
        }
    }
}
