/*
 * Keeps the suspended state of ConnectionRunner.readDescriptor, with three untyped slots for saved
 * values. On resumption it records the result, sets the sign bit of label and re-enters
 * readDescriptor with null as its first argument.
 */
package app.gatt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadDescriptorContinuation extends ContinuationImpl {
    public final ConnectionRunner owner;
    public Object first;
    public Object second;
    public Object third;
    public Object result;
    public int label;

    public ReadDescriptorContinuation(ConnectionRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.readDescriptor(null, this);
    }
}
