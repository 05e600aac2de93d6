/*
 * Shared stateless UpdateResult value.
 */
package app.events;

public final class DefaultStateSingleton extends UpdateResult {
    /**
     * One instance, so identity comparisons are enough.
     */
    public static final DefaultStateSingleton INSTANCE = new DefaultStateSingleton();
}
