/*
 * Suspending transform that picks one of three loading paths by caseId and forwards every value of
 * the chosen flow to the collector. Case 0 pairs profile events with the selected profile state.
 * Case 1 resolves an account against firmware. Any other caseId reads stored profiles for a user
 * id and device model code. Each path emits one placeholder value when its input is missing, so
 * downstream collectors still receive something.
 */
package app.equalizer

import app.profile.Account2
import com.dravovex.streamunlimitedapi.model.DeviceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ProfileLoadLambda(
    private val caseId: Int,
    private val deps: EqProfileRepository
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        payload: Any?
    ) {
        when (caseId) {
            // The payload's runtime type must match caseId; a payload that is not a Boolean here
            // makes the cast throw ClassCastException.
            0 -> loadCase0(collector, payload as Boolean?)

            1 -> loadCase1(collector, payload as Account2?)

            else -> loadCase2(collector, payload as Pair<String, DeviceModel>?)
        }
    }

    private suspend fun loadCase0(collector: FlowCollector<Any?>, showAll: Boolean?) {
        // Only an explicit false subscribes to the combined flows, which emit a fresh pair
        // whenever either side changes once both have a value; true and null both emit a single
        // null.
        val source: Flow<Any?> = if (showAll == false) {
            combine(
                deps.profileEvents,
                deps.selectedProfileState
            ) { p1, p2 ->
                p1 to p2
            }
        } else {
            flowOf(null)
        }

        collector.emitAll(source)
    }

    private suspend fun loadCase1(collector: FlowCollector<Any?>, account: Account2?) {
        val source: Flow<Any?> = when {
            account == null -> {
                flowOf(null)
            }

            // An invalid account is resolved once with no firmware instead of following firmware
            // updates.
            !account.isValid() -> {
                flowOf(account.resolve(null))
            }

            else -> {
                deps.firmwareState.map { firmware -> account.resolve(firmware) }
            }
        }
        collector.emitAll(source)
    }

    private suspend fun loadCase2(
        collector: FlowCollector<Any?>,
        payload: Pair<String, DeviceModel>?
    ) {
        val source: Flow<Any?> = if (payload == null) {
            // A null user/model pair yields one empty list rather than no emission.
            flowOf(emptyList<Any>())
        } else {
            val userId = payload.first
            val modelCode = payload.second.modelCode
            deps.profileStorage.getProfiles(userId, modelCode)
        }

        collector.emitAll(source)
    }
}
