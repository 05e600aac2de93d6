/*
 * Resume point for ProfileSyncCollector.collect: each resume saves the result, flags label and
 * calls collect again.
 */
package app.equalizer;

import app.coro.Continuation;
import java.util.Iterator;

public final class ProfileListContinuation extends dk.ContinuationImpl {
    public Object collected;
    public Object element;
    public final ProfileSyncCollector own;
    public Object result;
    /**
     * The iterator, element, collected and value slots are kept with the continuation; this class
     * only declares them.
     */
    public Iterator iterator;
    public int label;
    public Object value;

    public ProfileListContinuation(ProfileSyncCollector collector, Continuation continuation) {
        super(continuation);
        this.own = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing keeps the low bits: 0 becomes 0x80000000.
        this.label = label | 0x80000000;
        return own.collect(null, this);
    }
}
