/*
 * A dialog fragment that takes the user through switching the speaker's wifi network, driven by
 * the activity-scoped WifiViewModel. On attach it finds its callback in the parent fragment or the
 * activity. On a fresh create it resets the model to the initial step. Once the view exists it
 * collects two flows: step-list state goes to the helper for rendering, and each step change goes
 * to the helper, is reported to the callback on error or success, and is shown in the toolbar and
 * success panel. Events whose realObject is an ApiNetworkScanResult select that network in the
 * model.
 */
package app.wifi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectFlow
import com.dravovex.connect.utils.setClickHandler
import app.discovery.SpeakerEventListener
import app.endofsupport.BackKeyListener
import wifisetup.AvailableWifiNetwork
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentChangeNetworkDialogBinding
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChangeNetworkDialog : ThemedFragment(), SpeakerEventListener {
	internal val viewModel: WifiViewModel by activityViewModel()
	internal var binding: FragmentChangeNetworkDialogBinding by bindUntilDestroy()
	private val helper by lazy { ChangeNetworkDialogHelper(this) }
	/**
	 * Set in onAttach, so reading it before attach throws UninitializedPropertyAccessException.
	 */
	lateinit var callback: ChangeNetworkDialogCallback

	override fun onSpeakerEvent(event: AvailableWifiNetwork) {
		val value = event.realObject
		if (value is ApiNetworkScanResult) {
			viewModel.selectNetwork(value)
		}
	}

	override fun getTheme(): Int {
		return R.style.UserOnboardingDialog
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The parent fragment is checked before the activity. If neither implements the interface,
		// error throws IllegalStateException and attaching fails.
		callback = (parentFragment as? ChangeNetworkDialogCallback
			?: activity as? ChangeNetworkDialogCallback
			?: error("This fragment should be launched from implementor of ChangeNetworkDialogCallback"))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Back presses and outside touches do not dismiss the dialog. The back key goes to the
		// BackKeyListener set in onResume.
		isCancelable = false
		// The view model is shared across the activity, so a new change starts from a fresh scan
		// rather than from where the last one ended.
		if (savedInstanceState == null) viewModel.setStep(WifiStepInitial)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(
			R.layout.fragment_change_network_dialog,
			container,
			false
		).also { binding = FragmentChangeNetworkDialogBinding.bind(it) }
	}

	override fun onResume() {
		super.onResume()
		// The listener is set again on each resume. When the fragment has no dialog, the safe call
		// sets nothing.
		dialog?.setOnKeyListener(BackKeyListener(this))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.toolbar.toolbar.apply {
			setNavigationOnClickListener { callback.onChangeNetworkStopped() }
		}

		binding.changeNetworkStepsContactSupportButton.setClickHandler {
			callback.onContactSupportClicked()
		}

		// The icon is captured once so every emission dims the same drawable: alpha 100 while
		// loading and 255 otherwise.
		val backDrawable = binding.toolbar.toolbar.navigationIcon
		collectFlow(viewModel.stepsState) { state ->
			helper.bindSteps(binding, state)
		}
		collectFlow(viewModel.stepFlow) { s ->
			helper.onStateChanged(s)
			if (s is WifiStepState) {
				// The failure callback fires on every emitted state with a non-null error. Two
				// error states in a row therefore report failure twice.
				if (s.error != null) {
					callback.onChangeNetworkFailed()
				}
				backDrawable?.alpha = if (s.isLoading) 100 else 255
			}
			when (s) {
				is WifiStepSuccess -> {
					// onChangeNetworkComplete fires as soon as the success step arrives.
					// onChangeNetworkSucceeded fires only when the user taps finish. A null SSID
					// shows as an empty string in the message.
					callback.onChangeNetworkComplete()
					binding.changeNetworkStepsContactSupportButton.visibility = View.GONE
					binding.actualSteps.visibility = View.GONE
					binding.successNetworkChange.successMessage.text = getString(
						R.string.successfully_changed_network_message,
						s.selectedNetwork.ssid.orEmpty()
					)
					binding.successStep.visibility = View.VISIBLE
					binding.successNetworkChange.finishNetworkChangeButton.setClickHandler {
						callback.onChangeNetworkSucceeded()
					}
				}

				else -> Unit
			}
		}
	}

	companion object {
		fun show(fragmentManager: FragmentManager) {
			// The tag names the dialog in the fragment manager.
			ChangeNetworkDialog().show(fragmentManager, "change_network_dialog")
		}
	}
}
