/*
 * Reports the given flag to the speaker as its standbyNetworkEnabled setting.
 */
package app.zenbeno

class SetBooleanFlagJob(private val viewModel: StandbyViewModel, private val enabled: Boolean) {

  suspend fun run() {
    viewModel.settingsRemote.reportSettings(standbyNetworkEnabled = enabled)
  }

}
