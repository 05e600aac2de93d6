/*
 * Supplies ConnectObjectSerializer's shared instance as the KSerializer for this type.
 */
package app.ble.wifi;

import kotlinx.serialization.KSerializer;

public final class ConnectionSerializerProvider {
    public final KSerializer serializer() {
        return ConnectObjectSerializer.INSTANCE;
    }
}
