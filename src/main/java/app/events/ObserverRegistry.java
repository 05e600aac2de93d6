/*
 * Holds the listener set and start flag used to dispatch ApiEvent results.
 */
package app.events;

import app.result2.Result;

import com.dravovex.streamunlimitedapi.model.ApiEvent;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserverRegistry {
    /**
     * Starts false; being atomic lets a compare-and-set pick exactly one caller to flip it.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * A LinkedHashSet keeps insertion order and adds the same function only once.
     */
    public final LinkedHashSet<Function1<Result<ApiEvent, Throwable>, Unit>> listeners = new LinkedHashSet<>();
}
