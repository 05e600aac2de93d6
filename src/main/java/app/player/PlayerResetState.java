/*
 * Paused startPolling state for a repository. invokeSuspend saves the resume value, sets label's
 * sign bit and calls startPolling on owner1 with only this object. owner is not set here.
 */
package app.player;

// Continuation of PlaybackStateRepository.startPolling.
public final class PlayerResetState extends dk.c_2 {
    public Object result;
    public int label;
    public PlaybackStateRepository owner;
    public final PlaybackStateRepository owner1;

    public PlayerResetState(PlaybackStateRepository playbackStateRepository, bk.e_2 continuation2) {
        super(continuation2);
        this.owner1 = playbackStateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner1.startPolling(this);
    }
}
