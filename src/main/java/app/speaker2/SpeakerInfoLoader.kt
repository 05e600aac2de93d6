package app.speaker2

import app.auth.activeUserFlow
import app.network.NetworkSectionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SpeakerInfoLoader(
    private val viewModel: SpeakerSettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits only after every source has emitted once, then on each change; flatMapLatest
        // drops the network of a connection that has gone.
        val deviceId = viewModel.device.deviceId
        combine(
            viewModel.deviceRepository.speakers.map { found -> found.firstOrNull { it.device.deviceId == deviceId }?.device },
            viewModel.session.activeUserFlow.flatMapLatest { it?.speakers ?: flowOf(emptyList()) }.map { stored -> stored.firstOrNull { it.deviceId == deviceId } },
            // The rest shows while the speaker has not yet told its network.
            viewModel.networkNameSource.flatMapLatest { it?.speakerSettings?.networkInfo?.flow ?: flowOf(null) }.onStart { emit(null) },
        ) { found, stored, networkInfo ->
            // The stored speaker carries the name the user gave it, the found one its current
            // address; each field falls back to what the screen already shows.
            val shown = viewModel.deviceInfo.value
            SpeakerInfo(
                stored?.deviceName ?: shown.name,
                stored?.macAddress ?: shown.macAddress,
                found?.host ?: stored?.host ?: shown.ipAddress,
                stored?.firmwareVersion ?: shown.firmwareVersion,
                networkInfo?.let { NetworkSectionFactory.createNetworkSection(it) } ?: shown.network,
            )
        }.collect { viewModel.deviceInfo.value = it }
    }
}
