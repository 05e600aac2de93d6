/*
 * Suspending three-argument lambda that answers whether a speaker connection is active: it is true
 * only when a connection is present and the count is above zero. invoke builds a fresh instance
 * per call, copies the arguments into fields and runs the body at once.
 */
package sleeptimer;

import app.crashreport.ResultKt;
import app.speaker5.SpeakerConnection;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class HasActiveCheck extends SuspendLambda implements Function3 {

    public SpeakerConnection connection;
    public int count;

    public HasActiveCheck(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SpeakerConnection speakerConnection = (SpeakerConnection) obj;
        int intValue = ((Number) obj2).intValue();
        Continuation continuation2 = (Continuation) obj3;
        // A new instance per call keeps concurrent checks from sharing connection and count; arity
        // 3 matches Function3.
        HasActiveCheck hasActiveCheck = new HasActiveCheck(3, continuation2);
        hasActiveCheck.connection = speakerConnection;
        hasActiveCheck.count = intValue;
        return hasActiveCheck.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any field is read.
        ResultKt.throwOnFailure(obj);
        SpeakerConnection speakerConnection = this.connection;
        int currentCount = this.count;
        // Connection present, count 2 gives true; count 0 gives false; a null connection with
        // count 5 still gives false.
        return Boolean.valueOf((speakerConnection == null || currentCount <= 0) ? false : true);
    }
}
