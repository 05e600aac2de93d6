/*
 * Keeps PlayerUiController's isPlayerEnabled flag in step with whether a player controller is
 * present. When presence changes, it stores the new flag, sets STOPPED if the controller was lost,
 * and calls updatePlayerMode. Whenever the value is empty, it also logs and sets STOPPED, even if
 * the flag was already false. create copies the value into a new instance tied to the same
 * controller, and invoke runs that instance at once.
 */
package app.player;

import java.util.Optional;

import app.audio.PlaybackStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;

public final class PlayerControllerObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object controllerState;
    public final PlayerUiController owner;

    public PlayerControllerObserver(PlayerUiController playerUiController2, Continuation continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        PlayerControllerObserver playerControllerObserver = new PlayerControllerObserver(this.owner, continuation2);
        playerControllerObserver.controllerState = obj;
        return playerControllerObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerControllerObserver playerControllerObserver = (PlayerControllerObserver) create((Optional) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playerControllerObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Optional optional = (Optional) this.controllerState;
        boolean isPresent = optional.isPresent();
        PlayerUiController playerUiController = this.owner;
        // Comparing against the stored flag means a repeat of the same presence skips the flag
        // write and the mode update.
        if (isPresent != playerUiController.isPlayerEnabled) {
            playerUiController.isPlayerEnabled = isPresent;
            // STOPPED is set before updatePlayerMode runs, so the mode is recomputed with playback
            // already stopped.
            if (!isPresent) {
                playerUiController.setPlaybackState(PlaybackStatus.STOPPED);
            }
            playerUiController.updatePlayerMode();
        }
        // This runs for every empty value, not only on a change. On the first loss, STOPPED is
        // therefore set twice: once above and once here.
        if (!optional.isPresent()) {
            Logger.INSTANCE.logFormatted("No player controller Hide player");
            playerUiController.setPlaybackState(PlaybackStatus.STOPPED);
        }
        return Unit.INSTANCE;
    }
}
