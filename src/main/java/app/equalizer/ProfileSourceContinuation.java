/*
 * Resume point for EqProfileSync.emit: each resume stores the result, flags label and calls emit
 * again, passing null and this object.
 */
package app.equalizer;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile;

public final class ProfileSourceContinuation extends dk.ContinuationImpl {
    public Object extra;
    public final EqProfileSync owner;
    public EqProfile profile;
    public Object result;
    public int label;
    /**
     * Collector, profile, extra and value are public slots kept with the suspended call; nothing
     * here writes them.
     */
    public yk.FlowCollector collector;
    public Object value;

    public ProfileSourceContinuation(EqProfileSync sync, Continuation continuation) {
        super(continuation);
        this.owner = sync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set, low bits kept: label 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return owner.emit(null, this);
    }
}
