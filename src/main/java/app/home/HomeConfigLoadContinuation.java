/*
 * Resumption frame for HomeConfigRepository.saveConfiguration, keeping the repository and a
 * HomeConfiguration between suspensions with the resumed value and step.
 */
package app.home;

import com.dravovex.connect.home.model.HomeConfiguration;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeConfigLoadContinuation extends ContinuationImpl {
    public final HomeConfigRepository owner;
    public HomeConfigRepository repository;
    public HomeConfiguration configuration;
    public Object result;
    public int label;

    public HomeConfigLoadContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation) {
        super(continuation);
        this.owner = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets saveConfiguration continue from the step in label, using the
        // configuration saved here.
        this.label |= Integer.MIN_VALUE;
        return owner.saveConfiguration(null, null, this);
    }
}
