/*
 * Keeps the repository's equalizer state in step with each profile that passes through, and then
 * forwards the value to the wrapped upstream collector. A default profile switches the state to
 * default mode. A profile with a new id is checked against the profiles stored for the current
 * user and device model: a stored one is applied, and a missing one is created, published, logged
 * and announced once to browsers. A known id with changed contents is applied again.
 */
package app.equalizer

import app.state.DefaultMode
import app.state.Real
import app.collections.util.AppHelpers
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.isDefault
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class EqProfileSync(
    private val upstream: FlowCollector<EqProfile?>,
    private val repository: EqProfileRepository
) : FlowCollector<EqProfile?> {

    override suspend fun emit(value: EqProfile?) {

        // Sync finishes before forwarding, so upstream sees each value only after the repository
        // is updated; null skips sync but is still forwarded.
        value?.let { syncProfile(it) }

        upstream.emit(value)
    }

    private suspend fun syncProfile(profile: EqProfile) {

        if (profile.isDefault) {

            repository.publishState(DefaultMode)

        } else {

            val current = repository.profileEvents.value

            val sameId =
                current is Real &&
                current.eqProfile.profileId == profile.profileId

            // The stored profile list is only consulted when leaving default mode or switching to another profile id
            if (current is DefaultMode || (current is Real && !sameId)) {

                // Both first() calls suspend until a non-null value arrives, so the whole emission
                // waits until user id and device model are known.
                val userId = repository.userIdState.filterNotNull().first()
                val device = repository.deviceInfoState.map { it?.deviceModel }.filterNotNull().first()

                val existing = repository.profileStorage.service.listProfiles(
                    userId,
                    device.modelCode
                )

                // Stored entries match on speakerProfileId against the incoming profileId.
                val found = existing.firstOrNull { it.speakerProfileId == profile.profileId }

                if (found != null) {

                    repository.applyProfile(profile)

                } else {

                    // If creation returns null, sync stops here without publishing, and emit still
                    // forwards the value.
                    val created =
                        repository.createProfile(profile, force = true) ?: return

                    repository.publishState(Real(created))

                    AppHelpers.logEqProfileCreated(
                        isConnected = true,
                        isExpertMode = created.isExpertMode()
                    )

                    repository.browserEvents.tryEmit(OneTimeEvent(created))
                }

            } else if (
                current is Real &&
                current.eqProfile != profile
            ) {

                // Reached only for the same id with different contents; an equal profile, or a
                // state that is neither default nor Real, leaves the repository untouched.
                repository.applyProfile(profile)

            }
        }
    }
}
