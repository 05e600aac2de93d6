/*
 * Resume state for a suspended HomeConfigurationLoader.load call, holding the loader and a
 * FlowCollector alongside result and label. invokeSuspend keeps the result, sets label's top bit
 * and calls load again with null and this object.
 */
package app.home;

import app.coro.Continuation;
import dk.ContinuationImpl;
import yk.FlowCollector;

public final class LoadContinuation2 extends ContinuationImpl {
    public Object result;

    public int label;

    public HomeConfigurationLoader loader;

    public FlowCollector collector;

    public final HomeConfigurationLoader delegate;

    public LoadContinuation2(HomeConfigurationLoader homeConfigurationLoader, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = homeConfigurationLoader;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.load(null, this);
    }
}
