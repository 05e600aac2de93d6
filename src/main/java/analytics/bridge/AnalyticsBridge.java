/*
 * Keeps at most one analytics handler per string key, each built on the shared AnalyticsBackend.
 * getOrCreateHandler turns away blocked keys and keys whose map entry is already non-null. It
 * builds a FiamHandler for "fiam" or a ClxHandler for "clx", stores it in the concurrent map and
 * returns a HandlerRef that carries this bridge and the key.
 */
package analytics.bridge;

import app.collections.util.AppHelpers;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import backend.AnalyticsBackend;
import events.BlockList;
import events.EventCallback;
import shared.ClxHandler;
import shared.FiamHandler;
import shared.FirmwareComparator;
import shared.HandlerRef;

public final class AnalyticsBridge implements AnalyticsHandler {
    public static volatile AnalyticsBridge instance;
    public final AnalyticsBackend backend;
    /**
     * Raw map from key string to handler object, filled only by getOrCreateHandler.
     */
    public final ConcurrentHashMap handlers;

    public AnalyticsBridge(final AnalyticsBackend analyticsBackend) {
        this.handlers = new ConcurrentHashMap();
        AppHelpers.requireNonNullRef(analyticsBackend);
        this.backend = analyticsBackend;
    }

    // Returns null for blocked keys, keys that already have a handler and unknown keys.
    public final HandlerRef getOrCreateHandler(final String s, final FirmwareComparator firmwareComparator) {
        // The block list is checked before anything else, so a blocked key never reaches the map
        // even if it is "fiam" or "clx".
        if (!!BlockList.BLOCKED_KEYS.contains(s)) {
            return null;
        }
        // An empty key skips the duplicate check but still returns null below, since it matches
        // neither known key.
        if (!s.isEmpty() && this.handlers.containsKey(s) && this.handlers.get(s) != null) {
            return null;
        }
        Object analyticsHandler;
        if ("fiam".equals(s)) {
            // The FiamHandler is wired field by field: listener, backend, an EventCallback bound
            // to the handler that is then passed to backend.api.zza, and an empty collected set.
            analyticsHandler = new FiamHandler();
            ((FiamHandler) analyticsHandler).listener = firmwareComparator;
            ((FiamHandler) analyticsHandler).backend = this.backend;
            ((FiamHandler) analyticsHandler).callback = new EventCallback((FiamHandler) analyticsHandler, 0);
            ((FiamHandler) analyticsHandler).backend.api.zza(((FiamHandler) analyticsHandler).callback);
            ((FiamHandler) analyticsHandler).collected = new HashSet();
        }
        else if ("clx".equals(s)) {
            analyticsHandler = new ClxHandler(this.backend, firmwareComparator);
        }
        else {
            analyticsHandler = null;
        }
        // Only a built handler is stored.
        if (analyticsHandler != null) {
            this.handlers.put(s, analyticsHandler);
            return new HandlerRef(this, s, 0);
        }
        return null;
    }
}
