package app.speaker5;

public final class IdleState extends SpeakerState {
    /**
     * Shared single instance; the class has no fields to vary.
     */
    public static final IdleState instance = new IdleState();
}
