/*
 * Keeps a paused fetchPlayData run on its repository. invokeSuspend stores the resume value, sets
 * label's sign bit and calls fetchPlayData with this object as its only argument.
 */
package app.player;

// Continuation of PlaybackStateRepository.fetchPlayData.
public final class PlayerCallState extends dk.c_2 {
    public PlaybackStateRepository savedRepository;
    public Object result;
    public int label;
    public final PlaybackStateRepository owner;

    public PlayerCallState(PlaybackStateRepository playbackStateRepository, bk.e_2 continuation2) {
        super(continuation2);
        this.owner = playbackStateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPlayData(this);
    }
}
