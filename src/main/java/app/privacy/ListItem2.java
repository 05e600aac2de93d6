/*
 * Either leaves the privacy screen or enables or disables its views for each PolicyUpdateState
 * handed to invoke. create stores the value in state, and invoke runs invokeSuspend once with
 * Unit. An accepted state builds an intent from the activity returned by D0(), replaces its flags,
 * passes it to N0 and then finishes that activity. Any other state enables views b and c unless
 * loading is in progress.
 */
package app.privacy;

import android.content.Intent;

import com.dravovex.connect.main.MainWithPlayerActivity;

import app.browser2.FragmentDialogHelper;
import app.eq.profile.ContentFragmentFactory;

import app.coro.Continuation;

import cg.PolicyAccepted;
import cg.PolicyLoading;
import cg.PolicyUpdateState;

import ck.CoroutineSingletons;

import dk.SuspendLambda;

import app.crashreport.m1_2;

import kk.Function2;

import xj.Unit;

public final class ListItem2 extends SuspendLambda implements Function2 {
    /**
     * The value passed to invoke, set by create and read once by invokeSuspend.
     */
    public Object state;
    public final PrivacyPolicyUpdateFragment this$0;

    public ListItem2(PrivacyPolicyUpdateFragment privacyPolicyUpdateFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = privacyPolicyUpdateFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListItem2 listItem2 = new ListItem2(this.this$0, continuation);
        listItem2.state = obj;
        return listItem2;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ListItem2) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.throwOnFailure(obj);
        PolicyUpdateState policyUpdateState = (PolicyUpdateState) this.state;
        if (policyUpdateState instanceof PolicyAccepted) {
            PrivacyPolicyUpdateFragment privacyPolicyUpdateFragment = this.this$0;
            FragmentDialogHelper fragmentDialogHelper = PrivacyPolicyUpdateFragment.Companion;
            int defaultSelectedTab = MainWithPlayerActivity.DEFAULT_SELECTED_TAB;
            Intent intent = ContentFragmentFactory.createIntent(privacyPolicyUpdateFragment.D0());
            // setFlags replaces any flags createIntent set rather than adding to them.
            intent.setFlags(268468224);
            privacyPolicyUpdateFragment.N0(intent, null);
            // N0 is handed the intent before finish() ends the activity returned by D0().
            privacyPolicyUpdateFragment.D0().finish();
        } else {
            // Unlike HeaderItem, there is no visibility change or failure toast here; a
            // PolicyFailed state only re-enables b and c.
            boolean z10 = !(policyUpdateState instanceof PolicyLoading);
            this.this$0.getBinding6().b.setEnabled(z10);
            this.this$0.getBinding6().c.setEnabled(z10);
        }
        return Unit.INSTANCE;
    }
}
