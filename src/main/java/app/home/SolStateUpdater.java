/*
 * Suspend lambda that takes a title string and two flags, stores the title and the first flag in
 * the HomeAdapter, logs them, removes the first SoundsOfLife item from the adapter, then shows the
 * toolbar's home_solMenu item only when the fragment's view model reports solAvailable, the first
 * flag is true and the second is false.
 */
package app.home;

import android.view.MenuItem;

import logging.Logger;
import app.eq.profile.PlayActionFactory;
import com.google.android.material.appbar.MaterialToolbar;
import com.dravovex.connect.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class SolStateUpdater extends SuspendLambda implements Function4 {
    public final HomeAdapter viewModel;
    public final HomeFragment fragment;
    public String state;
    public boolean enabled;
    /**
     * The second boolean argument hides the menu item whenever it is true, whatever the other
     * values are.
     */
    public boolean flagValue;

    public SolStateUpdater(HomeAdapter viewModel, HomeFragment fragment, Continuation continuation) {
        super(4, continuation);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        String state = (String) p1;
        // Unboxing both flags means a null argument throws NullPointerException before anything is
        // stored.
        boolean enabled = (Boolean) p2;
        boolean flagValue = (Boolean) p3;
        Continuation<Unit> continuation2 = ((Continuation<Unit>) p4);
        SolStateUpdater solStateUpdater = new SolStateUpdater(this.viewModel, this.fragment, continuation2);
        solStateUpdater.state = state;
        solStateUpdater.enabled = enabled;
        solStateUpdater.flagValue = flagValue;
        Unit unit = Unit.INSTANCE;
        solStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(state);
        String state2 = this.state;
        boolean enabled = this.enabled;
        boolean flagValue = this.flagValue;
        HomeAdapter adapter = this.viewModel;
        // showPromo and pendingTitle are written before the item removal below, so the adapter
        // state is already updated when it changes its items.
        adapter.showPromo = enabled;
        adapter.pendingTitle = state2;
        Logger logger = Logger.INSTANCE;
        logger.log("New SOL state: " + state2 + " [" + enabled + "]");
        // Only the first item matching HomeItemPredicate.SoundsOfLife is removed on each call, so
        // a duplicate would remain.
        this.viewModel.removeFirst(HomeItemPredicate.SoundsOfLife);
        HomeFragment fragment = this.fragment;
        PlayActionFactory playActionFactory = HomeFragment.Companion;
        MaterialToolbar toolbar = (MaterialToolbar) fragment.getBinding().appBar.toolbar;
        MenuItem item = toolbar.getMenu().findItem(R.id.home_solMenu);
        // findItem returns null when the menu has no home_solMenu entry, for example before the
        // menu is inflated; in that case visibility is left alone.
        if (item != null) {
            // With solAvailable true, enabled true and flagValue false, the item shows; change any
            // one of them (solAvailable false, enabled false or flagValue true) and it is hidden.
            item.setVisible(this.fragment.getViewModel().solAvailable && enabled && !flagValue);
        }
        return Unit.INSTANCE;
    }
}
