/*
 * Turns a connected speaker into one login attempt. It writes the view model's username and
 * password into the form's fields on that speaker, runs the form's login action there, and passes
 * the speaker and the action's reply downstream.
 */
package login2

import app.browser.BrowserLoginForm
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import app.result2.Err as Failure
import app.result2.get
import app.speaker5.SpeakerConnection as ConnectedSpeaker
import com.dravovex.connect.mediabrowser.controlApi
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class LoginExecutor(
	private val collector: FlowCollector<Pair<ConnectedSpeaker, Any?>>,
	private val form: BrowserLoginForm,
	private val viewModel: LoginViewModel,
) : FlowCollector<ConnectedSpeaker> {

	override suspend fun emit(value: ConnectedSpeaker) {
		// Send username field
		val usernameField = form.inputFieldUsername
		// A form without a username field skips this write. A failed write is only logged, so the
		// login action still runs afterwards.
		if (usernameField != null) {
			val username = viewModel.username
			val reply = value.controlApi!!.setData(
				ApiActionReply::class.java,
				ApiPath(usernameField.id),
				ApiRolesKey.value,
				string_(username.toString()),
			)
			if (reply is Failure) {
				Timber.e(reply.error, "Failed to set username")
			}
		}
		// Send password field
		val passwordField = form.inputFieldPassword
		if (passwordField != null) {
			val password = viewModel.password
			val reply = value.controlApi!!.setData(
				ApiActionReply::class.java,
				ApiPath(passwordField.id),
				ApiRolesKey.value,
				string_(password.toString()),
			)
			if (reply is Failure) {
				Timber.e(reply.error, "Failed to set password")
			}
		}
		// This runs even if a field write failed. It needs both actionLogin and the speaker's
		// controlApi to be set, or a !! throws.
		val result = value.controlApi!!.request(ApiActionReply::class.java, ApiPath(form.actionLogin!!.id), true)
		if (result is Failure) {
			Timber.e(result.error, "Failed to perform login action %s", form)
		}
		// The reply is paired with the speaker that produced it, so the next stage can judge the
		// outcome.
		collector.emit(value to result.get())
	}

}
