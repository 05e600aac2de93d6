/*
 * Runs an action for the given roles and message on a MediaBrowserViewModel, depending on the
 * current connection error. The error is read once and checked against three errors: no Wi-Fi, no
 * speaker connection and not enough permissions. On one branch a non-null error is shown in the
 * error dialog. On the other, a play action built from the roles and message is passed to the view
 * model's eventChannel.
 */
package app.home;

import app.eq.profile.PlayActionFactory;
import com.dravovex.streamunlimitedapi.model.ApiRoles;
import connection.ConnectionError;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApplyRolesLambda extends SuspendLambda implements Function2 {
    public final String $message;
    public final ApiRoles $roles;
    public final MediaBrowserViewModel $this_executeIfConnected;

    public ApplyRolesLambda(MediaBrowserViewModel mediaBrowserViewModel, ApiRoles apiRoles, String str, Continuation continuation2) {
        super(2, continuation2);
        this.$this_executeIfConnected = mediaBrowserViewModel;
        this.$roles = apiRoles;
        this.$message = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        // invoke builds a fresh copy through create, runs it at once and always returns Unit, so
        // any value from invokeSuspend is dropped.
        ApplyRolesLambda applyRolesLambda = (ApplyRolesLambda) create(object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        applyRolesLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        MediaBrowserViewModel mediaBrowserViewModel = this.$this_executeIfConnected;
        ApiRoles apiRoles = this.$roles;
        String str = this.$message;
        return new ApplyRolesLambda(mediaBrowserViewModel, apiRoles, str, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(object);
        MediaBrowserViewModel mediaBrowserViewModel = this.$this_executeIfConnected;
        // The error is taken from the flow's current value at the moment of the call, so a change
        // that comes later does not affect this run.
        ConnectionError connectionError = (ConnectionError) mediaBrowserViewModel.getConnectionErrorFlow().getValue();
        if (yj.t_2.y1((Iterable) o9.b_2.x0(new ConnectionError[]{ConnectionError.NO_WIFI_CONNECTION, ConnectionError.NO_SPEAKER_CONNECTION,
                ConnectionError.NOT_ENOUGH_PERMISSIONS}), connectionError)) {
            // The null check keeps showConnectionErrorDialog from ever receiving a null error on
            // this branch.
            if (connectionError != null) {
                MediaBrowserViewModel.showConnectionErrorDialog(connectionError);
            }
        } else {
            mediaBrowserViewModel.eventChannel.d(PlayActionFactory.create(this.$roles, this.$message));
        }
        return Unit.INSTANCE;
    }
}
