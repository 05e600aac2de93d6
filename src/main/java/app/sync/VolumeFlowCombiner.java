package app.sync;

import app.speaker.discovery.ScanCoroutine;
import app.speaker2.ComposedStateLambda;
import flows.ContextExtensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that combines the given flows. The index picks the transform; any index other than 0, 1 or
 * 2 uses the last one.
 */
public final class VolumeFlowCombiner implements Flow {
    public final int index;
    public final Flow[] flows;

    public VolumeFlowCombiner(Flow[] flows, int i) {
        this.flows = flows;
        this.index = i;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Collect returns Unit once combine has finished without suspending, and otherwise the
        // suspension marker so the caller waits.
        Object unit = Unit.INSTANCE;
        int i = this.index;
        Flow[] flows = this.flows;
        // each index combines the same flows with a different transform
        switch (i) {
            case 0:
                Object result = ContextExtensions.combine(continuation, new ArrayFactory(flows, 0), new ScanCoroutine(23, null), flowCollector, flows);
                return result==CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = ContextExtensions.combine(continuation, new ArrayFactory(flows, 1), new ComposedStateLambda(1, (Continuation) null), flowCollector, flows);
                return result==CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 2:
                result = ContextExtensions.combine(continuation, new ArrayFactory(flows, 2), new ComposedStateLambda(3, (Continuation) null), flowCollector, flows);
                return result==CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                // The fallback always passes 3 to ArrayFactory, whatever the actual index.
                result = ContextExtensions.combine(continuation, new ArrayFactory(flows, 3), new ComposedStateLambda(4, (Continuation) null), flowCollector, flows);
                return result==CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
