package login2

import app.browser.AuthDestination
import browser.DialogContent
import app.browser.EmptyDestination
import browser.PageResponse
import callbacks.FragmentResultCallback
import dialogs.BrowserDialogFragment
import app.favorites.MappingFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import mapping.MappedFlow
import transform.TransformingFlow

class SubmitLoginAction(
	private val fragment: LoginFragment,
	private val successPath: String,
) {

	suspend fun run() {
		val viewModel = fragment.viewModel
		val loginForm = fragment.loginForm
		// Only EmptyDestination and AuthDestination are handled; a missing login action or any
		// other type throws IllegalArgumentException.
		val result = when (val action = loginForm.actionLogin?.type) {
			is EmptyDestination -> {
				// Null values are dropped, so first() below waits for a non-null value.
				val speakers = MappedFlow(viewModel.savedStateHandle.firmwareFlow, 6).filterNotNull()
				MappingFlow(TransformingFlow(speakers, loginForm, viewModel, 4), successPath, 4).first()
			}
			is AuthDestination -> LoginRedirect(action.url)
			else -> throw IllegalArgumentException("unknown login action for form $loginForm")
		}
		handleResult(result)
	}

	private fun handleResult(result: LoginResult) {
		when (result) {
			is LoginSuccess -> fragment.browserScreen?.loadPath(fragment.loginForm.id)
			is LoginFailure -> {
				val response = result.response
				// Only a page response whose content is a dialog shows anything; other failures
				// produce no UI.
				if (response is PageResponse && response.page.content is DialogContent) {
					val content = response.page.content as DialogContent
					// The result listener is keyed by the dialog path and registered before the
					// dialog is shown, so it is already in place when the dialog posts a result.
					fragment.parentFragmentManager.setFragmentResultListener(
						content.dialog.path.raw,
						fragment.requireParentFragment().viewLifecycleOwner,
						FragmentResultCallback(fragment, 1),
					)
					fragment.browserScreen?.showDialog(
						BrowserDialogFragment.newInstance(content.dialog),
						response.page.title,
					)
				}
			}
			is LoginRedirect -> fragment.browserScreen?.showAuthentication(result.url, result.url)
		}
	}

}
