/*
 * Supplies SpeakerConnectionStatusSerializer's shared instance as the KSerializer for this type.
 */
package app.ble.wifi;

import kotlinx.serialization.KSerializer;

public final class ServiceStateSerializerProvider {
    public final KSerializer serializer() {
        return SpeakerConnectionStatusSerializer.INSTANCE;
    }
}
