/*
 * Turns a toggle's new Boolean into one device write chosen by index. Each write runs through
 * launchOnDevice on the view model held by the VisibilityHelper.
 */
package app.zenbeno

import androidx.lifecycle.viewModelScope
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import kotlinx.coroutines.launch

class SettingToggleLambda(
    private val visibilityHelper: VisibilityHelper,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        val viewModel = visibilityHelper.viewModel
        when (index) {
            0 -> {
                viewModel.launchOnDevice {
                    // The value goes through a FlagCollector built from newValue and applied to
                    // the launchOnDevice receiver.
                    FlagCollector(newValue)(this)
                }
            }

            1 -> {
                viewModel.launchOnDevice {
                    // The value is written inverted, so turning the toggle on sets
                    // disableFrontStandbyLED to false.
                    disableFrontStandbyLED.setValue(newValue.not())
                }
            }

            2 -> {
                viewModel.launchOnDevice {
                    startupTone.setValue(newValue)
                }
            }

            3 -> {
                viewModel.launchOnDevice {
                    frontPanelDisabled.setValue(newValue)
                }
            }

            4 -> {
                // On writes CableMode.wired and off writes CableMode.wireless.
                val cableMode = if (newValue) {
                    CableMode.wired
                } else {
                    CableMode.wireless
                }
                viewModel.launchOnDevice {
                    setCableModeUsing(cableMode)
                }
            }

            5 -> {
                // On picks left and off picks right, so this toggle never writes any other master
                // channel mode.
                val masterChannelMode = if (newValue) {
                    MasterChannelMode.left
                } else {
                    MasterChannelMode.right
                }
                viewModel.launchOnDevice {
                    setMasterChannelMode(masterChannelMode)
                }
            }

            6 -> {
                viewModel.launchOnDevice {
                    setStandbyState(StandbyStateUpdater(newValue))
                }
            }

            7 -> {
                viewModel.launchOnDevice {
                    setPrimarySetting(newValue)
                }
            }

            else -> {
                // Any index outside 0 to 7, negative ones included, ends up here and calls
                // setSecondarySetting.
                viewModel.launchOnDevice {
                    setSecondarySetting(newValue)
                }
            }
        }
    }
}
