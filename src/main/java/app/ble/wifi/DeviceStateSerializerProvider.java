/*
 * Supplies WiFiListSerializer's shared instance as the KSerializer for this type.
 */
package app.ble.wifi;

import kotlinx.serialization.KSerializer;

public final class DeviceStateSerializerProvider {
    public final KSerializer serializer() {
        return WiFiListSerializer.INSTANCE;
    }
}
