/*
 * Resumption state for EqProfileService.emit, carrying a source reference, a value and a
 * Serializable across suspension; on resume it stores the result, flags label and re-enters emit.
 */
package app.stream;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public EqProfileService source;
    public Object value;
    /**
     * Typed as Serializable, so any serializable payload can be held here between steps.
     */
    public Serializable serializable;
    public Object result;
    public int label;
    public final EqProfileService owner;

    public EmitContinuation(EqProfileService eqProfileService, Continuation continuation) {
        super(continuation);
        this.owner = eqProfileService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
