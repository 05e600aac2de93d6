package app.speaker5;

public final class EmptyState extends SpeakerState {
    /**
     * Stateless, so one shared instance is used instead of new ones.
     */
    public static final EmptyState instance = new EmptyState();
}
