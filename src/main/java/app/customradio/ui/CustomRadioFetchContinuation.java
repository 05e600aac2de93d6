/*
 * Suspend lambda that turns one CustomRadioEntity into a CustomRadio using the owning repository's
 * serializer. create binds an entity to a new instance and invoke runs it at once; invokeSuspend
 * never returns COROUTINE_SUSPENDED, so every call completes in one step.
 */
package app.customradio.ui;

import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import customradio.CustomRadioEntity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Deserializes a stored entity into its custom radio.
 */
public final class CustomRadioFetchContinuation extends SuspendLambda implements Function2 {
    public Object L$0;
    public final CustomRadioRepository this$0;

    public CustomRadioFetchContinuation(CustomRadioRepository repository, Continuation completion) {
        super(2, completion);
        this.this$0 = repository;
    }

    public final Continuation create(Object entity, Continuation completion) {
        CustomRadioFetchContinuation continuation = new CustomRadioFetchContinuation(this.this$0, completion);
        // The entity is held in L$0 of the new instance, which invokeSuspend reads back; the
        // lambda this was called on is left untouched.
        continuation.L$0 = entity;
        return (Continuation)continuation;
    }

    public final Object invoke(Object entity, Object completion) {
        return ((CustomRadioFetchContinuation)this.create((CustomRadioEntity)entity, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object e) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume with a failure is rethrown here before any deserialization is tried.
        ResultKt.throwOnFailure(e);
        e = (CustomRadioEntity)this.L$0;
        // Only the entity's customRadio field is deserialized, as CustomRadio.class, and the
        // result is returned directly as the lambda's value.
        return (CustomRadio)this.this$0.serializer.deserialize(((CustomRadioEntity) e).customRadio, CustomRadio.class);
    }
}
