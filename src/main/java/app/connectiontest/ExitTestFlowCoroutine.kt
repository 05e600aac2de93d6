package app.connectiontest

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Cancels the running test once the user confirmed it. */
class ExitTestFlowCoroutine(
    private val viewModel: TestViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.exitTest()
}
