/*
 * Resumption frame for HomeConfigRepository.moveMusicService, with slots for the repository, a
 * name, a BrowserEntry and a flag kept between suspensions.
 */
package app.home;

import app.browser.BrowserEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionContinuation extends ContinuationImpl {
    public final HomeConfigRepository owner;
    public HomeConfigRepository repository;
    public String name;
    public BrowserEntry source;
    public boolean enabled;

    public Object result;
    public int label;

    public ConnectionContinuation(HomeConfigRepository homeConfigRepository, Continuation continuation) {
        super(continuation);
        this.owner = homeConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so moveMusicService carries on from the step in label
        // using the values saved in this frame.
        this.label |= Integer.MIN_VALUE;
        return owner.moveMusicService(null, null, false, this);
    }
}
