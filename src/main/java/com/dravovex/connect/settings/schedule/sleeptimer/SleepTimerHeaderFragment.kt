/*
 * Shows or hides the sleep timer header by combining the view model's state with the current
 * device. The header is visible only while a device is connected and its API features report an
 * active sleep timer. In every other case the combined value is null and the root view is hidden.
 * Flows are collected through collectFlow once the view exists, and dependencies are injected
 * lazily on first use.
 */
package com.dravovex.connect.settings.schedule.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BaseFragment
import com.dravovex.connect.databinding.FragmentSleepTimerHeaderBinding
import com.dravovex.connect.utils.collectFlow
import com.dravovex.connect.utils.viewBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class SleepTimerHeaderFragment : BaseFragment() {

    private var binding: FragmentSleepTimerHeaderBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSleepTimerHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stateFlow = sleepTimerViewModelLazy.value.state
        // A null device or null features map to false, so a disconnected device never counts as
        // having an active timer.
        val sleepTimerActiveFlow = deviceLazy.value.device
                .transformLatest { emit(it?.featuresWrapper?.apiFeatures) }
                .map { it?.isSleepTimerActive ?: false }
        val isConnectedFlow = deviceLazy.value.device.map { it != null }

        // Example: a connected device with an inactive timer yields null and hides the header,
        // while a connected device with an active timer yields the state and shows it.
        collectFlow(
                combine(stateFlow, sleepTimerActiveFlow, isConnectedFlow) { state, sleepTimerActive, isConnected ->
                    if (isConnected && sleepTimerActive) state else null
                },
                onEach = { binding.root.isVisible = it != null }
        )
    }

    private val sleepTimerViewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SleepTimerHeaderFragment_MembersInjector.injectSleepTimerViewModel(this)
    }

    private val headerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SleepTimerHeaderFragment_MembersInjector.injectHeader(this)
    }

    private val deviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SleepTimerHeaderFragment_MembersInjector.injectDevice(this)
    }
}
