/*
 * Reports the chosen master channel mode through the view model's settingsRemote as a single
 * reportSettings call.
 */
package app.zenbeno

import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

class SetMasterChannelModeJob(private val viewModel: StandbyViewModel, private val masterMode: MasterChannelMode) {

  suspend fun run() {
    viewModel.settingsRemote.reportSettings(masterMode = masterMode)
  }

}
