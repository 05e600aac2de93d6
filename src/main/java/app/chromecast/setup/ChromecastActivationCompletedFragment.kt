/*
 * Last onboarding screen. onCreateView inflates the layout, then onViewCreated wires both buttons
 * to a dismiss action that differs only by the integer 0 or 1.
 */
package app.chromecast.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.setOnClickAction
import com.dravovex.connect.databinding.FragmentChromecastActivationCompletedBinding

class ChromecastActivationCompletedFragment : ShareUsageBaseFragment() {
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private var binding: FragmentChromecastActivationCompletedBinding by bindUntilDestroy()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChromecastActivationCompletedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same action class serves both buttons; 0 and 1 select its behaviour.
        binding.openHomeApp.setOnClickAction(ShareUsageDismissAction(this, 0))
        binding.setupHomeLater.setOnClickAction(ShareUsageDismissAction(this, 1))
    }

    companion object
}
