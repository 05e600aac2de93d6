/*
 * Suspended frame for MediaStateFunction.invoke; resuming saves the value in result, sets label's
 * top bit and calls invoke again with a null argument and this object to continue.
 */
package playqueue;

import app.browse.MediaStateFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaStateFunction owner;

    public RemoveItemsContinuation(MediaStateFunction owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
