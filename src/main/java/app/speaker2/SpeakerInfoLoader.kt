package app.speaker2

import app.flow.FlowMapper
import app.speaker.state.ActionHandler
import app.speaker.discovery.ScanFlow
import app.connect.flow2.ConnectFlowLambda
import app.ui4.SuspendLambdaDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

class SpeakerInfoLoader(
    private val viewModel: SpeakerSettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits only after every source has emitted once, then on each change; mapLatest
        // cancels unfinished work when newer values arrive.
        combine(
            FlowMapper(ScanFlow(viewModel.deviceRepository.speakers, null, 4), 19),
            viewModel.session.activeUserFlow.mapLatest(SpeakerSupportResolver(23, null)),
            viewModel.networkNameSource.mapLatest(ConnectFlowLambda(29, null)),
            SuspendLambdaDispatcher(viewModel, null, 3)
        ).collect(ActionHandler(viewModel, 13))
    }
}
