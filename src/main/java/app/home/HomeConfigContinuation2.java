/*
 * Resumption state for HomeConfigurationCollector.saveConfiguration, keeping the collector and a
 * HomeConfiguration beside label and result.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.connect.home.model.HomeConfiguration;
import coroutines.ContinuationImpl;

public final class HomeConfigContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final HomeConfigurationCollector source;
    public HomeConfigurationCollector collector;
    public HomeConfiguration config;

    public HomeConfigContinuation2(final HomeConfigurationCollector source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Saves the value, sets the top bit of label and re-enters saveConfiguration with a null
     * configuration and this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.saveConfiguration(null, this);
    }
}
