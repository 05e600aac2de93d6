/*
 * Turns one set of connectivity inputs into a list of ConnectionError values. invoke unpacks five
 * values and stores them on a fresh instance bound to the sixth argument as its continuation. It
 * then runs the body at once. The body logs every input at info level, then builds a new list from
 * a fixed order of checks.
 */
package connectivity;

import crashreport.ResultKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import core.Unit;
import app.coro.Continuation2;
import errors.ConnectionError;
import functions.SuspendFunction5;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import logging.Logger;

public final class ConnectivityErrorsFunction extends SuspendLambda implements SuspendFunction5 {
    public boolean hasInternet;
    public List missingPermissions;
    public boolean hasWifi;
    public boolean firmwareUpdating;
    public ConnectionError speakerError;

    public ConnectivityErrorsFunction(final Continuation2 continuation) {
        // Arity 6: five inputs plus the continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) {
        // The casts go by position; a null or wrongly typed boolean throws here, before any
        // logging.
        final boolean booleanValue = (boolean)o;
        final List list = (List)o2;
        final boolean booleanValue2 = (boolean)o3;
        final boolean booleanValue3 = (boolean)o4;
        final ConnectionError connectionError = (ConnectionError)o5;
        final ConnectivityErrorsFunction connectivityErrorsFunction = new ConnectivityErrorsFunction((Continuation2)o6);
        connectivityErrorsFunction.hasInternet = booleanValue;
        connectivityErrorsFunction.missingPermissions = list;
        connectivityErrorsFunction.hasWifi = booleanValue2;
        connectivityErrorsFunction.firmwareUpdating = booleanValue3;
        connectivityErrorsFunction.speakerError = connectionError;
        return connectivityErrorsFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final boolean hasInternet = this.hasInternet;
        // Must not be null, because isEmpty is called on it whatever the other inputs are.
        final List missingPermissions = this.missingPermissions;
        final boolean hasWifi = this.hasWifi;
        final boolean firmwareUpdating = this.firmwareUpdating;
        final ConnectionError speakerError = this.speakerError;
        // Logged before the checks, so each evaluation records its raw inputs even when the result
        // is empty.
        Logger.INSTANCE.info("Connectivity errors: internet=" + hasInternet + ", permissions=" + missingPermissions + ", wifi=" + hasWifi + ", fwUpdate=" + firmwareUpdating + " speakerConnectionError=" + speakerError);
        o = new ArrayList();
        // Example: no internet, no missing permissions and no Wi-Fi give NO_INTERNET_CONNECTION
        // then NO_WIFI_CONNECTION; internet, Wi-Fi, no update and a null speaker error give an
        // empty list.
        if (!hasInternet) {
            ((Collection<ConnectionError>)o).add(ConnectionError.NO_INTERNET_CONNECTION);
        }
        // Besides a missing internet connection, only the first matching error is reported.
        if (missingPermissions.isEmpty() ^ true) {
            ((Collection<ConnectionError>)o).add(ConnectionError.NOT_ENOUGH_PERMISSIONS);
        }
        else if (!hasWifi) {
            ((Collection<ConnectionError>)o).add(ConnectionError.NO_WIFI_CONNECTION);
        }
        else if (firmwareUpdating) {
            ((Collection<ConnectionError>)o).add(ConnectionError.FIRMWARE_UPDATE_IN_PROGRESS);
        }
        else if (speakerError != null) {
            ((Collection<ConnectionError>)o).add(ConnectionError.NO_SPEAKER_CONNECTION);
        }
        // Holds at most two entries: the internet error and one from the chain.
        return o;
    }
}
