/*
 * Flow whose collect behaviour is picked by kind. Kinds 0 to 5 cast source to a Flow and collect
 * it through a ConnectionFlowStep that wraps the downstream collector with a step number and the
 * payload; kinds 6, 7 and anything else cast source to a Flow array and pass it, the collector and
 * a transform built from payload to ContextExtensions.combineFlows. Every branch returns the
 * suspended marker as is and Unit otherwise.
 */
package app.settings2;

import app.alarm.sleeptimer.AlarmViewModel;
import app.firmwareupdate.FirmwareUpdateController;
import app.speaker5.SpeakerState;
import app.zenbeno.StandbyViewModel;
import app.brarivia.ConnectionFlowStep;
import app.stream.EqProfileService;
import app.support.SupportViewModel;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import com.dravovex.connect.remotestorage.RemoteStorageContinuation;
import kk.ComposableContent;
import kk.SuspendFunction4;
import kk.SuspendFunction5;
import om.ContextExtensions;
import xj.Unit;
import yk.CombineTransform;
import yk.CombineTransform2;
import yk.Flow;
import yk.FlowCollector;
import yk.NullArrayFactory;

public final class ModeFlowSwitch implements Flow {
    /**
     * Any value above 7, or below 0, falls to the default combine branch with a SuspendFunction4
     * payload.
     */
    public final int kind;
    /**
     * A Flow for kinds 0 to 5 and a Flow array for the rest; the wrong shape throws
     * ClassCastException when collect runs, not at construction.
     */
    public final Object source;
    /**
     * Cast per kind, in order: SpeakerState, FirmwareUpdateController, AlarmViewModel,
     * StandbyViewModel, SupportViewModel, EqProfileService, ComposableContent, SuspendFunction5,
     * then SuspendFunction4.
     */
    public final Object payload;

    public ModeFlowSwitch(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override // yk.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        NullArrayFactory arrayFactory = NullArrayFactory.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The step number is not kind plus 2 throughout: kinds 0 to 3 pass 2 to 5, but
                // kinds 4 and 5 pass 7 and 8.
                ConnectionFlowStep connectionFlowStep = new ConnectionFlowStep(2, flowCollector, (SpeakerState) this.payload);
                Object collect = ((Flow) this.source).collect(connectionFlowStep, continuation);
                // A finished collection is reported as Unit; only the suspended marker is returned
                // so the caller can resume later.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = unit;
                }
                return collect;
            case 1:
                ConnectionFlowStep connectionFlowStep2 = new ConnectionFlowStep(3, flowCollector, (FirmwareUpdateController) this.payload);
                Object collect2 = ((Flow) this.source).collect(connectionFlowStep2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = unit;
                }
                return collect2;
            case 2:
                ConnectionFlowStep connectionFlowStep3 = new ConnectionFlowStep(4, flowCollector, (AlarmViewModel) this.payload);
                Object collect3 = ((Flow) this.source).collect(connectionFlowStep3, continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect3 = unit;
                }
                return collect3;
            case 3:
                ConnectionFlowStep connectionFlowStep4 = new ConnectionFlowStep(5, flowCollector, (StandbyViewModel) this.payload);
                Object collect4 = ((Flow) this.source).collect(connectionFlowStep4, continuation);
                if (collect4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect4 = unit;
                }
                return collect4;
            case 4:
                ConnectionFlowStep connectionFlowStep5 = new ConnectionFlowStep(7, flowCollector, (SupportViewModel) this.payload);
                Object collect5 = ((Flow) this.source).collect(connectionFlowStep5, continuation);
                if (collect5 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect5 = unit;
                }
                return collect5;
            case 5:
                ConnectionFlowStep connectionFlowStep6 = new ConnectionFlowStep(8, flowCollector, (EqProfileService) this.payload);
                Object collect6 = ((Flow) this.source).collect(connectionFlowStep6, continuation);
                if (collect6 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect6 = unit;
                }
                return collect6;
            case 6:
                Object combineFlows = ContextExtensions.combineFlows(continuation, arrayFactory, new CombineTransform(null, (ComposableContent) this.payload, 0), flowCollector, (Flow[]) this.source);
                // Same rule as the wrapping branches, written as a ternary: the suspended marker
                // passes through, any other result becomes Unit.
                return combineFlows == CoroutineSingletons.COROUTINE_SUSPENDED ? combineFlows : unit;
            case 7:
                // Unlike kind 6 and the default branch, the transform here is a
                // RemoteStorageContinuation built with 8 and a SuspendFunction5.
                Object combineFlows2 = ContextExtensions.combineFlows(continuation, arrayFactory, new RemoteStorageContinuation(null, (SuspendFunction5) this.payload, 8), flowCollector, (Flow[]) this.source);
                return combineFlows2 == CoroutineSingletons.COROUTINE_SUSPENDED ? combineFlows2 : unit;
            default:
                Object combineFlows3 = ContextExtensions.combineFlows(continuation, arrayFactory, new CombineTransform2(null, (SuspendFunction4) this.payload, 0), flowCollector, (Flow[]) this.source);
                return combineFlows3 == CoroutineSingletons.COROUTINE_SUSPENDED ? combineFlows3 : unit;
        }
    }
}
