/*
 * Firmware thresholds that FirmwareCompatibility compares LS50W2 versions against; the second
 * constructor argument is empty for both.
 */
package app.firmware;

import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion;

public abstract class FirmwareConstants {
    public static final FirmwareVersion FIRMWARE_V1 = new FirmwareVersion("1.5.0", "");
    public static final FirmwareVersion FIRMWARE_V2 = new FirmwareVersion("2.5.74", "");
}
