/*
 * Resume point for SwitchingFlowCollector.emit: each resume records the result, flags label and
 * calls emit again, passing null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.connect.flow.SwitchingFlowCollector;

public final class MapperContinuation extends dk.ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Final reference to the collector whose emit is called on every resume.
     */
    public final SwitchingFlowCollector mapper;

    public MapperContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.mapper = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, e.g. 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return mapper.emit(null, this);
    }
}
