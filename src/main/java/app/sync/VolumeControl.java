package app.sync;

import kotlin.coroutines.Continuation;

public interface VolumeControl {

    Enum volumeUp(Continuation continuation);

    Enum setVolume(final int i, Continuation continuation);

    /**
     * Synchronous read, unlike the other members, which take a continuation.
     */
    int getVolume2();

    Object mute(Continuation continuation);

    Enum volumeDown(Continuation continuation);
}
