/*
 * Resumes FavoritesRepository.fetchRadiosAndPodcasts after a suspension. The incoming value goes
 * into result, label gets its sign bit set, and the call is repeated with null and this
 * continuation.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoritesRepository owner;

    public SettingsContinuation(FavoritesRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchRadiosAndPodcasts(null, this);
    }
}
