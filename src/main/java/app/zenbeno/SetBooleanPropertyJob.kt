/*
 * Reports the given flag, passed unchanged, to the speaker as its bluetoothDisabled setting.
 */
package app.zenbeno

class SetBooleanPropertyJob(private val viewModel: StandbyViewModel, private val enabled: Boolean) {

  suspend fun run() {
    viewModel.settingsRemote.reportSettings(bluetoothDisabled = enabled)
  }

}
