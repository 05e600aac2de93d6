/*
 * A Flow that wraps a source flow and, on collect, subscribes to it through a MappedFlow around
 * the downstream collector and the Account2 mapper. The index picks the MappedFlow mode: 0 for
 * index 0 and 1 for any other value. The source's suspension marker is passed straight through; a
 * completed collection returns Unit.
 */
package app.equalizer;

import app.coro.Continuation;
import ck.CoroutineSingletons;
import app.profile.Account2;
import xj.Unit;

public final class SwitchedFlow implements yk.Flow {
    /**
     * Only zero is special; every other value, including negatives, selects mode 1.
     */
    public final int index;
    public final yk.Flow source;
    public final Account2 mapper;

    public SwitchedFlow(yk.Flow flow, Account2 account2, int i) {
        this.index = i;
        this.source = flow;
        this.mapper = account2;
    }

    @Override
    public final Object collect(yk.FlowCollector collector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        yk.Flow flow = this.source;
        Account2 account2 = this.mapper;
        switch (i) {
            case 0: {
                // Index 0 wraps the collector with mode 0, e.g. new SwitchedFlow(f, a, 0) builds
                // MappedFlow(collector, a, 0).
                Object collect = flow.collect(new MappedFlow(collector, account2, 0), continuation);
                // If the source suspends, the marker is returned unchanged so the caller suspends
                // too; any other return value is replaced by Unit.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return unit;
            }
            default: {
                // Any non-zero index, such as 5, builds MappedFlow with mode 1.
                Object collect = flow.collect(new MappedFlow(collector, account2, 1), continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return unit;
            }
        }
    }
}
