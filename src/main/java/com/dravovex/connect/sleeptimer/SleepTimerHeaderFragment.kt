/*
 * Shows the sleep timer header. When the sleep timer toggle is active, it collects the
 * remaining-time flow from the injected RemainingTimeFetcher for this fragment and builds a
 * HeaderCountdownCoroutine from each emitted value. Otherwise the header content is hidden. The
 * binding is created in onCreateView and must exist before onViewCreated touches it.
 */
package com.dravovex.connect.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravovex.connect.databinding.FragmentSleepTimerHeaderBinding
import org.koin.android.ext.android.inject
import sleeptimer.HeaderCountdownCoroutine
import sleeptimer.RemainingTimeFetcher
import toggles.FeatureToggles
import app.ui4.BackHandlingFragment
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect

class SleepTimerHeaderFragment : BackHandlingFragment() {

    private val viewModel: RemainingTimeFetcher by inject()
    var binding by bindUntilDestroy<FragmentSleepTimerHeaderBinding>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentSleepTimerHeaderBinding.inflate(inflater, container, false)
		return binding.root
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The header content is only shown while the feature is enabled
		if(FeatureToggles.isActiveMode(FeatureToggles.sleepTimerState)) {
			// A new HeaderCountdownCoroutine is constructed for every emission.
			launchAndCollect(this, viewModel.remainingFlow, action = { HeaderCountdownCoroutine(it) })
		} else {
			binding.sleepTimerHeaderContent.setVisibility(View.GONE)
		}
    }
}
