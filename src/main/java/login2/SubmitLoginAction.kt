/*
 * Runs a login form's action and acts on its outcome. An empty destination logs in on the speaker,
 * an auth destination leads to a browser sign-in, and any other type throws.
 */
package login2

import app.alert.AlertDialogFragment
import app.browser.Alert
import app.browser.AuthDestination
import app.browser.EmptyDestination
import app.browser.Screen2
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

class SubmitLoginAction(
	private val fragment: LoginFragment,
	private val successPath: String,
) {

	suspend fun run() {
		val viewModel = fragment.viewModel
		val loginForm = fragment.loginForm
		val result = when (val action = loginForm.actionLogin?.type) {
			is EmptyDestination -> {
				// This waits for the first non-null firmware state. first() then stops collecting
				// after one result, so the credentials are sent only once.
				val speakers = viewModel.savedStateHandle.firmwareFlow.filterNotNull()
				speakers.transform { LoginExecutor(this, loginForm, viewModel).emit(it) }
					.map { (speaker, reply) -> loginOutcome(speaker, reply, successPath) }
					.first()
			}
			is AuthDestination -> LoginRedirect(action.url)
			else -> throw IllegalArgumentException("unknown login action for form $loginForm")
		}
		handleResult(result)
	}

	/**
	 * On success it browses to the form's own id, and a redirect opens authentication under the
	 * login action's id.
	 */
	private fun handleResult(result: LoginResult) {
		when (result) {
			is LoginSuccess -> fragment.browserScreen?.browsePath(null, fragment.loginForm.id)
			is LoginFailure -> {
				val response = result.response
				// Only a page the speaker answers with a message shows anything; other failures
				// produce no UI.
				if (response is Screen2 && response.screen.type is Alert) {
					val content = response.screen.type as Alert
					fragment.browserScreen?.showDialog(
						AlertDialogFragment.newInstance(content.browserAlert),
						response.screen.id,
					)
				}
			}
			is LoginRedirect -> fragment.browserScreen?.showAuthentication(fragment.loginForm.actionLogin!!.id, result.url)
		}
	}

}
