/*
 * Holds the onboarding screen's state in three state flows and keeps them fed from coroutines tied
 * to viewModelScope. The speaker list merges discovered speakers with the active user's saved
 * ones, and location status mirrors the location monitor. The fragment also writes isLoading and
 * locationState directly.
 */
package app.onboarding4

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.auth.activeUserFlow
import app.common.LocationMonitor
import app.speaker3.WifiNetworkMonitor
import app.speakers.SpeakerDiscoveryManager
import app.speakers.Speakers
import app.ui4.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class OnboardingViewModel(
    val speakerRepository: WifiNetworkMonitor,
    val settingsStore: SessionManager,
    val preferences: SpeakerDiscoveryManager,
    val locationMonitor: LocationMonitor,
    val permissionChecker: SessionManager
) : BaseViewModel() {

    val speakerLists = MutableStateFlow(
        Speakers(emptyList(), emptyList())
    )

    val isLoading = MutableStateFlow(false)

    val locationState = MutableStateFlow(locationMonitor.currentStatus())

    init {
        viewModelScope.launch {
            // The value of isLoading is dropped, but each change of it re-emits the latest
            // discovery state, so toggling it re-runs the merge. The saved speakers switch to the
            // new user's flow, or to an empty list when no user is active.
            preferences.speakerState
                .combine(isLoading) { speakers, _ ->
                    speakers
                }.combine(settingsStore.activeUserFlow.flatMapLatest { it?.speakers ?: flowOf(emptyList()) }) { p, s ->
                    Pair(p, s)
                }.collect { (speakerLists, allSettings) ->
                    val settingsSpeakers = allSettings.associate {
                        it.macAddress to it.deviceName
                    }
                    // Example: own speakers A and B, with only A's id saved, plus nearby speaker C
                    // give mySpeakers [A] and nearbySpeakers [C, B].
                    val (myKnownSpeakers, myUnknownSpeakers) = speakerLists.mySpeakers.partition {
                        it.getSpeakerId() in settingsSpeakers
                    }
                    val speakers = Speakers(
                        mySpeakers = myKnownSpeakers,
                        nearbySpeakers = speakerLists.nearbySpeakers + myUnknownSpeakers
                    )
                    // The qualified name is needed because the destructured parameter shadows this
                    // property.
                    this@OnboardingViewModel.speakerLists.value = speakers
                }
        }
        viewModelScope.launch {
            preferences.speakerState.collect {
                it.haveNearbySpeakers()
            }
        }
        viewModelScope.launch {
            locationMonitor.locationState.collect {
                locationState.value = it
            }
        }
    }
}
