/*
 * Holds the typed credentials and the device state used to reach the speaker.
 */
package login2

import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder

class LoginViewModel(
	val savedStateHandle: DeviceStateHolder
) : BaseViewModel() {

	var username: CharSequence = ""
	var password: CharSequence = ""
}
