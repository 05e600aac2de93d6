package login2

import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import mapping.MappedFlow
import utils.toFlow

class LoginViewModel(
	val savedStateHandle: DeviceStateHolder
) : BaseViewModel() {

	/**
	 * Untouched fields are sent as empty strings.
	 */
	var username: CharSequence = ""
	var password: CharSequence = ""

	/**
	 * Shared lazily with a replay of 1, so a later collector gets the latest items.
	 */
	val stateFlow = MappedFlow(MappedFlow(savedStateHandle.toFlow(), 4), 5)
		.shareIn(viewModelScope, SharingStarted.Lazily, 1)
}
