/*
 * Reacts to a visibility flag from a flow by dismissing the play-queue dialog when the flag is
 * false; a true value has no effect. Each emission is handled by its own instance built in create,
 * which unboxes the Boolean into visible, and invokeSuspend finishes without suspending.
 */
package playqueue;

import app.crashreport.m1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContainerHideUpdater extends SuspendLambda implements Function2 {
    public boolean visible;
    public final PlayQueueDialogFragment fragment;

    public ContainerHideUpdater(PlayQueueDialogFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ContainerHideUpdater updater = new ContainerHideUpdater(this.fragment, completion);
        // The value must be a non-null Boolean, since a null would throw when unboxed.
        updater.visible = ((Boolean) value).booleanValue();
        return updater;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        boolean booleanValue = ((Boolean) o).booleanValue();
        Continuation continuation = (Continuation) o1;
        ContainerHideUpdater updater = (ContainerHideUpdater) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1($result);
        // Only false acts, so repeated false values call dismissDialog again each time they
        // arrive.
        if (!this.visible) {
            this.fragment.dismissDialog(false, false);
        }
        return Unit.INSTANCE;
    }
}
