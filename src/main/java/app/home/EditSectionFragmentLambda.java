/*
 * Coroutine body that, when invoked with a boolean, removes the fragment tagged
 * "EditHomeScreenSectionFragment" from the HomeFragment's fragment manager if one is present. The
 * boolean only passes through create and does not change what happens.
 */
package app.home;

import app.coro.Continuation;
import app.crashreport.ResultKt;
import coroutines.SuspendLambda;
import fragment.BackStackRecord;
import fragment.Fragment;
import fragment.FragmentManager;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class EditSectionFragmentLambda extends SuspendLambda implements Function2 {
    public final HomeFragment this$0;
    
    public EditSectionFragmentLambda(final HomeFragment this$0, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new EditSectionFragmentLambda(this.this$0, continuation);
    }
    
    /**
     * Builds a fresh instance through create and runs it right away; the body never suspends, so
     * Unit is returned without looking at what invokeSuspend gave back.
     */
    @Override
    public final Object invoke(final Object b, final Object continuation) {
        final boolean value = (Boolean)b;
        final EditSectionFragmentLambda editSectionFragmentLambda = (EditSectionFragmentLambda)this.create(Boolean.valueOf(value), (Continuation)continuation);
        final Unit instance = Unit.INSTANCE;
        editSectionFragmentLambda.invokeSuspend(instance);
        return instance;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final Fragment fragment = this.this$0;
        // Running pending transactions first means a fragment whose add transaction is still
        // queued can be found by its tag below.
        fragment.requireFragmentManager().executePendingTransactions();
        final Fragment fragmentByTag = fragment.requireFragmentManager().findFragmentByTag("EditHomeScreenSectionFragment");
        // With no match nothing is committed; otherwise the removal goes into a new
        // BackStackRecord that is committed with false as its argument.
        if (fragmentByTag != null) {
            final FragmentManager fragmentManager = fragment.requireFragmentManager();
            final BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.remove(fragmentByTag);
            backStackRecord.commitInternal(false);
        }
        return Unit.INSTANCE;
    }
}
