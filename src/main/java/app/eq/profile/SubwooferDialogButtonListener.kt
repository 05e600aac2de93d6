/*
 * Handles the OK and Cancel buttons of the subwoofer dialog. Both listeners share one
 * AtomicBoolean from the fragment, so only the first press on either button acts. On OK, it takes
 * the speaker model from the UI state and the chosen subwoofer model and posts an optional setup
 * variation event. It then builds new DSP info with the chosen preset and launches the edited
 * profile in the view model's scope before dismissing.
 */
package app.eq.profile

import android.content.DialogInterface
import app.state.SetupVariation
import app.state.State
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import java.util.Optional
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The action depends on buttonIndex, not on the which argument the dialog passes: 0 applies the
 * selection, and any other value only dismisses.
 */
class SubwooferDialogButtonListener(
    val actionApplied: AtomicBoolean,
    val owner: SubwooferDialogFragment,
    val buttonIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (buttonIndex) {
            // 0 is the OK button, anything else cancels
            0 -> {
                // compareAndSet flips the shared flag once, so the profile is applied at most once
                // even if the buttons are pressed again before the dialog closes.
                if (actionApplied.compareAndSet(false, true)) {
                    run {
                        // return@run leaves only the run block. With no selected model or no
                        // selected profile, nothing is applied, but the dialog is still dismissed
                        // below.
                        val selectedModel = owner.selectedModel ?: return@run
                        val viewModel = owner.viewModel.value
                        val (eqProfile, dspInfoEditor) = viewModel.selectedProfile() ?: return@run

                        (viewModel.uiState.value as? State)?.let { state ->
                            viewModel.setupVariationEvent.value = (
                                OneTimeEvent(
                                    Optional.ofNullable(
                                        when (state.eqFormat.speakerModel) {
                                            // The event is posted only when uiState is a State.
                                            // Its Optional is empty for Default and Custom and for
                                            // an Unknown speaker, so observers still receive an
                                            // event when no variation applies.
                                            SpeakerModel.LSX2,
                                            SpeakerModel.LSX2LT -> when (selectedModel) {
                                                SubwooferModel.Default,
                                                SubwooferModel.Custom -> null

                                                // T2 maps to a different variation per speaker:
                                                // t2_6db on LSX2 and LSX2LT, t2_12db on LS50W2, and
                                                // none on LS60W.
                                                SubwooferModel.T2 -> SetupVariation.t2_6db

                                                SubwooferModel.KC62,
                                                SubwooferModel.KF92,
                                                SubwooferModel.Kube8b,
                                                SubwooferModel.Kube10b,
                                                SubwooferModel.Kube12b,
                                                SubwooferModel.Kube15mie -> SetupVariation.oclock12
                                            }

                                            SpeakerModel.LS50W2 -> when (selectedModel) {
                                                SubwooferModel.Default,
                                                SubwooferModel.Custom -> null

                                                SubwooferModel.T2 -> SetupVariation.t2_12db

                                                SubwooferModel.KC62,
                                                SubwooferModel.KF92,
                                                SubwooferModel.Kube8b,
                                                SubwooferModel.Kube10b,
                                                SubwooferModel.Kube12b -> SetupVariation.oclock3

                                                // Kube15mie gets oclock12 on every listed speaker,
                                                // while the other Kube models get oclock3 here.
                                                SubwooferModel.Kube15mie -> SetupVariation.oclock12
                                            }

                                            SpeakerModel.LS60W -> when (selectedModel) {
                                                // On LS60W, T2 and Kube8b give no variation, the
                                                // same as Default and Custom.
                                                SubwooferModel.Default,
                                                SubwooferModel.T2,
                                                SubwooferModel.Custom,
                                                SubwooferModel.Kube8b -> null

                                                SubwooferModel.KF92 -> SetupVariation.oclock12

                                                SubwooferModel.KC62 -> SetupVariation.oclock12

                                                SubwooferModel.Kube10b -> SetupVariation.oclock3

                                                SubwooferModel.Kube12b -> SetupVariation.oclock3

                                                SubwooferModel.Kube15mie -> SetupVariation.oclock12
                                            }

                                            // An Unknown speaker never gets a setup variation,
                                            // whatever subwoofer is chosen.
                                            SpeakerModel.Unknown -> null
                                        }
                                    )
                                )
                            )

                            // This runs inside the State branch, so when uiState is not a State
                            // the profile is not applied either. isKW1 stays true only if it was
                            // already true and the preset is not t2 on an LSX2 or LSX2LT, judged
                            // by the editor's speaker model. For example, t2 with isKW1 true gives
                            // false on LSX2 but stays true on LS50W2. The copy then passes through
                            // applySubwooferModel with the profile's expert mode flag.
                            val newDspInfo =
                                dspInfoEditor
                                    .applySubwooferModel(
                                        eqProfile.dspInfo
                                            .copy(
                                                subwooferPreset = selectedModel.dspPreset,
                                                // KW1 is switched off for a T2 preset on LSX2 speakers
                                                isKW1 =
                                                !(selectedModel.dspPreset == SubwooferPreset.t2 &&
                                                        (dspInfoEditor.speakerModel == SpeakerModel.LSX2 ||
                                                                dspInfoEditor.speakerModel == SpeakerModel.LSX2LT)) &&
                                                        eqProfile.dspInfo.isKW1
                                            ),
                                        eqProfile.isExpertMode
                                    )
                            // applyProfile runs in a coroutine, so the dismiss that follows does
                            // not wait for it to finish.
                            viewModel.viewModelScope.launch { viewModel.applyProfile(eqProfile.copy(dspInfo = newDspInfo)) }
                        }
                    }
                    owner.dismiss()
                }
            }

            else -> {
                // Cancel uses the same flag, so it does nothing once OK has acted, and OK does
                // nothing after Cancel.
                if (actionApplied.compareAndSet(false, true)) {
                    owner.dismiss()
                }
            }
        }
    }
}
