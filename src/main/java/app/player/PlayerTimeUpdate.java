/*
 * Passes each new playback time to PlayerUiController. create unboxes the incoming Number into
 * time on a fresh instance for the same owner, and invoke reboxes the value and runs that instance
 * at once. invokeSuspend logs the time and calls updateProgress with it.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import logging.Logger;

public final class PlayerTimeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public int time;
    public final PlayerUiController owner;

    public PlayerTimeUpdate(PlayerUiController playerUiController2, Continuation continuation2) {
        super(2, continuation2);
        this.owner = playerUiController2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        PlayerTimeUpdate playerTimeUpdate = new PlayerTimeUpdate(this.owner, continuation2);
        // intValue truncates, so a fractional or out-of-range Number loses data here. For example,
        // a Double of 12.9 becomes 12.
        playerTimeUpdate.time = ((Number) obj).intValue();
        return playerTimeUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation2 = (Continuation) obj2;
        // The int is boxed again because create takes an Object.
        PlayerTimeUpdate playerTimeUpdate = (PlayerTimeUpdate) create(Integer.valueOf(intValue), continuation2);
        Unit unit = Unit.INSTANCE;
        playerTimeUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = this.time;
        Logger.INSTANCE.log("new time " + i);
        this.owner.updateProgress(i);
        return Unit.INSTANCE;
    }
}
