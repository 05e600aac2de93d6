package app.home;

import app.equalizer.MappedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for MappedFlow.invoke; the sign bit in label marks a resume.
 */
public final class SourceCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MappedFlow source;

    public SourceCallContinuation(MappedFlow mappedFlow, Continuation continuation2) {
        super(continuation2);
        this.source = mappedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}
