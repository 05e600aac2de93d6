/*
 * Stores label and result for a suspended HomeStateTransform.invoke. invokeSuspend resumes it by
 * calling invoke again with this object.
 */
package app.home;

import app.favorites.HomeStateTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HomeStateTransform source;

    public ReadContinuation(HomeStateTransform homeStateTransform, Continuation continuation2) {
        super(continuation2);
        this.source = homeStateTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE marks a resume and leaves label's other bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}
