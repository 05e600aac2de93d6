/*
 * Shows whether the connected speaker's Chromecast is activated and lets the user switch usage
 * sharing with Google. Two state flows from ShareUsageViewModel2 drive the view: the activation
 * state picks between the activated and activation-required panels, and the share-usage state sets
 * the switch, whose user changes are written back through setShareUsage. A link in the explanation
 * text opens Google Home, and the activate button runs OnboardingStepAction. Non-production builds
 * also open a debug menu on a long press of the logo.
 */
package app.chromecast.setup

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import config.BuildConfig
import app.debug.DebugMenu
import app.navigation.GoogleHomeLauncher
import app.ui.extensions.clickableSpan
import com.dravovex.connect.utils.setOnClick
import app.ui.extensions.spanPart
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentChromecastActivationStateBinding
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChromecastActivationStateFragment : BackHandlingFragment() {

    /**
     * The binding is only valid from onCreateView until the view is destroyed, and onViewCreated
     * relies on it being set first.
     */
    private var binding: FragmentChromecastActivationStateBinding by bindUntilDestroy()

    private val viewModel: ShareUsageViewModel2 by viewModel()

    val googleHomeLauncher: GoogleHomeLauncher by inject()

    private val debugMenu: DebugMenu by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chromecast_activation_state, container, false)

        binding = FragmentChromecastActivationStateBinding.bind(view)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.actionToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Long press on the logo is only available outside release builds
        if (!BuildConfig.IS_PRODUCTION) {
            binding.logoToolbar.root.setOnLongClickListener {
                debugMenu.show(this)
                true
            }
        }

        // flatMapLatest switches to whichever CommunicationState the speaker currently exposes and
        // drops the old one. A null state becomes a single null, so null and false both show the
        // activation-required panel, and only true shows the activated one.
        launchAndCollect(viewModel.activationState.flatMapLatest { it ?: flowOf(null) }) { activated ->
            binding.chromecastActivated.isVisible = activated == true
            binding.chromecastActivationRequired.isVisible = activated != true
        }

        binding.linksText.movementMethod = LinkMovementMethod.getInstance()

        val explainFull = getString(R.string.chromecast_activated_explanation_1)
        val explainClick = getString(R.string.chromecast_activated_explanation_1_clickable)
        // Only the part of the explanation that matches explainClick becomes a link that launches
        // Google Home, and the span is tied to viewLifecycleOwner.
        val explanation1: SpannableStringBuilder = explainFull.spanPart(
            explainClick,
            clickableSpan({ googleHomeLauncher.launch(requireActivity()) }, viewLifecycleOwner)
        )
        binding.chromecastHome.text = explanation1
        binding.chromecastHome.movementMethod = LinkMovementMethod.getInstance()
        // Activating means accepting Google's terms, so the button walks the activation wizard.
        binding.activateChromecast.setOnClick {
            OnboardingStepAction(this, 0)()
        }

        // Writes run in the view's lifecycle scope, so a pending write is cancelled if the view is
        // destroyed.
        val onShareUsageChanged: (CompoundButton, Boolean) -> Unit = { _, shareUsageNow ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.setShareUsage(shareUsageNow)
            }
        }
        binding.sendDeviceUsageToGoogle.setOnCheckedChangeListener(onShareUsageChanged)
        // The listener is detached while the switch follows the speaker state
        launchAndCollect(viewModel.shareUsageState.flatMapLatest { it ?: flowOf(null) }) { shared ->
            if (shared != null) {
                binding.sendDeviceUsageToGoogle.setOnCheckedChangeListener(null)
                binding.sendDeviceUsageToGoogle.isChecked = shared
                binding.sendDeviceUsageToGoogle.setOnCheckedChangeListener(onShareUsageChanged)
            }
        }
    }

    companion object

}
