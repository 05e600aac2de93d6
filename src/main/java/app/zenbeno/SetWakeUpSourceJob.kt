/*
 * Reports the chosen wake-up source through the view model's settingsRemote as its wakeupSource
 * setting.
 */
package app.zenbeno

import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource

class SetWakeUpSourceJob(private val viewModel: StandbyViewModel, private val wakeUpSource: ApiWakeUpSource) {

  suspend fun run() {
    viewModel.settingsRemote.reportSettings(wakeupSource = wakeUpSource)
  }

}
