/*
 * Paused fetchRatingControls state: invokeSuspend records the resume value, flags label's sign bit
 * and calls fetchRatingControls again with a null first argument and itself.
 */
package app.player;

// Continuation of PlaybackStateRepository.fetchRatingControls.
public final class PlayerCallStateB extends dk.c_2 {
    public Object result;
    public int label;
    public final PlaybackStateRepository owner;

    public PlayerCallStateB(PlaybackStateRepository playbackStateRepository, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = playbackStateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchRatingControls(null, this);
    }
}
