/*
 * Carries the suspended state of StreamBitrateManager.indicateError and holds only the resume
 * point and the delivered value. On resumption, invokeSuspend re-enters indicateError with a null
 * first argument and this object.
 */
package app.streamsettings;

import bitrate.StreamBitrateManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamBitrateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StreamBitrateManager manager;

    public StreamBitrateContinuation(StreamBitrateManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.indicateError(null, this);
    }
}
