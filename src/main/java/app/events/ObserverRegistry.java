package app.events;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObserverRegistry {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final LinkedHashSet listeners = new LinkedHashSet();
}
