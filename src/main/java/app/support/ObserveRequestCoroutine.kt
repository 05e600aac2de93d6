package app.support

import kotlinx.coroutines.flow.first

/**
 * first() suspends until the flow emits, returns that single value, then stops collecting.
 */
suspend fun SupportViewModel.observeRequest() =
    deviceRepository.eqProfilesFlow.first()
