package app.home;

import java.util.List;
import app.ui4.DeviceStateHolder;

/**
 * Cached fields are volatile, so a write on one thread is seen by readers on others.
 */
public final class SpeakerRepository {
    public final DeviceStateHolder api;
    public volatile List cachedSpeakers;
    public volatile String cachedName;
    /** The model and section list captured when home editing starts; null outside an edit. */
    public volatile String modelCode;
    public volatile List initialSections;
    public final HomeConfigRepository repo;

    public SpeakerRepository(DeviceStateHolder deviceStateHolder, HomeConfigRepository homeConfigRepository) {
        this.api = deviceStateHolder;
        this.repo = homeConfigRepository;
    }
}
