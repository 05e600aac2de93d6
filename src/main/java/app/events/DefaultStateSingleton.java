package app.events;

public final class DefaultStateSingleton extends PromptState {
    public static final DefaultStateSingleton INSTANCE = new DefaultStateSingleton();
}
