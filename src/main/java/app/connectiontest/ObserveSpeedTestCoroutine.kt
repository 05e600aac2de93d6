package app.connectiontest

import app.network.TestState
import kotlin.coroutines.Continuation

/** Shows each state of the test on the screen. */
class ObserveSpeedTestCoroutine(
    private val fragment: ConnectionTestFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (TestState) -> Unit {
    override suspend fun invoke(state: TestState) = ConnectionTestUiUpdater(state, fragment).update()
}
