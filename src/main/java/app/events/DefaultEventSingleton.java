/*
 * Shared stateless PollResult value.
 */
package app.events;

public final class DefaultEventSingleton extends PollResult {

    /**
     * One instance, so identity comparisons are enough.
     */
    public static final DefaultEventSingleton INSTANCE = new DefaultEventSingleton();
}
