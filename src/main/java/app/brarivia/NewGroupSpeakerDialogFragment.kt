/*
 * Confirms adding a candidate speaker to a group. On confirm it asks the parent SettingsNavigator
 * to open multi-room setup for that speaker, and it closes itself whenever the injected
 * ConfirmDialogViewModel's state emits while started.
 */
package app.brarivia

import android.os.Bundle
import app.core.MultiRoomSetupFragment
import com.dravovex.connect.utils.collectWhenStarted
import app.settings2.SettingsNavigator
import app.speaker5.SpeakerDevice
import app.ui4.ConfirmDialogFragment
import app.ui4.ConfirmDialogViewModel
import com.dravovex.connect.R
import org.koin.android.ext.android.inject

class NewGroupSpeakerDialogFragment : ConfirmDialogFragment() {

    override fun getTitleRes(): Int = R.string.new_group_speaker_dialog_warning_title
    override fun getMessageRes(): Int = R.string.new_group_speaker_dialog_warning_message

    private val viewModel: ConfirmDialogViewModel by inject()

    /**
     * Requires a Parcelable SpeakerDevice under the "cadidate speaker" argument, or this throws on
     * first use.
     */
    private val device: SpeakerDevice by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<SpeakerDevice>("cadidate speaker")!!
    }

    override fun onConfirmed() {
        // A parent that is not a SettingsNavigator makes confirm do nothing instead of throwing.
        val listener = requireParentFragment() as? SettingsNavigator
        listener?.openFragment(MultiRoomSetupFragment.newInstance(device), "MultiRoomSetupFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any emitted value dismisses the dialog, and the value itself is ignored.
        collectWhenStarted(viewModel.state) { dismiss() }
    }
}
