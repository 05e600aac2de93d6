/*
 * Builds a static int table, sized to the number of DeviceRole constants, that when-branches index
 * into.
 */
package app.enums;

import app.multiroom.DeviceRole;

public abstract class DeviceRoleSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    // Maps role ordinals to the branch numbers used by when-expressions.
    static {
        // Slots that are never assigned stay 0.
        int[] mapping = new int[DeviceRole.values().length];
        // Catching NoSuchFieldError keeps class initialisation from failing if the constant is
        // absent at run time.
        try {
            DeviceRole role = DeviceRole.MASTER;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DeviceRole role = DeviceRole.MASTER;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
