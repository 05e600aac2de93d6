package app.zenbeno

import androidx.lifecycle.viewModelScope
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import kotlinx.coroutines.launch
import values.ToggleValue

class SettingToggleLambda(
    private val visibilityHelper: VisibilityHelper,
    private val index: Int,
) : (Boolean) -> Unit {
    /**
     * index picks the setting this toggle writes. Any index other than 0 to 7, negative included,
     * falls to the secondary setting.
     */
    override fun invoke(newValue: Boolean) {
        val viewModel = visibilityHelper.viewModel
        when (index) {
            0 -> {
                // The viewModelScope job runs in its own coroutine and does not wait for the
                // device write started below.
                viewModel.viewModelScope.launch { app.zenbeno.EnabledSettingUpdate(newValue) }

                viewModel.launchOnDevice {
                    it.standbyWithConnectedDevice.update(newValue)
                }
            }

            1 -> {
                viewModel.launchOnDevice {
                    // The LED switch is inverted: checked sends false. The binder shows the
                    // negated standbyLed, so the two stay consistent.
                    it.standbyLed.update(ToggleValue(newValue.not()))
                }
            }

            2 -> {
                viewModel.launchOnDevice {
                    it.startupTone.update(newValue)
                }
            }

            3 -> {
                viewModel.launchOnDevice {
                    it.frontPanelLock.update(newValue)
                }
                viewModel.viewModelScope.launch { app.zenbeno.SetBooleanFlagJob(newValue) }
            }

            4 -> {
                // Checked means wired. The binder checks this switch only when the mode is wired.
                val cableMode = if (newValue) {
                    CableMode.wired
                } else {
                    CableMode.wireless
                }
                viewModel.viewModelScope.launch { app.zenbeno.CableModeUpdate(cableMode) }
                viewModel.launchOnDevice {
                    it.setCableModeUsing(cableMode)
                }
            }

            5 -> {
                // Checked means left is master. Unchecked always writes right.
                val masterChannelMode = if (newValue) {
                    MasterChannelMode.left
                } else {
                    MasterChannelMode.right
                }
                viewModel.viewModelScope.launch { app.zenbeno.SetMasterChannelModeJob(masterChannelMode) }
                viewModel.launchOnDevice {
                    it.setMasterChannelMode(masterChannelMode)
                }
            }

            6 -> {
                viewModel.launchOnDevice {
                    it.setStandbyState(StandbyState(newValue))
                }
            }

            7 -> {
                viewModel.viewModelScope.launch { app.zenbeno.SetBooleanPropertyJob(newValue) }
                viewModel.launchOnDevice {
                    it.setPrimarySetting(newValue)
                }
            }

            else -> {
                viewModel.viewModelScope.launch { app.zenbeno.SetBooleanPropertyJob(newValue) }
                viewModel.launchOnDevice {
                    it.setSecondarySetting(newValue)
                }
            }
        }
    }
}
