/*
 * Coroutine body that takes a list of sections and pushes it, wrapped in a SectionsList, into the
 * toastFlow of the MediaBrowserViewModel it belongs to.
 */
package app.home;

import app.coro.Continuation;
import app.crashreport.ResultKt;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import sections.SectionsList;

import java.util.List;

public final class SectionsUpdateLambda extends SuspendLambda implements Function2 {
    /**
     * Input list stored by create for invokeSuspend to read.
     */
    public Object sections;
    public final MediaBrowserViewModel this$0;
    
    public SectionsUpdateLambda(final MediaBrowserViewModel this$0, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
    }
    
    @Override
    public final Continuation create(final Object sections, final Continuation continuation) {
        final SectionsUpdateLambda sectionsUpdateLambda = new SectionsUpdateLambda(this.this$0, continuation);
        sectionsUpdateLambda.sections = sections;
        return sectionsUpdateLambda;
    }
    
    /**
     * Each call builds a new instance for the list and runs it at once, returning Unit because the
     * body never suspends.
     */
    @Override
    public final Object invoke(final Object list, final Object continuation) {
        final SectionsUpdateLambda sectionsUpdateLambda = (SectionsUpdateLambda)this.create((List)list, (Continuation)continuation);
        final Unit instance = Unit.INSTANCE;
        sectionsUpdateLambda.invokeSuspend(instance);
        return instance;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final List list = (List)this.sections;
        // tryEmit does not wait and its boolean result is ignored, so a value the flow does not
        // take at once is not retried here.
        this.this$0.toastFlow.tryEmit(new SectionsList(list));
        return Unit.INSTANCE;
    }
}
