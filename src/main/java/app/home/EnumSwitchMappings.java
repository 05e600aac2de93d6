/*
 * Lookup tables built once at class load, sized to the ConnectionError and SectionType value
 * counts, that turn an index into a small case number for switch statements.
 */
package app.home;

import connection.ConnectionError;
import connection.NotEnoughPermissionsError;
import sections.SectionType;

public abstract class EnumSwitchMappings {
    /**
     * Indexes 1 to 4 hold cases 1 to 4 and index 0 holds case 5, so each index from 0 to 4 gets a
     * nonzero case.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexes 0, 2, 4 and 3 map to cases 1, 2, 3 and 4; index 1 and any later index stay 0, which
     * a switch over cases 1 to 4 sends to its default branch.
     */
    public static final int[] $EnumSwitchMapping$1;
    
    static {
        final int[] mapping0 = new int[ConnectionError.values().length];
        // Each entry is set inside its own NoSuchFieldError guard, so a failure resolving the
        // constant skips only that entry and leaves it at 0.
        try {
            NotEnoughPermissionsError constant = ConnectionError.NOT_ENOUGH_PERMISSIONS;
            mapping0[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NotEnoughPermissionsError constant = ConnectionError.NOT_ENOUGH_PERMISSIONS;
            mapping0[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NotEnoughPermissionsError constant = ConnectionError.NOT_ENOUGH_PERMISSIONS;
            mapping0[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            NotEnoughPermissionsError constant = ConnectionError.NOT_ENOUGH_PERMISSIONS;
            mapping0[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            NotEnoughPermissionsError constant = ConnectionError.NOT_ENOUGH_PERMISSIONS;
            mapping0[0] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        final int[] mapping1 = new int[SectionType.values().length];
        try {
            SectionType constant = SectionType.SOUNDS_OF_LIFE;
            mapping1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SectionType constant = SectionType.SOUNDS_OF_LIFE;
            mapping1[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SectionType constant = SectionType.SOUNDS_OF_LIFE;
            mapping1[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SectionType constant = SectionType.SOUNDS_OF_LIFE;
            mapping1[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
    }
}
