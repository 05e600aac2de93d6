/*
 * Wraps a source flow and, on collection, hands the source a collector chosen by index. Indexes 0
 * to 5 wrap the downstream collector in a FavoriteSelectorStep with that same index, 6 wraps it in
 * a BonjourHandshakeCollector, and any other index uses a FavoriteSelectorStep with 6. Each branch
 * passes key along and returns either the suspension marker or Unit.
 */
package app.favorites;

import app.discovery.BonjourHandshakeCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformedFlow implements Flow<Object> {
    public final int index;
    public final Flow<Object> source;

    /**
     * key is assigned here even though its field is declared below the constructor; Java allows
     * this, because assignment in the constructor does not depend on field order.
     */
    public TransformedFlow(Flow<? extends Object> source, String key, int index) {
        this.index = index;
        this.source = (Flow<Object>) source; // erasure
        this.key = key;
    }

    public final String key;

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        int i = this.index;
        switch (i) {
            case 0:
                Object collect = this.source.collect(new FavoriteSelectorStep(collector, key, 0), continuation);
                // COROUTINE_SUSPENDED is passed through unchanged so the caller suspends too, and
                // any other completion result is replaced with Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = this.source.collect(new FavoriteSelectorStep(collector, key, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = this.source.collect(new FavoriteSelectorStep(collector, key, 2), continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
            case 3:
                Object collect4 = this.source.collect(new FavoriteSelectorStep(collector, key, 3), continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : Unit.INSTANCE;
            case 4:
                Object collect5 = this.source.collect(new FavoriteSelectorStep(collector, key, 4), continuation);
                return collect5 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect5 : Unit.INSTANCE;
            case 5:
                Object collect6 = this.source.collect(new FavoriteSelectorStep(collector, key, 5), continuation);
                return collect6 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect6 : Unit.INSTANCE;
            case 6:
                Object collect7 = this.source.collect(new BonjourHandshakeCollector(collector, key), continuation);
                return collect7 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect7 : Unit.INSTANCE;
            // Reached for index 7 and above and for negative indexes; for example index 9 builds
            // FavoriteSelectorStep(collector, key, 6). Case 6 itself builds the Bonjour collector,
            // so step index 6 is reached only through this branch.
            default:
                Object collect8 = this.source.collect(new FavoriteSelectorStep(collector, key, 6), continuation);
                return collect8 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect8 : Unit.INSTANCE;
        }
    }
}
