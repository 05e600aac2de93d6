package app.player;

import java.util.Optional;

import app.audio.PlaybackStatus;
import logging.Logger;

public final class PlayerControllerObserver extends dk.i_2 implements kk.p_2 {
    public Object controllerState;
    public final PlayerUiController owner;

    public PlayerControllerObserver(PlayerUiController playerUiController2, bk.e_2 continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final bk.e_2 create(Object obj, bk.e_2 continuation2) {
        PlayerControllerObserver playerControllerObserver = new PlayerControllerObserver(this.owner, continuation2);
        playerControllerObserver.controllerState = obj;
        return playerControllerObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerControllerObserver playerControllerObserver = (PlayerControllerObserver) create((Optional) obj, (bk.e_2) obj2);
        xj.y_2 unit = xj.y_2.a;
        playerControllerObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ck.a_2 coroutineSingletons = ck.a_2.COROUTINE_SUSPENDED;
        ia.m1_2.N1(obj);
        Optional optional = (Optional) this.controllerState;
        // A null Optional throws NullPointerException here.
        boolean isPresent = optional.isPresent();
        PlayerUiController playerUiController = this.owner;
        // Enabled state and mode change only when presence flips, so repeated emissions of the
        // same presence skip updatePlayerMode.
        if (isPresent != playerUiController.isPlayerEnabled) {
            // Assigned before updatePlayerMode runs.
            playerUiController.isPlayerEnabled = isPresent;
            if (!isPresent) {
                playerUiController.setPlaybackState(PlaybackStatus.STOPPED);
            }
            playerUiController.updatePlayerMode();
        }
        // When absent, STOPPED is set on every emission, even right after the flip above already
        // set it.
        if (!optional.isPresent()) {
            Logger.INSTANCE.logFormatted("No player controller Hide player");
            playerUiController.setPlaybackState(PlaybackStatus.STOPPED);
        }
        return xj.y_2.a;
    }
}
