package app.gatt;

import app.uuid.StandardUuids;

import java.util.UUID;

/**
 * A shared constant, parsed once when the class is first used.
 */
public abstract class ClientConfigUuid {
    // Standard CCCD (Client Characteristic Configuration Descriptor)
    public static final UUID uuid = StandardUuids.parseUuid(
            "00002902-0000-1000-8000-00805f9b34fb"
    );
}
