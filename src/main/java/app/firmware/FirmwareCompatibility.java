/*
 * Works out, once in the constructor, which EqualizerFormat a speaker supports from its model and
 * firmware version, storing it in variant alongside both inputs.
 */
package app.firmware;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import com.dravovex.streamunlimitedapi.model.SpeakerModel;
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion;
import kotlin.NoWhenBranchMatchedException;

public final class FirmwareCompatibility {
    public final DeviceModel device;
    public final FirmwareVersion firmware;
    public final EqualizerFormat variant;

    public FirmwareCompatibility(DeviceModel deviceModel, FirmwareVersion firmwareVersion) {
        EqualizerFormat equalizerFormat;
        this.device = deviceModel;
        this.firmware = firmwareVersion;
        // A null deviceModel fails here with NullPointerException before any format is picked.
        SpeakerModel speakerModel = this.device.getModel();
        // Only LS50W2 depends on firmware: at or above FIRMWARE_V2 gives V2, else at or above
        // FIRMWARE_V1 gives V1, else V0; a version the comparator ranks between the two constants
        // yields V1.
        switch (speakerModel) {
            case LS50W2:
                equalizerFormat = FirmwareComparator.compare(this.firmware, FirmwareConstants.FIRMWARE_V2) >= 0 ? EqualizerFormat.V2 : FirmwareComparator.compare(this.firmware, FirmwareConstants.FIRMWARE_V1) >= 0 ? EqualizerFormat.V1 : EqualizerFormat.V0;
                break;
            case LSX2:
            case LSX2LT:
            case LS60W:
                equalizerFormat = EqualizerFormat.V2;
                break;
            case Unknown:
                equalizerFormat = EqualizerFormat.Unknown;
                break;
            // Any model constant not listed above throws NoWhenBranchMatchedException, so no
            // instance is built with an unset variant.
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.variant = equalizerFormat;
    }
}
