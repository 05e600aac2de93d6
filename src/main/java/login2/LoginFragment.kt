/*
 * Builds a service's sign-in screen from its arguments: logo, title, username and password fields,
 * a submit button and a sign-up link, each shown only when the form carries it. Typed text is
 * stored in LoginViewModel. Pressing submit hides the keyboard and runs SubmitLoginAction, which
 * sends the stored values to the speaker and routes to the result.
 */
package login2

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.widget.doAfterTextChanged
import app.browser.BrowserLoginForm
import app.browser.SignUpDestination
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import browse.ServiceRootFragment
import com.dravovex.connect.databinding.FragmentMediaBrowserLoginBinding
import androidx.lifecycle.lifecycleScope
import app.compose2.ViewExtensions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BrowserBaseFragment() {

	/**
	 * SubmitLoginAction and LoginExecutor read the typed username and password from this view
	 * model.
	 */
	val viewModel: LoginViewModel by viewModel()

	/**
	 * This is set in onViewCreated, and reading it earlier throws, so submitLogin depends on the
	 * view already existing.
	 */
	lateinit var loginForm: BrowserLoginForm

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return inflater.inflate(R.layout.fragment_media_browser_login, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Both arguments are required; a missing one throws at once rather than showing a
		// half-built form.
		loginForm = arguments?.getParcelable<BrowserLoginForm>("browser_form_description")
			?: error("Wrong login init. No form provided")
		val successPath = arguments?.getString("browser_success_path_extra")
			?: error("Wrong login init. No success path provided")
		val binding = FragmentMediaBrowserLoginBinding.bind(view)
		binding.serviceLogo.setImageResource(loginForm.loginServiceId.logoRes)
		binding.complexToolbar.collapsingToolbar.title = getString(loginForm.loginServiceId.titleRes)
		binding.complexToolbar.toolbar.setNavigationOnClickListener {
			requireActivity().onBackPressed()
		}
		// The title of an enclosing service root wins, and the title passed in the arguments is
		// the fallback.
		binding.complexToolbar.parentTitleToolbar.title =
			(parentFragment as? ServiceRootFragment)?.parentTitle ?: arguments?.getString("EXTRA_PARENT_TITLE")
		if (loginForm.inputFieldUsername != null) {
			binding.loginInputTil.visibility = View.VISIBLE
			binding.loginInput.addTextChangedListener(
				SearchTextWatcher(binding, this)
			)
			binding.submitButton.isEnabled = false
		} else {
			binding.loginInputTil.visibility = View.GONE
		}
		if (loginForm.inputFieldPassword != null) {
			binding.passwordInputTil.visibility = View.VISIBLE
			// A null editable is stored as an empty string, so the view model never holds null.
			binding.passwordInput.doAfterTextChanged { viewModel.password = it ?: "" }
		} else {
			binding.passwordInputTil.visibility = View.GONE
		}
		val actionLogin = loginForm.actionLogin
		if (actionLogin != null) {
			binding.submitButton.visibility = View.VISIBLE
			binding.submitButton.text = actionLogin.title
			binding.submitButton.setOnClickListener {
				ViewExtensions.hideKeyboard(binding.passwordInput)
				// Because this runs in the view's lifecycle scope, a submission still in progress
				// is cancelled when the view is destroyed.
				viewLifecycleOwner.lifecycleScope.launch {
					submitLogin(successPath)
				}
			}
		} else {
			binding.submitButton.visibility = View.GONE
		}
		val actionRegister = loginForm.actionRegister
		if (actionRegister != null) {
			val type = actionRegister.type
			// Only a sign-up destination becomes a link, built from its URL and the action's
			// title; other register types are not handled here.
			if (type is SignUpDestination) {
				binding.createAccount.visibility = View.VISIBLE
				binding.createAccount.text = HtmlCompat.fromHtml(
					getString(
						R.string.link_wildcard,
						type.url,
						actionRegister.title,
					),
					HtmlCompat.FROM_HTML_MODE_COMPACT,
				)
				// Without this movement method the HTML link would show but not respond to taps.
				binding.createAccount.movementMethod = LinkMovementMethod.getInstance()
			}
		}
	}

	/** Writes the entered credentials to the speaker, runs the form's login action and shows what came of it. */
	suspend fun submitLogin(successPath: String) = SubmitLoginAction(this, successPath).run()

}
