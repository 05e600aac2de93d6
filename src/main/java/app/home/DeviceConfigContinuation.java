/*
 * Re-enters HomeConfigRepository.setSectionVisible when resumed; it also keeps a repository
 * reference, the resumed value and the step label.
 */
package app.home;

import app.home.model.HomeSection2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Carries the name, section and flag across suspensions of setSectionVisible.
 */
public final class DeviceConfigContinuation extends ContinuationImpl {
    public final HomeConfigRepository owner;
    public HomeConfigRepository repository;
    public String name;
    public HomeSection2 source;
    public boolean enabled;

    public Object result;
    public int label;

    public DeviceConfigContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation) {
        super(continuation);
        this.owner = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, setSectionVisible knows it is continuing a suspended call and
        // reads its arguments back from this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.setSectionVisible(null, null, false, this);
    }
}
