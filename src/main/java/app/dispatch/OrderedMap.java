/*
 * Map that keeps insertion order and also records every put key in a separate list. Iteration
 * walks the LinkedHashMap's entries, not the keys list.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class OrderedMap implements Iterable<Map.Entry<Object, LocalItem>>, KMappedMarker {
    public final LinkedHashMap<Object, LocalItem> entries = new LinkedHashMap<>();
    public final ArrayList<Object> keys = new ArrayList<>();

    public final void put(Object key, LocalItem item) {
        this.entries.put(key, item);
        // The list grows on every put even for a repeated key, so a key put twice appears twice
        // here but once in entries, where the newer item replaces the older.
        this.keys.add(key);
    }

    @Override
    public final Iterator<Map.Entry<Object, LocalItem>> iterator() {
        return this.entries.entrySet().iterator();
    }
}
