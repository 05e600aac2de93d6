/*
 * Supplies SpeakerWiFiSerializer's shared instance as the KSerializer for this type.
 */
package app.ble.wifi;

import kotlinx.serialization.KSerializer;

public final class DeviceSerializerProvider {
    public final KSerializer serializer() {
        return SpeakerWiFiSerializer.INSTANCE;
    }
}
