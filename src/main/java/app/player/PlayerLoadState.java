/*
 * Holds a paused sendControl call. sendControl is static, so invokeSuspend passes owner1 as the
 * controller and null for the next two arguments. owner and savedSource are not set here.
 */
package app.player;

import app.api.ApiClient;

// Continuation of PlaybackController.sendControl.
public final class PlayerLoadState extends dk.c_2 {
    public Object result;
    public ApiClient savedSource;
    public int label;
    public PlaybackController owner;
    public final PlaybackController owner1;

    public PlayerLoadState(PlaybackController playbackController2, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.sendControl(this.owner1, null, null, this);
    }
}
