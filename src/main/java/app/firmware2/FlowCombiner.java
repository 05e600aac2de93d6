/*
 * Wraps an upstream flow so that collecting it passes the downstream collector through a wrapper
 * chosen by kind. Kinds 0 to 6 each pick a collector wrapper; any other kind combines two flows
 * through a three-argument function. The upstream flow is held in amount, and the two values
 * handed to the wrapper are held in random and index. The casts in collect throw
 * ClassCastException if those values don't match the kind.
 */
package app.firmware2;

import com.dravovex.connect.remotestorage.RemoteStorageContinuation;

import auth.Token;

import app.ble.wifi.SpeakerOnboardingClient;

import app.browse.BrowseViewModel;

import app.browser.BrowserLoginForm;
import browser.SearchSpec;

import coroutines.Continuation;

import ext.FlowExtensions;

import flow.ArrayFactory;
import flow.Flow;
import flow.FlowCollector;

import functions.Function3;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import login2.LoginExecutor;
import login2.LoginViewModel;

import app.multiroom.MultiRoomNode;

import app.onboarding2.ConnectViewModel;

import profile.Account;

import speaker.SpeakerController;
import app.speaker5.SpeakerDevice;

import app.ui3.StateCollector;

// Collects the upstream flow through the collector selected by kind
public final class FlowCombiner implements Flow {
    public final int kind;
    public final Object random;
    public final Object index;
    public final Flow amount;

    public FlowCombiner(Flow first, Object start, Object end, int kind) {
        this.kind = kind;
        this.amount = first;
        this.random = start;
        this.index = end;
    }

    /**
     * Fixes kind at 1 and stores the manager in index and the device in random, the reverse of the
     * argument order, which is what the casts in case 1 expect.
     */
    public FlowCombiner(Flow first, FirmwareUpdateManager start, SpeakerDevice second) {
        kind = 1;
        this.amount = first;
        this.index = start;
        this.random = second;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        final Object obj;
        switch (kind) {
            case 0:
                obj = amount.collect(new StateCollector(collector, (SpeakerController) random, (FirmwareUpdateManager) index, 2), continuation);
                // The suspended marker is passed straight back so the caller suspends; any other
                // return means collection ended, and Unit is returned instead.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 1:
                obj = amount.collect(new StateCollector(collector, (FirmwareUpdateManager) index, (SpeakerDevice) random, 3), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 2:
                obj = amount.collect(new StateCollector(collector, (MultiRoomNode) random, (Token) index, 4), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 3:
                obj = amount.collect(new StateCollector(collector, (BrowseViewModel) random, (SearchSpec) index, 5), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 4:
                obj = amount.collect(new LoginExecutor(collector, (BrowserLoginForm) random, (LoginViewModel) index), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 5:
                obj = amount.collect(new StateCollector(collector, (ConnectViewModel) random, (SpeakerOnboardingClient) index, 6), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            case 6:
                obj = amount.collect(new StateCollector(collector, (Account) random, (String) index, 7), continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            default:
                // For any kind above 6 or below 0, random must be a second Flow and index a
                // Function3. The two flows are passed to combine in the order amount, then random,
                // with index wrapped in a RemoteStorageContinuation.
                final Flow[] elements = new Flow[]{amount, (Flow) random};
                obj = FlowExtensions.combine(continuation, ArrayFactory.instance, new RemoteStorageContinuation((Function3) index, null, 9), collector, elements);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
        }
    }
}
