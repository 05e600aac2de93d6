/*
 * Continuation for HomeViewModel.awaitSectionData: on resumption it stores the result, flags label
 * and calls that static method again with the owner and itself.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationZ extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public ResultContinuationZ(HomeViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // The sign bit is added without touching the rest: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.awaitSectionData(this.owner, this);
    }
}
