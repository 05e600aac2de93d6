/*
 * Maps UpgradeStatus ordinals to switch keys: restart to 1, finish to 2, and every other constant
 * to 0.
 */
package app.firmware2;

import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus;

public abstract class FirmwareStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UpgradeStatus.values().length];
        // If a constant is absent at runtime, the NoSuchFieldError is swallowed and that slot
        // stays 0.
        try {
            mapping[UpgradeStatus.restart.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UpgradeStatus.finish.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
