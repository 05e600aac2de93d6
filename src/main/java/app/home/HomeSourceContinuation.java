/*
 * Resumption frame for HomeConfigRepository.moveInputSource, keeping a name, a ContentKey source
 * and a flag between suspensions.
 */
package app.home;

import inputsource.ContentKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeSourceContinuation extends ContinuationImpl {
    public final HomeConfigRepository owner;
    public HomeConfigRepository repository;
    public String name;
    public ContentKey source;
    public boolean enabled;

    public Object result;
    public int label;

    public HomeSourceContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation) {
        super(continuation);
        this.owner = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resumption, so moveInputSource picks up at the stored step and
        // does not start the move again.
        this.label |= Integer.MIN_VALUE;
        return owner.moveInputSource(null, null, false, this);
    }
}
