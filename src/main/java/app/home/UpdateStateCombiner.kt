package app.home

import firmware.update.FwCheckResult
import kotlin.coroutines.Continuation

/**
 * Pairs the latest firmware check result with whether a check the user asked for is running, the
 * result first; the firmware screen's state is built from the pair.
 */
class UpdateStateCombiner(
    val kind: Int,
    continuation: Continuation<*>?,
) : suspend (FwCheckResult, Boolean) -> Pair<FwCheckResult, Boolean> {
    override suspend fun invoke(checkResult: FwCheckResult, busy: Boolean): Pair<FwCheckResult, Boolean> = checkResult to busy
}
