/*
 * Updates PrivacyPolicyUpdateFragment's views for each PolicyUpdateState handed to invoke. invoke
 * builds a fresh copy through create, which stores the value in state, and then runs invokeSuspend
 * once with Unit. An accepted state goes to the fragment's P0(false, false). Other states enable
 * or disable binding views b and c and set the visibility of e by whether loading is in progress.
 * A failure also shows a toast and logs the exception message.
 */
package app.privacy;

import android.view.View;
import android.widget.Toast;

import com.dravovex.connect.R;

import app.text.HashUtils;

import app.coro.Continuation;

import cg.PolicyAccepted;
import cg.PolicyFailed;
import cg.PolicyLoading;
import cg.PolicyUpdateState;

import ck.CoroutineSingletons;

import dk.SuspendLambda;

import app.crashreport.m1_2;

import kk.Function2;

import logging.Logger;

import xj.Unit;

public final class HeaderItem extends SuspendLambda implements Function2 {
    /**
     * The value for this run, set by create and cast to PolicyUpdateState in invokeSuspend.
     */
    public Object state;
    public final PrivacyPolicyUpdateFragment this$0;
    public final View view;

    public HeaderItem(PrivacyPolicyUpdateFragment privacyPolicyUpdateFragment, View view, Continuation continuation) {
        super(2, continuation);
        this.this$0 = privacyPolicyUpdateFragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each value gets a new instance, so state is never shared between runs.
        HeaderItem headerItem = new HeaderItem(this.this$0, this.view, continuation);
        headerItem.state = obj;
        return headerItem;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invokeSuspend has no suspension point, so this returns Unit directly rather than a
        // suspended marker.
        return ((HeaderItem) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.throwOnFailure(obj);
        PolicyUpdateState policyUpdateState = (PolicyUpdateState) this.state;
        if (policyUpdateState instanceof PolicyAccepted) {
            this.this$0.P0(false, false);
        } else {
            // b and c are disabled only while loading; failed and other non-accepted states leave
            // them enabled.
            boolean z10 = !(policyUpdateState instanceof PolicyLoading);
            this.this$0.getBinding6().b.setEnabled(z10);
            this.this$0.getBinding6().c.setEnabled(z10);
            if (policyUpdateState instanceof PolicyLoading) {
                this.this$0.getBinding6().e.setVisibility(0);
            } else {
                this.this$0.getBinding6().e.setVisibility(4);
            }
            // This check is separate from the loading check, so a PolicyFailed state also gets
            // enabled views and the non-loading visibility before the toast.
            if (policyUpdateState instanceof PolicyFailed) {
                Toast.makeText(this.view.getContext(), R.string.unknown_error_message, 0).show();
                // Only the exception's message is logged, appended to the fixed prefix, not the
                // exception itself.
                Logger.INSTANCE.log(HashUtils.concat("Error when accept Privacy Policy: ", ((PolicyFailed) policyUpdateState).exception.getMessage()));
            }
        }
        return Unit.INSTANCE;
    }
}
